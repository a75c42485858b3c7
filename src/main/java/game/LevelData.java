/*
 * Holds one level's settings as plain fields. The setters are named after the fields, and the
 * getters are named for their meaning in the game, so each pair has two names. Fields come in
 * numbered slots: up to three goals, three conditions, six machines, and three animals plus a
 * special one. No setter checks a count against the slots actually filled.
 */
package game;

/**
 * One entry of level.txt or level_special.txt, one field per key. Goal slots past the goal count
 * keep null, 0 and false.
 */
public class LevelData {
    /**
     * total, time and money read back as the goal count, the time limit and the start money. The
     * rest form three medal tiers, each with a time and a money reward.
     */
    private int total, time, money, gold, goldMoney, silver, silverMoney, bronze, bronzeMoney;
    private String type, type1, type2;
    /**
     * Amounts pair with the type slots by digit, so quantity1 is the amount for type1.
     */
    private int quantity, quantity1, quantity2;
    private boolean typeCollect, type1Collect, type2Collect;
    /**
     * totalCondition is separate from total; the two counts are set and read independently.
     */
    private int totalCondition;
    private String condition, condition1, condition2;
    private int conditionLevel, condition1Level, condition2Level;
    private String machine, machine1, machine2, machine3, machine4, machine5;
    private int machineLevel, machine1Level, machine2Level, machine3Level, machine4Level, machine5Level;
    private String animal, animal1, animal2, animalSpecial;
    private int animalQuantity, animal1Quantity, animal2Quantity, animalSpecialQuantity;
    private int enemyQuantity;

    /**
     * Any field never set reads 0, null or false, the Java field defaults.
     */
    public void setTotal(int total) { this.total = total; }
    public int getGoalCount() { return total; }
    public void setTime(int time) { this.time = time; }
    public int getTimeLimit() { return time; }
    public void setMoney(int money) { this.money = money; }
    public int getStartMoney() { return money; }

    /**
     * Each medal is a pair: getGoldTime goes with getGoldReward, and likewise for silver and
     * bronze. Nothing here orders or relates the three tiers.
     */
    public void setGold(int gold) { this.gold = gold; }
    public int getGoldTime() { return gold; }
    public void setGoldMoney(int goldMoney) { this.goldMoney = goldMoney; }
    public int getGoldReward() { return goldMoney; }
    public void setSilver(int silver) { this.silver = silver; }
    public int getSilverTime() { return silver; }
    public void setSilverMoney(int silverMoney) { this.silverMoney = silverMoney; }
    public int getSilverReward() { return silverMoney; }
    public void setBronze(int bronze) { this.bronze = bronze; }
    public int getBronzeTime() { return bronze; }
    public void setBronzeMoney(int bronzeMoney) { this.bronzeMoney = bronzeMoney; }
    public int getBronzeReward() { return bronzeMoney; }

    // Rewards are read as stored.
    public void prepare() { }

