/*
 * Holds the level table and per-level progress for the game, reached by other classes through the
 * static instance. The constructor sizes the best-time and star lists and reads saved rewards.
 * loadLevel or loadSpecialLevel fills one LevelData slot from a JSON asset; startLevel or
 * startLevelWithAnimals then clears the previous round with resetState, builds the board objects,
 * spawns animals and enemies, and starts the actor sort. During play, updateGoals feeds each event
 * into per-goal counters and calls onWin once every goal is met, while checkWin calls onLose once
 * the collected value reaches the time limit. recordBestTime, recordStars and saveRewards write
 * results back.
 */
package app;

import app.booster.BoosterPanel;
import app.booster.Board;
import app.booster.FoodButton;
import app.booster.MachineBoard;
import app.booster.ResultPanel;
import app.booster.ResultsScreen;
import app.booster.WaterSpawner;
import app.booster.WellPanel;
import app.booster.Warehouse;

import app.levelcomplete.LevelCompleteScreen;
import app.levelcomplete.LevelStartScreen;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import game.GameState;
import game.LevelData;

import scene.JsonAssets;
import scene.SceneUtils;

import java.util.ArrayList;
import java.util.Comparator;

public class LevelManager {

    /**
     * Set by the constructor to the newest instance; loadRewards writes through this field rather
     * than through this, so it has to be assigned before loadRewards runs.
     */
    public static LevelManager instance;
    /**
     * Position of the level in play, used both as the JSON entry index and as the slot in levels,
     * bestTimes and stars; set by loadLevel and loadSpecialLevel and read by every goal and spawn
     * method.
     */
    public int levelIndex;
    /**
     * Sets the size of levels and how many entries initRewardLists and saveRewards produce, so
     * valid indices run 0 to 119; levels is built at field initialisation, so changing this later
     * does not resize it.
     */
    public int levelCount = 120;
    public int rewardLevelCount = 21;
    /**
     * Every slot is null until loadLevel or loadSpecialLevel fills the one at levelIndex, so goal
     * and spawn methods need one of them called first.
     */
    public LevelData[] levels = new LevelData[levelCount];
    /**
     * Groups that scheduleActorSort reorders on each run; resetState empties it so a new round
     * does not touch the previous round's groups.
     */
    public Array<v3.Group> actors = new Array<>();
    /**
     * One entry per level, index equal to level number, zero-filled by initRewardLists so that set
     * calls in loadRewards and recordBestTime always have a slot to replace.
     */
    public ArrayList<Integer> bestTimes = new ArrayList<>();
    public ArrayList<Integer> stars = new ArrayList<>();
    /**
     * Running totals for the three goals; the count and add methods add to them and return the new
     * value, and resetState sets them back to 0.
     */
    public int firstGoalCount;
    public int secondGoalCount;
    public int thirdGoalCount;
    /**
     * Latched true once a goal reaches its target amount; updateGoals never clears them, only
     * resetState does.
     */
    public boolean goal1Met;
    public boolean goal2Met;
    public boolean goal3Met;
    public boolean bonusReady;

    /**
     * Order matters: instance must be set and the lists filled before saveRewards or loadRewards,
     * since both index into bestTimes and stars.
     */
    public LevelManager() {
        instance = this;
        initRewardLists();

        // On first launch the zero-filled lists are written to the reward file so that
        // loadRewards, called next, has entries to read.
        if(GameState.instance.isFirstOpen()) {
            saveRewards();
            GameState.instance.setFirstOpen(false);
        }

        loadRewards();
    }

    /**
     * Reads ResultsScreen's collected value against the level's time limit; for example a limit of
     * 90 ends the round at collected 90 or more, pausing the game first and then calling onLose.
     */
    public void checkWin() {
        if(ResultsScreen.instance.collected >= levels[levelIndex].getTimeLimit()) {
            GameLauncher.instance.isPaused = true;
            GameLauncher.instance.onLose();
        }
    }

