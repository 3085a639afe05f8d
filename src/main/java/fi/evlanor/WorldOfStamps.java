package fi.evlanor;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

// Main game class: holds the shared assets and preferences and handles switching from one screen to another.
public class WorldOfStamps extends Game {
    static OrthographicCamera orthographicCamera;
    static SpriteBatch spriteBatch;
    /**
     * glyphLayout is not created in this class and is returned as it is by getGlyphLayout.
     */
    public static GlyphLayout glyphLayout;

    // Preferences for storing player data / game stats.
    static Preferences woSPlayerData; // For storing powerUp amount, unlocks amount etc.
    static Preferences woSCategoryData; // For storing how many stamps have been stamped from each category, category unlocked status etc.
    static Preferences woSStampData; // For storing data about stamps such as how many times the stamp has been stamped.
    static FileHandle fileHandle; // This handle points to the properties files used to create the bundles.
    static Locale englishLocale; // Both locales are initialized during game startup.
    static Locale finnishLocale; // The handles and further the locales are also used to create bundles. These bundles are used to get and format translated Strings from the properties files.
    static I18NBundle englishI18NBundle; // Used to get language-specific properties.
    static I18NBundle finnishI18NBundle;
    static I18NBundle currentI18NBundle;

    // WoSAssetManager is responsible for loading and stream-lining every asset used in the game.
    static WoSAssetManager woSAssetManager;
    // Assets.
    // Fonts.
    private static BitmapFont pica48Black;
    private static BitmapFont pica44Black;
    private static BitmapFont pica40Black;
    private static BitmapFont pica36Black;
    private static BitmapFont pica32Black;
    private static BitmapFont pica28Black;
    private static BitmapFont pica24Black;
    private static BitmapFont pica20Black;
    private static BitmapFont bree64Black;
    private static BitmapFont bree48Black;
    private static BitmapFont bree44Black;
    private static BitmapFont bree40Black;
    private static BitmapFont bree36Black;
    private static BitmapFont bree32Black;
    private static BitmapFont bree28Black;
    private static BitmapFont bree24Black;
    private static BitmapFont bree20Black;
    private static BitmapFont bree64White;
    private static BitmapFont bree48White;
    private static BitmapFont bree44White;
    private static BitmapFont bree40White;
    private static BitmapFont bree36White;
    private static BitmapFont bree32White;
    private static BitmapFont bree28White;
    private static BitmapFont bree24White;
    private static BitmapFont bree20White;
    // Sounds & Music.
    static Sound stamped;
    static Sound tickTock;
    static Sound powerUp;
    static Sound pegOne;
    static Sound pegTwo;
    static Sound pegThree;
    static Sound pegFour;
    static Sound ceramicOne;
    static Sound congratulations;
    static Sound unlocking;
    static Music salsaSauceMusic;
    static Music letsPlayMusic;
    static Music mainingTheMenuMusic;
    static Music smoothCollectionMusic;
    // DataArrays contains every important string data in this game like category data, GStamp data etc.
    public static DataArrays dataArrays;
    // Screens.
    public static Toolkit toolkit;
    static GameScreen gameScreen;
    static LoadingScreen loadingScreen;
    static IntroScreen introScreen;
    static MainMenuScreen mainMenuScreen;
    static CategorySelectionScreen categorySelectionScreen;
    static CategoryPageScreen categoryPageScreen;
    /**
     * This is false until the first update() that reports the loading-screen assets as fully
     * loaded.
     */
    boolean loadingScreenDone; // Keeps track of whether the loading screen is done or not.
    public final float SCREEN_HEIGHT = 1280f;
    public final float SCREEN_WIDTH = 720f;
    public final float WORLD_WIDTH = 7.2f;
    public final float WORLD_HEIGHT = 12.8f;

    // WorldOfStamps constructor.
    public WorldOfStamps(){
    }

