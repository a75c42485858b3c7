/*
 * Runs the farm shop. buildShopButtons picks up to three buy buttons from LevelManager's bonus
 * flag and level index, and builds a group for each one. It hands that group to
 * addPurchaseListener and attaches an action that swaps the button's label image and Touchable
 * value by money and tutorial progress. A successful click charges GameState, then calls
 * spawnAnimals, which files each new Animal in a per-type list and in LevelManager.actors.
 * spawnGuards builds PetActors the same way from the same nextId counter, and the GameState,
 * LevelManager, TutorialController, ResultsScreen and ProgressTracker instances must exist before
 * buttons are built or clicked.
 */
package app;

import analytics.Analytics;
import app.booster.Animal;
import app.booster.PetActor;
import app.booster.BoosterPanel;
import app.booster.ResultsScreen;
import app.levelcomplete.LevelStartScreen;
import model.Label;
import model.Caption;
import game.GameState;
import calmeVo.GameStage;
import calmeVo.SoundManager;
import scene.Palette;
import scene.SceneUtils;
import scene.WidgetFactory;
import v3.Touchable;
import y3.ClickListener;

import java.util.ArrayList;

public class AnimalManager {

    /**
     * Set by the constructor, so it refers to the most recently created manager.
     */
    public static AnimalManager instance;

    /**
     * Reassigned to a new group for each shop button inside buildShopButtons, and the refresh
     * action passes its Touchable values through this field.
     */
    public v3.Group stage;

    /**
     * One counter serves both spawnAnimals and spawnGuards, so data priorities never repeat within
     * one manager; two chickens and then one guard get 0, 1 and 2.
     */
    public int nextId = 0;
    /**
     * Per-type stores filled by spawnAnimals: chickens go here, pigs in pigs and cows in cows.
     */
    public ArrayList<Animal> chickens = new ArrayList<>();
    public ArrayList<Animal> pigs = new ArrayList<>();
    public ArrayList<Animal> cows = new ArrayList<>();
    /**
     * Gets a type name when an animal of that type is stored while its per-type list is still
     * empty, so buying a pig and then a chicken gives [pig, chicken].
     */
    public ArrayList<String> animalTypes = new ArrayList<>();
    /**
     * Every PetActor made by spawnGuards, in creation order.
     */
    public ArrayList<PetActor> guards = new ArrayList<>();
    public ArrayList<Animal> animals = new ArrayList<>();

    public AnimalManager() {
        instance = this;
    }