    /**
     * Handles one game event for the current level. For each goal up to getGoalCount, a collect
     * goal goes through the count method and any other goal through the add method, and a goal is
     * flagged when its total reaches its amount. Counters keep growing on later events even after
     * a goal is met. A goal count outside 1 to 3 matches no case, so nothing is counted.
     */
    public void updateGoals(FoodButton foodButton, final String resource, int amount, boolean special, boolean ad) {
        switch(levels[levelIndex].getGoalCount()) {
            case 1:
                if(levels[levelIndex].isFirstGoalCollect()) {
                    if(countFirstGoal(foodButton,resource, special, ad) >= levels[levelIndex].getFirstGoalAmount()) {
                        goal1Met = true;
                    }
                } else {
                    if(addFirstGoal(resource,amount,special) >= levels[levelIndex].getFirstGoalAmount()) {
                        goal1Met = true;
                    }
                }

                // isMuted works as a once-only latch here: the first win sets it and calls onWin,
                // later events only pause again, and resetState clears it for the next round.
                if(goal1Met) {
                    GameLauncher.instance.isPaused = true;
                    if(!GameLauncher.instance.isMuted) {
                        GameLauncher.instance.isMuted = true;
                        GameLauncher.instance.onWin();
                    }
                }
                break;
            case 2:
                if(levels[levelIndex].isFirstGoalCollect()) {
                    if(countFirstGoal(foodButton,resource, special, ad) >= levels[levelIndex].getFirstGoalAmount()) {
                        goal1Met = true;
                    }
                } else {
                    if(addFirstGoal(resource,amount,special) >= levels[levelIndex].getFirstGoalAmount()) {
                        goal1Met = true;
                    }
                }

                // On a two-goal level both goals are re-evaluated on every event, so one event can
                // satisfy both at once.
                if(levels[levelIndex].isSecondGoalCollect()) {
                    if(countSecondGoal(foodButton,resource, special, ad) >= levels[levelIndex].getSecondGoalAmount()) {
                        goal2Met = true;
                    }
                } else {
                    if(addSecondGoal(resource, amount,special) >= levels[levelIndex].getSecondGoalAmount()) {
                        goal2Met = true;
                    }
                }

                if(goal1Met && goal2Met) {
                    GameLauncher.instance.isPaused = true;
                    if(!GameLauncher.instance.isMuted) {
                        GameLauncher.instance.isMuted = true;
                        GameLauncher.instance.onWin();
                    }
                }
                break;
            case 3:
                if(levels[levelIndex].isFirstGoalCollect()) {
                    if(countFirstGoal(foodButton,resource, special, ad) >= levels[levelIndex].getFirstGoalAmount()) {
                        goal1Met = true;
                    }
                } else {
                    if(addFirstGoal(resource,amount,special) >= levels[levelIndex].getFirstGoalAmount()) {
                        goal1Met = true;
                    }
                }

                if(levels[levelIndex].isSecondGoalCollect()) {
                    if(countSecondGoal(foodButton,resource, special, ad) >= levels[levelIndex].getSecondGoalAmount()) {
                        goal2Met = true;
                    }
                } else {
                    if(addSecondGoal(resource, amount,special) >= levels[levelIndex].getSecondGoalAmount()) {
                        goal2Met = true;
                    }
                }

                // The third goal exists only on three-goal levels; the win needs all three flags.
                if(levels[levelIndex].isThirdGoalCollect()) {
                    if(countThirdGoal(foodButton,resource, special, ad) >= levels[levelIndex].getThirdGoalAmount()) {
                        goal3Met = true;
                    }
                } else {
                    if(addThirdGoal(resource, amount,special) >= levels[levelIndex].getThirdGoalAmount()) {
                        goal3Met = true;
                    }
                }

                if(goal1Met && goal2Met && goal3Met) {
                    GameLauncher.instance.isPaused = true;
                    if(!GameLauncher.instance.isMuted) {
                        GameLauncher.instance.isMuted = true;
                        GameLauncher.instance.onWin();
                    }
                }
                break;
        }
    }

