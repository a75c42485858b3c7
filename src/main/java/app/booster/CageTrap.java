/*
 * Runs one caged animal on the game board, from its drop onto a board tile, through the taps that
 * build up its cage, to its sale or escape. The constructor builds a group holding a spine animal,
 * a shadow and a cage image. It then queues a move, a repeating wander and a delayed overlap scan
 * against farm animals and warehouse items. Taps raise `stage` toward `getCageType()`, a
 * per-second countdown lowers it again, and a tap once they match calls `trySell`. A sold trap is
 * handed from `EnemySpawner.activeEnemies` to `enemies` and flown to the result panel. A fully
 * caged trap that is not sold is counted down by `tickShake` and then leaves through
 * `finishCatch`. Much state is read from and written to singletons (`GameState`, `LevelManager`,
 * `AnimalManager`, `ResultPanel`, `Warehouse`, `Board`).
 */
package app.booster;

import app.AnimalManager;
import app.EnemySpawner;
import app.LevelManager;
import app.ProgressTracker;
import app.TutorialController;
import app.levelcomplete.LevelStartScreen;
import app.spine.SpineActor;

import game.GameState;

import calmeVo.GameStage;
import calmeVo.SoundManager;

import model.Heading;

import q3.Interpolation;
import q3.MathUtils;
import q3.Vector2;

import scene.Palette;
import scene.SceneUtils;
import scene.StarEffect;
import scene.WidgetFactory;

import v3.Actor;
import v3.Group;
import v3.Touchable;

import x3.Image;

import y3.ClickListener;

public class CageTrap {

	/**
	 * Holds the animal, shadow and cage; every move, wander, scan and exit action is queued on it,
	 * and the whole trap is detached by calling W() on it.
	 */
	public Group group;
	public SpineActor animalSprite;
	public Image cageSprite;
	
	/**
	 * Half of width and half of height (32.5, 37.5) anchor the sprite, shadow and cage inside the
	 * group.
	 */
	public float width = 65f;
	public float height = 75f;
	/**
	 * Passed to k0 and to m0; playWalkLeft passes it negated (-1.1), and the other walks pass it
	 * as is.
	 */
	public float walkSpeed = 1.1f;
	/**
	 * Used both as the moveTo argument and as the base of the first trap's start delay (0.5 + 0.15
	 * = 0.65).
	 */
	public float baseValue = 0.5f;
	public float cageScale = 1.1f;
	/**
	 * Overwritten with 1f on every getBaseScale call.
	 */
	public float scale;
	public float shakeOffset;
	
	public Heading animal;
	/**
	 * Null until the first pickDirection call, which changes how that method draws its next value.
	 */
	public Direction direction;
	public float targetX;
	public float targetY;
	public float targetDistance;
	
	/**
	 * Set to resetValue by startCountdown; tickCountdown lowers it before it lets the stage drop.
	 */
	public int waitTimer;
	/**
	 * Starts at -1, so the first tap brings it to 0; isReady compares it with getCageType.
	 */
	public int stage = -1;
	public int resetValue = 1;
	/**
	 * With 5, tickShake runs six times before finishCatch: 5→4→3→2→1, a shake on the 1, a shake
	 * again on 1→0, then the exit.
	 */
	public int shakeCount = 5;
	
	/**
	 * Once set, startCountdown does nothing and updateCage takes its caught branch.
	 */
	public boolean caught;
	/**
	 * Limits the tap smoke in updateCage to one per 0.3 of a second.
	 */
	public boolean smokeShown;

	public enum Direction {
	    UP, DOWN, LEFT, RIGHT
	}
	
