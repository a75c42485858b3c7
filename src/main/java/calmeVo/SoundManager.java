/*
 * Static sound and music control, with mute state stored in PrefsStore under the SoundType names.
 * A stored true means that channel is muted: the disable methods write true and stop playback, the
 * enable methods write false, and each swaps the matching icon on LevelMapScreen.instance, which
 * must exist when they run. Named effects go through playSfx, which hands a background-thread play
 * to SceneUtils.runSafely. Many named effects also hold a static busy flag that drops repeat calls
 * until a delayed reset clears it. Every effect name played is kept in activeSounds so muting can
 * stop them all.
 */
package calmeVo;

import x2.a_2;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import scene.PrefsStore;
import scene.SceneUtils;
import scene.SoundLoader;

import app.levelcomplete.LevelMapScreen;

public class SoundManager {

    /**
     * Each flag is true from its play call until its delayed reset runs; calls in between return
     * without playing.
     */
    public static boolean animalSpeedupPlaying;
    public static boolean alarmPlaying;
    public static boolean cashPlaying;
    public static boolean catPlaying;
    public static boolean chickenPlaying;
    public static boolean clickPlaying;
    public static boolean collectPlaying;
    public static boolean cowPlaying;
    /**
     * The track that disableMusic stops and enableMusic restarts; startDefaultMusic sets it back
     * to this name.
     */
    public static String currentMusic = "ms_Game";
    public static boolean dogPlaying;
    public static boolean freezePlaying;
    public static boolean lockPlaying;
    public static boolean machinePlaying;
    public static boolean machineSpeedupPlaying;
    public static boolean pigPlaying;
    public static boolean pingPlaying;
    public static boolean revivePlaying;
    public static boolean rewindPlaying;
    public static boolean waterPlaying;
    public static boolean waterPumpPlaying;
    /**
     * Holds each effect name once, in first-play order, including names played while sound was
     * muted.
     */
    public static Array<String> activeSounds;

    static {
        activeSounds = new Array<>();
    }

    public static void disableMusic() {
        // The preference is written before stopping, so a playMusic call made after this already
        // sees the muted state and returns early.
        PrefsStore.setBoolean(SoundType.music.name(), true);
        SoundLoader.getMusic(currentMusic).stop();
        SceneUtils.placeLabel(LevelMapScreen.instance.musicIcon, "icon_music_off");
        LevelMapScreen.instance.musicIcon.setPosition(0, 0, Align.center);
    }

    public static void disableSound() {
        PrefsStore.setBoolean(SoundType.sound.name(), true);
        // Stops every effect recorded so far, not only ones still sounding, since nothing here
        // removes names from activeSounds.
        for (String activeSound : activeSounds) {
            SoundLoader.getSound(activeSound).stop();
        }
        SceneUtils.placeLabel(LevelMapScreen.instance.soundIcon, "icon_sound_off");
        LevelMapScreen.instance.soundIcon.setPosition(0, 0, Align.center);
    }

    public static void enableMusic() {
        PrefsStore.setBoolean(SoundType.music.name(), false);
        // Plays currentMusic directly rather than through playMusicWithVolume, so looping and
        // volume are not set on this path.
        SoundLoader.getMusic(currentMusic).play();
        SceneUtils.placeLabel(LevelMapScreen.instance.musicIcon, "icon_music_on");
        LevelMapScreen.instance.musicIcon.setPosition(0, 0, Align.center);
    }

    public static void enableSound() {
        // Nothing is restarted here; effects are heard again from the next play call.
        PrefsStore.setBoolean(SoundType.sound.name(), false);
        SceneUtils.placeLabel(LevelMapScreen.instance.soundIcon, "icon_sound_on");
        LevelMapScreen.instance.soundIcon.setPosition(0, 0, Align.center);
    }

    public static String getMusicIcon() {
        // The stored flag means muted, so true selects the off icon.
        return isEnabled(SoundType.music) ? "icon_music_off" : "icon_music_on";
    }

    public static String getSoundIcon() {
        return isEnabled(SoundType.sound) ? "icon_sound_off" : "icon_sound_on";
    }

    public static void startDefaultMusic() {
        currentMusic = "ms_Game";
        playMusic(currentMusic);
    }

    public static boolean isEnabled(SoundType soundType) {
        // Returns the stored mute flag, defaulting to false, so with no saved setting both
        // channels count as on; true means the channel is muted.
        return PrefsStore.getBoolean(soundType.name(), false);
    }

    public static void playMusic(String musicName) {
        playMusicWithVolume(musicName, 1.0f);
    }

