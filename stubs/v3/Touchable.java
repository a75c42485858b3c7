// Stand-in for libGDX's scene2d Touchable (bundled names v3.i_2 / v3.Touchable): whether touches reach an actor.
package v3;

public enum Touchable {
    /**
     * Lacks libGDX's childrenOnly value.
     */
    enabled, disabled
}
