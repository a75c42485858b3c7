/*
 * Tracks achievement progress stored in GameState. Each check method runs only while its
 * achievement flag is 0, raises or overwrites that achievement's counter, then sets the flag to 1
 * once the counter reaches its goal field, after which further calls do nothing. Counters and
 * flags are kept in GameState rather than here, except that achievement 11 is driven by the local
 * tickCount, whose stored value the constructor resets. The shop click calls checkCow and the
 * enemy spawner calls checkQuarry, the blocked and paused flags suppress the mill and barn checks,
 * and anyBuildingActive reports whether any of the 28 flags is 1.
 */
package app;

import app.booster.ResultPanel;
import game.GameState;

public class ProgressTracker {

    /**
     * Set by the constructor to the latest tracker.
     */
    public static ProgressTracker instance;

    public int tickCount = 0;

    // Goal thresholds
    public int cowGoal = 1;
    /**
     * Read by checkFlour as the length of the sequence for achievement 2; cowGoal serves
     * achievement 1, and waterGoal serves achievement 3 through checkMill.
     */
    public int ingredientGoal = 6;
    public int waterGoal = 1;

    /**
     * milkGoal gates achievement 4 (checkFishery), woolGoal 5 (checkQuarry), cabbageGoal 6
     * (onAirDelivery), eggGoal 7 (checkKiln), harvestGoal 8 (checkWell), stockGoal 9 (checkBarn),
     * breadGoal 10 (checkChicken) and tickLimit 11 (countTick).
     */
    public int milkGoal = 1;
    public int woolGoal = 1;
    public int cabbageGoal = 30;
    public int eggGoal = 5;
    public int harvestGoal = 5;
    public int stockGoal = 10;
    public int breadGoal = 10;
    public int tickLimit = 10;

    /**
     * flourGoal through sugarGoal gate achievements 12 to 28 in declaration order; for example,
     * fishGoal serves 13 through checkPig and sugarGoal serves 28 through checkVineyard.
     */
    public int flourGoal = 5;
    public int fishGoal = 30;
    public int grainGoal = 100;
    public int appleGoal = 10;
    public int honeyGoal = 50;
    public int cheeseGoal = 100;
    public int butterGoal = 10;
    public int creamGoal = 50;
    public int burgerGoal = 100;
    public int meatGoal = 30;
    public int sauceGoal = 10;
    public int saladGoal = 100;
    public int tomatoGoal = 10;
    public int onionGoal = 100;
    public int pepperGoal = 50;
    public int potatoGoal = 100;
    public int sugarGoal = 150;

    // Flags that skip some checks
    public boolean blocked;
    /**
     * paused stops checkBarn and blocked stops checkMill, and while either is set its call neither
     * counts nor unlocks.
     */
    public boolean paused;

    public ProgressTracker() {
        instance = this;
        // Resets achievement 11's stored value so that countTick, which starts from tickCount 0,
        // stays in step with GameState.
        GameState.instance.setAchievement11Value(0);
    }

    public void checkWell(int collected) {
        if (GameState.instance.getAchievement8() == 0) {
            // Counts one for each call whose collected value is 200 or more. The goal check runs
            // on every call, so five qualifying calls unlock achievement 8 however many lower
            // calls come between them.
            if (collected >= 200) {
                GameState.instance.incrementAchievement8Value();
            }
            if (GameState.instance.getAchievement8Value() >= harvestGoal) {
                GameState.instance.setAchievement8(1);
            }
        }
    }

    public void checkBarn() {
        // Skipped while paused; otherwise every call counts, and the tenth unlocks achievement 9.
        if (GameState.instance.getAchievement9() == 0 && !paused) {
            GameState.instance.incrementAchievement9Value();
            if (GameState.instance.getAchievement9Value() >= stockGoal) {
                GameState.instance.setAchievement9(1);
            }
        }
    }

