// Stand-in for libGDX's AlphaAction: eases the alpha of the actor's colour.
package w3;

import b3.Color;

import q3.Interpolation;

public class AlphaAction extends TemporalAction {
    private final float end;
    private float start;
    private Color color;

    public AlphaAction(float alpha, float duration, Interpolation interpolation) {
        super(duration, interpolation);
        end = alpha;
    }

    @Override
    protected void begin() {
        // Always the actor's own colour, whereas libGDX's AlphaAction accepts another Color
        // through setColor.
        color = actor.getColor();
        start = color.a;
    }

    @Override
    protected void update(float percent) {
        color.a = lerp(start, end, percent);
    }
}
