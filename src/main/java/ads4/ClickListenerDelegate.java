/*
 * Turns every click on the view into a call to the owner's handleClick, always passing true.
 */
package ads4;

import android.view.View;

public final class ClickListenerDelegate implements View.OnClickListener {

    public final ClickHost owner;

    public ClickListenerDelegate(ClickHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.handleClick(true);
    }
}