    // True if any achievement is already unlocked
    public boolean anyBuildingActive() {
        // Achievements 1 through 28 each appear once, so any flag equal to 1 makes this true and
        // all flags at 0 make it false.
        return GameState.instance.getAchievement1() == 1
                || GameState.instance.getAchievement2() == 1
                || GameState.instance.getAchievement3() == 1
                || GameState.instance.getAchievement4() == 1
                || GameState.instance.getAchievement5() == 1
                || GameState.instance.getAchievement6() == 1
                || GameState.instance.getAchievement7() == 1
                || GameState.instance.getAchievement8() == 1
                || GameState.instance.getAchievement9() == 1
                || GameState.instance.getAchievement10() == 1
                || GameState.instance.getAchievement11() == 1
                || GameState.instance.getAchievement12() == 1
                || GameState.instance.getAchievement13() == 1
                || GameState.instance.getAchievement14() == 1
                || GameState.instance.getAchievement15() == 1
                || GameState.instance.getAchievement16() == 1
                || GameState.instance.getAchievement17() == 1
                || GameState.instance.getAchievement18() == 1
                || GameState.instance.getAchievement19() == 1
                || GameState.instance.getAchievement20() == 1
                || GameState.instance.getAchievement21() == 1
                || GameState.instance.getAchievement22() == 1
                || GameState.instance.getAchievement23() == 1
                || GameState.instance.getAchievement24() == 1
                || GameState.instance.getAchievement25() == 1
                || GameState.instance.getAchievement26() == 1
                || GameState.instance.getAchievement27() == 1
                || GameState.instance.getAchievement28() == 1;
    }

    // Track shop buys
    public void checkCow(String type) {
        // Only cow purchases count, and with cowGoal at 1 the first one unlocks achievement 1.
        if (GameState.instance.getAchievement1() == 0
                && type.equals("cow")) {
            GameState.instance.incrementAchievement1Value();
            if (GameState.instance.getAchievement1Value() >= cowGoal) {
                GameState.instance.setAchievement1(1);
            }
        }
    }

    /**
     * This and the other unconditional checks (checkGoat, checkPig, checkSheep, checkDuck,
     * checkHorse, checkTurkey, checkHoney and onAirDelivery) count one per call, so checkPig, for
     * example, unlocks on its 30th call.
     */
    public void checkChicken() {
        if (GameState.instance.getAchievement10() == 0) {
            GameState.instance.incrementAchievement10Value();
            if (GameState.instance.getAchievement10Value() >= breadGoal) {
                GameState.instance.setAchievement10(1);
            }
        }
    }

    public void countTick() {
        // Stops counting once achievement 11 is set; with tickLimit 10, the tenth call after
        // construction unlocks it.
        if (GameState.instance.getAchievement11() == 0) {
            tickCount++;
            GameState.instance.setAchievement11Value(tickCount);
            if (tickCount >= tickLimit) {
                GameState.instance.setAchievement11(1);
            }
        }
    }

    public void checkGoat() {
        if (GameState.instance.getAchievement12() == 0) {
            GameState.instance.incrementAchievement12Value();
            if (GameState.instance.getAchievement12Value() >= flourGoal) {
                GameState.instance.setAchievement12(1);
            }
        }
    }

    public void checkPig() {
        if (GameState.instance.getAchievement13() == 0) {
            GameState.instance.incrementAchievement13Value();
            if (GameState.instance.getAchievement13Value() >= fishGoal) {
                GameState.instance.setAchievement13(1);
            }
        }
    }

    public void checkSheep() {
        if (GameState.instance.getAchievement14() == 0) {
            GameState.instance.incrementAchievement14Value();
            if (GameState.instance.getAchievement14Value() >= grainGoal) {
                GameState.instance.setAchievement14(1);
            }
        }
    }

    public void checkDuck() {
        if (GameState.instance.getAchievement15() == 0) {
            GameState.instance.incrementAchievement15Value();
            if (GameState.instance.getAchievement15Value() >= appleGoal) {
                GameState.instance.setAchievement15(1);
            }
        }
    }

    public void checkHorse() {
        if (GameState.instance.getAchievement16() == 0) {
            GameState.instance.incrementAchievement16Value();
            if (GameState.instance.getAchievement16Value() >= honeyGoal) {
                GameState.instance.setAchievement16(1);
            }
        }
    }