    // create() -method constructs every important manager or helper class and gets the loading screen done before the actual game.
    @Override
    public void create() {
        // Initialize english locale.
        englishLocale = new Locale("en", "US");
        // The same fileHandle field is reused for both bundles; after create() it points at the
        // Finnish base file.
        fileHandle = Gdx.files.internal("WorldOfStamps_en_US");
        englishI18NBundle = I18NBundle.createBundle(fileHandle, englishLocale);

        // Initialize finnish locale.
        finnishLocale = new Locale("fi", "FI");
        fileHandle = Gdx.files.internal("WorldOfStamps_fi_FI");
        finnishI18NBundle = I18NBundle.createBundle(fileHandle, finnishLocale);

        // Set english locale to default.
        Locale.setDefault(englishLocale);
        currentI18NBundle = englishI18NBundle;

        // Set back-key to be intercepted by Input so it won't close the game.
        Gdx.input.setCatchBackKey(true);

        // Construct WoSPlayerDataPreferences or load them if previously created.
        constructWoSPlayerDataPreferences();
        // Construct WoSCategoryDataPreferences or load them if previously created.
        constructWoSCategoryDataPreferences();

        // Initialize camera and set the orthographic projection to this size of 720 | 1280.
        orthographicCamera = new OrthographicCamera();
        // The camera works in the 720 x 1280 pixel space of SCREEN_WIDTH and SCREEN_HEIGHT; the
        // stages use the 7.2 x 12.8 world of WORLD_WIDTH and WORLD_HEIGHT.
        orthographicCamera.setToOrtho(false, SCREEN_WIDTH, SCREEN_HEIGHT);

        // Initialize spriteBatch and project orthographicCamera into it.
        spriteBatch = new SpriteBatch();
        // The projection is taken from the camera once here, so a later change to the camera has
        // to be copied into the batch again.
        spriteBatch.setProjectionMatrix(orthographicCamera.combined);

        // Initialize boolean used to determine whether the loading screen is done.
        loadingScreenDone = false;

        // Initialize WoSAssetManager and loading screen assets.
        woSAssetManager = new WoSAssetManager(this);
        woSAssetManager.loadingScreenAssetLoader();
    }

    // render() -method adds additional features to the regular render() -method.
    @Override
    public void render() {
        // Get the loading screen efficiently done.
        if (!loadingScreenDone) {
            // assetManager.update() loads the queued loading-screen assets a step at a time and
            // returns true once the queue is empty; only then is the LoadingScreen built, and
            // loadingScreenDone makes sure that happens once.
            if (woSAssetManager.assetManager.update()) {
                loadingScreenDone = true;
                loadingScreen = new LoadingScreen(this);
                setScreen(loadingScreen);
            }
        }

        // Exit game on ESCAPE.
        if (Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            Gdx.app.exit();
        }

        // Render current screen.
        super.render();
    }

