/*
 * Gathers the game's images, sounds, music and FreeType fonts into one libGDX AssetManager in two
 * stages. The constructor builds the manager, registers the TrueType font loaders and prepares one
 * shared linear-filter texture parameter. loadingScreenAssetLoader must run first: it queues a
 * small set and blocks until that set is loaded, so those assets can be fetched at once.
 * gameAssetLoader then queues a much larger set, including 64 gallery images from a nested loop
 * and whichever numbered stamp files exist, but it returns without loading them. Callers read
 * every asset through assetManager, using the exact path string that was used to queue it.
 */
package fi.evlanor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;

/**
 * Owns a single AssetManager, and every asset loaded here stays in that manager until it is
 * unloaded or the manager is disposed. Disposing the manager disposes all of its assets, so
 * textures and fonts fetched from it are only valid while it is alive.
 */
public class WoSAssetManager {

    /**
     * Game object passed into the constructor and kept as given.
     */
    WorldOfStamps host;
    /**
     * One parameter object shared by every Texture load in this class. A change to its filters
     * affects every texture that is queued but not yet loaded at the time of the change.
     */
    TextureLoader.TextureParameter linear;
    /**
     * The single manager that all load calls queue into. Asset keys are the relative path strings
     * passed to load, and get() needs the same string and type.
     */
    AssetManager assetManager;
    /**
     * Kept as a field so both FreeType loaders share one resolver instance.
     */
    FileHandleResolver fileHandleResolver;


