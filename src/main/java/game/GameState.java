/*
 * Holds the player's saved progress as named keys in PrefsStore, with no values cached in this
 * object. Getters pass a fallback for keys not yet written. Increment, add and subtract methods
 * read the current value and write back the changed one. Cost methods look up the stored level in
 * a fixed table. Some setters also change other keys, such as the sold-slot limit or the warehouse
 * length. Money changes also refresh ResultPanel and call Analytics, so both of their static
 * instances must be set before any money method runs.
 */
package game;

import scene.PrefsStore;

import analytics.Analytics;

import app.booster.ResultPanel;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Other code reaches this object through the static instance field, so it must be constructed
 * before any of that code runs.
 */
public class GameState {
    public int spare = 0;

    /**
     * Passed as the fallback to PrefsStore.getLong for GOLD, so changing it affects only players
     * with no stored GOLD.
     */
    public long defaultGold = 100;
    /**
     * Same role for DIAMOND in getDiamond: a fallback, never written to the store by this class.
     */
    public long defaultDiamond = 0;
    public int rowCount = 8;
    public int colCount = 14;
    public int gridSizeX = 16;
    public int gridSizeY = 18;

    // Static instance reference (assigned in the constructor).
    public static GameState instance;

    // Magnitude suffixes used by formatNumber.
    public static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    static {
        // Keys are successive powers of 1000, so floorEntry in formatNumber picks the largest one
        // not above the value, e.g. 2,500,000 selects 1_000_000 and "M".
        suffixes.put(1_000L, "K");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Each construction overwrites the static instance, so after two constructions the first
     * object is no longer reachable through it.
     */
    public GameState() {
        instance = this;
    }

    /**
     * Shortens a count to one significant decimal with a magnitude suffix, e.g. 999 gives "999",
     * 1,234,567 gives "1.2M" and -1500 gives "-1.5K".
     */
    public static String formatNumber(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return formatNumber(Long.MIN_VALUE + 1);
        // Negatives are formatted as their magnitude with a leading minus; this is reached only
        // after the MIN_VALUE case, so negation cannot overflow.
        if (value < 0) return "-" + formatNumber(-value);
        // This guard is required: below 1000 the suffix map has no floor entry, so floorEntry
        // would return null and e.getKey() would throw.
        if (value < 1000) return Long.toString(value); //deal with easy case

        // Never null here, because value is at least 1000 and 1000 is the smallest key.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one digit after the point, and integer
        // division truncates rather than rounds, so 1,999 gives 19 and then "1.9K".
        long truncated = value/(divideBy/10); //the number part of the output times 10
        // A decimal is kept only when the number part is below 10 and its tenths digit is not
        // zero: 1,000 gives 10, which prints "1K"; 12,300 gives 123, which prints "12K".
        boolean hasDecimal = (truncated < 100) && ((truncated / 10d) != (truncated / 10));
        // The double branch concatenates as "1.2"; the long branch drops the tenth, e.g. 150
        // becomes "15".
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Building levels default to 0, which is the first row of each matching cost table.
     */
    public int getBarbequeLevel(){
        return PrefsStore.getInt("BARBEQUE_LEVEL", 0);
    }

    /**
     * The increment is a separate read and write with no upper cap, so past level 4 the matching
     * cost method falls through to 0.
     */
    public void incrementBarbequeLevel(){
        PrefsStore.setInt("BARBEQUE_LEVEL", getBarbequeLevel()+1);
    }

    public int getCreameryLevel(){
        return PrefsStore.getInt("CREAMERY_LEVEL", 0);
    }

    public void incrementCreameryLevel(){
        PrefsStore.setInt("CREAMERY_LEVEL", getCreameryLevel()+1);
    }

    public int getDoughmixerLevel() {
        return PrefsStore.getInt("DOUGHMIXER_LEVEL", 0);
    }

    public int getPrice100() {
        return 100;
    }

    public int getBreadPrice() {
        return 100;
    }

    public int getPrice120() {
        return 120;
    }

    public void incrementDoughmixerLevel(){
        PrefsStore.setInt("DOUGHMIXER_LEVEL", getDoughmixerLevel()+1);
    }

    public int getCheeseryLevel(){
        return PrefsStore.getInt("CHEESERY_LEVEL", 0);
    }

    public void incrementCheeseryLevel(){
        PrefsStore.setInt("CHEESERY_LEVEL", getCheeseryLevel()+1);
    }

    public int getButcherLevel(){
        return PrefsStore.getInt("BUTCHER_LEVEL", 0);
    }

    public void incrementButcherLevel(){
        PrefsStore.setInt("BUTCHER_LEVEL", getButcherLevel()+1);
    }

    // Fixed prices and amounts.
    public int getPrice250() { return 250; }
    public int getPrice450() { return 450; }
    public int getPrice550() { return 550; }
    public int getPrice600() { return 600; }
    public int getPrice800() { return 800; }
    public int getPrice1200() { return 1200; }
    public int getPrice2000() { return 2000; }
    public int getPrice2100() { return 2100; }

    public int getBakeryLevel(){
        return PrefsStore.getInt("BAKERY_LEVEL", 0);
    }

    public void incrementBakeryLevel(){
        PrefsStore.setInt("BAKERY_LEVEL", getBakeryLevel()+1);
    }

    /**
     * Unlike production buildings, warehouse, water pump, truck and cage levels start at 1, and
     * their price tables begin at case 1.
     */
    public int getWarehouseLevel(){
        return PrefsStore.getInt("WAREHOUSE_LEVEL", 1);
    }

    public void incrementWarehouseLevel(){
        PrefsStore.setInt("WAREHOUSE_LEVEL", getWarehouseLevel()+1);
    }

    /**
     * Price of the next warehouse upgrade at the stored level: level 2 gives 5000. Level 4 or any
     * value outside 1..3 returns 0.
     */
    public int getWarehousePrice(){
        switch(getWarehouseLevel()){
            case 1:
                return 1000;
            case 2:
                return 5000;
            case 3:
                return 15000;
        }
        return 0;
    }

    /**
     * Integer half of getBaseAmount, so 100 gives 50.
     */
    public int getHalfBaseAmount(){
        return getBaseAmount()/2;
    }

    /**
     * Same shape as getWarehousePrice, with its own prices; level 4 or higher returns 0.
     */
    public int getWaterpumpPrice(){
        switch(getWaterpumpLevel()){
            case 1:
                return 750;
            case 2:
                return 4000;
            case 3:
                return 10000;
        }
       return 0;
    }

    public int getWaterpumpLevel(){
        return PrefsStore.getInt("WATERPUMP_LEVEL",1);
    }

    public int getBaseAmount(){
        return 100;
    }

	/**
	 * The subtraction is not checked against the stored count, so the stored value can go below
	 * zero.
	 */
	public void subtractMachineSpeedup(int amount) { PrefsStore.setInt("MACHINE_SPEEDUP", getMachineSpeedup()-amount); }
	public int getMachineSpeedup() { return PrefsStore.getInt("MACHINE_SPEEDUP", 0); }

	public void incrementWaterpumpLevel() { PrefsStore.setInt("WATERPUMP_LEVEL", getWaterpumpLevel()+1); }

	/**
	 * Adds the argument to the stored count, whatever the parameter name suggests.
	 */
	public void addMachineSpeedup(int price) { PrefsStore.setInt("MACHINE_SPEEDUP", getMachineSpeedup()+price); }
	/**
	 * The *_BUY keys in this class act as 0/1 purchase flags, written only as 1, while a companion
	 * key holds the item's level.
	 */
	public void setSpecialChickenBuy() {PrefsStore.setInt("SPECIAL_CHICKEN_BUY", 1);}
	/**
	 * Writes the argument to SPECIAL_CHICKEN; the parameter name has no other effect.
	 */
	public void setSpecialChicken(int dogBuy) { PrefsStore.setInt("SPECIAL_CHICKEN", dogBuy);}
	public int getSpecialChicken() { return PrefsStore.getInt("SPECIAL_CHICKEN", 0);}

    /**
     * Sets length to 100 times the current warehouse level for levels 1..4 and leaves it unchanged
     * otherwise. The result depends on call order: at level 2, calling before
     * incrementWarehouseLevel stores 200, and calling after stores 300.
     */
    public void upgradeWarehouseLength(){
        switch(getWarehouseLevel()){
            case 1:
                setWarehouseLength(100f);
                break;
            case 2:
                setWarehouseLength(200f);
                break;
            case 3:
                setWarehouseLength(300f);
                break;
            case 4:
                setWarehouseLength(400f);
                break;
        }
    }

	public void setTrapCage(int i) { PrefsStore.setInt("TRAP_CAGE", i);}

	public void setTrapCageBuy() { PrefsStore.setInt("TRAP_CAGE_BUY", 1);}

	public int getTrapCage() { return PrefsStore.getInt("TRAP_CAGE", 0);}

	public int getTrapCageBuy() { return PrefsStore.getInt("TRAP_CAGE_BUY", 0);}

    public void setStoutCage(int level){
        PrefsStore.setInt("STOUT_CAGE", level);
    }

    public void setStoutCageBuy(){
        PrefsStore.setInt("STOUT_CAGE_BUY", 1);
    }

    public int getStoutCage() { return PrefsStore.getInt("STOUT_CAGE", 0);}

    public int getStoutCageBuy() { return PrefsStore.getInt("STOUT_CAGE_BUY", 0);}

    public int getMaxAmount1000() {
        return 1000;
    }

    public int getHalfMaxAmount(){
        return getMaxAmount1000()/2;
    }

    /**
     * SLOTSOLD_LIMIT defaults to 2, and several setters below overwrite it, so whichever runs last
     * decides the limit.
     */
    public int getSlotsoldLimit(){
        return PrefsStore.getInt("SLOTSOLD_LIMIT", 2);
    }

    public int getTutorial() {
        return PrefsStore.getInt("TUTORIAL", 0);
    }

    public void incrementTutorial(){
        PrefsStore.setInt("TUTORIAL", getTutorial()+1);
    }

    public void setSlotsoldLimit(int value){
        PrefsStore.setInt("SLOTSOLD_LIMIT", value);
    }

    public int getSpecialChickenBuy() { return PrefsStore.getInt("SPECIAL_CHICKEN_BUY", 0);}

    public void resetMoneySold(){
        PrefsStore.setLong("MONEY_SOLD", 0L);
    }

    public void setPlaneBuy() { PrefsStore.setInt("PLANE_BUY", 1);}

    /**
     * Reads the stored value back and sets a limit of 9 only when it is exactly 1; other levels
     * leave the limit untouched.
     */
    public void setPlane(int level) {
        PrefsStore.setInt("PLANE", level);
        if (getPlane() == 1){
            setSlotsoldLimit(9);
        }
    }

    public void setHelicopterBuy() { PrefsStore.setInt("HELICOPTER_BUY", 1);}

    /**
     * Same pattern as setPlane, but sets the limit to 7.
     */
    public void setHelicopter(int level){
        PrefsStore.setInt("HELICOPTER", level);
        if (getHelicopter() == 1){
            setSlotsoldLimit(7);
        }
    }

    /**
     * These add/subtract pairs do read-modify-write on plain int keys, and no subtract method
     * checks for a negative result.
     */
    public void addTimeFreeze(int price) {PrefsStore.setInt("TIME_FREEZE", getTimeFreeze()+price);}

    public void subtractTimeFreeze(int price) {PrefsStore.setInt("TIME_FREEZE", getTimeFreeze()-price);}

    public void addTimeRewinding(int price) {PrefsStore.setInt("TIME_REWINDING", getTimeRewinding()+price);}

    public void subtractTimeRewinding(int price) {PrefsStore.setInt("TIME_REWINDING", getTimeRewinding()-price);}

    public void addAnimalRevive(int price) {PrefsStore.setInt("ANIMAL_REVIVE", getAnimalRevive()+price);}

    public void subtractAnimalRevive(int price) {PrefsStore.setInt("ANIMAL_REVIVE", getAnimalRevive()-price);}

    public void addAnimalSpeedup(int price) {PrefsStore.setInt("ANIMAL_SPEEDUP", getAnimalSpeedup()+price);}

    public void subtractAnimalSpeedup(int price) {PrefsStore.setInt("ANIMAL_SPEEDUP", getAnimalSpeedup()-price);}

    // MONEY, MONEY_SOLD, GOLD and DIAMOND are stored as long.
    public long getMoney() { return PrefsStore.getLong("MONEY", 0L); }

    /**
     * Replaces MONEY_SOLD outright; resetMoneySold is the same write with 0.
     */
    public void setMoneySold(long price) { PrefsStore.setLong("MONEY_SOLD", price);}

    public long getMoneySold() { return PrefsStore.getLong("MONEY_SOLD", 0L); }

    /**
     * The store is written first, then the label, then the animation with false as the fourth
     * argument, where addMoney passes true. If either static instance is null, the balance has
     * already changed when the call throws. The balance is not checked before subtracting.
     */
    public void subtractMoney(long price) {
        PrefsStore.setLong("MONEY", getMoney()-price);
        ResultPanel.instance.updateCoinLabel();
        Analytics.instance.showFlyingReward(ResultPanel.instance.shipLabel.getX(1),
                ResultPanel.instance.shipLabel.getY(2),
                ResultPanel.instance.shipGroup, false, price);
    }

    /**
     * Maps truck levels 1..4 to limits 2..5. A later call can lower a limit of 9 set by setPlane,
     * and truck level 5 or higher leaves the limit as it is.
     */
    public void unlockSlotsByTruckLevel(){
        switch(getTruckLevel()){
            case 1:
                setSlotsoldLimit(2);
                break;
            case 2:
                setSlotsoldLimit(3);
                break;
            case 3:
                setSlotsoldLimit(4);
                break;
            case 4:
                setSlotsoldLimit(5);
                break;
        }
    }

    /**
     * Same table as getWarehousePrice but read from TRUCK_LEVEL; level 4 or higher returns 0.
     */
    public int getTruckPrice(){
        switch(getTruckLevel()){
            case 1:
                return 1000;
            case 2:
                return 5000;
            case 3:
                return 15000;
        }
       return 0;

    }

    public int getTruckLevel(){
        return PrefsStore.getInt("TRUCK_LEVEL", 1);
    }

    public void incrementTruckLevel(){
        PrefsStore.setInt("TRUCK_LEVEL", getTruckLevel()+1);
    }

    public int getCat() {
        return PrefsStore.getInt("CAT", 0);
    }

    public int getDailyGift() { return PrefsStore.getInt("DAILY_GIFT", 0);}

    public void setFirstOpen(boolean firstOpen){
        PrefsStore.setBoolean("FIRST_OPEN", firstOpen);
    }

    /**
     * Defaults to true, so a fresh install reads as first open until setFirstOpen(false) is
     * stored.
     */
    public boolean isFirstOpen() { return PrefsStore.getBoolean("FIRST_OPEN", true);}

    public void incrementDailyGift() { PrefsStore.setInt("DAILY_GIFT", getDailyGift()+1);}

    public void setAutoWaterpump(int level) {
        PrefsStore.setInt("AUTO_WATERPUMP", level);
    }

    public void setAutoWaterpumpBuy(){
        PrefsStore.setInt("AUTO_WATERPUMP_BUY", 1);
    }

    public int getAutoWaterpump() {
        return PrefsStore.getInt("AUTO_WATERPUMP",0);
    }

    public int getAutoWaterpumpBuy() {
        return PrefsStore.getInt("AUTO_WATERPUMP_BUY",0);
    }

    /**
     * Same pattern as setPlane, with a limit of 6 when the stored value is 1.
     */
    public void setTurboTruck(int level) {
        PrefsStore.setInt("TURBO_TRUCK", level);
        if (getTurboTruck() == 1){
            setSlotsoldLimit(6);
        }
    }

    public void setTurboTruckBuy() { PrefsStore.setInt("TURBO_TRUCK_BUY", 1);}
    public int getTurboTruck() { return PrefsStore.getInt("TURBO_TRUCK", 0);}
    public int getTurboTruckBuy() { return PrefsStore.getInt("TURBO_TRUCK_BUY", 0);}

	public int getCatBuy() { return PrefsStore.getInt("CAT_BUY", 0);}

	public void setCatBuy() {  PrefsStore.setInt("CAT_BUY", 1);}

    public void setCat(int i) { PrefsStore.setInt("CAT", i);}

	public void setDogBuy() {  PrefsStore.setInt("DOG_BUY", 1);}

	public void setDog(int i) { PrefsStore.setInt("DOG", i);}

	public int getDog() { return PrefsStore.getInt("DOG", 0);}

	public int getDogBuy() { return PrefsStore.getInt("DOG_BUY", 0);}

	public void setVipCatBuy() {  PrefsStore.setInt("VIP_CAT_BUY", 1);}

	public void setVipCat(int i) { PrefsStore.setInt("VIP_CAT", i);}

	public int getVipCat() { return PrefsStore.getInt("VIP_CAT", 0);}

	public int getVipCatBuy() { return PrefsStore.getInt("VIP_CAT_BUY", 0);}

	public void setVipDogBuy() {  PrefsStore.setInt("VIP_DOG_BUY", 1);}

	public void setVipDog(int i) { PrefsStore.setInt("VIP_DOG", i);}

	public int getVipDog() { return PrefsStore.getInt("VIP_DOG", 0);}

	public int getVipDogBuy() { return PrefsStore.getInt("VIP_DOG_BUY", 0);}

	public void setVipWarehouseBuy() {  PrefsStore.setInt("VIP_WAREHOUSE_BUY", 1);}

	/**
	 * A value of 1 forces the length to 500. A later upgradeWarehouseLength call overwrites it
	 * with 100 to 400, depending on the level.
	 */
	public void setVipWarehouse(int i) {
	    PrefsStore.setInt("VIP_WAREHOUSE", i);

		if (getVipWarehouse() == 1){
			setWarehouseLength(500f);
		}
	}

	public int getVipWarehouse() { return PrefsStore.getInt("VIP_WAREHOUSE", 0);}

	public int getVipWarehouseBuy() { return PrefsStore.getInt("VIP_WAREHOUSE_BUY", 0);}

	public void setVipWaterpumpBuy() {  PrefsStore.setInt("VIP_WATERPUMP_BUY", 1);}

	public void setVipWaterpump(int i) { PrefsStore.setInt("VIP_WATERPUMP", i);}

	public int getVipWaterpump() { return PrefsStore.getInt("VIP_WATERPUMP", 0);}

	public int getVipWaterpumpBuy() { return PrefsStore.getInt("VIP_WATERPUMP_BUY", 0);}

	public void setWarehouseLength(float length) {
	    PrefsStore.setFloat("WAREHOUSE_LENGTH", length);
	}

	/**
	 * A fallback of 100 matches the level-1 length from upgradeWarehouseLength.
	 */
	public float getWarehouseLength() { return PrefsStore.getFloat("WAREHOUSE_LENGTH", 100f);}

	public void setRate() { PrefsStore.setBoolean("RATE", true);}

	public boolean isRated() { return PrefsStore.getBoolean("RATE", false);}

	/**
	 * Replaces the balance and refreshes the label without the flying-reward animation that
	 * addMoney and subtractMoney trigger.
	 */
	public void setMoney(long money){
	    PrefsStore.setLong("MONEY", money);
	    ResultPanel.instance.updateCoinLabel();
	}

	public long getGold() { return PrefsStore.getLong("GOLD", defaultGold); }

	/**
	 * Gold and diamond updates only write the store; nothing here refreshes any label, unlike the
	 * money methods.
	 */
	public void addGold(long gold) {
	    PrefsStore.setLong("GOLD", getGold()+gold);

	}

	public void subtractGold(long gold) {
	    PrefsStore.setLong("GOLD", getGold()-gold);

	}

	/**
	 * Mirrors subtractMoney: write first, then the label, then the animation with true, which
	 * requires both static instances to be set.
	 */
	public void addMoney(long money) {
	    PrefsStore.setLong("MONEY", getMoney()+money);
	    ResultPanel.instance.updateCoinLabel();
        Analytics.instance.showFlyingReward(ResultPanel.instance.shipLabel.getX(1),
                ResultPanel.instance.shipLabel.getY(2),
                ResultPanel.instance.shipGroup, true, money);
	}

	/**
	 * CAGE starts at 1, so the first upgrade costs 200; level 4 or higher returns 0.
	 */
	public int getCageCost() {
		switch (getCage()) {

		case 1:
			return 200;

		case 2:
			return 400;

		case 3:
			return 600;
		}
		return 0;
	}

	public int getCage() {

		return PrefsStore.getInt("CAGE", 1);

	}

	public void incrementCage() {
	    PrefsStore.setInt("CAGE", getCage()+1);

	}

	/**
	 * Tables run over levels 0..4 and return 0 from level 5 up. This table is separate from the
	 * "cheesery" row of getBuildingCost, which has other values, so callers get different prices
	 * depending on which method they use.
	 */
	public int getCheeseryCost() {
		switch (getCheeseryLevel()) {

		case 0:
			return 14000;

		case 1:
			return 25000;

		case 2:
			return 30000;

		case 3:
			return 45000;

		case 4:
			return 60000;
		}
		return 0;
	}

	/**
	 * Same 0..4 shape as getCheeseryCost, with level 2 giving 180.
	 */
	public int getDoughmixerCost() {
		switch (getDoughmixerLevel()) {

		case 0:
			return 75;

		case 1:
			return 100;

		case 2:
			return 180;

		case 3:
			return 450;

		case 4:
			return 650;
		}
		return 0;
	}

	public void addDiamond(long diamond) {
	    PrefsStore.setLong("DIAMOND", getDiamond()+diamond);
	}

	public void subtractDiamond(long diamond) {
	    PrefsStore.setLong("DIAMOND", getDiamond()-diamond);
	}

    public long getDiamond() { return PrefsStore.getLong("DIAMOND", defaultDiamond); }

	/**
	 * Level 0 costs 115; level 5 or above returns 0.
	 */
	public int getBakeryCost() {
		switch (getBakeryLevel()) {

		case 0:
			return 115;

		case 1:
			return 350;

		case 2:
			return 400;

		case 3:
			return 750;

		case 4:
			return 1100;
		}
		return 0;
	}

	/**
	 * Level 3 gives 7500, while getBuildingCost("barbeque", 3) gives 10000.
	 */
	public int getBarbequeCost() {
		switch (getBarbequeLevel()) {

		case 0:
			return 2500;

		case 1:
			return 3500;

		case 2:
			return 5000;

		case 3:
			return 7500;

		case 4:
			return 10000;
		}
		return 0;
	}

	/**
	 * Level 4 costs 8000 here and 6000 in getBuildingCost.
	 */
	public int getButcherCost() {
		switch (getButcherLevel()) {

		case 0:
			return 1200;

		case 1:
			return 1500;

		case 2:
			return 3000;

		case 3:
			return 6000;

		case 4:
			return 8000;
		}
		return 0;
	}

	public int getPrice20() { return 20; }
	public int getDiscountPrice550() { return 550; }
	public int getPrice1200Alt() { return 1200; }
	public int getPrice4200() { return 4200; }
	public int getPrice1200Upgrade() { return 1200; }
	public int getPrice600Alt() { return 600; }
	public int getPrice250Alt() { return 250; }
	public int getPrice50() { return 50; }
	public int getPrice220() { return 220; }
	public int getPrice550Alt() { return 550; }

	public int getPrice10000() { return 10000; }

	/**
	 * Integer half of getPrice10000, which is 5000.
	 */
	public int getHalfPrice10000() { return getPrice10000() / 2; }

	public int getTimeRewinding() { return PrefsStore.getInt("TIME_REWINDING", 0); }
	public int getTimeFreeze() { return PrefsStore.getInt("TIME_FREEZE", 0); }
	public int getAnimalRevive() { return PrefsStore.getInt("ANIMAL_REVIVE", 0); }
	public int getAnimalSpeedup() { return PrefsStore.getInt("ANIMAL_SPEEDUP", 0); }

	// Achievement progress/completion key families (1..28).
	public int getAchievement1Value() { return PrefsStore.getInt("ACHI_1_VALUE", 0); }
	/**
	 * The _VALUE key is a progress counter that goes up by one per call. The plain ACHI_n key is
	 * set on its own, and nothing in this class links the two.
	 */
	public void incrementAchievement1Value() { PrefsStore.setInt("ACHI_1_VALUE", getAchievement1Value() + 1); }
	public int getAchievement1() { return PrefsStore.getInt("ACHI_1", 0); }
	public void setAchievement1(int v) { PrefsStore.setInt("ACHI_1", v); }

	public int getAchievement2Value() { return PrefsStore.getInt("ACHI_2_VALUE", 0); }
	public void incrementAchievement2Value() { PrefsStore.setInt("ACHI_2_VALUE", getAchievement2Value() + 1); }
	public int getAchievement2() { return PrefsStore.getInt("ACHI_2", 0); }
	public void setAchievement2(int v) { PrefsStore.setInt("ACHI_2", v); }

	public int getAchievement3Value() { return PrefsStore.getInt("ACHI_3_VALUE", 0); }
	public void incrementAchievement3Value() { PrefsStore.setInt("ACHI_3_VALUE", getAchievement3Value() + 1); }
	public int getAchievement3() { return PrefsStore.getInt("ACHI_3", 0); }
	public void setAchievement3(int v) { PrefsStore.setInt("ACHI_3", v); }

	public int getAchievement4Value() { return PrefsStore.getInt("ACHI_4_VALUE", 0); }
	public void incrementAchievement4Value() { PrefsStore.setInt("ACHI_4_VALUE", getAchievement4Value() + 1); }
	public int getAchievement4() { return PrefsStore.getInt("ACHI_4", 0); }
	public void setAchievement4(int v) { PrefsStore.setInt("ACHI_4", v); }

	public int getAchievement5Value() { return PrefsStore.getInt("ACHI_5_VALUE", 0); }
	public void incrementAchievement5Value() { PrefsStore.setInt("ACHI_5_VALUE", getAchievement5Value() + 1); }
	public int getAchievement5() { return PrefsStore.getInt("ACHI_5", 0); }
	public void setAchievement5(int v) { PrefsStore.setInt("ACHI_5", v); }

	public int getAchievement6Value() { return PrefsStore.getInt("ACHI_6_VALUE", 0); }
	public void incrementAchievement6Value() { PrefsStore.setInt("ACHI_6_VALUE", getAchievement6Value() + 1); }
	public int getAchievement6() { return PrefsStore.getInt("ACHI_6", 0); }
	public void setAchievement6(int v) { PrefsStore.setInt("ACHI_6", v); }

	public int getAchievement7Value() { return PrefsStore.getInt("ACHI_7_VALUE", 0); }
	public void incrementAchievement7Value() { PrefsStore.setInt("ACHI_7_VALUE", getAchievement7Value() + 1); }
	public int getAchievement7() { return PrefsStore.getInt("ACHI_7", 0); }
	public void setAchievement7(int v) { PrefsStore.setInt("ACHI_7", v); }

	public int getAchievement8Value() { return PrefsStore.getInt("ACHI_8_VALUE", 0); }
	public void incrementAchievement8Value() { PrefsStore.setInt("ACHI_8_VALUE", getAchievement8Value() + 1); }
	public int getAchievement8() { return PrefsStore.getInt("ACHI_8", 0); }
	public void setAchievement8(int v) { PrefsStore.setInt("ACHI_8", v); }

	public int getAchievement9Value() { return PrefsStore.getInt("ACHI_9_VALUE", 0); }
	public void incrementAchievement9Value() { PrefsStore.setInt("ACHI_9_VALUE", getAchievement9Value() + 1); }
	public int getAchievement9() { return PrefsStore.getInt("ACHI_9", 0); }
	public void setAchievement9(int v) { PrefsStore.setInt("ACHI_9", v); }

	public int getAchievement10Value() { return PrefsStore.getInt("ACHI_10_VALUE", 0); }
	public void incrementAchievement10Value() { PrefsStore.setInt("ACHI_10_VALUE", getAchievement10Value() + 1); }
	public int getAchievement10() { return PrefsStore.getInt("ACHI_10", 0); }
	public void setAchievement10(int v) { PrefsStore.setInt("ACHI_10", v); }

	public int getAchievement11Value() { return PrefsStore.getInt("ACHI_11_VALUE", 0); }
	/**
	 * Achievement 11 stores its progress as an absolute value instead of counting up.
	 */
	public void setAchievement11Value(int v) { PrefsStore.setInt("ACHI_11_VALUE", v); }
	public int getAchievement11() { return PrefsStore.getInt("ACHI_11", 0); }
	public void setAchievement11(int v) { PrefsStore.setInt("ACHI_11", v); }

	public int getAchievement12Value() { return PrefsStore.getInt("ACHI_12_VALUE", 0); }
	public void incrementAchievement12Value() { PrefsStore.setInt("ACHI_12_VALUE", getAchievement12Value() + 1); }
	public int getAchievement12() { return PrefsStore.getInt("ACHI_12", 0); }
	public void setAchievement12(int v) { PrefsStore.setInt("ACHI_12", v); }

	public int getAchievement13Value() { return PrefsStore.getInt("ACHI_13_VALUE", 0); }
	public void incrementAchievement13Value() { PrefsStore.setInt("ACHI_13_VALUE", getAchievement13Value() + 1); }
	public int getAchievement13() { return PrefsStore.getInt("ACHI_13", 0); }
	public void setAchievement13(int v) { PrefsStore.setInt("ACHI_13", v); }

	public int getAchievement14Value() { return PrefsStore.getInt("ACHI_14_VALUE", 0); }
	public void incrementAchievement14Value() { PrefsStore.setInt("ACHI_14_VALUE", getAchievement14Value() + 1); }
	public int getAchievement14() { return PrefsStore.getInt("ACHI_14", 0); }
	public void setAchievement14(int v) { PrefsStore.setInt("ACHI_14", v); }

	public int getAchievement15Value() { return PrefsStore.getInt("ACHI_15_VALUE", 0); }
	public void incrementAchievement15Value() { PrefsStore.setInt("ACHI_15_VALUE", getAchievement15Value() + 1); }
	public int getAchievement15() { return PrefsStore.getInt("ACHI_15", 0); }
	public void setAchievement15(int v) { PrefsStore.setInt("ACHI_15", v); }

	public int getAchievement16Value() { return PrefsStore.getInt("ACHI_16_VALUE", 0); }
	public void incrementAchievement16Value() { PrefsStore.setInt("ACHI_16_VALUE", getAchievement16Value() + 1); }
	public int getAchievement16() { return PrefsStore.getInt("ACHI_16", 0); }
	public void setAchievement16(int v) { PrefsStore.setInt("ACHI_16", v); }

	public int getAchievement17Value() { return PrefsStore.getInt("ACHI_17_VALUE", 0); }
	public void incrementAchievement17Value() { PrefsStore.setInt("ACHI_17_VALUE", getAchievement17Value() + 1); }
	public int getAchievement17() { return PrefsStore.getInt("ACHI_17", 0); }
	public void setAchievement17(int v) { PrefsStore.setInt("ACHI_17", v); }

	public int getAchievement18Value() { return PrefsStore.getInt("ACHI_18_VALUE", 0); }
	public void incrementAchievement18Value() { PrefsStore.setInt("ACHI_18_VALUE", getAchievement18Value() + 1); }
	public int getAchievement18() { return PrefsStore.getInt("ACHI_18", 0); }
	public void setAchievement18(int v) { PrefsStore.setInt("ACHI_18", v); }

	public int getAchievement19Value() { return PrefsStore.getInt("ACHI_19_VALUE", 0); }
	public void incrementAchievement19Value() { PrefsStore.setInt("ACHI_19_VALUE", getAchievement19Value() + 1); }
	public int getAchievement19() { return PrefsStore.getInt("ACHI_19", 0); }
	public void setAchievement19(int v) { PrefsStore.setInt("ACHI_19", v); }

	public int getAchievement20Value() { return PrefsStore.getInt("ACHI_20_VALUE", 0); }
	public void incrementAchievement20Value() { PrefsStore.setInt("ACHI_20_VALUE", getAchievement20Value() + 1); }
	public int getAchievement20() { return PrefsStore.getInt("ACHI_20", 0); }
	public void setAchievement20(int v) { PrefsStore.setInt("ACHI_20", v); }

	public int getAchievement21Value() { return PrefsStore.getInt("ACHI_21_VALUE", 0); }
	public void incrementAchievement21Value() { PrefsStore.setInt("ACHI_21_VALUE", getAchievement21Value() + 1); }
	public int getAchievement21() { return PrefsStore.getInt("ACHI_21", 0); }
	public void setAchievement21(int v) { PrefsStore.setInt("ACHI_21", v); }

	public int getAchievement22Value() { return PrefsStore.getInt("ACHI_22_VALUE", 0); }
	public void incrementAchievement22Value() { PrefsStore.setInt("ACHI_22_VALUE", getAchievement22Value() + 1); }
	public int getAchievement22() { return PrefsStore.getInt("ACHI_22", 0); }
	public void setAchievement22(int v) { PrefsStore.setInt("ACHI_22", v); }

	public int getAchievement23Value() { return PrefsStore.getInt("ACHI_23_VALUE", 0); }
	public void incrementAchievement23Value() { PrefsStore.setInt("ACHI_23_VALUE", getAchievement23Value() + 1); }
	public int getAchievement23() { return PrefsStore.getInt("ACHI_23", 0); }
	public void setAchievement23(int v) { PrefsStore.setInt("ACHI_23", v); }

	public int getAchievement24Value() { return PrefsStore.getInt("ACHI_24_VALUE", 0); }
	/**
	 * Achievements 24 and 25 add an arbitrary amount per call, so a negative argument lowers the
	 * progress.
	 */
	public void addAchievement24Value(int by) { PrefsStore.setInt("ACHI_24_VALUE", getAchievement24Value() + by); }
	public int getAchievement24() { return PrefsStore.getInt("ACHI_24", 0); }
	public void setAchievement24(int v) { PrefsStore.setInt("ACHI_24", v); }

	public int getAchievement25Value() { return PrefsStore.getInt("ACHI_25_VALUE", 0); }
	public void addAchievement25Value(int by) { PrefsStore.setInt("ACHI_25_VALUE", getAchievement25Value() + by); }
	public int getAchievement25() { return PrefsStore.getInt("ACHI_25", 0); }
	public void setAchievement25(int v) { PrefsStore.setInt("ACHI_25", v); }

	public int getAchievement26Value() { return PrefsStore.getInt("ACHI_26_VALUE", 0); }
	/**
	 * Achievements 26 through 28 store absolute progress, like achievement 11.
	 */
	public void setAchievement26Value(int v) { PrefsStore.setInt("ACHI_26_VALUE", v); }
	public int getAchievement26() { return PrefsStore.getInt("ACHI_26", 0); }
	public void setAchievement26(int v) { PrefsStore.setInt("ACHI_26", v); }

	public int getAchievement27Value() { return PrefsStore.getInt("ACHI_27_VALUE", 0); }
	public void setAchievement27Value(int v) { PrefsStore.setInt("ACHI_27_VALUE", v); }
	public int getAchievement27() { return PrefsStore.getInt("ACHI_27", 0); }
	public void setAchievement27(int v) { PrefsStore.setInt("ACHI_27", v); }

	public int getAchievement28Value() { return PrefsStore.getInt("ACHI_28_VALUE", 0); }
	public void setAchievement28Value(int v) { PrefsStore.setInt("ACHI_28_VALUE", v); }
	public int getAchievement28() { return PrefsStore.getInt("ACHI_28", 0); }
	public void setAchievement28(int v) { PrefsStore.setInt("ACHI_28", v); }

	public int getLevel() { return PrefsStore.getInt("LEVEL", 0); }
	/**
	 * LEVEL starts at 0, so after two increments getUnlockedLevelCount returns 3.
	 */
	public void incrementLevel() { PrefsStore.setInt("LEVEL", getLevel() + 1); }
	// Levels 0..LEVEL are open.
	public int getUnlockedLevelCount() { return getLevel() + 1; }

	public int getPlane() { return PrefsStore.getInt("PLANE", 0); }
	public int getPlaneBuy() { return PrefsStore.getInt("PLANE_BUY", 0); }
	public int getHelicopter() { return PrefsStore.getInt("HELICOPTER", 0); }
	public int getHelicopterBuy() { return PrefsStore.getInt("HELICOPTER_BUY", 0); }

	public int getGalleryTutorial() { return PrefsStore.getInt("GALLERY_TUTORIAL", 0); }
	public void incrementGalleryTutorial() {
		PrefsStore.setInt("GALLERY_TUTORIAL", getGalleryTutorial()+1);
	}

	/**
	 * Unlike the other cost tables, this one uses an explicit default; it also returns 0 beyond
	 * level 4.
	 */
	public int getCreameryCost() {
		switch(getCreameryLevel()) {
			case 0: return 10000;
			case 1: return 16000;
			case 2: return 20000;
			case 3: return 25000;
			case 4: return 30000;
			default: return 0;
		}
	}

	// Price of a production building by its name and level; 0 for unknown names or levels.
	public int getBuildingCost(String building, int level) {
		// Matching is exact and case-sensitive, so "Bakery" returns 0. A null name throws
		// NullPointerException from the string switch. For example, ("bakery", 2) returns 800 and
		// ("bakery", 5) returns 0.
		switch (building) {
			case "barbeque":
				// Each inner switch returns on every path, so there is no fall-through into the
				// next building's case.
				switch (level) {
					case 0: return 4000;
					case 1: return 6000;
					case 2: return 8000;
					case 3: return 10000;
					case 4: return 12000;
					default: return 0;
				}
			case "bakery":
				switch (level) {
					case 0: return 400;
					case 1: return 600;
					case 2: return 800;
					case 3: return 1000;
					case 4: return 1200;
					default: return 0;
				}
			case "butcher":
				switch (level) {
					case 0: return 2000;
					case 1: return 3000;
					case 2: return 4000;
					case 3: return 5000;
					case 4: return 6000;
					default: return 0;
				}
			case "doughmixer":
				switch (level) {
					case 0: return 200;
					case 1: return 300;
					case 2: return 400;
					case 3: return 500;
					case 4: return 600;
					default: return 0;
				}
			case "cheesery":
				switch (level) {
					case 0: return 40000;
					case 1: return 60000;
					case 2: return 80000;
					case 3: return 100000;
					case 4: return 120000;
					default: return 0;
				}
			case "creamery":
				switch (level) {
					case 0: return 20000;
					case 1: return 30000;
					case 2: return 40000;
					case 3: return 50000;
					case 4: return 60000;
					default: return 0;
				}
			default:
				return 0;
		}
	}

	/**
	 * Fixed amounts that ignore stored state, like the other getPrice methods.
	 */
	public int getPrice300() { return 300; }
	public int getPrice420() { return 420; }

}
