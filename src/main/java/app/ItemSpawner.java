/*
 * Creates a small batch of FlyController objects on a given group; the constructor stores itself
 * in the static instance.
 */
package app;

import app.booster.FlyController;

public class ItemSpawner {

    public static ItemSpawner instance;

    public ItemSpawner() {
        instance = this;
    }

    // Spawns three or four flying items
    public void spawnDrops(v3.Group stage) {
        int amount = q3.MathUtils.l(3, 4);
        for (int i = 0; i < amount; i++) {
            new FlyController(stage);
        }
    }
}