	public CageTrap(Heading animal_, boolean isFirst, Group parent) {
		animal = animal_;
		// Stays at tile (3, 3) only in tutorial 3 on level 3; every other case replaces both
		// values from MathUtils.l over the board's columns and rows.
		int random_row = 3;
		int random_col = 3;
		parent.z0(group = new Group());
		group.o0(width, height);

		if (GameState.instance.getTutorial() == 3) {
			if (LevelManager.instance.levelIndex == 3) {
				random_col = 3;
				random_row = 3;
			} else {
				random_col = MathUtils.l(0, Board.instance.columns - 1);
				random_row = MathUtils.l(0, Board.instance.rows - 1);
			}
		} else {
			random_col = MathUtils.l(0, Board.instance.columns - 1);
			random_row = MathUtils.l(0, Board.instance.rows - 1);
		}

		Vector2 p = new Vector2();
		p.x = Board.instance.landTiles[random_col][random_row].K(1);
		p.y = Board.instance.landTiles[random_col][random_row].M(2);
		// Places the group at p.x with y at viewHeight + 200; the moveTo call at the end of the
		// constructor then targets p.y.
		group.i0(p.x, (GameStage.viewHeight + 200), 1);
		group.f0(1);

		// The animal's text doubles as the spine skeleton name, and the sprite starts on the
		// looping "Sad" clip.
		animalSprite = new SpineActor(animal.getText(), "Sad", width / 2, height / 2, false, group);
		animalSprite.k0(walkSpeed);
		animalSprite.f0(1);
		animalSprite.q0(Touchable.disabled);

        Actor shad = WidgetFactory.createImage("shadow", group);
        shad.f0(1);
        // Stretches the shadow by 1.5 and 2.5 from its own I() and y() values, and sets it 30
        // below the group's middle.
        shad.o0(shad.I() * 1.5f, shad.y() * 2.5f);
        shad.i0(width / 2, height / 2 - 30, 1);
		shad.b0(Palette.grayWithAlpha(1f, 1f));
		shad.x0();
		shad.q0(Touchable.disabled);

		cageSprite = WidgetFactory.createImage(getCageName(), group);
		cageSprite.f0(1);
		SceneUtils.placeScaled(cageSprite, cageScale);
        cageSprite.i0(width / 2, height / 2 + 10, 1);
		cageSprite.q0(Touchable.disabled);
		cageSprite.y0();
		// This r0(false) is undone by r0(true) in updateCage once stage reaches 0.
		cageSprite.r0(false);

		// The listener goes on first, so taps work during the drop; setupAnimation holds off
		// wandering for shakeOffset.
		addClickListener();
		moveTo(p.x, p.y);
		setupAnimation(isFirst);
	}

	private void wander() {
		// pickDirection fills targetX and targetY, which this call then passes on with
		// getBaseScale() (always 1f).
		pickDirection();
		group.k(w3.Actions.p(targetX, targetY, 1, getBaseScale(), Interpolation.a));
	}

	private void clearSmokeFlag() {
		smokeShown = false;
	}

	/**
	 * With resetValue 1, the first call only drops waitTimer from 1 to 0 and the second lowers the
	 * stage, so one stage goes per two calls.
	 */
	private void tickCountdown() {
		if (waitTimer > 0) {
			waitTimer--;
		} else {
			updateCountLabel();
	        startCountdown();
		}
	}

	/**
	 * Runs at the end of finishCatch: drops the trap from the active list and clears barked on the
	 * first guard whose pet text is "dog".
	 */
	private void leaveCage() {
        EnemySpawner.instance.activeEnemies.remove(this);

        for (int i = 0; i < AnimalManager.instance.guards.size(); i++) {
        	if (AnimalManager.instance.guards.get(i).petType.getText().equals("dog")) {
        		AnimalManager.instance.guards.get(i).barked = false;
        		break;
        	}
        }
        group.W();
	}

	/**
	 * When shakeCount reaches 1 or below, a shake action goes on the group; after the count is
	 * spent, the next call starts the exit.
	 */
	private void tickShake() {
		if (shakeCount > 0) {
			shakeCount--;
			if (shakeCount <= 1) {
				group.k(w3.Actions.t(5, w3.Actions.C(w3.Actions.w(-5f, 0.1f), w3.Actions.w(5f, 0.1f))));
			}
		} else {
			finishCatch();
		}
	}

	private void finishSell() {
        ResultPanel.instance.pulseSlots();
        group.W();
	}

	private void removeFromStage() {
        group.W();
	}

	private void checkDog() {
		checkDogAction();
	}