    public void checkTurkey() {
        if (GameState.instance.getAchievement17() == 0) {
            GameState.instance.incrementAchievement17Value();
            if (GameState.instance.getAchievement17Value() >= cheeseGoal) {
                GameState.instance.setAchievement17(1);
            }
        }
    }

    /**
     * checkDairy, checkBakery and checkMeat each count only the type cheese, against goals of 10,
     * 50 and 100 for achievements 18, 19 and 20. Their threshold check still runs for other types.
     */
    public void checkDairy(String type) {
        if (GameState.instance.getAchievement18() == 0) {
            if (type.equals("cheese")) {
                GameState.instance.incrementAchievement18Value();
            }
            if (GameState.instance.getAchievement18Value() >= butterGoal) {
                GameState.instance.setAchievement18(1);
            }
        }
    }

    public void checkBakery(String type) {
        if (GameState.instance.getAchievement19() == 0) {
            if (type.equals("cheese")) {
                GameState.instance.incrementAchievement19Value();
            }
            if (GameState.instance.getAchievement19Value() >= creamGoal) {
                GameState.instance.setAchievement19(1);
            }
        }
    }

    // Items must be made in order: flour, bread, meat_cut, burger, cream, cheese
    public void checkFlour(String type) {
        // Progress is the stored counter itself: value n accepts only the nth item of flour,
        // bread, meat_cut, burger, cream and cheese, and other types are ignored without a reset.
        // For example, flour, cheese, bread leaves the value at 2, waiting for meat_cut.
        if (GameState.instance.getAchievement2() == 0) {
            switch (GameState.instance.getAchievement2Value()) {
                case 0:
                    if (type.equals("flour")) {
                        GameState.instance.incrementAchievement2Value();
                    }
                    break;

                case 1:
                    if (type.equals("bread")) {
                        GameState.instance.incrementAchievement2Value();
                    }
                    break;

                case 2:
                    if (type.equals("meat_cut")) {
                        GameState.instance.incrementAchievement2Value();
                    }
                    break;

                case 3:
                    if (type.equals("burger")) {
                        GameState.instance.incrementAchievement2Value();
                    }
                    break;

                case 4:
                    if (type.equals("cream")) {
                        GameState.instance.incrementAchievement2Value();
                    }
                    break;

                case 5:
                    if (type.equals("cheese")) {
                        GameState.instance.incrementAchievement2Value();
                    }
                    break;
            }
            // Value 6 is reached only after cheese, the last step, so ingredientGoal 6 unlocks
            // exactly when the sequence ends.
            if (GameState.instance.getAchievement2Value() >= ingredientGoal) {
                GameState.instance.setAchievement2(1);
            }
        }
    }

    public void checkMeat(String type) {
        if (GameState.instance.getAchievement20() == 0) {
            if (type.equals("cheese")) {
                GameState.instance.incrementAchievement20Value();
            }
            if (GameState.instance.getAchievement20Value() >= burgerGoal) {
                GameState.instance.setAchievement20(1);
            }
        }
    }

    public void checkHoney() {
        if (GameState.instance.getAchievement21() == 0) {
            GameState.instance.incrementAchievement21Value();
            if (GameState.instance.getAchievement21Value() >= meatGoal) {
                GameState.instance.setAchievement21(1);
            }
        }
    }

    /**
     * checkMilkCan and checkCreamery both count only cream, against goals of 10 and 100 for
     * achievements 22 and 23.
     */
    public void checkMilkCan(String type) {
        if (GameState.instance.getAchievement22() == 0) {
            if (type.equals("cream")) {
                GameState.instance.incrementAchievement22Value();
            }
            if (GameState.instance.getAchievement22Value() >= sauceGoal) {
                GameState.instance.setAchievement22(1);
            }
        }
    }

    public void checkCreamery(String type) {
        if (GameState.instance.getAchievement23() == 0) {
            if (type.equals("cream")) {
                GameState.instance.incrementAchievement23Value();
            }
            if (GameState.instance.getAchievement23Value() >= saladGoal) {
                GameState.instance.setAchievement23(1);
            }
        }
    }