    // screenSwitcher() -method enables the efficient switching of the screen.
    public void screenSwitcher(String screen) {
        // The checks are independent ifs for IntroScreen and then an if/else chain for the rest,
        // so an unmatched name falls through every branch and leaves the current screen and input
        // processor unchanged.
        if (screen.equals("IntroScreen")) {
            //Dispose loading screen once the intro screen is loaded (if it still exists).
            Gdx.app.log("screenSwitcher", "IntroScreen");
            if (loadingScreen != null) {
                loadingScreen.dispose();
            }

            // Initialize the introScreen and set it as the screen to be rendered.
            introScreen = new IntroScreen(this);
            setScreen(introScreen);
        }

        // Each branch disposes the previous instance of the screen it is about to rebuild before
        // creating a new one, so repeated visits do not pile up screens; the stale reference stays
        // in the static field until it is overwritten.
        if (screen.equals("GameScreen")) {
            // Dispose GameScreen if it hasn't been already.
            if (gameScreen != null) {
                gameScreen.dispose();
            }

            // Stop playing main menu theme and stamp collection theme and play let's play theme.
            mainingTheMenuMusic.stop();
            letsPlayMusic.play();
            salsaSauceMusic.stop();
            smoothCollectionMusic.stop();

            // Initialize the gameScreen and set it as the screen to be rendered.
            gameScreen = new GameScreen(this);
            // The input processor is switched before setScreen, so the new screen's multiplexer
            // receives input from its first frame. GameScreen and CategorySelectionScreen expose
            // their multiplexers as static fields, while the other screens expose instance fields.
            Gdx.input.setInputProcessor(GameScreen.inputMultiplexer);
            setScreen(gameScreen);
        } else if (screen.equals("MainMenuScreen")) {
            // Dispose introScreen if it hasn't been already once the main menu is reached the first time.
            if (introScreen != null) {
                introScreen.dispose();
                introScreen = null;
            }

            // Dispose mainMenuScreen if it hasn't been already.
            if (mainMenuScreen != null) {
                mainMenuScreen.dispose();
            }

            // Music is only restarted when the menu theme is not already playing, so returning to
            // the main menu from a screen that kept it playing does not restart the track from the
            // beginning.
            if (!mainingTheMenuMusic.isPlaying()) {
                mainingTheMenuMusic.play();
                letsPlayMusic.stop();
                salsaSauceMusic.stop();
                smoothCollectionMusic.stop();
            }

            // Initialize the mainMenuScreen and set it as the screen to be rendered.
            mainMenuScreen = new MainMenuScreen(this);
            Gdx.input.setInputProcessor(mainMenuScreen.inputMultiplexer);
            setScreen(mainMenuScreen);
        } else if (screen.equals("CategorySelectionScreen")) {
            // Dispose categorySelectionScreen if it hasn't been already.
            if (categorySelectionScreen != null) {
                categorySelectionScreen.dispose();
            }

            // Start playing smooth collection theme and stop the other themes.
            mainingTheMenuMusic.stop();
            letsPlayMusic.stop();
            salsaSauceMusic.stop();
            smoothCollectionMusic.play();

            // Initialize the categorySelectionScreen and set it as the screen to be rendered.
            categorySelectionScreen = new CategorySelectionScreen(this);
            Gdx.input.setInputProcessor(CategorySelectionScreen.inputMultiplexer);
            setScreen(categorySelectionScreen);
        }
    }

    public void screenSwitcherToGalleryPageScreen(String category) {
        // Dispose categoryPageScreen if it hasn't been already.
        if (categoryPageScreen != null) {
            categoryPageScreen.dispose();
        }

        // Initialize the categoryPageScreen and set it as the screen to be rendered.
        categoryPageScreen = new CategoryPageScreen(this, category, WorldOfStamps.woSCategoryData.getInteger(category + "Page"));
        Gdx.input.setInputProcessor(categoryPageScreen.inputMultiplexer);
        setScreen(categoryPageScreen);
    }

    // initialize() -method loads the stamp data preferences, the data arrays and the sounds.
    public void initialize() {
        woSStampData = Gdx.app.getPreferences("woSStampData");
        dataArrays = new DataArrays(this);
        loadSounds();
    }