    /**
     * Sets up state only; no asset is queued until one of the loader methods runs. The loaders
     * must be registered before any load call, because load itself looks up a loader for the type
     * and throws if none is registered.
     */
    public WoSAssetManager(WorldOfStamps host
    ) {
        this.host = host;
        // The filters must be set here, before any load call receives this object.
        linear = new TextureLoader.TextureParameter();
        // Linear filtering for both magnification and minification blends neighbouring texels, so
        // images drawn larger or smaller than their file size look smooth rather than blocky.
        linear.magFilter = Texture.TextureFilter.Linear;
        linear.minFilter = Texture.TextureFilter.Linear;

        // The default constructor resolves paths from internal files, which matches the resolver
        // given to the font loaders below.
        assetManager = new AssetManager();
        // Resolves paths against the application's internal assets, the same place
        // Gdx.files.internal reads in the stamp check in gameAssetLoader.
        fileHandleResolver = new InternalFileHandleResolver();
        // For each font, FreetypeFontLoader asks the manager for a FreeTypeFontGenerator
        // dependency. This generator loader must therefore be registered before any font is
        // queued, or those dependency loads fail for lack of a loader.
        assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(fileHandleResolver));
        // The ".ttf" suffix limits this loader to paths ending in .ttf. Other BitmapFont paths
        // still go to the default loader, which expects a .fnt description file.
        assetManager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(fileHandleResolver));
    }


    /**
     * Queues the loading-screen images, two black Bree fonts and the menu music, then waits for
     * all of them. Because it blocks, get() works for these names as soon as it returns, whereas
     * gameAssetLoader leaves its much larger batch pending.
     */
    public void loadingScreenAssetLoader() {

        // Each image queued here must exist under exactly this path, because a missing file makes
        // finishLoading below throw.
        assetManager.load("WoS_loading_screen.jpg", Texture.class, linear);
        assetManager.load("loading_horn.png", Texture.class, linear);
        assetManager.load("loading_horn_background.png", Texture.class, linear);

        // A fresh parameter object per font is required. load only queues the request and keeps a
        // reference to these parameters, and the loader reads them later, so reusing and mutating
        // one object would give every still-queued font the last values set.
        FreetypeFontLoader.FreeTypeFontLoaderParameter size48Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        // fontFileName picks the TrueType file to rasterise, while the first argument of load is
        // the key used with get(). In this class both are always the same path.
        size48Params.fontFileName = "fonts/Bree_48_black.ttf";
        // Size is the pixel height FreeType renders the glyphs at, so each needed size is
        // generated as its own font rather than scaled from another.
        size48Params.fontParameters.size = 48;
        // The colour is baked into the generated glyph texture, which is why black and white fonts
        // are separate assets.
        size48Params.fontParameters.color = Color.BLACK;
        // Same linear filtering as the textures, applied to the generated glyph page textures.
        size48Params.fontParameters.minFilter = Texture.TextureFilter.Linear;
        size48Params.fontParameters.magFilter = Texture.TextureFilter.Linear;
        // The key ends in .ttf, so the suffix-specific loader from the constructor handles it.
        // With another extension, the default BitmapFont loader would be tried instead.
        assetManager.load("fonts/Bree_48_black.ttf", BitmapFont.class, size48Params);

        // The 40-pixel black font follows the same pattern, and its parameter object is likewise
        // its own instance.
        FreetypeFontLoader.FreeTypeFontLoaderParameter size40Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        size40Params.fontFileName = "fonts/Bree_40_black.ttf";
        size40Params.fontParameters.size = 40;
        size40Params.fontParameters.color = Color.BLACK;
        size40Params.fontParameters.minFilter = Texture.TextureFilter.Linear;
        size40Params.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("fonts/Bree_40_black.ttf", BitmapFont.class, size40Params);

        // Music is streamed by libGDX rather than decoded fully into memory. The spaces are part
        // of the key and must match exactly in get().
        assetManager.load("music/Maining The Menu.mp3", Music.class);

        // Blocks the calling thread until every queued asset is loaded, including anything queued
        // before this call. A failure on any asset surfaces here as an exception.
        assetManager.finishLoading();
    }


    /**
     * Queues sound, music, texture and font assets for the rest of the game without loading any of
     * them. Besides the fixed list, a loop over indices 0 to 7 queues one image per index in each
     * of eight gallery categories, 64 textures in all, named by Toolkit.convertStampID. For
     * example, index 3 yields gallery/moomin/ plus convertStampID(3) plus .jpg, and the same name
     * under the seven other folders. get() on any of these names throws until
     * assetManager.update() has returned true or finishLoading() has run.
     */
    public void gameAssetLoader() {
        // Tracks are queued as Music, so they stream when played. The apostrophe, exclamation mark
        // and spaces are part of the key.
        assetManager.load("music/Let's Play!.mp3", Music.class);
        assetManager.load("music/Salsa Sauce.mp3", Music.class);
        assetManager.load("music/Smooth Collection.mp3", Music.class);
        // Effects use Sound, which libGDX decodes fully into memory so that repeated, overlapping
        // playback starts quickly.
        assetManager.load("sounds/stamped.wav", Sound.class);
        assetManager.load("sounds/tick_tock.wav", Sound.class);
        assetManager.load("sounds/powerUp.wav", Sound.class);
        assetManager.load("sounds/peg_1.wav", Sound.class);
        assetManager.load("sounds/peg_2.wav", Sound.class);
        assetManager.load("sounds/peg_3.wav", Sound.class);
        assetManager.load("sounds/peg_4.wav", Sound.class);
        assetManager.load("sounds/ceramic_1.wav", Sound.class);
        assetManager.load("sounds/congratulations.wav", Sound.class);
        assetManager.load("sounds/unlocking.wav", Sound.class);


        // All textures below use the shared linear parameter object built in the constructor.
        assetManager.load("1_euro_back.png", Texture.class, linear);
        assetManager.load("1_euro_front.png", Texture.class, linear);
        assetManager.load("2_euros_back.png", Texture.class, linear);
        assetManager.load("2_euros_front.png", Texture.class, linear);
        assetManager.load("5_cents_back.png", Texture.class, linear);
        assetManager.load("5_cents_front.png", Texture.class, linear);
        assetManager.load("animals_locked.jpg", Texture.class, linear);
        assetManager.load("animals_unlocked.jpg", Texture.class, linear);
        assetManager.load("answer_button.jpg", Texture.class, linear);
        assetManager.load("art_locked.jpg", Texture.class, linear);
        assetManager.load("art_unlocked.jpg", Texture.class, linear);
        assetManager.load("awesome_splash.jpg", Texture.class, linear);
        assetManager.load("blue_stamper.png", Texture.class, linear);
        assetManager.load("breaks_counter.png", Texture.class, linear);
        assetManager.load("buttonBackground.png", Texture.class, linear);
        assetManager.load("clock_background.png", Texture.class, linear);
        assetManager.load("clock_center.png", Texture.class, linear);
        assetManager.load("clock_cover_left.png", Texture.class, linear);
        assetManager.load("clock_cover_right.png", Texture.class, linear);
        assetManager.load("clock_foreground_right.png", Texture.class, linear);
        assetManager.load("clock_frame.png", Texture.class, linear);
        assetManager.load("clock_paused.png", Texture.class, linear);
        assetManager.load("correct.png", Texture.class, linear);
        assetManager.load("envelope.png", Texture.class, linear);
        assetManager.load("fiftyfifty_button.png", Texture.class, linear);
        assetManager.load("fiftyfifty_button_pressed.png", Texture.class, linear);
        assetManager.load("fiftyfifty_dot_off.png", Texture.class, linear);
        assetManager.load("fiftyfifty_dot_on.png", Texture.class, linear);
        assetManager.load("finland_flag.png", Texture.class, linear);
        assetManager.load("flag_banner_1.png", Texture.class, linear);
        assetManager.load("flag_banner_2.png", Texture.class, linear);
        assetManager.load("full.png", Texture.class, linear);
        assetManager.load("gameScreen_background.jpg", Texture.class, linear);
        assetManager.load("good_splash.jpg", Texture.class, linear);
        assetManager.load("green_stamp.png", Texture.class, linear);
        assetManager.load("hexagon_126x108.png", Texture.class, linear);
        assetManager.load("hexagon_shard_1.png", Texture.class, linear);
        assetManager.load("hexagon_shard_2.png", Texture.class, linear);
        assetManager.load("hexagon_shard_3.png", Texture.class, linear);
        assetManager.load("hexagon_shard_4.png", Texture.class, linear);
        assetManager.load("hexagon_shard_5.png", Texture.class, linear);
        assetManager.load("hexagon_shard_6.png", Texture.class, linear);
        assetManager.load("hups_splash.jpg", Texture.class, linear);
        assetManager.load("hyva_splash.jpg", Texture.class, linear);
        assetManager.load("incorrect.png", Texture.class, linear);
        assetManager.load("intro_background.jpg", Texture.class, linear);
        assetManager.load("main_menu_button.png", Texture.class, linear);
        assetManager.load("moomin_locked.jpg", Texture.class, linear);
        assetManager.load("moomin_unlocked.jpg", Texture.class, linear);
        assetManager.load("sound_on.png", Texture.class, linear);
        assetManager.load("sound_off.png", Texture.class, linear);
        assetManager.load("music_on.png", Texture.class, linear);
        assetManager.load("music_off.png", Texture.class, linear);
        assetManager.load("no_stamp.png", Texture.class, linear);
        assetManager.load("oops_splash.jpg", Texture.class, linear);
        assetManager.load("page_indicator_active.png", Texture.class, linear);
        assetManager.load("page_indicator_inactive.png", Texture.class, linear);
        assetManager.load("pause_button.png", Texture.class, linear);
        assetManager.load("pause_button_pressed.png", Texture.class, linear);
        assetManager.load("pause_dot_off.png", Texture.class, linear);
        assetManager.load("pause_dot_on.png", Texture.class, linear);
        assetManager.load("people_locked.jpg", Texture.class, linear);
        assetManager.load("people_unlocked.jpg", Texture.class, linear);
        assetManager.load("perfect_splash.jpg", Texture.class, linear);
        assetManager.load("plus_1.png", Texture.class, linear);
        assetManager.load("plus_5.png", Texture.class, linear);
        assetManager.load("plus_10.png", Texture.class, linear);
        assetManager.load("plus_15.png", Texture.class, linear);
        assetManager.load("plus_50.png", Texture.class, linear);
        assetManager.load("popup.jpg", Texture.class, linear);
        assetManager.load("postimuseo_1.png", Texture.class, linear);
        assetManager.load("postimuseo_pencil.png", Texture.class, linear);
        assetManager.load("red_stamp.png", Texture.class, linear);
        assetManager.load("reset_button.png", Texture.class, linear);
        assetManager.load("reset_button_pressed.png", Texture.class, linear);
        assetManager.load("wheelOfFortune_arrow.png", Texture.class, linear);
        assetManager.load("wheelOfFortune_spin_counter.png", Texture.class, linear);
        assetManager.load("wheelOfFortune_wheel.png", Texture.class, linear);
        assetManager.load("skip_button.png", Texture.class, linear);
        assetManager.load("skip_button_pressed.png", Texture.class, linear);
        assetManager.load("skip_dot_off.png", Texture.class, linear);
        assetManager.load("skip_dot_on.png", Texture.class, linear);
        assetManager.load("space_locked.jpg", Texture.class, linear);
        assetManager.load("space_unlocked.jpg", Texture.class, linear);
        assetManager.load("splash_background.png", Texture.class, linear);
        assetManager.load("sports_locked.jpg", Texture.class, linear);
        assetManager.load("sports_unlocked.jpg", Texture.class, linear);
        assetManager.load("taydellista_splash.jpg", Texture.class, linear);
        assetManager.load("uk_flag.png", Texture.class, linear);
        assetManager.load("unlocks_counter.png", Texture.class, linear);
        assetManager.load("upeaa_splash.jpg", Texture.class, linear);
        assetManager.load("Vasama_transparent.png", Texture.class, linear);
        assetManager.load("vehicles_locked.jpg", Texture.class, linear);
        assetManager.load("vehicles_unlocked.jpg", Texture.class, linear);
        assetManager.load("white_screen.jpg", Texture.class, linear);
        assetManager.load("white_stamp.png", Texture.class, linear);
        assetManager.load("wonders_locked.jpg", Texture.class, linear);
        assetManager.load("wonders_unlocked.jpg", Texture.class, linear);
        // This image was already loaded by loadingScreenAssetLoader. Queuing it again under the
        // same name and type does not create a second texture; the manager counts another
        // reference, so a single unload leaves it loaded. Queuing it under a different type would
        // make the manager throw.
        assetManager.load("WoS_loading_screen.jpg", Texture.class, linear);
        assetManager.load("WoS_logo.png", Texture.class, linear);
        assetManager.load("yes_stamp.png", Texture.class, linear);
        assetManager.load("pelaa_uudelleen_stamp.png", Texture.class, linear);
        assetManager.load("palaa_paavalikkoon_stamp.png", Texture.class, linear);
        assetManager.load("play_again_arrow.png", Texture.class, linear);
        assetManager.load("scissors.png", Texture.class, linear);
        assetManager.load("confetti-01.png", Texture.class, linear);
        assetManager.load("confetti-02.png", Texture.class, linear);
        assetManager.load("confetti-03.png", Texture.class, linear);
        assetManager.load("confetti-04.png", Texture.class, linear);
        assetManager.load("confetti-05.png", Texture.class, linear);
        assetManager.load("confetti-06.png", Texture.class, linear);
        assetManager.load("stamp_cleared.png", Texture.class, linear);
        assetManager.load("postimerkki_paljastettu.png", Texture.class, linear);
        assetManager.load("finland_blue.jpg", Texture.class, linear);
        assetManager.load("flag_banner_shadow.png", Texture.class, linear);
        assetManager.load("kylla_stamp.png", Texture.class, linear);
        assetManager.load("ei_stamp.png", Texture.class, linear);
        assetManager.load("oikein.png", Texture.class, linear);
        assetManager.load("vaarin.png", Texture.class, linear);
        assetManager.load("taynna.png", Texture.class, linear);
        assetManager.load("play_again_stamp.png", Texture.class, linear);
        assetManager.load("return_to_main_menu_stamp.png", Texture.class, linear);
        assetManager.load("information.png", Texture.class, linear);
        assetManager.load("Freesound_project_website_logo.png", Texture.class, linear);
        assetManager.load("credits_1_eng.jpg", Texture.class, linear);
        assetManager.load("credits_2_eng.jpg", Texture.class, linear);
        assetManager.load("credits_1_fin.jpg", Texture.class, linear);
        assetManager.load("credits_2_fin.jpg", Texture.class, linear);

        // Loading stamps by category

        for (int i = 0; i < 8; i++) {

// moomin

            assetManager.load("gallery/moomin/" + Toolkit.convertStampID(i) + ".jpg", Texture.class, linear);

// wonders

            assetManager.load("gallery/wonders/" + Toolkit.convertStampID(i) + ".jpg", Texture.class, linear);

// sports

            assetManager.load("gallery/sports/" + Toolkit.convertStampID(i) + ".jpg", Texture.class, linear);

// animals

            assetManager.load("gallery/animals/" + Toolkit.convertStampID(i) + ".jpg", Texture.class, linear);

// vehicles

            assetManager.load("gallery/vehicles/" + Toolkit.convertStampID(i) + ".jpg", Texture.class, linear);

// art

            assetManager.load("gallery/art/" + Toolkit.convertStampID(i) + ".jpg", Texture.class, linear);

// space

            assetManager.load("gallery/space/" + Toolkit.convertStampID(i) + ".jpg", Texture.class, linear);

// people

            assetManager.load("gallery/people/" + Toolkit.convertStampID(i) + ".jpg", Texture.class, linear);
        }


        // Load every stamp image that exists in the stamps folder

        for (int i = 0; i < 400; i++) {

            // Stamp files use indices below 400, and gaps are allowed. The existence check skips
            // any index whose file is absent, because queuing a missing path would make the later
            // load fail. For example, if index 150 has no file, it is skipped and the loop
            // continues up to 399. All 400 checks run synchronously on the calling thread before
            // this method returns.
            if (!Gdx.files.internal("stamps/" + Toolkit.convertStampID(i) + ".jpg").exists()) continue;

            // The path is rebuilt from the same convertStampID call, so the queued key matches the
            // file that was just checked.
            assetManager.load("stamps/" + Toolkit.convertStampID(i) + ".jpg", Texture.class, linear);

        }

        // The game fonts come in two Bree colour sets, black and white, plus one black Pica set.
        // Each pixel size is a separate asset, because size and colour are fixed when the glyphs
        // are rendered.
        FreetypeFontLoader.FreeTypeFontLoaderParameter fontSize64black = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontSize64black.fontFileName = "fonts/Bree_64_black.ttf";
        // 64 pixels is the largest size generated by either method.
        fontSize64black.fontParameters.size = 64;
        fontSize64black.fontParameters.color = Color.BLACK;
        fontSize64black.fontParameters.minFilter = Texture.TextureFilter.Linear;
        fontSize64black.fontParameters.magFilter = Texture.TextureFilter.Linear;
        // The key and fontFileName are identical, so get with this path and BitmapFont.class
        // returns the 64-pixel black font.
        assetManager.load("fonts/Bree_64_black.ttf", BitmapFont.class, fontSize64black);

        FreetypeFontLoader.FreeTypeFontLoaderParameter fontSize44black = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontSize44black.fontFileName = "fonts/Bree_44_black.ttf";
        fontSize44black.fontParameters.size = 44;
        fontSize44black.fontParameters.color = Color.BLACK;
        fontSize44black.fontParameters.minFilter = Texture.TextureFilter.Linear;
        fontSize44black.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("fonts/Bree_44_black.ttf", BitmapFont.class, fontSize44black);

        FreetypeFontLoader.FreeTypeFontLoaderParameter fontSize36black = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontSize36black.fontFileName = "fonts/Bree_36_black.ttf";
        fontSize36black.fontParameters.size = 36;
        fontSize36black.fontParameters.color = Color.BLACK;
        fontSize36black.fontParameters.minFilter = Texture.TextureFilter.Linear;
        fontSize36black.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("fonts/Bree_36_black.ttf", BitmapFont.class, fontSize36black);

        FreetypeFontLoader.FreeTypeFontLoaderParameter fontSize32black = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontSize32black.fontFileName = "fonts/Bree_32_black.ttf";
        fontSize32black.fontParameters.size = 32;
        fontSize32black.fontParameters.color = Color.BLACK;
        fontSize32black.fontParameters.minFilter = Texture.TextureFilter.Linear;
        fontSize32black.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("fonts/Bree_32_black.ttf", BitmapFont.class, fontSize32black);

        FreetypeFontLoader.FreeTypeFontLoaderParameter fontSize28black = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontSize28black.fontFileName = "fonts/Bree_28_black.ttf";
        fontSize28black.fontParameters.size = 28;
        fontSize28black.fontParameters.color = Color.BLACK;
        fontSize28black.fontParameters.minFilter = Texture.TextureFilter.Linear;
        fontSize28black.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("fonts/Bree_28_black.ttf", BitmapFont.class, fontSize28black);

        FreetypeFontLoader.FreeTypeFontLoaderParameter fontSize24black = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontSize24black.fontFileName = "fonts/Bree_24_black.ttf";
        fontSize24black.fontParameters.size = 24;
        fontSize24black.fontParameters.color = Color.BLACK;
        fontSize24black.fontParameters.minFilter = Texture.TextureFilter.Linear;
        fontSize24black.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("fonts/Bree_24_black.ttf", BitmapFont.class, fontSize24black);

        FreetypeFontLoader.FreeTypeFontLoaderParameter fontSize20black = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontSize20black.fontFileName = "fonts/Bree_20_black.ttf";
        fontSize20black.fontParameters.size = 20;
        fontSize20black.fontParameters.color = Color.BLACK;
        fontSize20black.fontParameters.minFilter = Texture.TextureFilter.Linear;
        fontSize20black.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("fonts/Bree_20_black.ttf", BitmapFont.class, fontSize20black);

        // The white set covers 64, 48, 44, 40, 36, 32, 28, 24 and 20 pixels. The black set has the
        // same sizes only when the 48 and 40 black fonts already loaded by
        // loadingScreenAssetLoader are counted.
        FreetypeFontLoader.FreeTypeFontLoaderParameter fontSize64white = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontSize64white.fontFileName = "fonts/Bree_64_white.ttf";
        fontSize64white.fontParameters.size = 64;
        // Only the colour differs from the black entries. A black glyph texture multiplied by a
        // white draw colour stays black, so white needs its own generated texture.
        fontSize64white.fontParameters.color = Color.WHITE;
        fontSize64white.fontParameters.minFilter = Texture.TextureFilter.Linear;
        fontSize64white.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("fonts/Bree_64_white.ttf", BitmapFont.class, fontSize64white);

        FreetypeFontLoader.FreeTypeFontLoaderParameter fontSize48white = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontSize48white.fontFileName = "fonts/Bree_48_white.ttf";
        fontSize48white.fontParameters.size = 48;
        fontSize48white.fontParameters.color = Color.WHITE;
        fontSize48white.fontParameters.minFilter = Texture.TextureFilter.Linear;
        fontSize48white.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("fonts/Bree_48_white.ttf", BitmapFont.class, fontSize48white);

        FreetypeFontLoader.FreeTypeFontLoaderParameter fontSize44white = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontSize44white.fontFileName = "fonts/Bree_44_white.ttf";
        fontSize44white.fontParameters.size = 44;
        fontSize44white.fontParameters.color = Color.WHITE;
        fontSize44white.fontParameters.minFilter = Texture.TextureFilter.Linear;
        fontSize44white.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("fonts/Bree_44_white.ttf", BitmapFont.class, fontSize44white);


        // As with every font here, this parameter instance is not shared with any other load call.
        FreetypeFontLoader.FreeTypeFontLoaderParameter fontSize40white = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontSize40white.fontFileName = "fonts/Bree_40_white.ttf";
        fontSize40white.fontParameters.size = 40;
        fontSize40white.fontParameters.color = Color.WHITE;
        fontSize40white.fontParameters.minFilter = Texture.TextureFilter.Linear;
        fontSize40white.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("fonts/Bree_40_white.ttf", BitmapFont.class, fontSize40white);


        FreetypeFontLoader.FreeTypeFontLoaderParameter fontSize36white = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontSize36white.fontFileName = "fonts/Bree_36_white.ttf";
        fontSize36white.fontParameters.size = 36;
        fontSize36white.fontParameters.color = Color.WHITE;
        fontSize36white.fontParameters.minFilter = Texture.TextureFilter.Linear;
        fontSize36white.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("fonts/Bree_36_white.ttf", BitmapFont.class, fontSize36white);

        FreetypeFontLoader.FreeTypeFontLoaderParameter fontSize32white = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontSize32white.fontFileName = "fonts/Bree_32_white.ttf";
        fontSize32white.fontParameters.size = 32;
        fontSize32white.fontParameters.color = Color.WHITE;
        fontSize32white.fontParameters.minFilter = Texture.TextureFilter.Linear;
        fontSize32white.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("fonts/Bree_32_white.ttf", BitmapFont.class, fontSize32white);

        FreetypeFontLoader.FreeTypeFontLoaderParameter fontSize28white = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontSize28white.fontFileName = "fonts/Bree_28_white.ttf";
        fontSize28white.fontParameters.size = 28;
        fontSize28white.fontParameters.color = Color.WHITE;
        fontSize28white.fontParameters.minFilter = Texture.TextureFilter.Linear;
        fontSize28white.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("fonts/Bree_28_white.ttf", BitmapFont.class, fontSize28white);


        FreetypeFontLoader.FreeTypeFontLoaderParameter fontSize24white = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontSize24white.fontFileName = "fonts/Bree_24_white.ttf";
        fontSize24white.fontParameters.size = 24;
        fontSize24white.fontParameters.color = Color.WHITE;
        fontSize24white.fontParameters.minFilter = Texture.TextureFilter.Linear;
        fontSize24white.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("fonts/Bree_24_white.ttf", BitmapFont.class, fontSize24white);

        FreetypeFontLoader.FreeTypeFontLoaderParameter fontSize20white = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontSize20white.fontFileName = "fonts/Bree_20_white.ttf";
        fontSize20white.fontParameters.size = 20;
        fontSize20white.fontParameters.color = Color.WHITE;
        fontSize20white.fontParameters.minFilter = Texture.TextureFilter.Linear;
        fontSize20white.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("fonts/Bree_20_white.ttf", BitmapFont.class, fontSize20white);


        // The Pica fonts are black only and run from 48 down to 20 pixels in steps of 4.
        FreetypeFontLoader.FreeTypeFontLoaderParameter pica48 = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        // The file name must be a .ttf path so that the FreetypeFontLoader registered in the
        // constructor handles it.
        pica48.fontFileName = "fonts/Pica_48_black.ttf";
        pica48.fontParameters.size = 48;
        pica48.fontParameters.color = Color.BLACK;
        pica48.fontParameters.minFilter = Texture.TextureFilter.Linear;
        pica48.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("fonts/Pica_48_black.ttf", BitmapFont.class, pica48);

        FreetypeFontLoader.FreeTypeFontLoaderParameter pica44 = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        pica44.fontFileName = "fonts/Pica_44_black.ttf";
        pica44.fontParameters.size = 44;
        pica44.fontParameters.color = Color.BLACK;
        pica44.fontParameters.minFilter = Texture.TextureFilter.Linear;
        pica44.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("fonts/Pica_44_black.ttf", BitmapFont.class, pica44);

        FreetypeFontLoader.FreeTypeFontLoaderParameter pica40 = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        pica40.fontFileName = "fonts/Pica_40_black.ttf";
        pica40.fontParameters.size = 40;
        pica40.fontParameters.color = Color.BLACK;
        pica40.fontParameters.minFilter = Texture.TextureFilter.Linear;
        pica40.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("fonts/Pica_40_black.ttf", BitmapFont.class, pica40);

        FreetypeFontLoader.FreeTypeFontLoaderParameter pica36 = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        pica36.fontFileName = "fonts/Pica_36_black.ttf";
        pica36.fontParameters.size = 36;
        pica36.fontParameters.color = Color.BLACK;
        pica36.fontParameters.minFilter = Texture.TextureFilter.Linear;
        pica36.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("fonts/Pica_36_black.ttf", BitmapFont.class, pica36);

        FreetypeFontLoader.FreeTypeFontLoaderParameter pica32 = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        pica32.fontFileName = "fonts/Pica_32_black.ttf";
        pica32.fontParameters.size = 32;
        pica32.fontParameters.color = Color.BLACK;
        pica32.fontParameters.minFilter = Texture.TextureFilter.Linear;
        pica32.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("fonts/Pica_32_black.ttf", BitmapFont.class, pica32);

        FreetypeFontLoader.FreeTypeFontLoaderParameter pica28 = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        pica28.fontFileName = "fonts/Pica_28_black.ttf";
        pica28.fontParameters.size = 28;
        pica28.fontParameters.color = Color.BLACK;
        pica28.fontParameters.minFilter = Texture.TextureFilter.Linear;
        pica28.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("fonts/Pica_28_black.ttf", BitmapFont.class, pica28);

        FreetypeFontLoader.FreeTypeFontLoaderParameter pica24 = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        pica24.fontFileName = "fonts/Pica_24_black.ttf";
        pica24.fontParameters.size = 24;
        pica24.fontParameters.color = Color.BLACK;
        pica24.fontParameters.minFilter = Texture.TextureFilter.Linear;
        pica24.fontParameters.magFilter = Texture.TextureFilter.Linear;
        assetManager.load("fonts/Pica_24_black.ttf", BitmapFont.class, pica24);

        // 20 pixels is the smallest font size queued for any family.
        FreetypeFontLoader.FreeTypeFontLoaderParameter pica20 = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        pica20.fontFileName = "fonts/Pica_20_black.ttf";
        pica20.fontParameters.size = 20;
        pica20.fontParameters.color = Color.BLACK;
        pica20.fontParameters.minFilter = Texture.TextureFilter.Linear;
        pica20.fontParameters.magFilter = Texture.TextureFilter.Linear;
        // After this last queue call, the manager holds the whole game set as pending work.
        // Nothing in this method starts or waits for that loading.
        assetManager.load("fonts/Pica_20_black.ttf", BitmapFont.class, pica20);


    }

}