	// Catches the first chicken, pig, cow or item whose center lies inside the trap's bounds.
	public final void checkKills(float delay) {
		group.k(w3.Actions.g(delay, new v3.Action() {
			@Override
			public boolean a(float delta) {
				for (int i = AnimalManager.instance.chickens.size() - 1; i >= 0; i--) {
					if (AnimalManager.instance.chickens.get(i).group.K(1) >= group.K(8) &&
						AnimalManager.instance.chickens.get(i).group.K(1) <= group.K(16) &&
						AnimalManager.instance.chickens.get(i).group.M(1) <= group.M(2) &&
						AnimalManager.instance.chickens.get(i).group.M(1) >= group.M(4)) {
					SceneUtils.log("KILL: chicken");
					removeAnimal("chicken", i);
					playSmoke();
					break;
					}
				}
			
				for (int i = AnimalManager.instance.pigs.size() - 1; i >= 0; i--) {
					if (AnimalManager.instance.pigs.get(i).group.K(1) >= group.K(8) &&
						AnimalManager.instance.pigs.get(i).group.K(1) <= group.K(16) &&
						AnimalManager.instance.pigs.get(i).group.M(1) <= group.M(2) &&
						AnimalManager.instance.pigs.get(i).group.M(1) >= group.M(4)) {
					SceneUtils.log("KILL: pig");
					removeAnimal("pig", i);
					playSmoke();
					break;
					}
				}
			
				for (int i = AnimalManager.instance.cows.size() - 1; i >= 0; i--) {
					if (AnimalManager.instance.cows.get(i).group.K(1) >= group.K(8) &&
						AnimalManager.instance.cows.get(i).group.K(1) <= group.K(16) &&
						AnimalManager.instance.cows.get(i).group.M(1) <= group.M(2) &&
						AnimalManager.instance.cows.get(i).group.M(1) >= group.M(4)) {
					SceneUtils.log("KILL: cow");
					removeAnimal("cow", i);
					playSmoke();
					break;
					}
				}
			
				for (int i = Warehouse.instance.listeners.size() - 1; i >= 0; i--) {
					if (Warehouse.instance.listeners.get(i).foodActor.K(1) >= group.K(8) &&
						Warehouse.instance.listeners.get(i).foodActor.K(1) <= group.K(16) &&
						Warehouse.instance.listeners.get(i).foodActor.M(1) <= group.M(2) &&
						Warehouse.instance.listeners.get(i).foodActor.M(1) >= group.M(4)) {
					SceneUtils.log("KILL: item");
					removeItem(i);
					playSmoke();
					ProgressTracker.instance.paused = true;
					break;
					}
				}
			
				return false;
			}
		}));
	}

	/**
	 * Without the bonus, the value is scaled by warehouse length: a value of 5 with a length of 50
	 * gives 5 * 100 / 50 = 10 before MathUtils.m. In bonus levels, the divisor is 100 (value
	 * unchanged) for levels 0, 1, 7, 8, 14 and 15, and 500 (a fifth) for the other levels up to
	 * 20. Any other level index has no case and keeps the raw value.
	 */
	public final void trySell() {
		float val = ResultPanel.instance.getItemValue(animal.getText());
		if (!LevelManager.instance.bonusReady) {
			val = MathUtils.m(val * 100 / GameState.instance.getWarehouseLength());
		} else {
			switch(LevelManager.instance.levelIndex) {
			case 0: val = MathUtils.m(val * 100 / 100);
	        break;
			case 1: val = MathUtils.m(val * 100 / 100);
	        break;
			case 2: val = MathUtils.m(val * 100 / 500);
	        break;
			case 3: val = MathUtils.m(val * 100 / 500);
	        break;
			case 4: val = MathUtils.m(val * 100 / 500);
	        break;
			case 5: val = MathUtils.m(val * 100 / 500);
	        break;
			case 6: val = MathUtils.m(val * 100 / 500);
	        break;
			case 7: val = MathUtils.m(val * 100 / 100);
	        break;
			case 8: val = MathUtils.m(val * 100 / 100);
	        break;
			case 9: val = MathUtils.m(val * 100 / 500);
	        break;
			case 10: val = MathUtils.m(val * 100 / 500);
	        break;
			case 11: val = MathUtils.m(val * 100 / 500);
	        break;
			case 12: val = MathUtils.m(val * 100 / 500);
	        break;
			case 13: val = MathUtils.m(val * 100 / 500);
	        break;
			case 14: val = MathUtils.m(val * 100 / 100);
	        break;
			case 15: val = MathUtils.m(val * 100 / 100);
	        break;
			case 16: val = MathUtils.m(val * 100 / 500);
	        break;
			case 17: val = MathUtils.m(val * 100 / 500);
	        break;
			case 18: val = MathUtils.m(val * 100 / 500);
	        break;
			case 19: val = MathUtils.m(val * 100 / 500);
	        break;
			case 20: val = MathUtils.m(val * 100 / 500);
	        break;
			}
		}

		// The sale goes through only if the progress stays within the maximum. At percent 95, a
		// value of 10 and a maximum of 100, the total of 105 fails, so the buttons pulse and the
		// trap stays ready.
		if (ResultPanel.instance.percent + val <= ResultPanel.instance.getMaxProgress()) {
	        ResultPanel.instance.increaseProgress(val, 1);
	        onCaptured();
		} else {
			ResultPanel.instance.pulseButtons();
		}
	}