    // loadFonts() -method enables the access to these manually created fonts.
    public void loadFonts() {
        // Get Pica fonts.
        pica48Black = woSAssetManager.assetManager.get("fonts/Pica_48_black.ttf", BitmapFont.class);
        pica44Black = woSAssetManager.assetManager.get("fonts/Pica_44_black.ttf", BitmapFont.class);
        pica40Black = woSAssetManager.assetManager.get("fonts/Pica_40_black.ttf", BitmapFont.class);
        pica36Black = woSAssetManager.assetManager.get("fonts/Pica_36_black.ttf", BitmapFont.class);
        pica32Black = woSAssetManager.assetManager.get("fonts/Pica_32_black.ttf", BitmapFont.class);
        pica28Black = woSAssetManager.assetManager.get("fonts/Pica_28_black.ttf", BitmapFont.class);
        pica24Black = woSAssetManager.assetManager.get("fonts/Pica_24_black.ttf", BitmapFont.class);
        pica20Black = woSAssetManager.assetManager.get("fonts/Pica_20_black.ttf", BitmapFont.class);

        // Get Bree fonts.
        bree64Black = woSAssetManager.assetManager.get("fonts/Bree_64_black.ttf", BitmapFont.class);
        bree48Black = woSAssetManager.assetManager.get("fonts/Bree_48_black.ttf", BitmapFont.class);
        bree44Black = woSAssetManager.assetManager.get("fonts/Bree_44_black.ttf", BitmapFont.class);
        bree40Black = woSAssetManager.assetManager.get("fonts/Bree_40_black.ttf", BitmapFont.class);
        bree36Black = woSAssetManager.assetManager.get("fonts/Bree_36_black.ttf", BitmapFont.class);
        bree32Black = woSAssetManager.assetManager.get("fonts/Bree_32_black.ttf", BitmapFont.class);
        bree28Black = woSAssetManager.assetManager.get("fonts/Bree_28_black.ttf", BitmapFont.class);
        bree24Black = woSAssetManager.assetManager.get("fonts/Bree_24_black.ttf", BitmapFont.class);
        bree20Black = woSAssetManager.assetManager.get("fonts/Bree_20_black.ttf", BitmapFont.class);
        bree64White = woSAssetManager.assetManager.get("fonts/Bree_64_white.ttf", BitmapFont.class);
        bree48White = woSAssetManager.assetManager.get("fonts/Bree_48_white.ttf", BitmapFont.class);
        bree44White = woSAssetManager.assetManager.get("fonts/Bree_44_white.ttf", BitmapFont.class);
        bree40White = woSAssetManager.assetManager.get("fonts/Bree_40_white.ttf", BitmapFont.class);
        bree36White = woSAssetManager.assetManager.get("fonts/Bree_36_white.ttf", BitmapFont.class);
        bree32White = woSAssetManager.assetManager.get("fonts/Bree_32_white.ttf", BitmapFont.class);
        bree28White = woSAssetManager.assetManager.get("fonts/Bree_28_white.ttf", BitmapFont.class);
        bree24White = woSAssetManager.assetManager.get("fonts/Bree_24_white.ttf", BitmapFont.class);
        bree20White = woSAssetManager.assetManager.get("fonts/Bree_20_white.ttf", BitmapFont.class);
    }

    // loadSounds() -method enables the access to these assets.
    public void loadSounds() {
        stamped = woSAssetManager.assetManager.get("sounds/stamped.wav", Sound.class);
        tickTock = woSAssetManager.assetManager.get("sounds/tick_tock.wav", Sound.class);
        powerUp = woSAssetManager.assetManager.get("sounds/powerUp.wav", Sound.class);
        pegOne = woSAssetManager.assetManager.get("sounds/peg_1.wav", Sound.class);
        pegTwo = woSAssetManager.assetManager.get("sounds/peg_2.wav", Sound.class);
        pegThree = woSAssetManager.assetManager.get("sounds/peg_3.wav", Sound.class);
        pegFour = woSAssetManager.assetManager.get("sounds/peg_4.wav", Sound.class);
        ceramicOne = woSAssetManager.assetManager.get("sounds/ceramic_1.wav", Sound.class);
        congratulations = woSAssetManager.assetManager.get("sounds/congratulations.wav", Sound.class);
        unlocking = woSAssetManager.assetManager.get("sounds/unlocking.wav", Sound.class);
        letsPlayMusic = woSAssetManager.assetManager.get("music/Let's Play!.mp3", Music.class);
        letsPlayMusic.setLooping(true);
        salsaSauceMusic = woSAssetManager.assetManager.get("music/Salsa Sauce.mp3", Music.class);
        salsaSauceMusic.setLooping(true);
        smoothCollectionMusic = woSAssetManager.assetManager.get("music/Smooth Collection.mp3", Music.class);
        smoothCollectionMusic.setLooping(true);

        // Only the three looping tracks get a volume from the saved mute flag; the sound effects
        // are not touched here.
        if (!woSPlayerData.getBoolean("musicMuted")) {
            letsPlayMusic.setVolume(1f);
            salsaSauceMusic.setVolume(1f);
            smoothCollectionMusic.setVolume(1f);
        } else {
            letsPlayMusic.setVolume(0f);
            salsaSauceMusic.setVolume(0f);
            smoothCollectionMusic.setVolume(0f);
        }
    }

