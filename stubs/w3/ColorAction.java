// Stand-in for libGDX's ColorAction: eases the actor's colour to a copy of the given one.
package w3;

import b3.Color;

import q3.Interpolation;

public class ColorAction extends TemporalAction {
    private final Color end;
    private final Color start = new Color();
    private Color color;

    public ColorAction(Color end, float duration, Interpolation interpolation) {
        super(duration, interpolation);
        this.end = new Color(end);
    }

    @Override
    protected void begin() {
        color = actor.getColor();
        start.set(color);
    }

    @Override
    protected void update(float percent) {
        color.set(lerp(start.r, end.r, percent), lerp(start.g, end.g, percent), lerp(start.b, end.b, percent), lerp(start.a, end.a, percent));
    }
}