	public final void moveTo(float x, float y) {
		// After the move action, the lambda runs checkDog, so a VIP dog can mark the trap caught
		// as soon as it lands.
		Runnable dog = () -> checkDog();
		group.k(w3.Actions
				.C(
					w3.Actions.p(x, y, 1, baseValue, Interpolation.h), 
					w3.Actions.y(dog)
				)
		);
	}

	public final String getCageName() {
		String name = "";
		// Outside bonus levels, the trap cage wins over the stout cage. A plain cage takes its
		// name from getCage 1, 2 or 3, and any other value returns "". In bonus levels, the six
		// stout-cage levels match the levels where getCageType returns 0.
		if (!LevelManager.instance.bonusReady) {
			if (GameState.instance.getTrapCage() == 0 && GameState.instance.getStoutCage() == 0) {
				switch (GameState.instance.getCage()) {
				case 1: name = "cage";
			        break;
				case 2: name = "cage1";
			        break;
				case 3: name = "cage2";
			        break;
				}
			} else {
				if (GameState.instance.getTrapCage() == 1) {
					name = "trap_cage";
				} else {
					name = "stout_cage";
				}
			}
		} else {
			switch(LevelManager.instance.levelIndex) {
			case 5:
				name = "stout_cage";
                break;
			case 6:
				name = "stout_cage";
                break;
			case 12:
				name = "stout_cage";
                break;
			case 13:
				name = "stout_cage";
                break;
			case 19:
				name = "stout_cage";
                break;
			case 20:
				name = "stout_cage";
                break;
			default:
				name = "cage";
                break;
			}
		}
		return name;
	}

	public final void pickDirection() {
		int rand = 0;

		// The first call draws from l(0, 3). Later calls draw from l(0, 15), and any value other
		// than 0 to 3 matches no case, so the previous direction is kept.
		if (direction != null) {
			rand = MathUtils.l(0, 15);
		} else {
			rand = MathUtils.l(0, 3);
		}
		
		switch (rand) {
		case 0:
			direction = Direction.UP;
			break;
		case 1:
			direction = Direction.DOWN;
			break;
		case 2:
			direction = Direction.LEFT;
			break;
		case 3:
			direction = Direction.RIGHT;
			break;
		}
		
		// Each step is one tile, and the trap turns back when less than one tile is left before
		// the edge. For example, with the top edge at 500, M(1) at 460 and tileY at 60, the gap is
		// 40 < 60, so it heads down to 400. Upward steps play Walk3 through playWalkDown, and
		// downward steps play Walk2 through playWalkBack.
		switch (direction) {
		case UP:
			targetDistance = Board.instance.getTopEdge() - group.M(1);
			if (targetDistance < Board.instance.getTileY()) {
				direction = Direction.DOWN;
				playWalkBack();
				targetY = group.M(1) - Board.instance.getTileY();
			} else {
				playWalkDown();
				targetY = group.M(1) + Board.instance.getTileY();
			}
			targetX = group.K(1);
			break;
		
		case DOWN:
			targetDistance = group.M(1) - Board.instance.getBottomEdge();
			if (targetDistance < Board.instance.getTileY()) {
				direction = Direction.UP;
				playWalkDown();
				targetY = group.M(1) + Board.instance.getTileY();
			} else {
				playWalkBack();
				targetY = group.M(1) - Board.instance.getTileY();
			}
			targetX = group.K(1);
			break;
		
		case LEFT:
			targetDistance = group.K(1) - Board.instance.getLeftEdge();
			if (targetDistance < Board.instance.getTileX()) {
				direction = Direction.RIGHT;
				playWalkRight();
				targetX = group.K(1) + Board.instance.getTileX();
			} else {
				playWalkLeft();
				targetX = group.K(1) - Board.instance.getTileX();
			}
			targetY = group.M(1);
			break;
		
		case RIGHT:
			targetDistance = Board.instance.getRightEdge() - group.K(1);
			if (targetDistance < Board.instance.getTileX()) {
				direction = Direction.LEFT;
				playWalkLeft();
				targetX = group.K(1) - Board.instance.getTileX();
			} else {
				playWalkRight();
				targetX = group.K(1) + Board.instance.getTileX();
			}
			targetY = group.M(1);
			break;
		}
	}