    // constructWoSPlayerDataPreferences() -method checks whether playerDataPreferences are already created and creates them with default values if not.
    private void constructWoSPlayerDataPreferences() {
        // Initialize woSPlayerData.
        woSPlayerData = Gdx.app.getPreferences("woSPlayerData");

        // The presence of pausePowerUpAmount marks the whole set as created; if that key alone
        // were removed, every other value would be reset to the defaults below.
        if (!woSPlayerData.contains("pausePowerUpAmount")) { // pausePowerUpAmount is only used to determine whether or not woSPlayerData already exists.
            // Defaults: 3 of each power-up, 8 breaks, 0 spins and 1 unlock, with music and sound
            // effects on.
            woSPlayerData.putInteger("pausePowerUpAmount", 3);
            woSPlayerData.putInteger("fiftyFiftyPowerUpAmount", 3);
            woSPlayerData.putInteger("skipPowerUpAmount", 3);
            woSPlayerData.putInteger("breaksLeftAmount", 8);
            woSPlayerData.putInteger("wheelOfFortuneSpinsAmount", 0);
            woSPlayerData.putInteger("unlocksAmount", 1);

            woSPlayerData.putBoolean("musicMuted", false);
            woSPlayerData.putBoolean("soundEffectsMuted", false);
            // flush() writes the defaults to storage; without it they would be kept only in
            // memory.
            woSPlayerData.flush();
        }
    }

    // constructWoSCategoryDataPreferences() -method checks whether categoryDataPreferences are already created and creates them with default values if not.
    private void constructWoSCategoryDataPreferences() {
        // Initialize woSCategoryData.
        woSCategoryData = Gdx.app.getPreferences("woSCategoryData");

        // moominUnlocked acts as the marker for the whole category set, in the same way
        // pausePowerUpAmount does for the player data.
        if (!woSCategoryData.contains("moominUnlocked")) { // moominUnlocked is only used to determine whether or not woSCategoryData already exists.
            woSCategoryData.putBoolean("moominUnlocked", false);
            woSCategoryData.putBoolean("wondersUnlocked", false);
            woSCategoryData.putBoolean("sportsUnlocked", false);
            woSCategoryData.putBoolean("animalsUnlocked", false);
            woSCategoryData.putBoolean("vehiclesUnlocked", false);
            woSCategoryData.putBoolean("artUnlocked", false);
            woSCategoryData.putBoolean("spaceUnlocked", false);
            woSCategoryData.putBoolean("peopleUnlocked", false);

            // The "<category>Cleared" counters and the "<category>Page" values all start at 0 for
            // each of the eight categories.
            woSCategoryData.putInteger("moominCleared", 0);
            woSCategoryData.putInteger("wondersCleared", 0);
            woSCategoryData.putInteger("sportsCleared", 0);
            woSCategoryData.putInteger("animalsCleared", 0);
            woSCategoryData.putInteger("vehiclesCleared", 0);
            woSCategoryData.putInteger("artCleared", 0);
            woSCategoryData.putInteger("spaceCleared", 0);
            woSCategoryData.putInteger("peopleCleared", 0);

            woSCategoryData.putInteger("moominPage", 0);
            woSCategoryData.putInteger("wondersPage", 0);
            woSCategoryData.putInteger("sportsPage", 0);
            woSCategoryData.putInteger("animalsPage", 0);
            woSCategoryData.putInteger("vehiclesPage", 0);
            woSCategoryData.putInteger("artPage", 0);
            woSCategoryData.putInteger("spacePage", 0);
            woSCategoryData.putInteger("peoplePage", 0);

            woSCategoryData.flush();
        }
    }

