/*
 * Builds one ChildrenWalker and one TopmostViewWalker that falls back to it. Both getters return
 * this same pair for the holder's whole lifetime.
 */
package app.view;

public class WalkerHolder {

    public final ViewTreeWalker topmostWalker;
    public final ViewTreeWalker childrenWalker;

    public WalkerHolder() {
        this.childrenWalker = new ChildrenWalker();
        this.topmostWalker = new TopmostViewWalker(this.childrenWalker);
    }

    public ViewTreeWalker getChildrenWalker() {
        return this.childrenWalker;
    }

    public ViewTreeWalker getTopmostWalker() {
        return this.topmostWalker;
    }
}