    public static void playMusicWithVolume(String musicName, float volume) {
        if (isEnabled(SoundType.music)) {
            return;
        }
        // On WebGL the track goes through the native H5 call by file name and the volume is not
        // passed on; elsewhere startMusic runs through runSafely with a label naming the track.
        if (SceneUtils.isWebGL()) {
            H5.playMusic(SoundLoader.fileName(musicName));
        } else {
            SceneUtils.runSafely(() -> startMusic(musicName, volume),
                    "Music: " + musicName);
        }
    }

    public static void playSfx(String sfx) {
        // runSafely wraps only the thread start; the actual play runs on a new thread.
        SceneUtils.runSafely(() -> playSoundInBackground(sfx));
    }

    public static void playSoundInBackground(String snd) {
        // One new thread per effect: flagged effects start at most one per reset window, unflagged
        // ones like playTick one per call.
        new Thread(() -> playSound(snd)).start();
    }

    public static void playSound(String snd) {
        playSoundAtVolume(snd, 1.0f);
    }

    public static void playSoundAtVolume(String snd, float volume) {
        // Recording comes before the mute check, so muted plays are still tracked for
        // disableSound; passing false makes contains compare by equals.
        if (!activeSounds.contains(snd, false)) {
            activeSounds.add(snd);
        }
        if (!isEnabled(SoundType.sound)) {
            SoundLoader.getSound(snd).play(volume);
        }
    }

    public static void startMusic(String musicName, float volume) {
        a_2 music = SoundLoader.getMusic(musicName);
        // Looping is set before play, and the volume right after playback starts.
        music.setLooping(true);
        music.play();
        music.setVolume(volume);
    }

    public static void playWarning() {
        if (!alarmPlaying) {
            alarmPlaying = true;
            playSfx("sfx_alarm");
            // Example: playWarning at 0s plays and sets the flag, a call at 1.0s is dropped, and
            // the reset at 1.8s lets the next call play.
            SceneUtils.runDelayed(1.8f, () -> resetAlarmFlag());

        }
    }

    public static void resetAlarmFlag() {
        alarmPlaying = false;
    }

    public static void playAnimalSpeedup() {
        if (!animalSpeedupPlaying) {
            animalSpeedupPlaying = true;
            playSfx("sfx_animal_speedup");
            SceneUtils.runDelayed(3.0f, () -> resetAnimalSpeedupFlag());

        }
    }

    public static void resetAnimalSpeedupFlag() {
        animalSpeedupPlaying = false;
    }

    public static void playCarSound() {
        // No busy flag: every call plays, even in quick succession.
        playSfx("sfx_car");
    }

    public static void playCash() {
        if (!cashPlaying) {
            cashPlaying = true;
            playSfx("sfx_cash");
            SceneUtils.runDelayed(1.0f, () -> resetCashFlag());
        }
    }

    public static void resetCashFlag() {
        cashPlaying = false;
    }

    public static void playCat() {
        if (!catPlaying) {
            catPlaying = true;
            playSfx("sfx_cat");
            SceneUtils.runDelayed(0.9f, () -> resetCatFlag());
        }
    }

    public static void resetCatFlag() {
        catPlaying = false;
    }

    public static void playChicken() {
        if (!chickenPlaying) {
            chickenPlaying = true;
            playSfx("sfx_chicken");
            SceneUtils.runDelayed(0.75f, () -> resetChickenFlag());
        }
    }

    public static void resetChickenFlag() {
        chickenPlaying = false;
    }

    public static void playClick() {
        if (!clickPlaying) {
            clickPlaying = true;
            playSfx("sfx_Click");
            // Clicks within 0.175s of the last played one collapse into that one.
            SceneUtils.runDelayed(0.175f, () -> resetClickFlag());

        }
    }

    public static void resetClickFlag() {
        clickPlaying = false;
    }

    public static void playTick() {
        playSfx("sfx_clock");
    }

    public static void playCollect() {
        if (!collectPlaying) {
            collectPlaying = true;
            playSfx("sfx_collect");
            SceneUtils.runDelayed(0.2f, () -> resetCollectFlag());
        }
    }

    public static void resetCollectFlag() {
        collectPlaying = false;
    }

    public static void stopSound(String sfx) {
        // Stops the named effect at once; its name stays in activeSounds.
        SoundLoader.getSound(sfx).stop();
    }

    public static void playCow() {
        if (!cowPlaying) {
            cowPlaying = true;
            playSfx("sfx_cow");
            SceneUtils.runDelayed(0.9f, () -> resetCowFlag());
        }
    }