    // Builds the shop buttons for the farm level
    public void buildShopButtons() {
        // All shop groups are added to the ui layer of GameStage.
        v3.Group uiStage = GameStage.getLayer(GameStage.Layer.ui);
        // All buttons share one row 75 units below viewHeight, and posX is set on the first pass
        // of the loop.
        float posX = 0, posY = GameStage.viewHeight - 75;
        String buyName = "";
        String animal = "";
        long price = 0;
        // The number of buttons to build; it stays 0 for a bonus level index the switch doesn't
        // list, and then no button is made.
        int badges = 0;
        // Number of animals for sale in this level
        if (!LevelManager.instance.bonusReady && LevelManager.instance.levelIndex < 4) {
            // On ordinary levels, index 0 to 3 sells only the chicken, 4 to 42 sells chicken and
            // pig, and 43 and above sells all three; a negative index also lands in the first
            // branch.
            badges = 1;
        }
        else if (!LevelManager.instance.bonusReady && LevelManager.instance.levelIndex < 43) {
            badges = 2;
        }
        else if (!LevelManager.instance.bonusReady) {
            badges = 3;
        } else {
            // Bonus levels
            switch (LevelManager.instance.levelIndex) {
                // Bonus levels use their own table: indexes 0, 7 and 14 sell one animal, 1-3, 8-10
                // and 15-17 sell two, and 4-6, 11-13 and 18-20 sell three; index 21 or higher
                // builds no button.
                case 0:
                case 7:
                case 14:
                    badges = 1;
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
                    badges = 2;
                    break;
                case 4:
                case 5:
                case 6:
                case 11:
                case 12:
                case 13:
                case 18:
                case 19:
                case 20:
                    badges = 3;
                    break;
            }
        }

        // Build item buttons
        for (int i = 0; i < badges; i++) {
            // Chicken
            if (i == 0) {
                // The chicken button restarts the row at x 80, and each later button moves 115 to
                // the right, so the three sit at 80, 195 and 310.
                posX = 80;
                // Each animal's price comes from a different GameState getter, and that one value
                // is printed on the button and checked by both the refresh and the click.
                price = GameState.instance.getBaseAmount();
                buyName = "chicken_buy";
                animal = "chicken";
            }
            // Pig
            else if (i == 1) {
                posX += 115;
                price = GameState.instance.getMaxAmount1000();
                buyName = "pig_buy";
                animal = "pig";
            }
            // Cow
            else if (i == 2) {
                posX += 115;
                price = GameState.instance.getPrice10000();
                buyName = "cow_buy";
                animal = "cow";
            }

            // Final copies are needed because price and buyName change on each pass, and the
            // anonymous action below can only capture effectively final locals.
            final long cost = price;
            final String name = buyName;

            // Add item panel
            uiStage.z0(stage = new v3.Group());
            stage.i0(posX, posY, 1);
            stage.f0(1);

            // Add buy logic
            addPurchaseListener(animal, cost, stage);

            // Add shop button
            final x3.Image button = WidgetFactory.createImage("btn_buy", stage);
            button.i0(0, 0, 1);
            button.f0(1);

            // Add buy label
            final x3.Image buyButton = WidgetFactory.createImage(buyName, stage);
            // The buy label's placement is computed from the button and from the label itself, and
            // every refresh branch repeats this exact expression after swapping the image, so a
            // change here must be copied there.
            buyButton.i0(button.K(1), button.M(4) + buyButton.y() / 1.5f, 1);
            buyButton.f0(1);

            // Add coin icon
            final v3.Actor coin = WidgetFactory.createImage("coin", stage);
            SceneUtils.placeScaled(coin, 0.3f);
            coin.i0(buyButton.K(1) - 27, buyButton.M(2) + 15, 1);
            coin.f0(1);

            // Add price text
            final v3.Actor text = WidgetFactory.createLabel("" + cost, 8, Palette.WHITE, 0.65f, coin.K(1), coin.M(1), 1, button.I(), button.y(), stage);
            text.i0(coin.K(16) + text.I() / 2.0f, coin.M(1) + 2, 1);

            // Refresh the button state every frame
            stage.k(new v3.Action() {
                // The action re-checks money each time it runs, so buttons follow money changes
                // made anywhere; during tutorial steps that lock the shop, it leaves the last
                // label and Touchable value unchanged.
                @Override
                public boolean a(float delta) {
                    // Tutorials other than 0, 2, 3, 4, 5, 6 and 8 (for example 1 or 7) don't gate
                    // the shop, so the button tracks money straight away.
                    if (GameState.instance.getTutorial() != 0 && GameState.instance.getTutorial() != 2
                            && GameState.instance.getTutorial() != 3 && GameState.instance.getTutorial() != 4
                            && GameState.instance.getTutorial() != 5 && GameState.instance.getTutorial() != 6
                            && GameState.instance.getTutorial() != 8) {
                        // Can buy
                        if (GameState.instance.getMoney() >= cost) {
                            // When the price is affordable, the plain name such as chicken_buy is
                            // used with Touchable.enabled; otherwise _1 is appended, as in
                            // chicken_buy_1, with Touchable.disabled. Equality counts as
                            // affordable, so money 50 against cost 50 enables the button.
                            SceneUtils.placeLabel(buyButton, name);
                            AnimalManager.this.stage.q0(Touchable.enabled);
                        }
                        // Can't buy
                        else {
                            SceneUtils.placeLabel(buyButton, name + "_1");
                            AnimalManager.this.stage.q0(Touchable.disabled);
                        }
                        // The label is re-placed after every swap with the same formula used at
                        // construction.
                        buyButton.i0(button.K(1), button.M(4) + buyButton.y() / 1.5f, 1);
                        buyButton.f0(1);
                    }
                    else if (GameState.instance.getTutorial() == 0) {
                        // In tutorial 0 the button isn't refreshed until the tutorial reaches step
                        // 8, and before that it keeps its initial state.
                        if (TutorialController.instance.step >= 8) {
                            // Can buy
                            if (GameState.instance.getMoney() >= cost) {
                                SceneUtils.placeLabel(buyButton, name);
                                AnimalManager.this.stage.q0(Touchable.enabled);
                            }
                            // Can't buy
                            else {
                                SceneUtils.placeLabel(buyButton, name + "_1");
                                AnimalManager.this.stage.q0(Touchable.disabled);
                            }
                            buyButton.i0(button.K(1), button.M(4) + buyButton.y() / 1.5f, 1);
                            buyButton.f0(1);
                        }
                    }
                    else if (GameState.instance.getTutorial() == 2) {
                        // Tutorial 2 holds the shop frozen until step 10.
                        if (TutorialController.instance.step >= 10) {
                            // Can buy
                            if (GameState.instance.getMoney() >= cost) {
                                SceneUtils.placeLabel(buyButton, name);
                                AnimalManager.this.stage.q0(Touchable.enabled);
                            }
                            // Can't buy
                            else {
                                SceneUtils.placeLabel(buyButton, name + "_1");
                                AnimalManager.this.stage.q0(Touchable.disabled);
                            }
                            buyButton.i0(button.K(1), button.M(4) + buyButton.y() / 1.5f, 1);
                            buyButton.f0(1);
                        }
                    }
                    else if (GameState.instance.getTutorial() == 3) {
                        // Tutorial 3 only gates level 3, and there only steps 1 and 2 freeze the
                        // button; step 0, steps 3 and up, and all other levels refresh normally.
                        if (LevelManager.instance.levelIndex == 3) {
                            if (TutorialController.instance.step < 1 || TutorialController.instance.step >= 3) {
                                // Can buy
                                if (GameState.instance.getMoney() >= cost) {
                                    SceneUtils.placeLabel(buyButton, name);
                                    AnimalManager.this.stage.q0(Touchable.enabled);
                                }
                                // Can't buy
                                else {
                                    SceneUtils.placeLabel(buyButton, name + "_1");
                                    AnimalManager.this.stage.q0(Touchable.disabled);
                                }
                                buyButton.i0(button.K(1), button.M(4) + buyButton.y() / 1.5f, 1);
                                buyButton.f0(1);
                            }
                        } else {
                            // Can buy
                            if (GameState.instance.getMoney() >= cost) {
                                SceneUtils.placeLabel(buyButton, name);
                                AnimalManager.this.stage.q0(Touchable.enabled);
                            }
                            // Can't buy
                            else {
                                SceneUtils.placeLabel(buyButton, name + "_1");
                                AnimalManager.this.stage.q0(Touchable.disabled);
                            }
                            buyButton.i0(button.K(1), button.M(4) + buyButton.y() / 1.5f, 1);
                            buyButton.f0(1);
                        }
                    }
                    else if (GameState.instance.getTutorial() == 4) {
                        // Tutorials 4, 5 and 6 each gate only the level index with the same
                        // number, and there they freeze the button at step 0 only.
                        if (LevelManager.instance.levelIndex == 4) {
                            if (TutorialController.instance.step >= 1) {
                                // Can buy
                                if (GameState.instance.getMoney() >= cost) {
                                    SceneUtils.placeLabel(buyButton, name);
                                    AnimalManager.this.stage.q0(Touchable.enabled);
                                }
                                // Can't buy
                                else {
                                    SceneUtils.placeLabel(buyButton, name + "_1");
                                    AnimalManager.this.stage.q0(Touchable.disabled);
                                }
                                buyButton.i0(button.K(1), button.M(4) + buyButton.y() / 1.5f, 1);
                                buyButton.f0(1);
                            }
                        } else {
                            // Can buy
                            if (GameState.instance.getMoney() >= cost) {
                                SceneUtils.placeLabel(buyButton, name);
                                AnimalManager.this.stage.q0(Touchable.enabled);
                            }
                            // Can't buy
                            else {
                                SceneUtils.placeLabel(buyButton, name + "_1");
                                AnimalManager.this.stage.q0(Touchable.disabled);
                            }
                            buyButton.i0(button.K(1), button.M(4) + buyButton.y() / 1.5f, 1);
                            buyButton.f0(1);
                        }
                    }
                    else if (GameState.instance.getTutorial() == 5) {
                        // This is the same gating as tutorial 4, applied to level 5.
                        if (LevelManager.instance.levelIndex == 5) {
                            if (TutorialController.instance.step >= 1) {
                                // Can buy
                                if (GameState.instance.getMoney() >= cost) {
                                    SceneUtils.placeLabel(buyButton, name);
                                    AnimalManager.this.stage.q0(Touchable.enabled);
                                }
                                // Can't buy
                                else {
                                    SceneUtils.placeLabel(buyButton, name + "_1");
                                    AnimalManager.this.stage.q0(Touchable.disabled);
                                }
                                buyButton.i0(button.K(1), button.M(4) + buyButton.y() / 1.5f, 1);
                                buyButton.f0(1);
                            }
                        } else {
                            // Can buy
                            if (GameState.instance.getMoney() >= cost) {
                                SceneUtils.placeLabel(buyButton, name);
                                AnimalManager.this.stage.q0(Touchable.enabled);
                            }
                            // Can't buy
                            else {
                                SceneUtils.placeLabel(buyButton, name + "_1");
                                AnimalManager.this.stage.q0(Touchable.disabled);
                            }
                            buyButton.i0(button.K(1), button.M(4) + buyButton.y() / 1.5f, 1);
                            buyButton.f0(1);
                        }
                    }
                    else if (GameState.instance.getTutorial() == 6) {
                        if (LevelManager.instance.levelIndex == 6) {
                            if (TutorialController.instance.step >= 1) {
                                // Can buy
                                if (GameState.instance.getMoney() >= cost) {
                                    SceneUtils.placeLabel(buyButton, name);
                                    AnimalManager.this.stage.q0(Touchable.enabled);
                                }
                                // Can't buy
                                else {
                                    SceneUtils.placeLabel(buyButton, name + "_1");
                                    AnimalManager.this.stage.q0(Touchable.disabled);
                                }
                                buyButton.i0(button.K(1), button.M(4) + buyButton.y() / 1.5f, 1);
                                buyButton.f0(1);
                            }
                        } else {
                            // Can buy
                            if (GameState.instance.getMoney() >= cost) {
                                SceneUtils.placeLabel(buyButton, name);
                                AnimalManager.this.stage.q0(Touchable.enabled);
                            }
                            // Can't buy
                            else {
                                SceneUtils.placeLabel(buyButton, name + "_1");
                                AnimalManager.this.stage.q0(Touchable.disabled);
                            }
                            buyButton.i0(button.K(1), button.M(4) + buyButton.y() / 1.5f, 1);
                            buyButton.f0(1);
                        }
                    }
                    else if (GameState.instance.getTutorial() == 8) {
                        // Tutorial 8 gates level 43 the same way, and 43 is also the first
                        // ordinary level that offers the cow.
                        if (LevelManager.instance.levelIndex == 43) {
                            if (TutorialController.instance.step >= 1) {
                                // Can buy
                                if (GameState.instance.getMoney() >= cost) {
                                    SceneUtils.placeLabel(buyButton, name);
                                    AnimalManager.this.stage.q0(Touchable.enabled);
                                }
                                // Can't buy
                                else {
                                    SceneUtils.placeLabel(buyButton, name + "_1");
                                    AnimalManager.this.stage.q0(Touchable.disabled);
                                }
                                buyButton.i0(button.K(1), button.M(4) + buyButton.y() / 1.5f, 1);
                                buyButton.f0(1);
                            }
                        } else {
                            // Can buy
                            if (GameState.instance.getMoney() >= cost) {
                                SceneUtils.placeLabel(buyButton, name);
                                AnimalManager.this.stage.q0(Touchable.enabled);
                            }
                            // Can't buy
                            else {
                                SceneUtils.placeLabel(buyButton, name + "_1");
                                AnimalManager.this.stage.q0(Touchable.disabled);
                            }
                            buyButton.i0(button.K(1), button.M(4) + buyButton.y() / 1.5f, 1);
                            buyButton.f0(1);
                        }
                    }
                    return false;
                }
            });
        }
    }