    /**
     * Fills the levels slot for index from level_special.txt, using the same field mapping as
     * loadLevel, and also moves levelIndex to that index. Special and normal levels therefore
     * share slots in levels: loading a special level at 5 replaces whatever loadLevel(5) stored.
     */
    public void loadSpecialLevel(int index) {
        JsonValue levelsJson;

        levelIndex = index;

        levelsJson = JsonAssets.readInternal("level_special.txt");

        // Entries are looked up by array position, so the order of the JSON array defines level
        // numbering; an index past the end makes libGDX get return null and the chained read
        // throws, and a missing key makes getInt or getString throw.
        int total = levelsJson.get(levelIndex).getInt("total");
        int time = levelsJson.get(levelIndex).getInt("time");
        int reward = levelsJson.get(levelIndex).getInt("money");
        int gold = levelsJson.get(levelIndex).getInt("gold");
        int gold_money = levelsJson.get(levelIndex).getInt("gold_money");
        int silver = levelsJson.get(levelIndex).getInt("silver");
        int silver_money = levelsJson.get(levelIndex).getInt("silver_money");
        int bronze = levelsJson.get(levelIndex).getInt("bronze");
        int bronze_money = levelsJson.get(levelIndex).getInt("bronze_money");
        String type = levelsJson.get(levelIndex).getString("type");
        String type_1 = levelsJson.get(levelIndex).getString("type_1");
        String type_2 = levelsJson.get(levelIndex).getString("type_2");
        int q1 = levelsJson.get(levelIndex).getInt("quantity");
        int q2 = levelsJson.get(levelIndex).getInt("quantity_1");
        int q3 = levelsJson.get(levelIndex).getInt("quantity_2");
        boolean is1 = levelsJson.get(levelIndex).getBoolean("type_iscollect");
        boolean is2 = levelsJson.get(levelIndex).getBoolean("type_1_iscollect");
        boolean is3 = levelsJson.get(levelIndex).getBoolean("type_2_iscollect");
        int total_cond = levelsJson.get(levelIndex).getInt("total_condition");
        String cond = levelsJson.get(levelIndex).getString("condition");
        int cond_lv = levelsJson.get(levelIndex).getInt("condition_level");
        String cond_1 = levelsJson.get(levelIndex).getString("condition_1");
        int cond_1_lv = levelsJson.get(levelIndex).getInt("condition_1_level");
        String cond_2 = levelsJson.get(levelIndex).getString("condition_2");
        int cond_2_lv = levelsJson.get(levelIndex).getInt("condition_2_level");
        String machine_1 = levelsJson.get(levelIndex).getString("machine");
        String machine_2 = levelsJson.get(levelIndex).getString("machine_1");
        String machine_3 = levelsJson.get(levelIndex).getString("machine_2");
        String machine_4 = levelsJson.get(levelIndex).getString("machine_3");
        String machine_5 = levelsJson.get(levelIndex).getString("machine_4");
        String machine_6 = levelsJson.get(levelIndex).getString("machine_5");
        int machine_lv_1 = levelsJson.get(levelIndex).getInt("machine_level");
        int machine_lv_2 = levelsJson.get(levelIndex).getInt("machine_1_level");
        int machine_lv_3 = levelsJson.get(levelIndex).getInt("machine_2_level");
        int machine_lv_4 = levelsJson.get(levelIndex).getInt("machine_3_level");
        int machine_lv_5 = levelsJson.get(levelIndex).getInt("machine_4_level");
        int machine_lv_6 = levelsJson.get(levelIndex).getInt("machine_5_level");
        String animal_1 = levelsJson.get(levelIndex).getString("animal");
        String animal_2 = levelsJson.get(levelIndex).getString("animal_1");
        String animal_3 = levelsJson.get(levelIndex).getString("animal_2");
        String animal_4 = levelsJson.get(levelIndex).getString("animal_special");
        int an_q1 = levelsJson.get(levelIndex).getInt("animal_quantity");
        int an_q2 = levelsJson.get(levelIndex).getInt("animal_1_quantity");
        int an_q3 = levelsJson.get(levelIndex).getInt("animal_2_quantity");
        int an_q4 = levelsJson.get(levelIndex).getInt("animal_special_quantity");
        int enemy_q = levelsJson.get(levelIndex).getInt("enemy_quantity");

        // A fresh LevelData replaces any earlier data in the slot, so no values carry over from a
        // previous load.
        levels[levelIndex] = new LevelData();

        levels[levelIndex].setTotal(total);
        levels[levelIndex].setTime(time);
        levels[levelIndex].setMoney(reward);
        // Goal count is read right after total, time and money are set, and decides how many of
        // the three type, quantity and collect-flag sets are copied; sets beyond that count stay
        // unset on the new object.
        switch(levels[levelIndex].getGoalCount()) {
            case 1:
                levels[levelIndex].setType(type);
                levels[levelIndex].setQuantity(q1);
                levels[levelIndex].setTypeCollect(is1);
                break;
            case 2:
                levels[levelIndex].setType(type);
                levels[levelIndex].setQuantity(q1);
                levels[levelIndex].setTypeCollect(is1);

                levels[levelIndex].setType1(type_1);
                levels[levelIndex].setQuantity1(q2);
                levels[levelIndex].setType1Collect(is2);
                break;
            case 3:
                levels[levelIndex].setType(type);
                levels[levelIndex].setQuantity(q1);
                levels[levelIndex].setTypeCollect(is1);

                levels[levelIndex].setType1(type_1);
                levels[levelIndex].setQuantity1(q2);
                levels[levelIndex].setType1Collect(is2);

                levels[levelIndex].setType2(type_2);
                levels[levelIndex].setQuantity2(q3);
                levels[levelIndex].setType2Collect(is3);
                break;
        }
        // Rewards, conditions, machines and animals are copied whatever the goal count.
        levels[levelIndex].setGold(gold);
        levels[levelIndex].setGoldMoney(gold_money);
        levels[levelIndex].setSilver(silver);
        levels[levelIndex].setSilverMoney(silver_money);
        levels[levelIndex].setBronze(bronze);
        levels[levelIndex].setBronzeMoney(bronze_money);
        levels[levelIndex].setTotalCondition(total_cond);
        levels[levelIndex].setCondition(cond);
        levels[levelIndex].setConditionLevel(cond_lv);
        levels[levelIndex].setCondition1(cond_1);
        levels[levelIndex].setCondition1Level(cond_1_lv);
        levels[levelIndex].setCondition2(cond_2);
        levels[levelIndex].setCondition2Level(cond_2_lv);
        levels[levelIndex].setMachine(machine_1);
        levels[levelIndex].setMachine1(machine_2);
        levels[levelIndex].setMachine2(machine_3);
        levels[levelIndex].setMachine3(machine_4);
        levels[levelIndex].setMachine4(machine_5);
        levels[levelIndex].setMachine5(machine_6);
        levels[levelIndex].setMachineLevel(machine_lv_1);
        levels[levelIndex].setMachine1Level(machine_lv_2);
        levels[levelIndex].setMachine2Level(machine_lv_3);
        levels[levelIndex].setMachine3Level(machine_lv_4);
        levels[levelIndex].setMachine4Level(machine_lv_5);
        levels[levelIndex].setMachine5Level(machine_lv_6);
        levels[levelIndex].setAnimal(animal_1);
        levels[levelIndex].setAnimal1(animal_2);
        levels[levelIndex].setAnimal2(animal_3);
        levels[levelIndex].setAnimalSpecial(animal_4);
        levels[levelIndex].setAnimalQuantity(an_q1);
        levels[levelIndex].setAnimal1Quantity(an_q2);
        levels[levelIndex].setAnimal2Quantity(an_q3);
        levels[levelIndex].setAnimalSpecialQuantity(an_q4);
        levels[levelIndex].setEnemyQuantity(enemy_q);
    }