	// Number of taps needed before the animal counts as caught.
	public final int getCageType() {
		int cageType = 0;

		if (!LevelManager.instance.bonusReady) {
			if (GameState.instance.getTutorial() == 3) {
				if (LevelManager.instance.levelIndex == 3) {
					cageType = 0;
				} else {
					if (GameState.instance.getTrapCage() == 0 && GameState.instance.getStoutCage() == 0) {
						switch (GameState.instance.getCage()) {
						case 1: cageType = 3;
						        break;
						case 2: cageType = 2;
						        break;
						case 3: cageType = 1;
						        break;
						default: cageType = 3;
						        break;
						}
					} else {
						cageType = 0;
					}
				}
			} else {
				if (GameState.instance.getTrapCage() == 0 && GameState.instance.getStoutCage() == 0) {
					switch (GameState.instance.getCage()) {
					case 1: cageType = 3;
					        break;
					case 2: cageType = 2;
					        break;
					case 3: cageType = 1;
					        break;
					default: cageType = 3;
					        break;
					}
				} else {
					cageType = 0;
				}
			}
		} else {
			switch(LevelManager.instance.levelIndex) {
			case 5:
				cageType = 0;
			    break;
			case 6:
				cageType = 0;
			    break;
			case 12:
				cageType = 0;
			    break;
			case 13:
				cageType = 0;
			    break;
			case 19:
				cageType = 0;
			    break;
			case 20:
				cageType = 0;
			    break;
			default:
				cageType = 3;
			    break;
			}
		}
		
		return cageType;
	}

	public final float getBaseScale() {
		scale = 1f;
		return scale;
	}

	/**
	 * Always 1.35, since getBaseScale always returns 1.
	 */
	public final float getWalkDelay() {
		return (1.35f / getBaseScale());
	}
	
	/**
	 * A cage type of 0 is ready after one tap (-1→0), and a type of 3 after four taps, as long as
	 * the countdown has not pulled the stage back in between.
	 */
	public boolean isReady() {
		if (stage == getCageType()) {
			return true;
		} else {
			return false;
		}
	}

	public final void playWalkBack() {
		// Only switches clips when track 0 is not already on Walk2, so repeated steps in one
		// direction keep the running loop.
		if (!animalSprite.animation.i(0).toString().equals("Walk2")) {
			animalSprite.setAnimation(0, "Walk2", true);
		}
		animalSprite.animation.o(getWalkDelay());
		animalSprite.m0(walkSpeed);
	}

	public final void playWalkLeft() {
		if (!animalSprite.animation.i(0).toString().equals("Walk1")) {
			animalSprite.setAnimation(0, "Walk1", true);
		}
		animalSprite.animation.o(getWalkDelay());
		animalSprite.m0(-walkSpeed);
	}

	public final void playWalkRight() {
		if (!animalSprite.animation.i(0).toString().equals("Walk1")) {
			animalSprite.setAnimation(0, "Walk1", true);
		}
		animalSprite.animation.o(getWalkDelay());
		animalSprite.m0(walkSpeed);
	}

	public final void playWalkDown() {
		if (!animalSprite.animation.i(0).toString().equals("Walk3")) {
			animalSprite.setAnimation(0, "Walk3", true);
		}
		animalSprite.animation.o(getWalkDelay());
		animalSprite.m0(walkSpeed);
	}

	/**
	 * The first trap waits 0.65 before wandering and scans for kills at 1.65. Later traps wander
	 * at once and scan at 1.0.
	 */
	public void setupAnimation(boolean isFirst) {
		if (isFirst) {
			shakeOffset = baseValue + .15f;
		} else {
			shakeOffset = 0f;
		}

		v3.Action wait = w3.Actions.g(shakeOffset, 
				w3.Actions.l(w3.Actions.q(
					w3.Actions.y(() -> wander()), 
					w3.Actions.f(getBaseScale())
			))
		);
		
        group.k(wait);
        checkKills(shakeOffset + 1f);
	}

