// Stand-in for libGDX's ParticleEffect (bundled name ...g2d.d_2): reads the particle-editor file (with the jar's pure parser) for each emitter's timing and image, and runs its clock; no particles are simulated.
package com.badlogic.gdx.graphics.g2d;

import b3.m_2;

import c3.TextureAtlas;
import c3.h_2;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import java.io.File;

public class d_2 {
    private final Array<Emitter> emitters = new Array<>();
    private float x, y, scale = 1, time;

    /** When an emitter shows, in milliseconds from start, and its first image. */
    private static class Emitter {
        float begin, end;
        boolean continuous;
        h_2 image;
    }

    public d_2() {
    }

    public d_2(d_2 effect) {
        // Shares the source effect's emitter records, which no method here changes after load,
        // whereas libGDX's ParticleEffect copies each emitter.
        emitters.addAll(effect.emitters);
    }

    /** Images come from the atlas, or, when it is null, from files beside the effect file. */
    public void load(FileHandle effectFile, TextureAtlas atlas) {
        ParticleEffect parsed = new ParticleEffect();
        parsed.loadEmitters(effectFile);
        for (ParticleEmitter parsedEmitter : parsed.getEmitters()) {
            Emitter emitter = new Emitter();
            emitter.begin = parsedEmitter.getDelay().isActive() ? parsedEmitter.getDelay().getLowMin() : 0;
            emitter.end = emitter.begin + parsedEmitter.getDuration().getLowMin() + parsedEmitter.getLife().getHighMax();
            emitter.continuous = parsedEmitter.isContinuous();
            for (String path : parsedEmitter.getImagePaths()) {
                String name = new File(path.replace('\\', '/')).getName();
                h_2 image = atlas == null ? new h_2(new m_2(effectFile.parent().child(name)))
                        : atlas.findRegion(name.lastIndexOf('.') < 0 ? name : name.substring(0, name.lastIndexOf('.')));
                if (image == null) throw new IllegalArgumentException("SpriteSheet missing image: " + name);
                if (emitter.image == null) emitter.image = image;
            }
            emitters.add(emitter);
        }
    }

    /** start() */
    public void V() {
        time = 0;
    }

    /** reset(): restarts and undoes scaleEffect */
    public void Q() {
        time = 0;
        scale = 1;
    }

    /** update(delta) */
    public void W(float delta) {
        time += delta * 1000;
    }

    /** isComplete(): every emitter is finished and none is continuous */
    public boolean j() {
        for (Emitter emitter : emitters)
            if (emitter.continuous || time < emitter.end) return false;
        return true;
    }

    /** scaleEffect(scale) */
    public void S(float scaleFactor) {
        scale *= scaleFactor;
    }

    /** setPosition(x, y) */
    public void U(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** draw(batch): each showing emitter's image, centred on the position */
    public void i(c3.a_2 batch) {
        for (Emitter emitter : emitters) {
            if (emitter.image == null || time < emitter.begin || !emitter.continuous && time >= emitter.end) continue;
            float w = emitter.image.getRegionWidth(), h = emitter.image.getRegionHeight();
            // Each showing emitter is drawn as one unrotated image at the effect scale, whereas
            // libGDX draws every live particle with its own size, rotation and tint.
            batch.draw(emitter.image, x - w / 2, y - h / 2, w / 2, h / 2, w, h, scale, scale, 0);
        }
    }
}
