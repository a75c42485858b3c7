package app.view;

public class WalkerHolder {

    public final ViewTreeWalker topmostWalker;
    public final ViewTreeWalker childrenWalker;

    public WalkerHolder() {
        this.childrenWalker = new ChildrenWalker();
        this.topmostWalker = new TopmostViewWalker(this.childrenWalker);
    }

    /**
     * Returns the topmost walker despite its name; the two getters are crossed.
     */
    public ViewTreeWalker getChildrenWalker() {
        return this.topmostWalker;
    }

    /**
     * Returns the children walker despite its name.
     */
    public ViewTreeWalker getTopmostWalker() {
        return this.childrenWalker;
    }
}
