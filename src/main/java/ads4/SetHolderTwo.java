/*
 * Has the same shape as SetHolder: one raw Set, fixed at construction.
 */
package ads4;

import java.util.Set;

public final class SetHolderTwo {
    public final Set set;

    public SetHolderTwo(Set set) {
        this.set = set;
    }
}
