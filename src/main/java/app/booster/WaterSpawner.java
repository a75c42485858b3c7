/*
 * Plays a single non-looping water spine at a point, moves it to the ui layer and plays the water
 * sound. The constructor stores itself in the static instance field, so that field holds whichever
 * spawner was created last.
 */
package app.booster;

import v3.Group;
import v3.Touchable;

import app.spine.SpineActor;

import calmeVo.GameStage;
import calmeVo.SoundManager;

import q3.Vector2;

public class WaterSpawner {
    public static WaterSpawner instance;

    public WaterSpawner() {
        instance = this;
    }

    public void spawnWater(float x, float y, Group root) {
        SpineActor water = new SpineActor("water", "water", x, y, false, root);
        water.setPosition(x, y, 1);
        water.setScale(1.25f, 1.25f);
        water.f0(1);
        water.setTouchable(Touchable.disabled);

        Vector2 cPos = water.S(new Vector2());
        // Adding the actor to the ui layer moves it there from root, where its constructor first
        // placed it.
        GameStage.getLayer(GameStage.Layer.ui).addActor(water);
        water.setSkeletonPosition(cPos.x, cPos.y + 5);
        water.animation.setTimeScale(1.25f);
        SoundManager.playWater();
    }
}