	/**
	 * A stage of -1 is never lowered further. From 2, the stage drops to 1 and shows e.g.
	 * "cage_1". From 1, it drops to 0 and shows the bare cage name. From 0, it drops to -1, which
	 * hides the cage again.
	 */
	public final void updateCountLabel() {
		if (stage >= 0) {
			stage--;
		}
		
		if (stage > 0) {
        	SceneUtils.placeLabel(cageSprite, getCageName() + "_" + stage);
    		SceneUtils.placeScaled(cageSprite, cageScale);
            // The +25 offset here differs from the constructor's +10, so a cage with a label sits
            // at 62.5 instead of 47.5.
            cageSprite.i0(width / 2, height / 2 + 25, 1);
        } else if (stage == 0) {
        	SceneUtils.placeLabel(cageSprite, getCageName());
    		SceneUtils.placeScaled(cageSprite, cageScale);
            cageSprite.i0(width / 2, height / 2 + 25, 1);
        } else {
    		cageSprite.r0(false);
    		animalSprite.o();
        }
	}
	
	public final void updateCage() {
		// The stage only rises while it is below the target, so extra taps cannot overshoot
		// getCageType.
		if (!isReady()) {
			stage++;
			if (!smokeShown) {
				smokeShown = true;
				new StarEffect("smoke", group.K(1), group.M(1), 1f, false, true, GameStage.getLayer(GameStage.Layer.ui));
				// Clearing the flag 0.3 later lets fast taps share one smoke effect.
				SceneUtils.runDelayed(0.3f, () -> clearSmokeFlag());
			}
		}

	    // At stage 0, only the tutorial-3 level-3 trap changes its image, to a fixed label such as
	    // "cage1_2" for getCage 2. Every trap is made visible at stage 0. Above 0, the label is
	    // the cage name plus the stage, e.g. "cage_2".
	    if (stage == 0) {
			if (GameState.instance.getTutorial() == 3) {
				if (LevelManager.instance.levelIndex == 3) {
					String stageName = "";

					if (GameState.instance.getTrapCage() == 0 && GameState.instance.getStoutCage() == 0) {
						switch (GameState.instance.getCage()) {
						case 1: stageName = "cage_3";
								break;
						case 2: stageName = "cage1_2";
								break;
						case 3: stageName = "cage2_1";
								break;
						}
					} else {
						if (GameState.instance.getTrapCage() == 1) {
							stageName = "trap_cage";
						} else {
							stageName = "stout_cage";
						}
					}

			    	cageSprite.r0(true);
		        	SceneUtils.placeLabel(cageSprite, stageName);
		    		SceneUtils.placeScaled(cageSprite, cageScale);
		    		cageSprite.i0(width / 2, height / 2 + 25, 1);
				} else {
			    	cageSprite.r0(true);
				}
			} else {
		    	cageSprite.r0(true);
			}
	    } else {
        	SceneUtils.placeLabel(cageSprite, getCageName() + "_" + stage);
    		SceneUtils.placeScaled(cageSprite, cageScale);
    		cageSprite.i0(width / 2, height / 2 + 25, 1);
	    }

		if (isReady()) {
			// A caught trap that fills up clears the first dog's barked flag. For trap/stout
			// cages, or bonus levels 6, 13 and 20, it also calls o() on the group and sprite and
			// sets j0(0f) when D() is nonzero.
			if (caught) {
				for (int i = 0; i < AnimalManager.instance.guards.size(); i++) {
					if (AnimalManager.instance.guards.get(i).petType.getText().equals("dog")) {
						AnimalManager.instance.guards.get(i).barked = false;
						break;
					}
				}
				
				if (!LevelManager.instance.bonusReady) {
					if (GameState.instance.getTrapCage() == 1 || GameState.instance.getStoutCage() == 1) {
						group.o();
						animalSprite.o();
					    if (group.D() != 0) {
					    	group.j0(0f);
						}
					}
				} else {
					switch(LevelManager.instance.levelIndex) {
					case 6: 
						group.o();
						animalSprite.o();
					    if (group.D() != 0) {
					    	group.j0(0f);
						}
					    break;
					case 13: 
						group.o();
						animalSprite.o();
					    if (group.D() != 0) {
					    	group.j0(0f);
						}
					    break;
					case 20: 
						group.o();
						animalSprite.o();
					    if (group.D() != 0) {
					    	group.j0(0f);
						}
					    break;
					}
				}
			} else {
				// An uncaught trap plays the sad clip. Only plain cages and non-stout bonus levels
				// start playIdle, which leads to the escape through tickShake.
				showSadAnimation();
				group.o();
				animalSprite.o();

				if (!LevelManager.instance.bonusReady) {
					if (GameState.instance.getTrapCage() == 0 && GameState.instance.getStoutCage() == 0) {
						playIdle();
					}
				} else {
					switch(LevelManager.instance.levelIndex) {
					case 5:
					case 6:
					case 12:
					case 13:
					case 19:
					case 20:
					         break;
					default: playIdle();
					         break;
					}
				}
			}
		}
	}