    public static void resetCowFlag() {
        cowPlaying = false;
    }

    public static void playDog() {
        if (!dogPlaying) {
            dogPlaying = true;
            playSfx("sfx_dog");
            SceneUtils.runDelayed(1.65f, () -> resetDogFlag());
        }
    }

    public static void resetDogFlag() {
        dogPlaying = false;
    }

    public static void playEnemy() {
        playSfx("sfx_enemy");
    }

    public static void playFreeze() {
        if (!freezePlaying) {
            freezePlaying = true;
            playSfx("sfx_freeze");
            // Freeze and ping share the shortest window here, 0.15s.
            SceneUtils.runDelayed(0.15f, () -> resetFreezeFlag());
        }
    }

    public static void resetFreezeFlag() {
        freezePlaying = false;
    }

    public static void playHelicopterSound() {
        playSfx("sfx_helicopter");
    }

    public static void playLock() {
        if (!lockPlaying) {
            lockPlaying = true;
            playSfx("sfx_lock");
            SceneUtils.runDelayed(0.35f, () -> resetLockFlag());

        }
    }

    public static void resetLockFlag() {
        lockPlaying = false;
    }

    public static void playLose() {
        playSfx("sfx_lose");
    }

    public static void playMachine() {
        if (!machinePlaying) {
            machinePlaying = true;
            playSfx("sfx_machine");
            // The machine sound keeps its flag for 2.5s, the longest window after 3.0s for animal
            // speedup.
            SceneUtils.runDelayed(2.5f, () -> resetMachineFlag());

        }
    }

    public static void resetMachineFlag() {
        machinePlaying = false;
    }

    public static void playMachineSpeedup() {
        if (!machineSpeedupPlaying) {
            machineSpeedupPlaying = true;
            playSfx("sfx_machine_speedup");
            SceneUtils.runDelayed(1.3f, () -> resetMachineSpeedupFlag());

        }
    }

    public static void resetMachineSpeedupFlag() {
        machineSpeedupPlaying = false;
    }

    public static void playMoney() {
        playSfx("sfx_money");
    }

    public static void playPig() {
        if (!pigPlaying) {
            pigPlaying = true;
            playSfx("sfx_pig");
            SceneUtils.runDelayed(0.4f, () -> resetPigFlag());
        }
    }

    public static void resetPigFlag() {
        pigPlaying = false;
    }

    public static void playPing() {
        if (!pingPlaying) {
            pingPlaying = true;
            playSfx("sfx_ping");
            SceneUtils.runDelayed(0.15f, () -> resetPingFlag());
        }
    }

    public static void resetPingFlag() {
        pingPlaying = false;
    }

    public static void playPlaneSound() {
        playSfx("sfx_plane");
    }

    public static void playReward() {
        playSfx("sfx_reward");
    }

    public static void playRevive() {
        if (!revivePlaying) {
            revivePlaying = true;
            playSfx("sfx_revive");
            SceneUtils.runDelayed(0.8f, () -> resetReviveFlag());
        }
    }

    public static void resetReviveFlag() {
        revivePlaying = false;
    }

    public static void playRewind() {
        if (!rewindPlaying) {
            rewindPlaying = true;
            playSfx("sfx_rewind");
            SceneUtils.runDelayed(0.85f, () -> resetRewindFlag());
        }
    }

    public static void resetRewindFlag() {
        rewindPlaying = false;
    }

    public static void playSpin() {
        playSfx("sfx_spin");
    }

    public static void playWater() {
        if (!waterPlaying) {
            waterPlaying = true;
            playSfx("sfx_water");
            SceneUtils.runDelayed(0.275f, () -> resetWaterFlag());
        }
    }

    public static void resetWaterFlag() {
        waterPlaying = false;
    }

    public static void playWaterPump() {
        if (!waterPumpPlaying) {
            waterPumpPlaying = true;
            playSfx("sfx_waterpump");
            // Water pump calls are dropped for 2.1s after one plays.
            SceneUtils.runDelayed(2.1f, () -> resetWaterPumpFlag());

        }
    }

    public static void resetWaterPumpFlag() {
        waterPumpPlaying = false;
    }

    public static void playWin() {
        // Unflagged, like the other win, lose and reward cues.
        playSfx("sfx_win");
    }

    /**
     * Constant names are the PrefsStore keys, so renaming one changes which stored setting is
     * read.
     */
    public enum SoundType {
        sound,
        music,
        vibrate
    }

}
