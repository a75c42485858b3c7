/*
 * Manages a grid of nine slots that hold collected goods, animals or trapped enemies until they
 * are delivered, sold back or used up. Each public method first works out how many slots are in
 * play from the same table: a fixed count per level index when the level's bonus is ready,
 * otherwise the game state's limit. addItem and checkItem place a new unit into the first active
 * slot that holds that item and has room, or claim an empty slot. collectItems and each slot's
 * click listener move slot contents into the warehouse, animal or enemy stores and raise result
 * progress, while consumeItems reports contents to goals and takes the units' actors off the
 * scene. spawnCharges only animates icons toward the vehicle and returns the stagger time, leaving
 * slot contents unchanged.
 */
package app.booster;

import app.AnimalManager;
import app.EnemySpawner;
import app.LevelManager;
import app.ProgressTracker;

import game.GameState;

import scene.Palette;
import scene.SceneUtils;
import scene.WidgetFactory;

import calmeVo.SoundManager;

import java.util.ArrayList;

import q3.MathUtils;

import v3.Actor;
import v3.Group;
import v3.InputEvent;

import w3.Actions;

import x3.Image;

import y3.ClickListener;

public class IngredientSlots {
	/**
	 * Set by the constructor, so the most recently built grid is the one reached from the slot
	 * click listener and other classes.
	 */
	public static IngredientSlots instance;

	public Group root = new Group();
	/**
	 * The active slot count always picks a prefix of this array, so every count in the level table
	 * and the game state's limit must stay at or below nine.
	 */
	public IngredientSlot slots[] = new IngredientSlot[9];
	/**
	 * Written only by checkItem; true means no active slot could take the checked item.
	 */
	public boolean matched;

	public IngredientSlots() {
		instance = this;

		// Rows start at x = -20 and step down in y, so slots 0 to 2 share the top row, 3 to 5 the
		// next and 6 to 8 the last.
		float x = -20;
		float y = 0;
		int xCount = 0;

		// Slots are laid out in rows of three
		for(int i = 0;i < slots.length;i++) {
			slots[i] = new IngredientSlot(x, y, root);
			// Advances by the frame's measure plus a 3 unit gap before the next slot in the row.
			x += slots[i].frame.I() + 3;
			xCount++;

			// After the third slot in a row, x goes back to the row start and the counter resets,
			// giving the three by three layout.
			if(xCount >= 3) {
				y -= slots[i].frame.y() + 3;
				x = -20;
				xCount = 0;
			}
		}
	}

	/**
	 * Pulses the vehicle image over 0.1 s in total; the horizontal scale stays negative in both
	 * steps, so the image stays mirrored while it bounces.
	 */
	public static void shake() {
		ResultPanel.instance.vehicleImage.addAction(Actions.sequence(
			Actions.scaleTo(-1.1f, 1.1f, 0.05f),
			Actions.scaleTo(-1f, 1f, 0.05f)
		));
	}

