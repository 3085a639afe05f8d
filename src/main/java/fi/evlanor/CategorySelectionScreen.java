/*
 * Builds and runs the screen where the player picks one of eight stamp categories, spending a
 * saved pool of unlocks to open locked ones and opening the gallery page for open ones. The
 * constructor reads the unlock count, builds the text objects, then fills a scene2d stage with a
 * background, a pulsing unlock counter, a main-menu button, eight category buttons and a hidden
 * yes/no confirmation popup, and finally joins the stage and a back-key processor in a static
 * input multiplexer. Each frame, render lets the stage act and draw, and then drawText paints
 * every label on top with the host's sprite batch. Unlock state is kept in step in two places: the
 * per-category booleans in the host's category preferences, which drawText reads every frame, and
 * each button's locked field, which picks its texture. The popup's visibility, toggled by the
 * main-menu button, the back key and the two stamps, also decides which labels drawText paints.
 */
package fi.evlanor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;

/**
 * Implements the Screen lifecycle, but only render, resize and dispose do work; show, hide, pause
 * and resume are empty, so nothing here registers input or reloads saved state when the screen is
 * shown again.
 */
public class CategorySelectionScreen implements Screen {

    /**
     * Game object that supplies assets, preferences, the i18n bundle, fonts, the sprite batch, the
     * unlock sound and screen switching; every inner actor class reaches it through the enclosing
     * instance.
     */
    WorldOfStamps host;

    /**
     * Horizontal centre of the left button column in world units; CategoryButton subtracts half
     * its width from this, so buttons 0 to 3 are centred on it.
     */
    final float LEFT_COLUMN_X = 1.9f;
    /**
     * Centre of the right column, which holds buttons 4 to 7.
     */
    final float RIGHT_COLUMN_X = 5.3f;

    /**
     * Built without a batch argument, so the stage creates and owns its own SpriteBatch, separate
     * from the host batch that drawText uses.
     */
    Stage categorySelectionScreenStage;

    Background background;
    UnlocksCounter unlocksCounter;
    MainMenuButton mainMenuButton;
    /**
     * The index order is fixed and every index-based branch in this class relies on it: the same
     * index selects a category's texture pair, its preference keys, its label fields and the name
     * passed to the gallery switch.
     */
    ArrayList<CategoryButton> categoryButtonArrayList;
    /**
     * In-memory copy of the player preference unlocksAmount; it is decremented and written back on
     * each unlock, and read every frame by drawText and by the counter's pulse.
     */
    int unlocksLeft;

    /**
     * The back key and drawText test this actor's visibility to know whether the confirmation
     * dialog is open.
     */
    Popup popup;
    YesNoStamp yesStamp;
    YesNoStamp noStamp;

    /**
     * Each SmartText supplies a BitmapFont and a measured size (getVector2) that drawText uses to
     * centre or offset strings; the strings themselves are fetched again from the bundle or
     * preferences at draw time.
     */
    SmartText confirmationSmartText;
    SmartText unlocksDescriptionSmartText;
    SmartText unlocksLeftSmartText;
    SmartText moominSmartText;
    SmartText wondersSmartText;
    SmartText sportsSmartText;
    SmartText animalsSmartText;
    SmartText vehiclesSmartText;
    SmartText artSmartText;
    SmartText spaceSmartText;
    SmartText peopleSmartText;

    /**
     * Count labels drawn under an unlocked button's name; only their fonts and measured widths are
     * reused, because drawText builds the count text again each frame.
     */
    SmartText moominClearedSmartText;
    SmartText wondersClearedSmartText;
    SmartText sportsClearedSmartText;
    SmartText animalsClearedSmartText;
    SmartText vehiclesClearedSmartText;
    SmartText artClearedSmartText;
    SmartText spaceClearedSmartText;
    SmartText peopleClearedSmartText;