    // Adds a purchase listener to a button
    public final void addPurchaseListener(String animal, long cost, v3.Group stage) {
        // These are copies for the listener; the affordability check uses price while the charge
        // uses cost, and both hold the same value.
        final String animalName = animal;
        final long price = cost;
        final v3.Group actor = stage;

        // Buy listener
        actor.m(new ClickListener() {
            @Override
            public boolean i(v3.InputEvent event, float x, float y, int pointer, int button) {
                // Only pointer index 0 can buy; any other pointer returns false without charging.
                if (pointer > 0) return false;
                // You can buy animal
                if (GameState.instance.getMoney() >= price && BoosterPanel.instance != null && !BoosterPanel.instance.timeFrozen) {
                    // The sound is picked by animal name, and a name outside these three gets no
                    // sound while the purchase still goes ahead.
                    switch (animalName) {
                        case "chicken":
                            SoundManager.playChicken();
                            break;
                        case "pig":
                            SoundManager.playPig();
                            break;
                        case "cow":
                            SoundManager.playCow();
                            break;
                    }
                    Analytics.instance.playButtonEffect(stage);
                    // Money is taken before the animal spawns, because spawnAnimals has no cost
                    // logic of its own.
                    GameState.instance.subtractMoney(cost);
                    // Each click spawns exactly one animal with isTouch true, placed in
                    // LevelStartScreen.current rather than in the shop group.
                    spawnAnimals(animalName, 1, true, LevelStartScreen.current);
                    LevelManager.instance.updateGoals(null, animalName, 0, false, true);
                    ResultsScreen.instance.refreshLabels();
                    // Check tutorial step
                    if (GameState.instance.getTutorial() == 0) {
                        // This runs for whichever animal is bought during tutorial 0, not only for
                        // chickens.
                        TutorialController.instance.onChickenBought();
                    }
                    // Check progress
                    ProgressTracker.instance.checkCow(animalName);
                    // Returns true only after the whole purchase sequence, including the cow
                    // achievement check, has run.
                    return true;
                }
                // You can't buy
                else {
                    // Reached when money is short, BoosterPanel has no instance, or time is
                    // frozen; nothing is charged or spawned.
                    return false;
                }
            }
        });
    }