	/**
	 * Starts one flying icon per stored unit and returns when the last one starts moving; for
	 * example 5 stored units at 0.1 s spacing return 0.5 s, and that icon's 0.4 s flight comes on
	 * top.
	 */
	public float spawnCharges() {
		int slotsAmount = 0;
		// Bonus levels use a fixed slot count by index, for example level 0 gives 2 slots and
		// level 4 gives 9; an index outside 0 to 20 leaves the count at 0, so no slot is
		// processed.
		if(LevelManager.instance.bonusReady) {
			switch(LevelManager.instance.levelIndex) {
				case 0:
				case 7:
				case 14:
					slotsAmount = 2;
					break;
				case 1:
				case 2:
				case 3:
				case 8:
				case 9:
				case 10:
				case 15:
				case 16:
				case 17:
					slotsAmount = 6;
					break;
				case 4:
				case 6:
				case 11:
				case 13:
				case 18:
				case 20:
					slotsAmount = 9;
					break;
				case 5:
				case 12:
				case 19:
					slotsAmount = 7;
					break;
			}
		} else {
			slotsAmount = GameState.instance.getSlotsoldLimit();
		}

		int particleAmount = 0;
		float time = 0.1f;
		float duration = 0.4f;
		ResultPanel.instance.vehicleImage.m0(-1f);
		// Every stored unit flies as a small icon to the vehicle, one after another
		for(int j = slotsAmount - 1; j >= 0 ; j--) {
			if(slots[j].item == null) continue;

			for(int i = 0; i < slots[j].count ; i++) {
				// Incremented before its use in the delay, so the first icon waits 0.1 s rather
				// than starting at once.
				particleAmount++;
				Actor chargeParticle = new Image(slots[j].itemIcon.getDrawable());
				ResultPanel.instance.vehicleImage.C().z0(chargeParticle);
				// Each icon starts at the collect table's anchor point at one fifth size and flies
				// to the vehicle image's matching point.
				chargeParticle.setPosition(ResultPanel.instance.collectTable.getX(1), ResultPanel.instance.collectTable.getY(1));
				chargeParticle.setScale(0.2f, 0.2f);
				// After its staggered delay, the icon grows to 1.1 and shrinks to 0.3 over 0.4 s
				// while it moves, then shakes the vehicle and removes itself from the scene.
				chargeParticle.addAction(Actions.sequence(
						Actions.delay(particleAmount * time),
						Actions.parallel(
								Actions.sequence(
									Actions.scaleTo(1.1f, 1.1f, 0.2f),
									Actions.scaleTo(0.3f, 0.3f, 0.2f)
								),
								Actions.moveTo(ResultPanel.instance.vehicleImage.getX(1),
												ResultPanel.instance.vehicleImage.getY(1), duration),
								Actions.delay(0.2f, Actions.b(0, 0.2f))
						),
						Actions.run(IngredientSlots::shake),
						Actions.removeActor()
				));
			}
		}
		return particleAmount * time;
	}
	
	/**
	 * First fit over the active slots: a unit joins the first slot with the same item that has
	 * room, or claims the first empty slot. If every active slot is full or holds another item,
	 * the unit is not stored anywhere.
	 */
	public void addItem(String item,Animal animal, CageTrap enemy) {
		int slotsAmount = 0;
		if(LevelManager.instance.bonusReady) {
			switch(LevelManager.instance.levelIndex) {
				case 0:
				case 7:
				case 14:
					slotsAmount = 2;
					break;
				case 1:
				case 2:
				case 3:
				case 8:
				case 9:
				case 10:
				case 15:
				case 16:
				case 17:
					slotsAmount = 6;
					break;
				case 4:
				case 6:
				case 11:
				case 13:
				case 18:
				case 20:
					slotsAmount = 9;
					break;
				case 5:
				case 12:
				case 19:
					slotsAmount = 7;
					break;
			}
		} else {
			slotsAmount = GameState.instance.getSlotsoldLimit();
		}

		for(int i = 0;i < slotsAmount;i++) {
			// An empty slot is claimed before the match test, so the test that follows always
			// passes for it; for example with slot 0 full of eggs and slot 1 empty, a new egg
			// lands in slot 1.
			if(slots[i].item == null) slots[i].item = item;

			// The equality check also keeps a different item from joining an occupied slot.
			if(slots[i].item.equals(item) && !IngredientSlot.isSlotFull(slots[i])) {
				slots[i].addUnit(animal, enemy);
				break;
			}
		}
	}