    /**
     * Order matters here: unlocksLeft is read before createSmartTexts turns it into text, and
     * populateStage creates the stage that is handed to the multiplexer at the end.
     */
    public CategorySelectionScreen(WorldOfStamps host) {
        this.host = host;
        // Read through the static field on WorldOfStamps; CategoryButton writes the same static
        // field through the host reference.
        unlocksLeft = WorldOfStamps.woSPlayerData.getInteger("unlocksAmount");

        createSmartTexts();
        populateStage();

        // Handles only the hardware back key, toggling the confirmation popup and both stamps
        // together; the stamps become touchable only while they are shown, and true is returned so
        // the key counts as consumed.
        deviceInputProcessor = new InputProcessor() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK) {
                    if (!popup.isVisible()) {
                        popup.setVisible(true);
                        yesStamp.setVisible(true);
                        yesStamp.setTouchable(Touchable.enabled);
                        noStamp.setVisible(true);
                        noStamp.setTouchable(Touchable.enabled);
                        return true;
                    } else if (popup.isVisible()) {
                        popup.setVisible(false);
                        yesStamp.setVisible(false);
                        yesStamp.setTouchable(Touchable.disabled);
                        noStamp.setVisible(false);
                        noStamp.setTouchable(Touchable.disabled);
                        return true;
                    }
                }
                // Every other key, and every touch or mouse event below, returns false so it stays
                // unhandled by this processor.
                return false;
            }

            @Override
            public boolean keyUp(int keycode) {
                return false;
            }

            @Override
            public boolean keyTyped(char character) {
                return false;
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                return false;
            }

            @Override
            public boolean mouseMoved(int screenX, int screenY) {
                return false;
            }

            @Override
            public boolean scrolled(float amountX, float amountY) {
                return false;
            }
        };

        // The stage is added first, so its actors see touches before this processor, and a key
        // event reaches the back-key handler only when the stage leaves it unhandled.
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(categorySelectionScreenStage);
        inputMultiplexer.addProcessor(deviceInputProcessor);
    }

    /**
     * Builds every text object once, from the bundle and from the category preferences as they
     * stand at construction; drawText then reuses their fonts and measured sizes on every frame.
     */
    private void createSmartTexts() {
        // Only the measured width of this text is used later, to centre the confirmation line over
        // the popup.
        confirmationSmartText = host.toolkit.getSmartText(host.currentI18NBundle.get("confirmation"), "Pica", 500, host.SCREEN_HEIGHT, false);

        // The 512 passed to measureString here is the same value drawText later uses as the wrap
        // width for this text, so the measured width belongs to the same wrapped block that is
        // being centred.
        unlocksDescriptionSmartText = new SmartText(host.currentI18NBundle.get("unlocksDescription"),
                host.getAssetManager().get("fonts/Bree_32_white.ttf", BitmapFont.class),
                host.toolkit.measureString(host.currentI18NBundle.get("unlocksDescription"), "Bree", 32, 512, true));

        // Measured from the starting count at size 64; drawText uses only the measured height for
        // vertical centring, while the digits it draws are taken from unlocksLeft on each frame.
        unlocksLeftSmartText = new SmartText(String.valueOf(unlocksLeft),
                host.getBree64Black(),
                host.toolkit.measureString(String.valueOf(unlocksLeft), "Bree", 64, 0, false));
        // The black font passed to the constructor is replaced straight away with the white
        // size-64 font, which is the one drawText uses.
        unlocksLeftSmartText.setBitmapFont(host.getAssetManager().get("fonts/Bree_64_white.ttf", BitmapFont.class));

        moominSmartText = host.toolkit.getSmartText(host.currentI18NBundle.get("moomin"), "Bree", 200, 32, false);
        // The wonders label gets a size-20 font while locked and a size-28 font once unlocked;
        // CategoryButton rebuilds it with the size-28 version at the moment of unlocking, so the
        // change appears without reopening the screen.
        if (!host.woSCategoryData.getBoolean("wondersUnlocked")) {
            wondersSmartText = new SmartText(host.currentI18NBundle.get("wonders"),
                    host.getBree20Black(),
                    host.toolkit.measureString(host.currentI18NBundle.get("wonders"), "Bree", 20, 0, false));
        } else {
            wondersSmartText = new SmartText(host.currentI18NBundle.get("wonders"),
                    host.getBree28Black(),
                    host.toolkit.measureString(host.currentI18NBundle.get("wonders"), "Bree", 28, 0, false));
        }
        sportsSmartText = host.toolkit.getSmartText(host.currentI18NBundle.get("sports"), "Bree", 200, 32, false);
        animalsSmartText = host.toolkit.getSmartText(host.currentI18NBundle.get("animals"), "Bree", 200, 32, false);
        vehiclesSmartText = host.toolkit.getSmartText(host.currentI18NBundle.get("vehicles"), "Bree", 200, 32, false);
        artSmartText = host.toolkit.getSmartText(host.currentI18NBundle.get("art"), "Bree", 200, 32, false);
        spaceSmartText = host.toolkit.getSmartText(host.currentI18NBundle.get("space"), "Bree", 200, 32, false);
        peopleSmartText = host.toolkit.getSmartText(host.currentI18NBundle.get("people"), "Bree", 200, 32, false);

        // Count strings: English joins the raw integer, while any other language passes it through
        // the toolkit's integerToString. drawText builds the same strings again for drawing, so
        // both places must use the same branch and format.
        if (host.currentI18NBundle.get("language").equals("English")) {
            moominClearedSmartText = host.toolkit.getSmartText(host.woSCategoryData.getInteger("moominCleared") + " " + host.currentI18NBundle.get("stampsCleared"), "Bree", 250, 32, false);
            wondersClearedSmartText = host.toolkit.getSmartText(host.woSCategoryData.getInteger("wondersCleared") + " " + host.currentI18NBundle.get("stampsCleared"), "Bree", 250, 32, false);
            sportsClearedSmartText = host.toolkit.getSmartText(host.woSCategoryData.getInteger("sportsCleared") + " " + host.currentI18NBundle.get("stampsCleared"), "Bree", 250, 32, false);
            animalsClearedSmartText = host.toolkit.getSmartText(host.woSCategoryData.getInteger("animalsCleared") + " " + host.currentI18NBundle.get("stampsCleared"), "Bree", 250, 32, false);
            vehiclesClearedSmartText = host.toolkit.getSmartText(host.woSCategoryData.getInteger("vehiclesCleared") + " " + host.currentI18NBundle.get("stampsCleared"), "Bree", 250, 32, false);
            artClearedSmartText = host.toolkit.getSmartText(host.woSCategoryData.getInteger("artCleared") + " " + host.currentI18NBundle.get("stampsCleared"), "Bree", 250, 32, false);
            spaceClearedSmartText = host.toolkit.getSmartText(host.woSCategoryData.getInteger("spaceCleared") + " " + host.currentI18NBundle.get("stampsCleared"), "Bree", 250, 32, false);
            peopleClearedSmartText = host.toolkit.getSmartText(host.woSCategoryData.getInteger("peopleCleared") + " " + host.currentI18NBundle.get("stampsCleared"), "Bree", 250, 32, false);
        } else {
            moominClearedSmartText = host.toolkit.getSmartText(host.toolkit.integerToString(host.woSCategoryData.getInteger("moominCleared")) + " " + host.currentI18NBundle.get("stampsCleared"), "Bree", 250, 32, false);
            wondersClearedSmartText = host.toolkit.getSmartText(host.toolkit.integerToString(host.woSCategoryData.getInteger("wondersCleared")) + " " + host.currentI18NBundle.get("stampsCleared"), "Bree", 250, 32, false);
            sportsClearedSmartText = host.toolkit.getSmartText(host.toolkit.integerToString(host.woSCategoryData.getInteger("sportsCleared")) + " " + host.currentI18NBundle.get("stampsCleared"), "Bree", 250, 32, false);
            animalsClearedSmartText = host.toolkit.getSmartText(host.toolkit.integerToString(host.woSCategoryData.getInteger("animalsCleared")) + " " + host.currentI18NBundle.get("stampsCleared"), "Bree", 250, 32, false);
            vehiclesClearedSmartText = host.toolkit.getSmartText(host.toolkit.integerToString(host.woSCategoryData.getInteger("vehiclesCleared")) + " " + host.currentI18NBundle.get("stampsCleared"), "Bree", 250, 32, false);
            artClearedSmartText = host.toolkit.getSmartText(host.toolkit.integerToString(host.woSCategoryData.getInteger("artCleared")) + " " + host.currentI18NBundle.get("stampsCleared"), "Bree", 250, 32, false);
            spaceClearedSmartText = host.toolkit.getSmartText(host.toolkit.integerToString(host.woSCategoryData.getInteger("spaceCleared")) + " " + host.currentI18NBundle.get("stampsCleared"), "Bree", 250, 32, false);
            peopleClearedSmartText = host.toolkit.getSmartText(host.toolkit.integerToString(host.woSCategoryData.getInteger("peopleCleared")) + " " + host.currentI18NBundle.get("stampsCleared"), "Bree", 250, 32, false);
        }
    }

    /**
     * Creates the actors, lays out the eight buttons, applies textures and saved lock states, then
     * builds the stage. The addActor order sets drawing and hit order: actors added later are
     * drawn on top and are hit-tested first.
     */
    public void populateStage() {
        background = new Background();
        mainMenuButton = new MainMenuButton();
        // The popup must exist before the stamps, because YesNoStamp's constructor positions each
        // stamp from the popup's bounds.
        popup = new Popup();
        yesStamp = new YesNoStamp(0);
        noStamp = new YesNoStamp(1);
        unlocksCounter = new UnlocksCounter();

        categoryButtonArrayList = new ArrayList<CategoryButton>();

        int buttonNumber = 0;
        // The top row sits 1.56 world units above the vertical centre, and each loop step moves
        // down 1.36, giving row offsets of +1.56, +0.20, -1.16 and -2.52 from the centre. These
        // values become the buttons' bottom edges, because CategoryButton passes y straight to
        // setBounds.
        float currentY = host.WORLD_HEIGHT / 2 + 1.56f;

        // LEFT COLUMN
        for (int i = 0; i < 4; i++) {
            categoryButtonArrayList.add(new CategoryButton(LEFT_COLUMN_X, currentY, buttonNumber));
            currentY -= 1.36f;
            buttonNumber += 1;
        }
        // Reset so the right-column rows line up with the left; buttonNumber keeps counting, so
        // the right column gets indices 4 to 7 from top to bottom.
        currentY = host.WORLD_HEIGHT / 2 + 1.56f;

        // RIGHT COLUMN
        for (int i = 0; i < 4; i++) {
            categoryButtonArrayList.add(new CategoryButton(RIGHT_COLUMN_X, currentY, buttonNumber));
            currentY -= 1.36f;
            buttonNumber += 1;
        }

        // Texture pairs are assigned after construction. CategoryButton.draw dereferences both
        // textures, so every button must receive its pair before the stage first draws.
        categoryButtonArrayList.get(0).setCategoryButtonTextures(host.getAssetManager().get("moomin_locked.jpg", Texture.class), host.getAssetManager().get("moomin_unlocked.jpg", Texture.class));
        categoryButtonArrayList.get(1).setCategoryButtonTextures(host.getAssetManager().get("wonders_locked.jpg", Texture.class), host.getAssetManager().get("wonders_unlocked.jpg", Texture.class));
        categoryButtonArrayList.get(2).setCategoryButtonTextures(host.getAssetManager().get("sports_locked.jpg", Texture.class), host.getAssetManager().get("sports_unlocked.jpg", Texture.class));
        categoryButtonArrayList.get(3).setCategoryButtonTextures(host.getAssetManager().get("animals_locked.jpg", Texture.class), host.getAssetManager().get("animals_unlocked.jpg", Texture.class));
        categoryButtonArrayList.get(4).setCategoryButtonTextures(host.getAssetManager().get("vehicles_locked.jpg", Texture.class), host.getAssetManager().get("vehicles_unlocked.jpg", Texture.class));
        categoryButtonArrayList.get(5).setCategoryButtonTextures(host.getAssetManager().get("art_locked.jpg", Texture.class), host.getAssetManager().get("art_unlocked.jpg", Texture.class));
        categoryButtonArrayList.get(6).setCategoryButtonTextures(host.getAssetManager().get("space_locked.jpg"), host.getAssetManager().get("space_unlocked.jpg", Texture.class));
        categoryButtonArrayList.get(7).setCategoryButtonTextures(host.getAssetManager().get("people_locked.jpg"), host.getAssetManager().get("people_unlocked.jpg", Texture.class));

        // Lock flags mirror the category preferences. Preferences.getBoolean returns false for a
        // missing key, so a category with no saved flag starts locked.
        if (!host.woSCategoryData.getBoolean("moominUnlocked")) {
            categoryButtonArrayList.get(0).locked = true;
        } else {
            categoryButtonArrayList.get(0).locked = false;
        }
        if (!host.woSCategoryData.getBoolean("wondersUnlocked")) {
            categoryButtonArrayList.get(1).locked = true;
        } else {
            categoryButtonArrayList.get(1).locked = false;
        }
        if (!host.woSCategoryData.getBoolean("sportsUnlocked")) {
            categoryButtonArrayList.get(2).locked = true;
        } else {
            categoryButtonArrayList.get(2).locked = false;
        }
        if (!host.woSCategoryData.getBoolean("animalsUnlocked")) {
            categoryButtonArrayList.get(3).locked = true;
        } else {
            categoryButtonArrayList.get(3).locked = false;
        }
        if (!host.woSCategoryData.getBoolean("vehiclesUnlocked")) {
            categoryButtonArrayList.get(4).locked = true;
        } else {
            categoryButtonArrayList.get(4).locked = false;
        }
        if (!host.woSCategoryData.getBoolean("artUnlocked")) {
            categoryButtonArrayList.get(5).locked = true;
        } else {
            categoryButtonArrayList.get(5).locked = false;
        }
        if (!host.woSCategoryData.getBoolean("spaceUnlocked")) {
            categoryButtonArrayList.get(6).locked = true;
        } else {
            categoryButtonArrayList.get(6).locked = false;
        }
        if (!host.woSCategoryData.getBoolean("peopleUnlocked")) {
            categoryButtonArrayList.get(7).locked = true;
        } else {
            categoryButtonArrayList.get(7).locked = false;
        }

        // FitViewport keeps the WORLD_WIDTH by WORLD_HEIGHT aspect ratio on any window size; actor
        // sizes here are in those world units, one unit per 100 texture pixels.
        FitViewport categorySelectionScreenViewport = new FitViewport(host.WORLD_WIDTH, host.WORLD_HEIGHT);
        categorySelectionScreenStage = new Stage(categorySelectionScreenViewport);

        // Added first so it is drawn beneath every other actor.
        categorySelectionScreenStage.addActor(background);
        categorySelectionScreenStage.addActor(unlocksCounter);
        categorySelectionScreenStage.addActor(mainMenuButton);

        for (CategoryButton categoryButton : categoryButtonArrayList) {
            categorySelectionScreenStage.addActor(categoryButton);
        }

        // The popup and stamps come last, so they draw above the buttons. A visible popup is
        // hit-tested before the buttons, so touches inside its bounds do not reach the tiles
        // beneath it. The stamps, added after the popup, are hit-tested before it.
        categorySelectionScreenStage.addActor(popup);
        categorySelectionScreenStage.addActor(yesStamp);
        categorySelectionScreenStage.addActor(noStamp);
    }

    /**
     * Draws every label in pixel coordinates with the host's sprite batch after the stage has
     * drawn. Actor positions in world units are multiplied by 100 to match the division by 100f
     * used when actors are sized from textures. The method begins and ends that batch itself, so
     * it must not be called while the batch is already begun.
     */
    public void drawText() {
        host.getSpriteBatch().begin();

        // Width 0 with Align.center centres the count on the counter's middle x. Adding half the
        // measured height to the centre y centres it vertically, because BitmapFont's y marks the
        // top of the text. Example: for a counter centred at world (1.0, 12.0) and text measured
        // 60 px high, the count is drawn at x 100 and y 1230.
        unlocksLeftSmartText.getBitmapFont().draw(host.getSpriteBatch(), String.valueOf(unlocksLeft),
                (unlocksCounter.getX() + unlocksCounter.getWidth() / 2) * 100,
                ((unlocksCounter.getY() + unlocksCounter.getHeight() / 2) * 100 + unlocksLeftSmartText.getVector2().y / 2),
                0, Align.center, false);

        // Wrapped within 512 px and centred inside that width; the left edge starts half the
        // measured width to the left of screen centre, and the top sits 16 px below the top of the
        // screen.
        unlocksDescriptionSmartText.getBitmapFont().draw(host.getSpriteBatch(), host.currentI18NBundle.get("unlocksDescription"),
                host.SCREEN_WIDTH / 2 - unlocksDescriptionSmartText.getVector2().x / 2, (host.SCREEN_HEIGHT - 16),
                512, Align.center, true);

        // The confirmation line is drawn only while the dialog is open, with its top 44 px below
        // the popup's top edge.
        if (popup.isVisible()) {
            confirmationSmartText.getBitmapFont().draw(host.getSpriteBatch(), host.currentI18NBundle.get("confirmation"),
                    host.SCREEN_WIDTH / 2 - confirmationSmartText.getVector2().x / 2,
                    popup.getY() * 100 + popup.getHeight() * 100 - 44);
        }

        // A locked label shows only the name, left-aligned 72 px in from the button's left edge
        // and centred vertically. An unlocked label centres the name 34 px above the button's
        // middle and the cleared count 8 px below it. The lock test reads the category preference
        // each frame, so the style switches as soon as touchUp writes the flag.
        if (!host.woSCategoryData.getBoolean("moominUnlocked")) {
            moominSmartText.getBitmapFont().draw(host.getSpriteBatch(), host.currentI18NBundle.get("moomin"), 72 + (categoryButtonArrayList.get(0).getX() * 100),
                    (categoryButtonArrayList.get(0).getY() + categoryButtonArrayList.get(0).getHeight() / 2) * 100 + moominSmartText.getVector2().y / 2);
        } else {
            moominSmartText.getBitmapFont().draw(host.getSpriteBatch(), host.currentI18NBundle.get("moomin"),
                    (categoryButtonArrayList.get(0).getX() + categoryButtonArrayList.get(0).getWidth() / 2) * 100 - moominSmartText.getVector2().x / 2,
                    (categoryButtonArrayList.get(0).getY() + categoryButtonArrayList.get(0).getHeight() / 2) * 100 + 34);

            if (host.currentI18NBundle.get("language").equals("English")) {
                moominClearedSmartText.getBitmapFont().draw(host.getSpriteBatch(),
                        host.woSCategoryData.getInteger("moominCleared") + " " + host.currentI18NBundle.get("stampsCleared"),
                        (categoryButtonArrayList.get(0).getX() + categoryButtonArrayList.get(0).getWidth() / 2) * 100 - moominClearedSmartText.getVector2().x / 2,
                        (categoryButtonArrayList.get(0).getY() + categoryButtonArrayList.get(0).getHeight() / 2) * 100 - 8);
            } else {
                moominClearedSmartText.getBitmapFont().draw(host.getSpriteBatch(),
                        host.toolkit.integerToString(host.woSCategoryData.getInteger("moominCleared")) + " " + host.currentI18NBundle.get("stampsCleared"),
                        (categoryButtonArrayList.get(0).getX() + categoryButtonArrayList.get(0).getWidth() / 2) * 100 - moominClearedSmartText.getVector2().x / 2,
                        (categoryButtonArrayList.get(0).getY() + categoryButtonArrayList.get(0).getHeight() / 2) * 100 - 8);
            }
        }
        // While the popup is open, the labels of buttons 1 and 2 are skipped. Text drawn here
        // lands on top of the whole stage, popup included, so skipping these keeps them from
        // drawing over the open dialog.
        if (!popup.isVisible()) {
            if (!host.woSCategoryData.getBoolean("wondersUnlocked")) {
                wondersSmartText.getBitmapFont().draw(host.getSpriteBatch(), host.currentI18NBundle.get("wonders"), 72 + (categoryButtonArrayList.get(1).getX() * 100),
                        (categoryButtonArrayList.get(1).getY() + categoryButtonArrayList.get(1).getHeight() / 2) * 100 + wondersSmartText.getVector2().y / 2);
            } else {
                // The wonders name sits 30 px above the button's middle rather than the 34 px used
                // for the other categories.
                wondersSmartText.getBitmapFont().draw(host.getSpriteBatch(), host.currentI18NBundle.get("wonders"),
                        (categoryButtonArrayList.get(1).getX() + categoryButtonArrayList.get(1).getWidth() / 2) * 100 - wondersSmartText.getVector2().x / 2,
                        (categoryButtonArrayList.get(1).getY() + categoryButtonArrayList.get(1).getHeight() / 2) * 100 + 30);

                if (host.currentI18NBundle.get("language").equals("English")) {
                    wondersClearedSmartText.getBitmapFont().draw(host.getSpriteBatch(),
                            host.woSCategoryData.getInteger("wondersCleared") + " " + host.currentI18NBundle.get("stampsCleared"),
                            (categoryButtonArrayList.get(1).getX() + categoryButtonArrayList.get(1).getWidth() / 2) * 100 - wondersClearedSmartText.getVector2().x / 2,
                            (categoryButtonArrayList.get(1).getY() + categoryButtonArrayList.get(1).getHeight() / 2) * 100 - 8);
                } else {
                    wondersClearedSmartText.getBitmapFont().draw(host.getSpriteBatch(),
                            host.toolkit.integerToString(host.woSCategoryData.getInteger("wondersCleared")) + " " + host.currentI18NBundle.get("stampsCleared"),
                            (categoryButtonArrayList.get(1).getX() + categoryButtonArrayList.get(1).getWidth() / 2) * 100 - wondersClearedSmartText.getVector2().x / 2,
                            (categoryButtonArrayList.get(1).getY() + categoryButtonArrayList.get(1).getHeight() / 2) * 100 - 8);
                }

            }
            if (!host.woSCategoryData.getBoolean("sportsUnlocked")) {
                sportsSmartText.getBitmapFont().draw(host.getSpriteBatch(), host.currentI18NBundle.get("sports"), 72 + (categoryButtonArrayList.get(2).getX() * 100),
                        (categoryButtonArrayList.get(2).getY() + categoryButtonArrayList.get(2).getHeight() / 2) * 100 + sportsSmartText.getVector2().y / 2);
            } else {
                sportsSmartText.getBitmapFont().draw(host.getSpriteBatch(), host.currentI18NBundle.get("sports"),
                        (categoryButtonArrayList.get(2).getX() + categoryButtonArrayList.get(2).getWidth() / 2) * 100 - sportsSmartText.getVector2().x / 2,
                        (categoryButtonArrayList.get(2).getY() + categoryButtonArrayList.get(2).getHeight() / 2) * 100 + 34);

                if (host.currentI18NBundle.get("language").equals("English")) {
                    sportsClearedSmartText.getBitmapFont().draw(host.getSpriteBatch(),
                            host.woSCategoryData.getInteger("sportsCleared") + " " + host.currentI18NBundle.get("stampsCleared"),
                            (categoryButtonArrayList.get(2).getX() + categoryButtonArrayList.get(2).getWidth() / 2) * 100 - sportsClearedSmartText.getVector2().x / 2,
                            (categoryButtonArrayList.get(2).getY() + categoryButtonArrayList.get(2).getHeight() / 2) * 100 - 8);
                } else {
                    sportsClearedSmartText.getBitmapFont().draw(host.getSpriteBatch(),
                            host.toolkit.integerToString(host.woSCategoryData.getInteger("sportsCleared")) + " " + host.currentI18NBundle.get("stampsCleared"),
                            (categoryButtonArrayList.get(2).getX() + categoryButtonArrayList.get(2).getWidth() / 2) * 100 - sportsClearedSmartText.getVector2().x / 2,
                            (categoryButtonArrayList.get(2).getY() + categoryButtonArrayList.get(2).getHeight() / 2) * 100 - 8);
                }
            }
        }
        // The labels of buttons 3 and 4, like those of buttons 0 and 7, are drawn whether or not
        // the popup is open.
        if (!host.woSCategoryData.getBoolean("animalsUnlocked")) {
            animalsSmartText.getBitmapFont().draw(host.getSpriteBatch(), host.currentI18NBundle.get("animals"), 72 + (categoryButtonArrayList.get(3).getX() * 100),
                    (categoryButtonArrayList.get(3).getY() + categoryButtonArrayList.get(3).getHeight() / 2) * 100 + animalsSmartText.getVector2().y / 2);
        } else {
            animalsSmartText.getBitmapFont().draw(host.getSpriteBatch(), host.currentI18NBundle.get("animals"),
                    (categoryButtonArrayList.get(3).getX() + categoryButtonArrayList.get(3).getWidth() / 2) * 100 - animalsSmartText.getVector2().x / 2,
                    (categoryButtonArrayList.get(3).getY() + categoryButtonArrayList.get(3).getHeight() / 2) * 100 + 34);

            if (host.currentI18NBundle.get("language").equals("English")) {
                animalsClearedSmartText.getBitmapFont().draw(host.getSpriteBatch(),
                        host.woSCategoryData.getInteger("animalsCleared") + " " + host.currentI18NBundle.get("stampsCleared"),
                        (categoryButtonArrayList.get(3).getX() + categoryButtonArrayList.get(3).getWidth() / 2) * 100 - animalsClearedSmartText.getVector2().x / 2,
                        (categoryButtonArrayList.get(3).getY() + categoryButtonArrayList.get(3).getHeight() / 2) * 100 - 8);
            } else {
                animalsClearedSmartText.getBitmapFont().draw(host.getSpriteBatch(),
                        host.toolkit.integerToString(host.woSCategoryData.getInteger("animalsCleared")) + " " + host.currentI18NBundle.get("stampsCleared"),
                        (categoryButtonArrayList.get(3).getX() + categoryButtonArrayList.get(3).getWidth() / 2) * 100 - animalsClearedSmartText.getVector2().x / 2,
                        (categoryButtonArrayList.get(3).getY() + categoryButtonArrayList.get(3).getHeight() / 2) * 100 - 8);
            }
        }
        if (!host.woSCategoryData.getBoolean("vehiclesUnlocked")) {
            vehiclesSmartText.getBitmapFont().draw(host.getSpriteBatch(), host.currentI18NBundle.get("vehicles"), 72 + (categoryButtonArrayList.get(4).getX() * 100),
                    (categoryButtonArrayList.get(4).getY() + categoryButtonArrayList.get(4).getHeight() / 2) * 100 + vehiclesSmartText.getVector2().y / 2);
        } else {
            vehiclesSmartText.getBitmapFont().draw(host.getSpriteBatch(), host.currentI18NBundle.get("vehicles"),
                    (categoryButtonArrayList.get(4).getX() + categoryButtonArrayList.get(4).getWidth() / 2) * 100 - vehiclesSmartText.getVector2().x / 2,
                    (categoryButtonArrayList.get(4).getY() + categoryButtonArrayList.get(4).getHeight() / 2) * 100 + 34);

            if (host.currentI18NBundle.get("language").equals("English")) {
                vehiclesClearedSmartText.getBitmapFont().draw(host.getSpriteBatch(),
                        host.woSCategoryData.getInteger("vehiclesCleared") + " " + host.currentI18NBundle.get("stampsCleared"),
                        (categoryButtonArrayList.get(4).getX() + categoryButtonArrayList.get(4).getWidth() / 2) * 100 - vehiclesClearedSmartText.getVector2().x / 2,
                        (categoryButtonArrayList.get(4).getY() + categoryButtonArrayList.get(4).getHeight() / 2) * 100 - 8);
            } else {
                vehiclesClearedSmartText.getBitmapFont().draw(host.getSpriteBatch(),
                        host.toolkit.integerToString(host.woSCategoryData.getInteger("vehiclesCleared")) + " " + host.currentI18NBundle.get("stampsCleared"),
                        (categoryButtonArrayList.get(4).getX() + categoryButtonArrayList.get(4).getWidth() / 2) * 100 - vehiclesClearedSmartText.getVector2().x / 2,
                        (categoryButtonArrayList.get(4).getY() + categoryButtonArrayList.get(4).getHeight() / 2) * 100 - 8);
            }
        }
        // The labels of buttons 5 and 6 are skipped while the popup is open, in the same way as
        // those of buttons 1 and 2.
        if (!popup.isVisible()) {
            if (!host.woSCategoryData.getBoolean("artUnlocked")) {
                artSmartText.getBitmapFont().draw(host.getSpriteBatch(), host.currentI18NBundle.get("art"), 72 + (categoryButtonArrayList.get(5).getX() * 100),
                        (categoryButtonArrayList.get(5).getY() + categoryButtonArrayList.get(5).getHeight() / 2) * 100 + artSmartText.getVector2().y / 2);
            } else {
                artSmartText.getBitmapFont().draw(host.getSpriteBatch(), host.currentI18NBundle.get("art"),
                        (categoryButtonArrayList.get(5).getX() + categoryButtonArrayList.get(5).getWidth() / 2) * 100 - artSmartText.getVector2().x / 2,
                        (categoryButtonArrayList.get(5).getY() + categoryButtonArrayList.get(5).getHeight() / 2) * 100 + 34);

                if (host.currentI18NBundle.get("language").equals("English")) {
                    artClearedSmartText.getBitmapFont().draw(host.getSpriteBatch(),
                            host.woSCategoryData.getInteger("artCleared") + " " + host.currentI18NBundle.get("stampsCleared"),
                            (categoryButtonArrayList.get(5).getX() + categoryButtonArrayList.get(5).getWidth() / 2) * 100 - artClearedSmartText.getVector2().x / 2,
                            (categoryButtonArrayList.get(5).getY() + categoryButtonArrayList.get(5).getHeight() / 2) * 100 - 8);
                } else {
                    artClearedSmartText.getBitmapFont().draw(host.getSpriteBatch(),
                            host.toolkit.integerToString(host.woSCategoryData.getInteger("artCleared")) + " " + host.currentI18NBundle.get("stampsCleared"),
                            (categoryButtonArrayList.get(5).getX() + categoryButtonArrayList.get(5).getWidth() / 2) * 100 - artClearedSmartText.getVector2().x / 2,
                            (categoryButtonArrayList.get(5).getY() + categoryButtonArrayList.get(5).getHeight() / 2) * 100 - 8);
                }
            }
            if (!host.woSCategoryData.getBoolean("spaceUnlocked")) {
                spaceSmartText.getBitmapFont().draw(host.getSpriteBatch(), host.currentI18NBundle.get("space"), 72 + (categoryButtonArrayList.get(6).getX() * 100),
                        (categoryButtonArrayList.get(6).getY() + categoryButtonArrayList.get(6).getHeight() / 2) * 100 + spaceSmartText.getVector2().y / 2);
            } else {
                spaceSmartText.getBitmapFont().draw(host.getSpriteBatch(), host.currentI18NBundle.get("space"),
                        (categoryButtonArrayList.get(6).getX() + categoryButtonArrayList.get(6).getWidth() / 2) * 100 - spaceSmartText.getVector2().x / 2,
                        (categoryButtonArrayList.get(6).getY() + categoryButtonArrayList.get(6).getHeight() / 2) * 100 + 34);

                if (host.currentI18NBundle.get("language").equals("English")) {
                    spaceClearedSmartText.getBitmapFont().draw(host.getSpriteBatch(),
                            host.woSCategoryData.getInteger("spaceCleared") + " " + host.currentI18NBundle.get("stampsCleared"),
                            (categoryButtonArrayList.get(6).getX() + categoryButtonArrayList.get(6).getWidth() / 2) * 100 - spaceClearedSmartText.getVector2().x / 2,
                            (categoryButtonArrayList.get(6).getY() + categoryButtonArrayList.get(6).getHeight() / 2) * 100 - 8);
                } else {
                    spaceClearedSmartText.getBitmapFont().draw(host.getSpriteBatch(),
                            host.toolkit.integerToString(host.woSCategoryData.getInteger("spaceCleared")) + " " + host.currentI18NBundle.get("stampsCleared"),
                            (categoryButtonArrayList.get(6).getX() + categoryButtonArrayList.get(6).getWidth() / 2) * 100 - spaceClearedSmartText.getVector2().x / 2,
                            (categoryButtonArrayList.get(6).getY() + categoryButtonArrayList.get(6).getHeight() / 2) * 100 - 8);
                }
            }
        }
        if (!host.woSCategoryData.getBoolean("peopleUnlocked")) {
            peopleSmartText.getBitmapFont().draw(host.getSpriteBatch(), host.currentI18NBundle.get("people"), 72 + (categoryButtonArrayList.get(7).getX() * 100),
                    (categoryButtonArrayList.get(7).getY() + categoryButtonArrayList.get(7).getHeight() / 2) * 100 + peopleSmartText.getVector2().y / 2);
        } else {
            peopleSmartText.getBitmapFont().draw(host.getSpriteBatch(), host.currentI18NBundle.get("people"),
                    (categoryButtonArrayList.get(7).getX() + categoryButtonArrayList.get(7).getWidth() / 2) * 100 - peopleSmartText.getVector2().x / 2,
                    (categoryButtonArrayList.get(7).getY() + categoryButtonArrayList.get(7).getHeight() / 2) * 100 + 34);

            if (host.currentI18NBundle.get("language").equals("English")) {
                peopleClearedSmartText.getBitmapFont().draw(host.getSpriteBatch(),
                        host.woSCategoryData.getInteger("peopleCleared") + " " + host.currentI18NBundle.get("stampsCleared"),
                        (categoryButtonArrayList.get(7).getX() + categoryButtonArrayList.get(7).getWidth() / 2) * 100 - peopleClearedSmartText.getVector2().x / 2,
                        (categoryButtonArrayList.get(7).getY() + categoryButtonArrayList.get(7).getHeight() / 2) * 100 - 8);
            } else {
                peopleClearedSmartText.getBitmapFont().draw(host.getSpriteBatch(),
                        host.toolkit.integerToString(host.woSCategoryData.getInteger("peopleCleared")) + " " + host.currentI18NBundle.get("stampsCleared"),
                        (categoryButtonArrayList.get(7).getX() + categoryButtonArrayList.get(7).getWidth() / 2) * 100 - peopleClearedSmartText.getVector2().x / 2,
                        (categoryButtonArrayList.get(7).getY() + categoryButtonArrayList.get(7).getHeight() / 2) * 100 - 8);
            }
        }

        // Ends the batch begun at the top of drawText, which flushes the queued glyphs to the
        // screen.
        host.getSpriteBatch().end();
    }

    /**
     * Static, so each new CategorySelectionScreen replaces it; it is reached only through the
     * multiplexer.
     */
    private static InputProcessor deviceInputProcessor;

    /**
     * Static and public. Nothing in this class passes it to Gdx.input, so touches and the back key
     * reach this screen only after it is installed from outside.
     */
    public static InputMultiplexer inputMultiplexer;

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        // Clears to transparent black before the stage draws.
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Passes the graphics frame time rather than the delta argument; the actors' own act
        // methods also read Gdx.graphics.getDeltaTime directly.
        categorySelectionScreenStage.act(Gdx.graphics.getDeltaTime());
        categorySelectionScreenStage.draw();

        // Runs after stage.draw, so the labels lie over the button and popup textures.
        drawText();
    }

    @Override
    public void resize(int width, int height) {
        // The true argument recentres the camera, so the fitted world stays centred after a size
        // change.
        categorySelectionScreenStage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // Releases the stage and the batch it created. The textures fetched from the host's asset
        // manager are not disposed here.
        categorySelectionScreenStage.dispose();
    }

    /**
     * Full-size backdrop placed at the world origin; its size in world units is the texture's
     * pixel size divided by 100.
     */
    class Background extends Actor {
        Texture backgroundTexture = host.getAssetManager().get("intro_background.jpg", Texture.class);

        public Background() {
            setWidth(backgroundTexture.getWidth() / 100f);
            setHeight(backgroundTexture.getHeight() / 100f);

            setBounds(0, 0, getWidth(), getHeight());
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(backgroundTexture, getX(), getY(), getWidth(), getHeight());
        }
    }

    /**
     * Badge placed 0.16 world units in from the left and top edges that pulses while unlocks
     * remain and can flash red when an unlock is refused.
     */
    private class UnlocksCounter extends Actor {
        Texture unlocksCounterTexture = host.getAssetManager().get("unlocks_counter.png", Texture.class);

        /**
         * Once constructed, exactly one of these flags is true, because every transition in act
         * sets one and clears the other; the counter starts by shrinking.
         */
        boolean scalingUp;
        boolean scalingDown;

        public UnlocksCounter() {
            setWidth(unlocksCounterTexture.getWidth() / 100f);
            setHeight(unlocksCounterTexture.getHeight() / 100f);
            // A centred origin makes the pulse scale about the badge's middle instead of its
            // bottom-left corner; the later setBounds call leaves the origin unchanged.
            setOrigin(getWidth() / 2, getHeight() / 2);
            setBounds(0.16f, host.WORLD_HEIGHT - getHeight() - 0.16f, getWidth(), getHeight());

            scalingDown = true;
        }

        @Override
        public void act(float delta) {
            // Scale changes by 0.25 per second between 0.8 and 1.0. Shrinking from 1.0 to 0.8
            // takes 0.2 / 0.25 = 0.8 s, and growing back takes another 0.8 s, a 1.6 s cycle. When
            // unlocksLeft reaches 0, the pulse stops at whatever scale it had reached.
            if (unlocksLeft > 0) {
                if (scalingDown) {
                    setScale(getScaleX() - Gdx.graphics.getDeltaTime() / 4);
                    if (getScaleX() < 0.8f) {
                        setScale(0.8f);
                        scalingUp = true;
                        scalingDown = false;
                    }
                }
                if (scalingUp) {
                    setScale(getScaleX() + Gdx.graphics.getDeltaTime() / 4);
                    if (getScaleX() > 1.0f) {
                        setScale(1.0f);
                        scalingUp = false;
                        scalingDown = true;
                    }
                }
            }

            // super.act runs queued actions, including the colour sequence added by flashRed.
            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Tints with the actor colour, which flashRed changes, then resets the batch colour to
            // white so actors drawn afterwards are not tinted.
            batch.setColor(getColor());
            // The TextureRegion overload of draw is the one that applies origin, scale and
            // rotation, which the pulse needs.
            batch.draw(new TextureRegion(unlocksCounterTexture), getX(), getY(), getOriginX(), getOriginY(),
                    getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            batch.setColor(1, 1, 1, 1);
        }

        /**
         * Sequence: red, wait 0.25 s, white, wait 0.25 s, red, wait 0.25 s, white, which gives two
         * flashes over 0.75 s. It starts only when the actor has no actions, so repeated refused
         * taps during a flash do not stack sequences. flashRed is the only place in this class
         * that adds an action, so the guard clears once the sequence finishes.
         */
        public void flashRed() {
            if (getActions().size == 0) {
                SequenceAction sequenceAction = new SequenceAction();
                RunnableAction setToRedOne = new RunnableAction();
                RunnableAction setToRedTwo = new RunnableAction();
                RunnableAction setToWhiteOne = new RunnableAction();
                RunnableAction setToWhiteTwo = new RunnableAction();
                DelayAction delayActionOne = new DelayAction();
                DelayAction delayActionTwo = new DelayAction();
                DelayAction delayActionThree = new DelayAction();

                setToRedOne.setRunnable(new Runnable() {
                    @Override
                    public void run() {
                        setColor(1, 0, 0, 1);
                    }
                });
                delayActionOne.setDuration(0.25f);

                setToWhiteOne.setRunnable(new Runnable() {
                    @Override
                    public void run() {
                        setColor(1, 1, 1, 1);
                    }
                });
                delayActionTwo.setDuration(0.25f);

                setToRedTwo.setRunnable(new Runnable() {
                    @Override
                    public void run() {
                        setColor(1, 0, 0, 1);
                    }
                });
                delayActionThree.setDuration(0.25f);

                setToWhiteTwo.setRunnable(new Runnable() {
                    @Override
                    public void run() {
                        setColor(1, 1, 1, 1);
                    }
                });

                sequenceAction.addAction(setToRedOne);
                sequenceAction.addAction(delayActionOne);
                sequenceAction.addAction(setToWhiteOne);
                sequenceAction.addAction(delayActionTwo);
                sequenceAction.addAction(setToRedTwo);
                sequenceAction.addAction(delayActionThree);
                sequenceAction.addAction(setToWhiteTwo);

                addAction(sequenceAction);
            }
        }
    }

    /**
     * Stamp button on the confirmation popup. Type 0 confirms and sits at the popup's lower left;
     * any other type cancels and sits at the lower right. Each stamp is set 0.64 world units in
     * from its side and 0.4 up from the popup's bottom.
     */
    private class YesNoStamp extends Actor {
        Texture yesStampTexture;
        Texture noStampTexture;
        int type;
        boolean pressed;

        public YesNoStamp(int type) {
            // Both textures are chosen by language, one pair for English and the other pair for
            // any other language; each stamp draws only the texture its type selects.
            if (host.currentI18NBundle.get("language").equals("English")) {
                yesStampTexture = host.getAssetManager().get("yes_stamp.png", Texture.class);
                noStampTexture = host.getAssetManager().get("no_stamp.png", Texture.class);
            } else {
                yesStampTexture = host.getAssetManager().get("kylla_stamp.png", Texture.class);
                noStampTexture = host.getAssetManager().get("ei_stamp.png", Texture.class);
            }

            // Both stamps take their size from the confirming texture, the cancelling stamp
            // included, and the right-hand placement below subtracts that width.
            setWidth(yesStampTexture.getWidth() / 100f);
            setHeight(yesStampTexture.getHeight() / 100f);

            this.type = type;
            if (type == 0) {
                setBounds(popup.getX() + 0.64f, popup.getY() + 0.4f, getWidth(), getHeight());
            } else {
                setBounds(popup.getX() + popup.getWidth() - getWidth() - 0.64f, popup.getY() + 0.4f, getWidth(), getHeight());
            }

            // Starts hidden and untouchable; the main-menu button and the back key enable both
            // stamps together with the popup.
            setVisible(false);
            setTouchable(Touchable.disabled);

            addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Arms the press. touchUp acts only if the pointer has not left the stamp in
                    // between, because exit clears the flag.
                    pressed = true;
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (pressed) {
                        // Confirm: hides the dialog, then asks the host to switch to the main menu
                        // screen.
                        if (type == 0) {
                            popup.setVisible(false);
                            yesStamp.setVisible(false);
                            yesStamp.setTouchable(Touchable.disabled);
                            noStamp.setVisible(false);
                            noStamp.setTouchable(Touchable.disabled);

                            host.screenSwitcher("MainMenuScreen");
                        } else {
                            yesStamp.setVisible(false);
                            yesStamp.setTouchable(Touchable.disabled);
                            noStamp.setVisible(false);
                            noStamp.setTouchable(Touchable.disabled);
                            popup.setVisible(false);
                        }
                    }
                }

                @Override
                public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                    pressed = false;
                }
            });
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            if (type == 0) {
                batch.draw(new TextureRegion(yesStampTexture), getX(), getY(), getOriginX(), getOriginY(),
                        getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            } else {
                batch.draw(new TextureRegion(noStampTexture), getX(), getY(), getOriginX(), getOriginY(),
                        getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            }
        }

        @Override
        public void act(float delta) {
            super.act(delta);
        }
    }

    /**
     * Centred in the world and hidden at start. It has no listener, so it only provides the dialog
     * background behind the stamps and the confirmation text.
     */
    private class Popup extends Actor {
        Texture popupTexture = host.getAssetManager().get("popup.jpg", Texture.class);

        public Popup() {
            setWidth(popupTexture.getWidth() / 100f);
            setHeight(popupTexture.getHeight() / 100f);
            setBounds(host.WORLD_WIDTH / 2 - getWidth() / 2, host.WORLD_HEIGHT / 2 - getHeight() / 2,
                    getWidth(), getHeight());

            setVisible(false);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(new TextureRegion(popupTexture), getX(), getY(), getOriginX(), getOriginY(),
                    getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }

        @Override
        public void act(float delta) {
            super.act(delta);
        }
    }

    /**
     * Button placed 0.8 world units in from the right and top edges. Releasing it opens the
     * confirmation dialog rather than leaving the screen directly.
     */
    private class MainMenuButton extends Actor {
        Texture mainMenuButtonTexture = host.getAssetManager().get("main_menu_button.png", Texture.class);

        boolean pressed;

        public MainMenuButton() {
            setWidth(mainMenuButtonTexture.getWidth() / 100f);
            setHeight(mainMenuButtonTexture.getHeight() / 100f);
            // A centred origin makes the press shrink about the button's middle.
            setOrigin(getWidth() / 2, getHeight() / 2);
            setBounds(host.WORLD_WIDTH - 0.8f, host.WORLD_HEIGHT - 0.8f,
                    getWidth(), getHeight());

            pressed = false;
            addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    pressed = true;
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Only opens the dialog; leaving the screen happens through the confirming
                    // stamp.
                    if (pressed) {
                        popup.setVisible(true);
                        yesStamp.setVisible(true);
                        yesStamp.setTouchable(Touchable.enabled);
                        noStamp.setVisible(true);
                        noStamp.setTouchable(Touchable.enabled);
                    }
                }

                @Override
                public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                    pressed = false;
                }
            });
        }

        @Override
        public void act(float delta) {
            // Resize
            if (!pressed) {
                // Scale eases at 1 per second. Released, the button grows back to 1.0 and is
                // clamped there. Pressed, it shrinks and is clamped at 0.95, so from 1.0 the
                // shrink finishes in 0.05 s, about 3 frames at 60 fps. The greater-than-0.9 test
                // still passes at 0.95, so each pressed frame subtracts and then clamps back to
                // 0.95.
                if (getScaleX() < 1.0f) {
                    setScale(getScaleX() + Gdx.graphics.getDeltaTime());
                    if (getScaleX() > 1.0f)
                        setScale(1.0f);
                }
            }
            if (pressed) {
                if (getScaleX() > 0.9f) {
                    setScale(getScaleX() - Gdx.graphics.getDeltaTime());
                    if (getScaleX() < 0.95f)
                        setScale(0.95f);
                }
            }
            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(new TextureRegion(mainMenuButtonTexture), getX(), getY(), getOriginX(), getOriginY(),
                    getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }

    /**
     * One category tile. It draws its locked or unlocked texture, spends an unlock when a locked
     * tile is released, and opens the gallery page when an unlocked tile is released.
     */
    private class CategoryButton extends Actor {

        Texture lockedTexture;
        Texture unlockedTexture;

        /**
         * Decides both the texture that draw uses and the branch that touchUp takes; populateStage
         * sets it from preferences and touchUp clears it on unlock.
         */
        boolean locked;
        /**
         * Read by every tile's touchDown, not only this tile's.
         */
        boolean pressed;

        /**
         * Index in categoryButtonArrayList: 0 to 3 run down the left column and 4 to 7 down the
         * right. It selects the preference keys and the gallery name.
         */
        int buttonNumber;

        public CategoryButton(float x, float y, int buttonNumber) {
            this.buttonNumber = buttonNumber;

            // Every tile takes the size of this one texture, so each category's own textures are
            // drawn stretched to that size if their dimensions differ.
            Texture tempTexture = host.getAssetManager().get("moomin_locked.jpg", Texture.class);
            setWidth(tempTexture.getWidth() / 100f);
            setHeight(tempTexture.getHeight() / 100f);
            // x is the column centre and y the bottom edge.
            setBounds(x - getWidth() / 2, y, getWidth(), getHeight());

            pressed = false;
            addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // The loop includes this tile itself. Returning false means the stage does not
                    // deliver this touch's touchUp to the listener, so the touch is ignored while
                    // any tile has pressed set, and a second finger cannot act on another tile
                    // while one is held.
                    boolean anyOtherButtonPressed = false;

                    for (CategoryButton otherButton : categoryButtonArrayList) {
                        if (otherButton.pressed) {
                            anyOtherButtonPressed = true;
                        }
                    }

                    if (!anyOtherButtonPressed) {
                        pressed = true;
                        return true;
                    } else
                        return false;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (pressed) {
                        if (locked) {
                            // Spending an unlock decrements and saves the count at once, plays the
                            // unlock sound unless effects are muted, flips the tile open and saves
                            // that category's flag. Each flush persists the change immediately, so
                            // the texture and label change together in the next draw.
                            if (unlocksLeft > 0) {
                                unlocksLeft -= 1;
                                host.woSPlayerData.putInteger("unlocksAmount", unlocksLeft);
                                host.woSPlayerData.flush();
                                if(!host.woSPlayerData.getBoolean("soundEffectsMuted")) {
                                    host.unlocking.play(1f);
                                }

                                locked = false;

                                if (buttonNumber == 0) {
                                    host.woSCategoryData.putBoolean("moominUnlocked", true);
                                    host.woSCategoryData.flush();
                                } else if (buttonNumber == 1) {
                                    host.woSCategoryData.putBoolean("wondersUnlocked", true);
                                    host.woSCategoryData.flush();

                                    // Rebuilds the wonders label with the size-28 font, the same
                                    // choice createSmartTexts makes for an already unlocked
                                    // wonders category.
                                    wondersSmartText = new SmartText(host.currentI18NBundle.get("wonders"),
                                            host.getBree28Black(),
                                            host.toolkit.measureString(host.currentI18NBundle.get("wonders"), "Bree", 28, 0, false));
                                } else if (buttonNumber == 2) {
                                    host.woSCategoryData.putBoolean("sportsUnlocked", true);
                                    host.woSCategoryData.flush();
                                } else if (buttonNumber == 3) {
                                    host.woSCategoryData.putBoolean("animalsUnlocked", true);
                                    host.woSCategoryData.flush();
                                } else if (buttonNumber == 4) {
                                    host.woSCategoryData.putBoolean("vehiclesUnlocked", true);
                                    host.woSCategoryData.flush();
                                } else if (buttonNumber == 5) {
                                    host.woSCategoryData.putBoolean("artUnlocked", true);
                                    host.woSCategoryData.flush();
                                } else if (buttonNumber == 6) {
                                    host.woSCategoryData.putBoolean("spaceUnlocked", true);
                                    host.woSCategoryData.flush();
                                } else {
                                    host.woSCategoryData.putBoolean("peopleUnlocked", true);
                                    host.woSCategoryData.flush();
                                }
                            } else {
                                // With no unlocks left, nothing is changed and the counter flashes
                                // red instead.
                                unlocksCounter.flashRed();
                            }
                        } else {
                            //OPEN GALLERY
                            if (buttonNumber == 0) {
                                // The names passed to the gallery switch are the same category
                                // prefixes used in the preference keys.
                                host.screenSwitcherToGalleryPageScreen("moomin");
                            } else if (buttonNumber == 1) {
                                host.screenSwitcherToGalleryPageScreen("wonders");
                            } else if (buttonNumber == 2) {
                                host.screenSwitcherToGalleryPageScreen("sports");
                            } else if (buttonNumber == 3) {
                                host.screenSwitcherToGalleryPageScreen("animals");
                            } else if (buttonNumber == 4) {
                                host.screenSwitcherToGalleryPageScreen("vehicles");
                            } else if (buttonNumber == 5) {
                                host.screenSwitcherToGalleryPageScreen("art");
                            } else if (buttonNumber == 6) {
                                host.screenSwitcherToGalleryPageScreen("space");
                            } else if (buttonNumber == 7) {
                                host.screenSwitcherToGalleryPageScreen("people");
                            }
                        }
                    }
                }

                @Override
                public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                    pressed = false;
                }
            });
        }

        /**
         * Must be called before the stage first draws this tile, because draw uses both textures.
         */
        public void setCategoryButtonTextures(Texture lockedTexture, Texture unlockedTexture) {
            this.lockedTexture = lockedTexture;
            this.unlockedTexture = unlockedTexture;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Reads the field rather than the preferences, so it depends on populateStage and
            // touchUp keeping locked in step with the saved flag that drawText checks.
            if (locked) {
                batch.draw(new TextureRegion(lockedTexture), getX(), getY(), getOriginX(), getOriginY(),
                        getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            } else {
                batch.draw(new TextureRegion(unlockedTexture), getX(), getY(), getOriginX(), getOriginY(),
                        getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            }
        }
    }
}