    /**
     * Starts a normal round for the level already loaded. resetState runs first so leftovers from
     * the last round are cleared before the new board objects are built. The created objects are
     * not stored by this method.
     */
    public void startLevel(v3.Group group) {
        resetState();

        new WellPanel(group);
        new Board(group);
        new WaterSpawner();
        new MachineBoard(group);
        new ResultPanel();
        new Warehouse();

        // Levels at indices 6, 13 and 20 always get one cat and one dog guard, added on top of the
        // level's own special animal spawned below.
        if(levelIndex == 6 || levelIndex == 13 || levelIndex == 20) {
            AnimalManager.instance.spawnGuards("cat",1,true,group);
            AnimalManager.instance.spawnGuards("dog",1,true,group);
        }

        AnimalManager.instance.spawnAnimals(levels[levelIndex].getFirstAnimal(), levels[levelIndex].getFirstAnimalCount(), true, group);
        AnimalManager.instance.spawnAnimals(levels[levelIndex].getSecondAnimal(), levels[levelIndex].getSecondAnimalCount(), true, group);
        AnimalManager.instance.spawnAnimals(levels[levelIndex].getThirdAnimal(), levels[levelIndex].getThirdAnimalCount(), true, group);
        AnimalManager.instance.spawnGuards(levels[levelIndex].getSpecialAnimal(),levels[levelIndex].getSpecialAnimalCount(),true, group);
        // The level's enemy count is multiplied by 20 before scheduling, so an enemy count of 3
        // passes 60.
        EnemySpawner.instance.scheduleWaves(levels[levelIndex].getEnemyCount() * 20, group);
        ItemSpawner.instance.spawnDrops(group);

        // Starting money replaces the player's current money for this round.
        GameState.instance.setMoney(levels[levelIndex].getStartMoney());

        // The sort is scheduled last, after every spawn for the round has run.
        scheduleActorSort();
    }