	/**
	 * Empties every active filled slot into the game's stores and adds its share of result
	 * progress, working from the highest index down.
	 */
	public void collectItems() {
		int slotsAmount = 0;
		if(LevelManager.instance.bonusReady) {
			switch(LevelManager.instance.levelIndex) {
				case 0:
				case 7:
				case 14:
					slotsAmount = 2;
					break;
				case 1:
				case 2:
				case 3:
				case 8:
				case 9:
				case 10:
				case 15:
				case 16:
				case 17:
					slotsAmount = 6;
					break;
				case 4:
				case 6:
				case 11:
				case 13:
				case 18:
				case 20:
					slotsAmount = 9;
					break;
				case 5:
				case 12:
				case 19:
					slotsAmount = 7;
					break;
			}
		} else {
			slotsAmount = GameState.instance.getSlotsoldLimit();
		}

		for(int j = slotsAmount - 1; j >= 0 ; j--) {
			if(slots[j].item == null) continue;

			switch (slots[j].item) {
				case "egg":
					// The name goes into the resource list only when the counter was zero
					// beforehand, so it is added when the first units of that good arrive.
					if (Warehouse.instance.eggCount == 0)
						Warehouse.instance.resourceNames.add(slots[j].item);

					Warehouse.instance.eggCount += slots[j].count;
					break;
				case "milk":
					if (Warehouse.instance.milkCount == 0)
						Warehouse.instance.resourceNames.add(slots[j].item);

					Warehouse.instance.milkCount += slots[j].count;
					break;
				case "flour":
					if (Warehouse.instance.flourCount == 0)
						Warehouse.instance.resourceNames.add(slots[j].item);

					Warehouse.instance.flourCount += slots[j].count;
					break;
				case "cheese":
					if (Warehouse.instance.cheeseCount == 0)
						Warehouse.instance.resourceNames.add(slots[j].item);

					Warehouse.instance.cheeseCount += slots[j].count;
					break;
				case "cream":
					if (Warehouse.instance.creamCount == 0)
						Warehouse.instance.resourceNames.add(slots[j].item);

					Warehouse.instance.creamCount += slots[j].count;
					break;
				case "meat":
					if (Warehouse.instance.meatCount == 0)
						Warehouse.instance.resourceNames.add(slots[j].item);

					Warehouse.instance.meatCount += slots[j].count;
					break;
				case "meat_cut":
					if (Warehouse.instance.meatCutCount == 0)
						Warehouse.instance.resourceNames.add(slots[j].item);

					Warehouse.instance.meatCutCount += slots[j].count;
					break;
				case "burger":
					if (Warehouse.instance.burgerCount == 0)
						Warehouse.instance.resourceNames.add(slots[j].item);

					Warehouse.instance.burgerCount += slots[j].count;
					break;
				case "bread":
					if (Warehouse.instance.breadCount == 0)
						Warehouse.instance.resourceNames.add(slots[j].item);

					Warehouse.instance.breadCount += slots[j].count;
					break;
				case "chicken":
					if (AnimalManager.instance.chickens.size() == 0)
						AnimalManager.instance.animalTypes.add(slots[j].item);
	
					// Animals are moved as the slot's actual objects, not as a count; the type
					// name is registered only when that species' list was empty.
					AnimalManager.instance.chickens.addAll(slots[j].animals);
					break;
				case "cow":
					if (AnimalManager.instance.cows.size() == 0)
						AnimalManager.instance.animalTypes.add(slots[j].item);
	
					AnimalManager.instance.cows.addAll(slots[j].animals);
					break;
				case "pig":
					if (AnimalManager.instance.pigs.size() == 0)
						AnimalManager.instance.animalTypes.add(slots[j].item);
	
					AnimalManager.instance.pigs.addAll(slots[j].animals);
					break;
				case "enemy":
					// Enemies go to the spawner's list, but their name is registered in the
					// warehouse resource list.
					if (EnemySpawner.instance.enemies.size() == 0)
						Warehouse.instance.resourceNames.add(slots[j].item);
	
					EnemySpawner.instance.enemies.addAll(slots[j].enemies);
					break;
			}

			// Outside the bonus the item value is scaled as value times 100 divided by the
			// warehouse length. On bonus levels the divisor is 100 or 500 by index: a value of 5
			// gives 5 on level 0 and 1 on level 3 before MathUtils.m is applied. An index outside
			// 0 to 20 keeps the raw value.
			float percent = ResultPanel.instance.getItemValue(slots[j].item);
			if(!LevelManager.instance.bonusReady)
				percent = MathUtils.m(percent * 100 / GameState.instance.getWarehouseLength());
			else
			switch (LevelManager.instance.levelIndex) {
				case 0:
				case 1:
					percent = MathUtils.m(percent * 100 / 100);
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
					percent = MathUtils.m(percent * 100 / 500);
					break;
				case 7:
				case 8:
					percent = MathUtils.m(percent * 100 / 100);
					break;
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
					percent = MathUtils.m(percent * 100 / 500);
					break;
				case 14:
				case 15:
					percent = MathUtils.m(percent * 100 / 100);
					break;
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
					percent = MathUtils.m(percent * 100 / 500);
					break;
			}

			ResultPanel.instance.increaseProgress(percent, slots[j].count);

			// Reset comes last because the progress call above still reads the slot's item and
			// count.
			slots[j].resetSlot();
		}
	}
	