    /**
     * This overwrites the same keys with the same values as the first-run defaults, but it does
     * not clear any other keys that have been stored in woSPlayerData.
     */
    public void resetWoSPlayerData() {
        woSPlayerData.putInteger("pausePowerUpAmount", 3);
        woSPlayerData.putInteger("fiftyFiftyPowerUpAmount", 3);
        woSPlayerData.putInteger("skipPowerUpAmount", 3);
        woSPlayerData.putInteger("breaksLeftAmount", 8);
        woSPlayerData.putInteger("wheelOfFortuneSpinsAmount", 0);
        woSPlayerData.putInteger("unlocksAmount", 1);
        woSPlayerData.putBoolean("musicMuted", false);
        woSPlayerData.putBoolean("soundEffectsMuted", false);
        woSPlayerData.flush();
    }

    /**
     * Clearing first removes the moominUnlocked marker, which makes the construct method write all
     * the defaults again; any extra category keys stored earlier are dropped as well.
     */
    public void resetWoSCategoryData() {
        woSCategoryData.clear();
        woSCategoryData.flush();

        constructWoSCategoryDataPreferences();
    }

    public void switchLanguage() {
        // The language is chosen by the bundle's own "language" value, so the English properties
        // file must hold exactly "English" under that key; any other value counts as Finnish and
        // switches to English.
        if (WorldOfStamps.currentI18NBundle.get("language").equals("English")) {
            Locale.setDefault(finnishLocale);
            WorldOfStamps.currentI18NBundle = finnishI18NBundle;
        } else {
            Locale.setDefault(englishLocale);
            WorldOfStamps.currentI18NBundle = englishI18NBundle;
        }
    }

    /**
     * The shared batch, fonts and sounds are not released here; the assets belong to the
     * AssetManager.
     */
    @Override
    public void dispose() {
    }

    public AssetManager getAssetManager() {
        return woSAssetManager.assetManager;
    }

    public WoSAssetManager getWoSAssetManager() {
        return woSAssetManager;
    }

    public static GlyphLayout getGlyphLayout() {
        return glyphLayout;
    }

    public static SpriteBatch getSpriteBatch() {
        return spriteBatch;
    }

    public static BitmapFont getPica48Black() {
        return pica48Black;
    }

    public static BitmapFont getPica44Black() {
        return pica44Black;
    }

    public static BitmapFont getPica40Black() {
        return pica40Black;
    }

    public static BitmapFont getPica36Black() {
        return pica36Black;
    }

    public static BitmapFont getPica32Black() {
        return pica32Black;
    }

    public static BitmapFont getPica28Black() {
        return pica28Black;
    }

    public static BitmapFont getPica24Black() {
        return pica24Black;
    }

    public static BitmapFont getPica20Black() {
        return pica20Black;
    }

    public static BitmapFont getBree64Black() {
        return bree64Black;
    }

    public static BitmapFont getBree48Black() {
        return bree48Black;
    }

    public static BitmapFont getBree44Black() {
        return bree44Black;
    }

    public static BitmapFont getBree40Black() {
        return bree40Black;
    }

    public static BitmapFont getBree36Black() {
        return bree36Black;
    }

    public static BitmapFont getBree32Black() {
        return bree32Black;
    }

    public static BitmapFont getBree28Black() {
        return bree28Black;
    }

    public static BitmapFont getBree24Black() {
        return bree24Black;
    }

    public static BitmapFont getBree20Black() {
        return bree20Black;
    }

    public static BitmapFont getBree64White() {
        return bree64White;
    }

    public static BitmapFont getBree48White() {
        return bree48White;
    }

    public static BitmapFont getBree44White() {
        return bree44White;
    }

    public static BitmapFont getBree40White() {
        return bree40White;
    }

    public static BitmapFont getBree36White() {
        return bree36White;
    }

    public static BitmapFont getBree32White() {
        return bree32White;
    }

    public static BitmapFont getBree28White() {
        return bree28White;
    }

    public static BitmapFont getBree24White() {
        return bree24White;
    }

    public static BitmapFont getBree20White() {
        return bree20White;
    }
}