    /**
     * Goal slot n uses typeN, quantityN and typeNCollect together. The first slot has no digit, so
     * slot two is type1.
     */
    public void setType(String type) { this.type = type; }
    public String getFirstGoalItem() { return type; }
    public void setType1(String type1) { this.type1 = type1; }
    public String getSecondGoalItem() { return type1; }
    public void setType2(String type2) { this.type2 = type2; }
    /**
     * Unlike its neighbours, this getter is named getThirdType rather than getThirdGoalItem, but
     * it still reads type2.
     */
    public String getThirdType() { return type2; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public int getFirstGoalAmount() { return quantity; }
    public void setQuantity1(int quantity1) { this.quantity1 = quantity1; }
    public int getSecondGoalAmount() { return quantity1; }
    public void setQuantity2(int quantity2) { this.quantity2 = quantity2; }
    public int getThirdGoalAmount() { return quantity2; }
    public void setTypeCollect(boolean typeCollect) { this.typeCollect = typeCollect; }
    public boolean isFirstGoalCollect() { return typeCollect; }
    public void setType1Collect(boolean type1Collect) { this.type1Collect = type1Collect; }
    public boolean isSecondGoalCollect() { return type1Collect; }
    public void setType2Collect(boolean type2Collect) { this.type2Collect = type2Collect; }
    public boolean isThirdGoalCollect() { return type2Collect; }

    /**
     * Conditions follow the goal pattern: condition, condition1 and condition2, each with its own
     * level, with totalCondition as their count.
     */
    public void setTotalCondition(int totalCondition) { this.totalCondition = totalCondition; }
    public int getConditionCount() { return totalCondition; }
    public void setCondition(String condition) { this.condition = condition; }
    public String getFirstConditionName() { return condition; }
    public void setCondition1(String condition1) { this.condition1 = condition1; }
    public String getSecondConditionName() { return condition1; }
    public void setCondition2(String condition2) { this.condition2 = condition2; }
    public String getThirdConditionName() { return condition2; }
    /**
     * A level stays 0 when its slot is unused, which reads the same as an explicit level of 0.
     */
    public void setConditionLevel(int conditionLevel) { this.conditionLevel = conditionLevel; }
    public int getFirstConditionLevel() { return conditionLevel; }
    public void setCondition1Level(int condition1Level) { this.condition1Level = condition1Level; }
    public int getSecondConditionLevel() { return condition1Level; }
    public void setCondition2Level(int condition2Level) { this.condition2Level = condition2Level; }
    public int getThirdConditionLevel() { return condition2Level; }

    /**
     * Machines use six slots, machine through machine5, each with a level. Their getters are
     * getType0 to getType5 and getLevel0 to getLevel5. So getType1 returns machine1, not type1,
     * and getType2 returns machine2; the goal field type1 is read by getSecondGoalItem.
     */
    public void setMachine(String machine) { this.machine = machine; }
    public String getType0() { return machine; }
    public void setMachine1(String machine1) { this.machine1 = machine1; }
    public String getType1() { return machine1; }
    public void setMachine2(String machine2) { this.machine2 = machine2; }
    public String getType2() { return machine2; }
    public void setMachine3(String machine3) { this.machine3 = machine3; }
    public String getType3() { return machine3; }
    public void setMachine4(String machine4) { this.machine4 = machine4; }
    public String getType4() { return machine4; }
    public void setMachine5(String machine5) { this.machine5 = machine5; }
    public String getType5() { return machine5; }
    public void setMachineLevel(int machineLevel) { this.machineLevel = machineLevel; }
    public int getLevel0() { return machineLevel; }
    public void setMachine1Level(int machine1Level) { this.machine1Level = machine1Level; }
    public int getLevel1() { return machine1Level; }
    public void setMachine2Level(int machine2Level) { this.machine2Level = machine2Level; }
    public int getLevel2() { return machine2Level; }
    public void setMachine3Level(int machine3Level) { this.machine3Level = machine3Level; }
    public int getLevel3() { return machine3Level; }
    public void setMachine4Level(int machine4Level) { this.machine4Level = machine4Level; }
    public int getLevel4() { return machine4Level; }
    public void setMachine5Level(int machine5Level) { this.machine5Level = machine5Level; }
    public int getLevel5() { return machine5Level; }

    /**
     * Three numbered animals plus one special animal, each with its own count. The special slot
     * has no digit and is independent of the others.
     */
    public void setAnimal(String animal) { this.animal = animal; }
    public String getFirstAnimal() { return animal; }
    public void setAnimal1(String animal1) { this.animal1 = animal1; }
    public String getSecondAnimal() { return animal1; }
    public void setAnimal2(String animal2) { this.animal2 = animal2; }
    public String getThirdAnimal() { return animal2; }
    public void setAnimalSpecial(String animalSpecial) { this.animalSpecial = animalSpecial; }
    public String getSpecialAnimal() { return animalSpecial; }
    public void setAnimalQuantity(int animalQuantity) { this.animalQuantity = animalQuantity; }
    public int getFirstAnimalCount() { return animalQuantity; }
    public void setAnimal1Quantity(int animal1Quantity) { this.animal1Quantity = animal1Quantity; }
    public int getSecondAnimalCount() { return animal1Quantity; }
    public void setAnimal2Quantity(int animal2Quantity) { this.animal2Quantity = animal2Quantity; }
    public int getThirdAnimalCount() { return animal2Quantity; }
    public void setAnimalSpecialQuantity(int animalSpecialQuantity) { this.animalSpecialQuantity = animalSpecialQuantity; }
    public int getSpecialAnimalCount() { return animalSpecialQuantity; }
    /**
     * Only a count is stored for enemies; there is no field for an enemy type.
     */
    public void setEnemyQuantity(int enemyQuantity) { this.enemyQuantity = enemyQuantity; }
    public int getEnemyCount() { return enemyQuantity; }
}