	// Sets matched to true when none of the active slots can take the item
	public void checkItem(String item) {
		int slotsAmount = 0;
		if(LevelManager.instance.bonusReady) {
			switch(LevelManager.instance.levelIndex) {
				case 0:
				case 7:
				case 14:
					slotsAmount = 2;
					break;
				case 1:
				case 2:
				case 3:
				case 8:
				case 9:
				case 10:
				case 15:
				case 16:
				case 17:
					slotsAmount = 6;
					break;
				case 4:
				case 6:
				case 11:
				case 13:
				case 18:
				case 20:
					slotsAmount = 9;
					break;
				case 5:
				case 12:
				case 19:
					slotsAmount = 7;
					break;
			}
		} else {
			slotsAmount = GameState.instance.getSlotsoldLimit();
		}

		// Stops at the first slot that is empty or holds the item with room, leaving matched
		// false; every other slot sets it true. For example, active slots holding full eggs and
		// some milk give true for an egg. With no active slots the loop doesn't run and the old
		// value stays.
		for(int i = 0;i < slotsAmount;i++) {
			if(slots[i].item == null) {
				matched = false;
				break;
			}

			if(slots[i].item.equals(item) && !IngredientSlot.isSlotFull(slots[i])) {
				matched = false;
				break;
			} else {
				matched = true;
			}
		}
	}
	
	/**
	 * Uses up every active filled slot: reports its item and count to the grill and smokehouse
	 * checks and to the level goals, refreshes the result labels, then takes stored units off the
	 * scene and resets the slot.
	 */
	public void consumeItems() {
		int slotsAmount = 0;
		if(LevelManager.instance.bonusReady) {
			switch(LevelManager.instance.levelIndex) {
				case 0:
				case 7:
				case 14:
					slotsAmount = 2;
					break;
				case 1:
				case 2:
				case 3:
				case 8:
				case 9:
				case 10:
				case 15:
				case 16:
				case 17:
					slotsAmount = 6;
					break;
				case 4:
				case 6:
				case 11:
				case 13:
				case 18:
				case 20:
					slotsAmount = 9;
					break;
				case 5:
				case 12:
				case 19:
					slotsAmount = 7;
					break;
			}
		} else {
			slotsAmount = GameState.instance.getSlotsoldLimit();
		}

		for(int i = slotsAmount - 1; i >= 0 ; i--) {
			if(slots[i].item == null) continue;

			ProgressTracker.instance.checkGrill(slots[i].item, slots[i].count);
			ProgressTracker.instance.checkSmokehouse(slots[i].item, slots[i].count);
			LevelManager.instance.updateGoals(null, slots[i].item, slots[i].count, true, false);
			ResultsScreen.instance.refreshLabels();

			// Removes from the end of the list so removal by index never shifts an entry that is
			// still to be visited.
			for(int j = slots[i].animals.size() - 1; j >= 0; j--) {
				slots[i].animals.get(j).group.remove();
				slots[i].animals.remove(j);
			}
			
			for(int j = slots[i].enemies.size() - 1; j >= 0; j--) {
				slots[i].enemies.get(j).group.remove();
				slots[i].enemies.remove(j);
			}

			// The flag only changes while it is already true, and once cleared it stays cleared,
			// so it ends true only if every filled active slot holds chickens, pigs or cows.
			if(ResultPanel.instance.pending) {
				if(slots[i].item.equals("chicken") || slots[i].item.equals("pig") || slots[i].item.equals("cow")) {
					ResultPanel.instance.pending = true;
				} else {
					ResultPanel.instance.pending = false;
				}
			}
			
			slots[i].resetSlot();
		}
	}
	