	/**
	 * Every call also runs the goat, pig and sheep checks on ProgressTracker, so it fires once per
	 * path that reaches it.
	 */
	public final void showSadAnimation() {
		animalSprite.setAnimation(0, "Sad", true);
		animalSprite.animation.o(1.5f);
		ProgressTracker.instance.checkGoat();
		ProgressTracker.instance.checkPig();
		ProgressTracker.instance.checkSheep();
	}

	public final void addClickListener() {
		group.m(new ClickListener() {
			@Override
			public boolean i(v3.InputEvent event, float x, float y, int pointer, int button) {
				// Only pointer 0 is handled; returning false for other pointers lets those touches
				// go elsewhere.
				if (pointer > 0) {
					return false;
				}

				if (!isReady()) {
					SoundManager.playCollect();
					// startCountdown resets waitTimer before updateCage raises the stage, so each
					// tap also restarts the countdown.
					startCountdown();
					updateCage();
					if (GameState.instance.getTutorial() == 3) {
						if (LevelManager.instance.levelIndex == 3) {
							TutorialController.instance.onWolfCaught();
						}
					}
				} else {
					trySell();
				}

				return true;
			}
		});
	}

	public final void startCountdown() {
		if (!caught) {
			// The ticking action goes on animalSprite rather than on the group, apart from the
			// moves and scans queued there.
			waitTimer = resetValue;
			
			v3.Action wait = w3.Actions.g(1f, 
				w3.Actions.y(() -> tickCountdown())
			);
			
			animalSprite.o();
	        animalSprite.k(w3.Actions.l(wait));
		}
	}

	public final void finishCatch() {
		animalSprite.initialized = false;
		animalSprite.o();
		group.o();
		group.p();
		
		// Smoke is placed at the group's K(1)/M(1) before the group is sent out to x = -200 at its
		// current y.
		new StarEffect("smoke", group.K(1), group.M(1), 1.25f, false, true, LevelStartScreen.current).start();
        cageSprite.k(w3.Actions.j(0.2f));
        
        float targetY = group.M(1);
        Runnable leaveCage = () -> leaveCage();

        // This local holds the same object as the field; it only shadows the field's name.
        Group group = this.group;
        group.k(w3.Actions.g(0.2f, w3.Actions.C(
        		w3.Actions.p(-200, targetY, 1, 0.5f, Interpolation.f),
        		w3.Actions.y(leaveCage)
        	)
        ));
	}

	public final void playIdle() {
		animalSprite.o();
		
        v3.Action wait = w3.Actions.g(1f, 
    		w3.Actions.y(() -> tickShake())
		);
		
        animalSprite.k(w3.Actions.l(wait));
	}