    /**
     * Fills the levels slot for index from level.txt and moves levelIndex to it; the mapping is
     * field for field the same as loadSpecialLevel, so a new level field has to be added to both.
     */
    public void loadLevel(int index) {
        JsonValue levelsJson;

        levelIndex = index;

        levelsJson = JsonAssets.readInternal("level.txt");

        int total = levelsJson.get(levelIndex).getInt("total");
        int time = levelsJson.get(levelIndex).getInt("time");
        int reward = levelsJson.get(levelIndex).getInt("money");
        int gold = levelsJson.get(levelIndex).getInt("gold");
        int gold_money = levelsJson.get(levelIndex).getInt("gold_money");
        int silver = levelsJson.get(levelIndex).getInt("silver");
        int silver_money = levelsJson.get(levelIndex).getInt("silver_money");
        int bronze = levelsJson.get(levelIndex).getInt("bronze");
        int bronze_money = levelsJson.get(levelIndex).getInt("bronze_money");
        String type = levelsJson.get(levelIndex).getString("type");
        String type_1 = levelsJson.get(levelIndex).getString("type_1");
        String type_2 = levelsJson.get(levelIndex).getString("type_2");
        int q1 = levelsJson.get(levelIndex).getInt("quantity");
        int q2 = levelsJson.get(levelIndex).getInt("quantity_1");
        int q3 = levelsJson.get(levelIndex).getInt("quantity_2");
        boolean is1 = levelsJson.get(levelIndex).getBoolean("type_iscollect");
        boolean is2 = levelsJson.get(levelIndex).getBoolean("type_1_iscollect");
        boolean is3 = levelsJson.get(levelIndex).getBoolean("type_2_iscollect");
        int total_cond = levelsJson.get(levelIndex).getInt("total_condition");
        String cond = levelsJson.get(levelIndex).getString("condition");
        int cond_lv = levelsJson.get(levelIndex).getInt("condition_level");
        String cond_1 = levelsJson.get(levelIndex).getString("condition_1");
        int cond_1_lv = levelsJson.get(levelIndex).getInt("condition_1_level");
        String cond_2 = levelsJson.get(levelIndex).getString("condition_2");
        int cond_2_lv = levelsJson.get(levelIndex).getInt("condition_2_level");
        String machine_1 = levelsJson.get(levelIndex).getString("machine");
        String machine_2 = levelsJson.get(levelIndex).getString("machine_1");
        String machine_3 = levelsJson.get(levelIndex).getString("machine_2");
        String machine_4 = levelsJson.get(levelIndex).getString("machine_3");
        String machine_5 = levelsJson.get(levelIndex).getString("machine_4");
        String machine_6 = levelsJson.get(levelIndex).getString("machine_5");
        int machine_lv_1 = levelsJson.get(levelIndex).getInt("machine_level");
        int machine_lv_2 = levelsJson.get(levelIndex).getInt("machine_1_level");
        int machine_lv_3 = levelsJson.get(levelIndex).getInt("machine_2_level");
        int machine_lv_4 = levelsJson.get(levelIndex).getInt("machine_3_level");
        int machine_lv_5 = levelsJson.get(levelIndex).getInt("machine_4_level");
        int machine_lv_6 = levelsJson.get(levelIndex).getInt("machine_5_level");
        String animal_1 = levelsJson.get(levelIndex).getString("animal");
        String animal_2 = levelsJson.get(levelIndex).getString("animal_1");
        String animal_3 = levelsJson.get(levelIndex).getString("animal_2");
        String animal_4 = levelsJson.get(levelIndex).getString("animal_special");
        int an_q1 = levelsJson.get(levelIndex).getInt("animal_quantity");
        int an_q2 = levelsJson.get(levelIndex).getInt("animal_1_quantity");
        int an_q3 = levelsJson.get(levelIndex).getInt("animal_2_quantity");
        int an_q4 = levelsJson.get(levelIndex).getInt("animal_special_quantity");
        int enemy_q = levelsJson.get(levelIndex).getInt("enemy_quantity");

        levels[levelIndex] = new LevelData();

        levels[levelIndex].setTotal(total);
        levels[levelIndex].setTime(time);
        levels[levelIndex].setMoney(reward);
        switch(levels[levelIndex].getGoalCount()) {
            case 1:
                levels[levelIndex].setType(type);
                levels[levelIndex].setQuantity(q1);
                levels[levelIndex].setTypeCollect(is1);
                break;
            case 2:
                levels[levelIndex].setType(type);
                levels[levelIndex].setQuantity(q1);
                levels[levelIndex].setTypeCollect(is1);

                levels[levelIndex].setType1(type_1);
                levels[levelIndex].setQuantity1(q2);
                levels[levelIndex].setType1Collect(is2);
                break;
            case 3:
                levels[levelIndex].setType(type);
                levels[levelIndex].setQuantity(q1);
                levels[levelIndex].setTypeCollect(is1);

                levels[levelIndex].setType1(type_1);
                levels[levelIndex].setQuantity1(q2);
                levels[levelIndex].setType1Collect(is2);

                levels[levelIndex].setType2(type_2);
                levels[levelIndex].setQuantity2(q3);
                levels[levelIndex].setType2Collect(is3);
                break;
        }
        levels[levelIndex].setGold(gold);
        levels[levelIndex].setGoldMoney(gold_money);
        levels[levelIndex].setSilver(silver);
        levels[levelIndex].setSilverMoney(silver_money);
        levels[levelIndex].setBronze(bronze);
        levels[levelIndex].setBronzeMoney(bronze_money);
        levels[levelIndex].setTotalCondition(total_cond);
        levels[levelIndex].setCondition(cond);
        levels[levelIndex].setConditionLevel(cond_lv);
        levels[levelIndex].setCondition1(cond_1);
        levels[levelIndex].setCondition1Level(cond_1_lv);
        levels[levelIndex].setCondition2(cond_2);
        levels[levelIndex].setCondition2Level(cond_2_lv);
        levels[levelIndex].setMachine(machine_1);
        levels[levelIndex].setMachine1(machine_2);
        levels[levelIndex].setMachine2(machine_3);
        levels[levelIndex].setMachine3(machine_4);
        levels[levelIndex].setMachine4(machine_5);
        levels[levelIndex].setMachine5(machine_6);
        levels[levelIndex].setMachineLevel(machine_lv_1);
        levels[levelIndex].setMachine1Level(machine_lv_2);
        levels[levelIndex].setMachine2Level(machine_lv_3);
        levels[levelIndex].setMachine3Level(machine_lv_4);
        levels[levelIndex].setMachine4Level(machine_lv_5);
        levels[levelIndex].setMachine5Level(machine_lv_6);
        levels[levelIndex].setAnimal(animal_1);
        levels[levelIndex].setAnimal1(animal_2);
        levels[levelIndex].setAnimal2(animal_3);
        levels[levelIndex].setAnimalSpecial(animal_4);
        levels[levelIndex].setAnimalQuantity(an_q1);
        levels[levelIndex].setAnimal1Quantity(an_q2);
        levels[levelIndex].setAnimal2Quantity(an_q3);
        levels[levelIndex].setAnimalSpecialQuantity(an_q4);
        levels[levelIndex].setEnemyQuantity(enemy_q);
    }