    /**
     * Adds levelValue instead of one, so burgers reported with 4 and then 6 reach 10 and unlock
     * achievement 24; checkSmokehouse does the same toward 100 for achievement 25.
     */
    public void checkGrill(String type, int levelValue) {
        if (GameState.instance.getAchievement24() == 0) {
            if (type.equals("burger")) {
                GameState.instance.addAchievement24Value(levelValue);
            }
            if (GameState.instance.getAchievement24Value() >= tomatoGoal) {
                GameState.instance.setAchievement24(1);
            }
        }
    }

    public void checkSmokehouse(String type, int levelValue) {
        if (GameState.instance.getAchievement25() == 0) {
            if (type.equals("burger")) {
                GameState.instance.addAchievement25Value(levelValue);
            }
            if (GameState.instance.getAchievement25Value() >= onionGoal) {
                GameState.instance.setAchievement25(1);
            }
        }
    }

    /**
     * Overwrites rather than adds, so only a single call with 50 or more unlocks; 30 then 40
     * leaves 40 and no unlock. checkOrchard and checkVineyard work the same way with goals of 100
     * and 150.
     */
    public void checkFarmhouse(int levelValue) {
        if (GameState.instance.getAchievement26() == 0) {
            GameState.instance.setAchievement26Value(levelValue);
            if (GameState.instance.getAchievement26Value() >= pepperGoal) {
                GameState.instance.setAchievement26(1);
            }
        }
    }

    public void checkOrchard(int levelValue) {
        if (GameState.instance.getAchievement27() == 0) {
            GameState.instance.setAchievement27Value(levelValue);
            if (GameState.instance.getAchievement27Value() >= potatoGoal) {
                GameState.instance.setAchievement27(1);
            }
        }
    }

    public void checkVineyard(int levelValue) {
        if (GameState.instance.getAchievement28() == 0) {
            GameState.instance.setAchievement28Value(levelValue);
            if (GameState.instance.getAchievement28Value() >= sugarGoal) {
                GameState.instance.setAchievement28(1);
            }
        }
    }

    public void checkMill() {
        // blocked suppresses both counting and unlocking, and with waterGoal at 1 the first
        // unblocked call unlocks achievement 3.
        if (GameState.instance.getAchievement3() == 0 && !blocked) {
            GameState.instance.incrementAchievement3Value();
            if (GameState.instance.getAchievement3Value() >= waterGoal) {
                GameState.instance.setAchievement3(1);
            }
        }
    }

    public void checkFishery() {
        if (GameState.instance.getAchievement4() == 0) {
            // Counts only while the water pump level is exactly 4, and milkGoal 1 makes the first
            // such call unlock.
            if (GameState.instance.getWaterpumpLevel() == 4) {
                GameState.instance.incrementAchievement4Value();
                if (GameState.instance.getAchievement4Value() >= milkGoal) {
                    GameState.instance.setAchievement4(1);
                }
            }
        }
    }

    // Called with the number of active enemies
    public void checkQuarry(int levelValue) {
        // Counts one per call that reports 5 or more active enemies, and woolGoal 1 means the
        // first such call unlocks achievement 5.
        if (GameState.instance.getAchievement5() == 0) {
            if (levelValue >= 5) {
                GameState.instance.incrementAchievement5Value();
            }
            if (GameState.instance.getAchievement5Value() >= woolGoal) {
                GameState.instance.setAchievement5(1);
            }
        }
    }

    public void onAirDelivery() {
        if (GameState.instance.getAchievement6() == 0) {
            GameState.instance.incrementAchievement6Value();
            if (GameState.instance.getAchievement6Value() >= cabbageGoal) {
                GameState.instance.setAchievement6(1);
            }
        }
    }

    public void checkKiln() {
        if (GameState.instance.getAchievement7() == 0) {
            // Counts one per call in which ResultPanel's percent has reached its max progress, and
            // five such calls unlock achievement 7; ResultPanel must have an instance when this
            // runs.
            if (ResultPanel.instance.percent >= ResultPanel.instance.getMaxProgress()) {
                GameState.instance.incrementAchievement7Value();
            }
            if (GameState.instance.getAchievement7Value() >= eggGoal) {
                GameState.instance.setAchievement7(1);
            }
        }
    }
}
