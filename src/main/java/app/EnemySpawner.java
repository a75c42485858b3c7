package app;

import app.booster.CageTrap;
import app.booster.ResultsScreen;
import model.Heading;
import game.GameState;
import calmeVo.SoundManager;

import java.util.ArrayList;

/**
 * Creates enemy waves and tracks the active enemies.
 */
public class EnemySpawner {

    public static EnemySpawner instance;

    public int nextId = 0;
    public ArrayList<CageTrap> enemies = new ArrayList<>();
    public ArrayList<CageTrap> activeEnemies = new ArrayList<>();

    public EnemySpawner() {
        instance = this;
    }

    // Wave size grows with the collected value
    public final int randomWaveSize() {
        int waveSize = q3.MathUtils.m(ResultsScreen.instance.collected / 60.0F);
        // Randomly make the wave one smaller
        if (waveSize > 1 && q3.MathUtils.l(0, 1) != 0) {
            waveSize -= 1;
        }
        return waveSize;
    }

    // Interval used when scheduling waves
    public final float getSpawnRadius() {
        // Fixed at 31; used as the delay before each wave.
        float radius = 31;
        return radius;
    }

    // Spawns one wave
    private void spawnWave(v3.Group target) {
        // Play the enemy sound
        SoundManager.playEnemy();
        // Generate enemies
        spawnEnemies("enemy", randomWaveSize(), true, target);
        // Check tutorial step
        if (GameState.instance.getTutorial() == 3) {
            if (LevelManager.instance.levelIndex == 3) {
                TutorialController.instance.startWolfLevelTutorial();
            }
        }
    }

    /**
     * Every new enemy lands in activeEnemies; the quarry check runs once per batch with the total
     * active count.
     */
    public void spawnEnemies(String type, int amount, boolean isTouch, v3.Group stage) {
        // Prepare enemy data
        for (int i = 0; i < amount; i++) {
            Heading data = new Heading();
            data.setPriority(nextId);
            data.setText(type);
            nextId++;
            // Add enemy
            CageTrap enemy = new CageTrap(data, isTouch, stage);
            activeEnemies.add(enemy);

            // Add to level
            LevelManager.instance.actors.add(enemy.group);
        }
        // Update progress
        ProgressTracker.instance.checkQuarry(activeEnemies.size());
    }

    /**
     * Runs the given number of times: wait 31, then spawn a wave; zero or fewer waves schedule
     * nothing.
     */
    public void scheduleWaves(int waves, v3.Group target) {
        float distance = getSpawnRadius();
        // Repeat the wave spawn the given number of times
        if (waves > 0) {
            EnemySpawner spawner = this;
            target.k(w3.Actions.t(waves, w3.Actions.C(w3.Actions.f(distance), w3.Actions.y(() -> spawner.spawnWave(target)))));
        }
    }
}