    /**
     * Starts a round like startLevel, but in place of the fixed guards on levels 6, 13 and 20 it
     * spawns guards the player owns according to GameState. A cat is added when the cat count is
     * nonzero and again when the VIP cat count is nonzero, so owning both gives two cats; dogs
     * work the same way, and a special chicken is added when that count is nonzero.
     */
    public void startLevelWithAnimals(v3.Group group) {
        resetState();

        new WellPanel(group);
        new Board(group);
        new WaterSpawner();
        new MachineBoard(group);
        new ResultPanel();
        new Warehouse();

        // Each owned guard is skipped when the level's special animal is the same kind, since that
        // kind is spawned from level data further down.
        if(GameState.instance.getCat() != 0) {
            // getSpecialAnimal must not be null here, because equals is called on its result.
            if(!levels[levelIndex].getSpecialAnimal().equals("cat"))
                AnimalManager.instance.spawnGuards("cat",1,true, group);
        }
        if(GameState.instance.getVipCat() != 0) {
            if(!levels[levelIndex].getSpecialAnimal().equals("cat"))
                AnimalManager.instance.spawnGuards("cat",1,true,group);
        }

        if(GameState.instance.getDog() != 0) {
            if(!levels[levelIndex].getSpecialAnimal().equals("dog"))
                AnimalManager.instance.spawnGuards("dog",1,true, group);
        }
        if(GameState.instance.getVipDog() != 0) {
            if(!levels[levelIndex].getSpecialAnimal().equals("dog"))
                AnimalManager.instance.spawnGuards("dog",1,true,group);
        }

        if(GameState.instance.getSpecialChicken() != 0) {
            if(!levels[levelIndex].getSpecialAnimal().equals("special_chicken"))
                AnimalManager.instance.spawnGuards("special_chicken",1,true, group);
        }

        AnimalManager.instance.spawnAnimals(levels[levelIndex].getFirstAnimal(), levels[levelIndex].getFirstAnimalCount(), true, group);
        AnimalManager.instance.spawnAnimals(levels[levelIndex].getSecondAnimal(), levels[levelIndex].getSecondAnimalCount(), true, group);
        AnimalManager.instance.spawnAnimals(levels[levelIndex].getThirdAnimal(), levels[levelIndex].getThirdAnimalCount(), true, group);
        // The level's own special animal is spawned after the owned guards.
        AnimalManager.instance.spawnGuards(levels[levelIndex].getSpecialAnimal(),levels[levelIndex].getSpecialAnimalCount(),true, group);
        EnemySpawner.instance.scheduleWaves(levels[levelIndex].getEnemyCount() * 20, group);
        ItemSpawner.instance.spawnDrops(group);

        GameState.instance.setMoney(levels[levelIndex].getStartMoney());

        scheduleActorSort();
    }