	/**
	 * With revive on, the animal goes into AnimalManager.animals before it is taken off the stage
	 * and out of its list. When a list becomes empty, its type name is dropped from animalTypes.
	 * An unknown type string does nothing.
	 */
	public final void removeAnimal(String type, int i) {
		switch (type) {
		case "chicken":
			if (GameState.instance.getAnimalRevive() > 0) {
				AnimalManager.instance.animals.add(AnimalManager.instance.chickens.get(i));
			}
			if (AnimalManager.instance.chickens.size() > 0) {
				AnimalManager.instance.chickens.get(i).group.W();
		        AnimalManager.instance.chickens.remove(i);
			}
			if (AnimalManager.instance.chickens.size() <= 0) {
				AnimalManager.instance.animalTypes.remove(type);
			}
			break;
		case "pig":
			if (GameState.instance.getAnimalRevive() > 0) {
				AnimalManager.instance.animals.add(AnimalManager.instance.pigs.get(i));
			}
			if (AnimalManager.instance.pigs.size() > 0) {
				AnimalManager.instance.pigs.get(i).group.W();
		        AnimalManager.instance.pigs.remove(i);
			}
			if (AnimalManager.instance.pigs.size() <= 0) {
				AnimalManager.instance.animalTypes.remove(type);
			}
			break;
		case "cow":
			if (GameState.instance.getAnimalRevive() > 0) {
				AnimalManager.instance.animals.add(AnimalManager.instance.cows.get(i));
			}
			if (AnimalManager.instance.cows.size() > 0) {
				AnimalManager.instance.cows.get(i).group.W();
		        AnimalManager.instance.cows.remove(i);
			}
			if (AnimalManager.instance.cows.size() <= 0) {
				AnimalManager.instance.animalTypes.remove(type);
			}
			break;
		}
	}

	public final void playSmoke() {
		new StarEffect("smoke", group.K(1), group.M(1), 0.75f, false, true, LevelStartScreen.current).start();
	}

	public final void removeItem(int i) {
		Warehouse.instance.listeners.get(i).removeFromStage();
	}

	/**
	 * The caught flag makes repeat calls do nothing. The first call starts playIdle, which leads
	 * to the escape unless the trap is sold first.
	 */
	public void markCaught() {
		if (!caught) {
			showSadAnimation();
	        caught = true;
			group.o();
			animalSprite.o();
			playIdle();
		}
	}

	public final void checkDogAction() {
		// Needs getVipDog() == 1 and at least one guard whose pet text is "dog"; the body runs at
		// most once, for the first dog found.
		if (GameState.instance.getVipDog() == 1) {
			for (int i = 0; i < AnimalManager.instance.guards.size(); i++) {
				if (AnimalManager.instance.guards.get(i).petType.getText().equals("dog")) {
			        if (!caught) {
			        	showSadAnimation();
			            caught = true;
						group.o();
						animalSprite.o();
						playIdle();
			        }
					break;
				}
			}
		}
	}

	public final void onCaptured() {
		// The animal's text is added to resourceNames only once, even after several sales.
		if (!Warehouse.instance.resourceNames.contains(animal.getText())) {
			Warehouse.instance.resourceNames.add(animal.getText());
		}

		EnemySpawner.instance.enemies.add(this);
		EnemySpawner.instance.activeEnemies.remove(this);

        for (int i = 0; i < AnimalManager.instance.guards.size(); i++) {
        	if (AnimalManager.instance.guards.get(i).petType.getText().equals("dog")) {
        		AnimalManager.instance.guards.get(i).barked = false;
        		break;
        	}
        }

        // A null BoosterPanel takes the second branch. Both branches move the group to the UI
        // layer and fly it to the collect table's K(1)/M(1). The first pulses the slots when the
        // flight ends, the second pulses them at once and only removes the group at the end.
        if (BoosterPanel.instance != null && !BoosterPanel.instance.timeFrozen) {
        	GameStage.getLayer(GameStage.Layer.ui).z0(group);
        	
			animalSprite.initialized = false;
			animalSprite.o();
			group.o();
			group.p();
			
            Runnable finish = () -> finishSell();
            
            group.k(w3.Actions.D(
                w3.Actions.p(ResultPanel.instance.collectTable.K(1), ResultPanel.instance.collectTable.M(1), 1, 0.6f, Interpolation.f),
                w3.Actions.z(0f, 0f, 0.15f),
                w3.Actions.y(finish)
            ));
        } else {
        	GameStage.getLayer(GameStage.Layer.ui).z0(group);
            ResultPanel.instance.pulseSlots();
            
			animalSprite.initialized = false;
			animalSprite.o();
			group.o();
			group.p();
			
            Runnable remove = () -> removeFromStage();
            
            group.k(w3.Actions.D(
                w3.Actions.p(ResultPanel.instance.collectTable.K(1), ResultPanel.instance.collectTable.M(1), 1, 0.6f, Interpolation.f),
                w3.Actions.z(0f, 0f, 0.15f),
                w3.Actions.y(remove)
            ));
        }
	}
}
