/*
 * Wraps a raw Set in a final field that is set at construction.
 */
package ads4;

import java.util.Set;

public final class SetHolder {
    public final Set set;

    public SetHolder(Set set) {
        this.set = set;
    }
}