    /**
     * Copies saved best time and star count into the lists for every level from 0 up to and
     * including the player's current level; at level 4 that reads five entries. The file needs at
     * least that many entries, and a level above 119 runs past the lists. On non-desktop platforms
     * the Android file name is used, matching saveRewards.
     */
    public void loadRewards() {
        String file = "level_reward.txt";
        if(!SceneUtils.isDesktop()) {
            file = "level_reward_android.txt";
        }
        JsonValue levelsJson = JsonAssets.readExternal(file);

        for (int i = 0; i <= GameState.instance.getLevel(); i++) {
            int bestTime = levelsJson.get(i).getInt("best_time");
            int star = levelsJson.get(i).getInt("star");
            LevelManager.instance.stars.set(i, star);
            LevelManager.instance.bestTimes.set(i, bestTime);
        }
    }

    /**
     * Clears per-round state held on other singletons and on this object. Each singleton is
     * checked for null, so the method also works before the first round has created them.
     */
    public void resetState() {
        if(AnimalManager.instance != null) {
            AnimalManager.instance.chickens.clear();
            AnimalManager.instance.pigs.clear();
            AnimalManager.instance.cows.clear();
            AnimalManager.instance.animalTypes.clear();

            AnimalManager.instance.guards.clear();

            AnimalManager.instance.animals.clear();
        }
        if(EnemySpawner.instance != null) {
            EnemySpawner.instance.enemies.clear();
            EnemySpawner.instance.activeEnemies.clear();
        }
        if(Warehouse.instance != null) {
            Warehouse.instance.eggCount = 0;
            Warehouse.instance.flourCount = 0;
            Warehouse.instance.breadCount = 0;

            Warehouse.instance.meatCount = 0;
            Warehouse.instance.meatCutCount = 0;
            Warehouse.instance.burgerCount = 0;

            Warehouse.instance.milkCount = 0;
            Warehouse.instance.creamCount = 0;
            Warehouse.instance.cheeseCount = 0;

            Warehouse.instance.resourceNames.clear();
            Warehouse.instance.listeners.clear();
        }
        if(ResultPanel.instance != null) ResultPanel.instance.resetProgress();
        if(Board.instance != null) Board.instance.machines.clear();
        if(ResultsScreen.instance != null) {
            ResultsScreen.instance.amountLabels.clear();
            ResultsScreen.instance.itemPanels.clear();
        }
        if(LevelCompleteScreen.instance != null) {
            LevelCompleteScreen.instance.newBestStars = false;
            LevelCompleteScreen.instance.newBestTime = false;
        }

        if(GameState.instance != null) GameState.instance.resetMoneySold();
        // Clearing isMuted re-arms the once-only onWin call in updateGoals.
        if(GameLauncher.instance != null) GameLauncher.instance.isMuted = false;
        if(BoosterPanel.instance != null) {
            BoosterPanel.instance.animalSpeedupActive = false;
            BoosterPanel.instance.machineSpeedupActive = false;
            BoosterPanel.instance.timeFrozen = false;
        }
        if(ProgressTracker.instance != null) {
            ProgressTracker.instance.blocked = false;
            ProgressTracker.instance.paused = false;
        }

        // The actor list and goal state are cleared here as well, so counts from the last round
        // never count toward the next one's goals.
        actors.clear();

        firstGoalCount = 0;
        secondGoalCount = 0;
        thirdGoalCount = 0;
        goal1Met = false;
        goal2Met = false;
        goal3Met = false;
    }

    // Keeps re-sorting the registered actors and bringing them to front in that order.
    public void scheduleActorSort() {
        LevelStartScreen.current.k(new v3.Action() {
            @Override
            public boolean a(float delta) {
                if(actors.size > 0) {
                    actors.sort(new Comparator<v3.Group>() {
                        @Override
                        public int compare(v3.Group o1, v3.Group o2) {
                            // Sorts by M(1) from largest to smallest; values 10, 30 and 20 come
                            // out as 30, 20, 10, and equal values keep no set order.
                            if(o1.M(1) < o2.M(1)) return 1;
                            else if(o1.M(1) > o2.M(1)) return -1;
                            else return 0;
                        }
                    });
                } else return false;

                // y0 is called on each group in sorted order; when the list is empty the method
                // returns before reaching this loop.
                for(int i = 0; i < actors.size; i++) {
                    actors.get(i).y0();
                }
                return false;
            }
        });
    }

    /**
     * Writes one object per level for all levelCount entries, holding its index, best time and
     * star count, to the same platform-specific file name that loadRewards reads. Both lists must
     * already hold levelCount entries, which initRewardLists ensures.
     */
    public void saveRewards() {
        JsonValue levelsJson = new JsonValue(JsonValue.ValueType.array);
        String file = "level_reward.txt";
        if(!SceneUtils.isDesktop()) {
            file = "level_reward_android.txt";
        }
        for(int i = 0; i < levelCount; i++) {
            int bestTime = bestTimes.get(i);
            int star = stars.get(i);

            JsonValue value = new JsonValue(JsonValue.ValueType.object);
            value.addChild("level", new JsonValue(i));
            value.addChild("best_time", new JsonValue(bestTime));
            value.addChild("star", new JsonValue(star));
            levelsJson.addChild(value);
        }
        JsonAssets.writeJson(file, levelsJson);
    }