	public void updateVisibility() {
		int slotsAmount = 0;
		if(LevelManager.instance.bonusReady) {
			switch(LevelManager.instance.levelIndex) {
				case 0:
				case 7:
				case 14:
					slotsAmount = 2;
					break;
				case 1:
				case 2:
				case 3:
				case 8:
				case 9:
				case 10:
				case 15:
				case 16:
				case 17:
					slotsAmount = 6;
					break;
				case 4:
				case 6:
				case 11:
				case 13:
				case 18:
				case 20:
					slotsAmount = 9;
					break;
				case 5:
				case 12:
				case 19:
					slotsAmount = 7;
					break;
			}
		} else {
			slotsAmount = GameState.instance.getSlotsoldLimit();
		}

		// Only the empty-slot image is toggled; slots past the active count keep their other
		// images as they were.
		for(int i = 0; i < slots.length; i++) {
			if (i < slotsAmount) {
				slots[i].slotActor.setVisible(true);
			} else {
				slots[i].slotActor.setVisible(false);
			}
		}
	}
	
	/**
	 * One cell of the grid. item is null while empty, count runs from 0 up to capacity, and the
	 * animal and enemy lists hold the actual stored units that collectItems and the click handler
	 * hand on.
	 */
	public class IngredientSlot extends Group {
		public Image frame;
		public Image chargeBar;
		public Image chargeFill;
		public Image itemIcon;
		public Image slotActor;

		public int count;
		public int capacity = 6;
		public ArrayList<Animal> animals = new ArrayList<Animal>();
		public ArrayList<CageTrap> enemies = new ArrayList<CageTrap>();
		public String item;
		public int value;

