/*
 * Actor that drives one particle effect, loading it and setting its scale and position inside
 * SceneUtils.runSafely. The per-frame j override and the draw override both do nothing unless
 * active is true. When effect.j() reports true, a looping effect calls effect.Q() and keeps going,
 * while a non-looping one calls stop().
 */
package scene;

import com.badlogic.gdx.graphics.g2d.d_2;

import v3.Group;

/**
 * Actor that plays a particle effect at its own position.
 */
public class StarEffect extends v3.Actor {

    public d_2 effect;
    public boolean looping = false;
    public boolean active = false;

    public StarEffect(final String particleName, final float x, final float y, final float scale, final boolean looping, final boolean start, final Group parent) {
        final StarEffect self = this;
        // All setup happens inside init, which is passed to runSafely with a label built from
        // the particle name.
        SceneUtils.runSafely(() -> self.init(x, y, looping, start, particleName, scale, parent), "Particle: " +particleName);
    }

    private void init(float x, float y, boolean looping, boolean start, String particleName, float scale, Group parent) {
        this.looping = looping;
        this.active = start;

        effect = SoundLoader.loadParticle(particleName);
        setScale(scale);

        setPosition(x, y);

        // With start false, the actor is created inactive and stays idle until start() is called.
        if (start) {
            start();
        }

        if (parent != null)
            parent.z0(this);

    }

    @Override
    public void j(float delta) {
        if (!active)
            return;
        super.j(delta);
        effect.W(delta);
        this.setPosition(J(), L());

        if (effect.j()) {
            if (looping) {
                effect.Q();
            } else
                stop();
        }
    }

    @Override
    public void s(c3.a_2 batch, float parentAlpha) {
        if (active) {
            effect.i(batch);
        }
    }

    public void stop() {
        active = false;
        this.W();
    }

    public void setScale(float scale) {
        effect.S(scale);
    }

    public void setPosition(float x, float y) {

        effect.U(x, y);
        // Passes the same x and y to the effect and to the actor so the two stay together.
        // j(delta) calls this every frame with J() and L().
        i0(x, y, 1);
    }

    public void start() {
        active = true;
        effect.V();
    }

}