    /**
     * Appends one zero per level to each list, so every call grows them by levelCount; the
     * constructor calls it once before any read or write.
     */
    public final void initRewardLists() {
        for(int i = 0; i < levelCount; i++) {
            bestTimes.add(0);
            stars.add(0);
        }
    }

    /**
     * Counts a collect-style event toward the second goal. A FoodButton press adds 1 when its
     * product matches the goal item. Otherwise only non-special events count: for a money goal not
     * coming from an ad, an empty resource adds GameState's money sold and any other resource adds
     * a fixed 50, so 120 money sold with an empty resource gives +120 and "egg" gives +50; for any
     * other goal a matching resource adds 1. resource must not be null on the money branch.
     */
    public int countSecondGoal(FoodButton foodButton,final String resource, boolean special, boolean ad) {
        if(foodButton != null) {
            if(levels[levelIndex].getSecondGoalItem().equals(foodButton.getProductName()))
                secondGoalCount++;
        } else {
            if(!special) {
                if (levels[levelIndex].getSecondGoalItem().equals("money") && !ad) {
                    if (resource.equals("")) {
                        secondGoalCount += GameState.instance.getMoneySold();
                    } else
                        secondGoalCount += 50;
                } else if (levels[levelIndex].getSecondGoalItem().equals(resource))
                    secondGoalCount++;
            }
        }
        return secondGoalCount;
    }

    /**
     * Counts only special events whose resource matches the second goal item, adding the full
     * amount: amount 5 adds 5. Anything else leaves the total as it was.
     */
    public int addSecondGoal(String resource, int amount, boolean special) {
        if(levels[levelIndex].getSecondGoalItem().equals(resource))
            if(special)
                secondGoalCount += amount;
        return secondGoalCount;
    }

    /**
     * Same rules as countSecondGoal, matched against getThirdType instead of a goal-item getter.
     */
    public int countThirdGoal(FoodButton foodButton, final String resource, boolean special, boolean ad) {
        if(foodButton != null) {
            if(levels[levelIndex].getThirdType().equals(foodButton.getProductName()))
                thirdGoalCount++;
        } else {
            if(!special) {
                if (levels[levelIndex].getThirdType().equals("money") && !ad) {
                    if (resource.equals("")) {
                        thirdGoalCount += GameState.instance.getMoneySold();
                    } else
                        thirdGoalCount += 50;
                } else if (levels[levelIndex].getThirdType().equals(resource))
                    thirdGoalCount++;
            }
        }
        return thirdGoalCount;
    }

    /**
     * Same rule as addSecondGoal, matched against getThirdType.
     */
    public int addThirdGoal(String resource, int amount, boolean special) {
        if(levels[levelIndex].getThirdType().equals(resource))
            if(special)
                thirdGoalCount += amount;
        return thirdGoalCount;
    }

    /**
     * Same rules as countSecondGoal for the first goal item: +1 on a matching product or resource,
     * and money sold or a fixed 50 on a money goal that did not come from an ad.
     */
    public int countFirstGoal(FoodButton foodButton, final String resource, boolean special, boolean ad) {
        if(foodButton != null) {
            if(levels[levelIndex].getFirstGoalItem().equals(foodButton.getProductName()))
                firstGoalCount++;
        } else {
            if(!special) {
                if (levels[levelIndex].getFirstGoalItem().equals("money") && !ad) {
                    if (resource.equals("")) {
                        firstGoalCount += GameState.instance.getMoneySold();
                    } else
                        firstGoalCount += 50;
                } else if (levels[levelIndex].getFirstGoalItem().equals(resource))
                    firstGoalCount++;
            }
        }
        return firstGoalCount;
    }

    /**
     * Same rule as addSecondGoal for the first goal item; non-special events are ignored here.
     */
    public int addFirstGoal(String resource, int amount, boolean special) {
        if(levels[levelIndex].getFirstGoalItem().equals(resource))
            if(special)
                firstGoalCount += amount;
        return firstGoalCount;
    }

    /**
     * Stores ResultsScreen's collected value as the current level's best time, replacing the old
     * value with no comparison; it reaches the file only when saveRewards runs.
     */
    public void recordBestTime() {
        bestTimes.set(levelIndex, ResultsScreen.instance.collected);
    }

    /**
     * Stores type as the current level's star count; like the best time, it is kept only in memory
     * until saveRewards.
     */
    public void recordStars(int type) {
        stars.set(levelIndex, type);
    }
}