		public IngredientSlot(float x, float y, Group root) {
			// The slot adds itself to the shared root before its own images are built and placed
			// inside it.
			root.addActor(this);

			setPosition(x, y, 1);

			frame = WidgetFactory.createImage("slot_1", this);
			frame.setPosition(0, 0, 1);
			
			slotActor = WidgetFactory.createImage("slot", this);
			slotActor.setPosition(frame.getX(1), frame.getY(1), 1);
			slotActor.setVisible(false);

			chargeBar = WidgetFactory.createImage("charge_bar", this);
			SceneUtils.placeScaled(chargeBar, 0.7f);
			// The bar is placed relative to the frame's points, and the fill is then centred on
			// the bar so both move together.
			chargeBar.setPosition(frame.getX(16) - 13, frame.getY(1) + 2, 1);

			chargeFill = WidgetFactory.createImage("charge_fill", this);
			SceneUtils.placeScaled(chargeFill, 0.7f);
			chargeFill.setPosition(chargeBar.getX(1), chargeBar.getY(1), 1);
			chargeFill.f0(4);
			// Starts the fill at the same zero level that resetSlot sets through setProgress.
			chargeFill.n0(0);
			chargeFill.setColor(Palette.GREEN);

			itemIcon = WidgetFactory.createImage("slot_1", this);
			itemIcon.setPosition(frame.getX(1) - 7, frame.getY(1), 1);

			// A new slot starts inactive: its icon, bar and fill are hidden and the empty-slot
			// image is shown.
			setActive(false);

			// Clicking a filled slot sells its contents back to the warehouse
			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if(item == null)
						return;

					SoundManager.playClick();

					switch(item) {
					case "egg":
						value = GameState.instance.getPrice20();
						Warehouse.instance.setTabIndex(1);
						if(Warehouse.instance.eggCount == 0)
							Warehouse.instance.resourceNames.add(item);

						Warehouse.instance.eggCount += count;
						break;
					case "milk":
						value = GameState.instance.getPrice550Alt();
						Warehouse.instance.setTabIndex(1);
						if(Warehouse.instance.milkCount == 0)
							Warehouse.instance.resourceNames.add(item);

						Warehouse.instance.milkCount += count;
						break;
					case "flour":
						value = GameState.instance.getPrice50();
						Warehouse.instance.setTabIndex(1);
						if(Warehouse.instance.flourCount == 0)
							Warehouse.instance.resourceNames.add(item);

						Warehouse.instance.flourCount += count;
						break;
					case "cheese":
						value = GameState.instance.getPrice4200();
						Warehouse.instance.setTabIndex(1);
						if(Warehouse.instance.cheeseCount == 0)
							Warehouse.instance.resourceNames.add(item);

						Warehouse.instance.cheeseCount += count;
						break;
					case "cream":
						value = GameState.instance.getPrice2100();
						Warehouse.instance.setTabIndex(1);
						if(Warehouse.instance.creamCount == 0)
							Warehouse.instance.resourceNames.add(item);

						Warehouse.instance.creamCount += count;
						break;
					case "meat":
						value = GameState.instance.getPrice120();
						Warehouse.instance.setTabIndex(1);
						if(Warehouse.instance.meatCount == 0)
							Warehouse.instance.resourceNames.add(item);

						Warehouse.instance.meatCount += count;
						break;
					case "meat_cut":
						value = GameState.instance.getPrice220();
						Warehouse.instance.setTabIndex(1);
						if(Warehouse.instance.meatCutCount == 0)
							Warehouse.instance.resourceNames.add(item);

						Warehouse.instance.meatCutCount += count;
						break;
					case "burger":
						value = GameState.instance.getPrice420();
						Warehouse.instance.setTabIndex(1);
						if(Warehouse.instance.burgerCount == 0)
							Warehouse.instance.resourceNames.add(item);

						Warehouse.instance.burgerCount += count;
						break;
					case "bread":
						value = GameState.instance.getBreadPrice();
						Warehouse.instance.setTabIndex(1);
						if(Warehouse.instance.breadCount == 0)
							Warehouse.instance.resourceNames.add(item);

						Warehouse.instance.breadCount += count;
						break;
					case "chicken":
						value = GameState.instance.getHalfBaseAmount();
						Warehouse.instance.setTabIndex(0);
						if(AnimalManager.instance.chickens.size() == 0)
							AnimalManager.instance.animalTypes.add(item);

						AnimalManager.instance.chickens.addAll(animals);
						break;
					case "cow":
						value = GameState.instance.getHalfPrice10000();
						Warehouse.instance.setTabIndex(0);
						if(AnimalManager.instance.cows.size() == 0)
							AnimalManager.instance.animalTypes.add(item);

						AnimalManager.instance.cows.addAll(animals);
						break;
					case "pig":
						value = GameState.instance.getHalfMaxAmount();
						Warehouse.instance.setTabIndex(0);
						if(AnimalManager.instance.pigs.size() == 0)
							AnimalManager.instance.animalTypes.add(item);

						AnimalManager.instance.pigs.addAll(animals);
						break;
					case "enemy":
						value = GameState.instance.getPrice100();
						Warehouse.instance.setTabIndex(1);
						if(EnemySpawner.instance.enemies.size() == 0)
							Warehouse.instance.resourceNames.add(item);

						EnemySpawner.instance.enemies.addAll(enemies);
						break;
					}

					// The charge is the unit price times the stored count, for example 3 units at
					// price p charge 3p.
					Warehouse.instance.removeCoins(value * count);
					
					float percent = ResultPanel.instance.getItemValue(item);
					if(!LevelManager.instance.bonusReady)
						percent = MathUtils.m(percent * 100 / GameState.instance.getWarehouseLength());
					else
						switch (LevelManager.instance.levelIndex) {
							case 0:
							case 1:
								percent = MathUtils.m(percent * 100 / 100);
								break;
							case 2:
							case 3:
							case 4:
							case 5:
							case 6:
								percent = MathUtils.m(percent * 100 / 500);
								break;
							case 7:
							case 8:
								percent = MathUtils.m(percent * 100 / 100);
								break;
							case 9:
							case 10:
							case 11:
							case 12:
							case 13:
								percent = MathUtils.m(percent * 100 / 500);
								break;
							case 14:
							case 15:
								percent = MathUtils.m(percent * 100 / 100);
								break;
							case 16:
							case 17:
							case 18:
							case 19:
							case 20:
								percent = MathUtils.m(percent * 100 / 500);
								break;
						}

					ResultPanel.instance.increaseProgress(percent, count);

					resetSlot();

					Warehouse.instance.buildScrollList();
					Warehouse.instance.updateTabs();
					// The truck is disabled first and then enabled again if any active slot still
					// holds an item, so it stays usable only while something is left to deliver.
					Warehouse.instance.disableTruck();

					int slotsAmount = 0;
					if(LevelManager.instance.bonusReady) {
						switch(LevelManager.instance.levelIndex) {
							case 0:
							case 7:
							case 14:
								slotsAmount = 2;
								break;
							case 1:
							case 2:
							case 3:
							case 8:
							case 9:
							case 10:
							case 15:
							case 16:
							case 17:
								slotsAmount = 6;
								break;
							case 4:
							case 6:
							case 11:
							case 13:
							case 18:
							case 20:
								slotsAmount = 9;
								break;
							case 5:
							case 12:
							case 19:
								slotsAmount = 7;
								break;
						}
					} else {
						slotsAmount = GameState.instance.getSlotsoldLimit();
					}

					for(int i = 0;i < slotsAmount;i++)
						if(IngredientSlots.instance.slots[i].item != null)
							Warehouse.instance.enableTruck();

					super.clicked(event, x, y);
				}
			});
		}

		public static boolean isSlotFull(IngredientSlot s) {
			return s.isFull();
		}

		/**
		 * Callers check isFull before calling; this method itself doesn't enforce capacity. The
		 * fill shows count over capacity, for example 3 of 6 gives 0.5. Units with an animal or
		 * enemy use the icon_ prefixed image, and plain goods use the item name itself.
		 */
		public void addUnit(Animal a, CageTrap enemy) {
			setActive(true);
			
			count++;
			setProgress((float) count / capacity);
			
			// When both arguments are given, only the animal is stored, because the enemy branch
			// runs only when the animal is null.
			if(!(a == null && enemy == null)) {
				if(a != null) {
					animals.add(a);
					SceneUtils.placeLabel(itemIcon, "icon_" + item);
				} else {
					enemies.add(enemy);
					SceneUtils.placeLabel(itemIcon, "icon_" + item);
				}
			} else {
				SceneUtils.placeLabel(itemIcon, item);
			}

			// The item must already be set, because a switch on a null String throws
			// NullPointerException.
			updateIconScale();
		}
		
		public void setProgress(float f) {
			chargeFill.n0(f);
		}
	
		/**
		 * Clears both unit lists but leaves the stored objects themselves alone; collectItems and
		 * the click handler copy them out before this runs.
		 */
		public void resetSlot() {
			setActive(false);
			
			item = null;
			count = 0;
			setProgress(0);
			if(animals != null)
				animals.clear();
			if(enemies != null)
				enemies.clear();
		}
		
		/**
		 * Uses equality, so it relies on addItem never adding to a slot once count reaches
		 * capacity.
		 */
		public final boolean isFull() {
			return count == capacity;
		}

		/**
		 * Chickens get 0.55, cows, pigs and enemies 0.5, and every other item 0.35.
		 */
		public final void updateIconScale() {
			float scale;
			switch (item) {
				case "chicken":
				scale = 0.55f;
				break;
				case "cow":
				case "pig":
				case "enemy":
				scale = 0.5f;
				break;
				default:
				scale = 0.35f;
				break;
			}

			SceneUtils.placeScaled(itemIcon, scale);
		}

		/**
		 * The icon, bar and fill are always shown together, and the empty-slot image always takes
		 * the opposite state.
		 */
		public void setActive(boolean active) {
			itemIcon.setVisible(active);
			chargeBar.setVisible(active);
			chargeFill.setVisible(active);
			
			slotActor.setVisible(!active);
		}
	}
}