    // Creates and stores multiple new animals
    public void spawnAnimals(String type, int amount, boolean isTouch, v3.Group stage) {
        // An empty type builds nothing, and a null type throws NullPointerException at this call.
        if (type.equals("")) return;
        for (int i = 0; i < amount; i++) {
            // Create data
            Label data = new Label();
            // Each animal's data carries the next shared id as its priority and the type as its
            // text. nextId rises by one per animal, so amount 3 starting at 5 uses 5, 6 and 7 and
            // leaves 8.
            data.setPriority(nextId);
            data.setText(type);
            nextId++;
            // Add animal
            Animal animal = new Animal(data, isTouch, stage);
            // An unknown type still creates the Animal and adds its group to the level actors, but
            // it isn't stored in any per-type list and never reaches animalTypes.
            switch (type) {
                case "chicken":
                    // The size is checked before the add, so only an animal that arrives while the
                    // list is empty records the type.
                    if (chickens.size() == 0) {
                        animalTypes.add(type);
                    }
                    chickens.add(animal);
                    break;
                case "pig":
                    if (pigs.size() == 0) {
                        animalTypes.add(type);
                    }
                    pigs.add(animal);
                    break;
                case "cow":
                    if (cows.size() == 0) {
                        animalTypes.add(type);
                    }
                    cows.add(animal);
                    break;
            }

            // Add to level
            LevelManager.instance.actors.add(animal.group);
        }
    }

    /**
     * Builds guards the same way as spawnAnimals, but with Caption data and PetActor, storing each
     * one in guards with no per-type bookkeeping.
     */
    public void spawnGuards(String type, int amount, boolean isTouch, v3.Group stage) {
        // Uses the same empty-type exit as spawnAnimals.
        if (type.equals("")) return;
        for (int i = 0; i < amount; i++) {
            // Create data
            Caption data = new Caption();
            // Shares nextId with spawnAnimals, so guard and animal priorities interleave in
            // creation order.
            data.setPriority(nextId);
            data.setText(type);
            nextId++;
            // Add guard
            PetActor guard = new PetActor(data, isTouch, stage);
            guards.add(guard);

            // Add to level
            LevelManager.instance.actors.add(guard.sprite);
        }
    }
}
