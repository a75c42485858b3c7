// Stand-in for libGDX's Interpolation (bundled names q3.f_2 / q3.Interpolation): easing curves mapping 0..1 onto 0..1.
package q3;

public interface Interpolation {
    float apply(float a);

    /** linear */
    Interpolation a = t -> t;
    /** smooth */
    Interpolation b = t -> t * t * (3 - 2 * t);
    /** smoother */
    Interpolation d = t -> t * t * t * (t * (t * 6 - 15) + 10);
    /** pow2In */
    Interpolation f = t -> t * t;
    /** pow2Out */
    Interpolation h = t -> 1 - (t - 1) * (t - 1);
    Interpolation swingIn = t -> t * t * (3 * t - 2);
    Interpolation swingOut = t -> (t - 1) * (t - 1) * (3 * (t - 1) + 2) + 1;
    Interpolation i = swingIn;
    Interpolation j = swingOut;
    Interpolation elasticOut = t -> t == 0 ? 0 : 1 - (float) (Math.pow(2, -10 * t) * Math.sin((1 - t) * -7 * Math.PI));
    Interpolation opening = swingOut;
    Interpolation closing = swingIn;
}
