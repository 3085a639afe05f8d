/*
 * Shows a loading screen while the shared AssetManager loads the game's assets, then initialises
 * the host and moves on to the intro. The constructor reads fonts and textures that must already
 * be loaded, starts the menu music and queues the remaining assets. Each render call advances
 * loading by one step, rotates the horn actor to match progress, and draws the label and
 * percentage over the stage. The actors live in world units of 100 pixels, while the text is drawn
 * with the host's sprite batch in pixel coordinates.
 */
package fi.evlanor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class LoadingScreen implements Screen {

    WorldOfStamps host;
    BitmapFont bree48Black;
    BitmapFont bree40Black;
    Background background;
    LoadingHorn loadingHorn;
    LoadingHornBackground loadingHornBackground;
    Stage loadingScreenStage;
    Vector2 loadingVector2;
    String percentageString;
    Vector2 percentageVector2;


    public LoadingScreen(WorldOfStamps host){

        this.host = host;

        // Sets the game-wide static layout and toolkit objects here, before anything else uses
        // them.
        WorldOfStamps.glyphLayout = new GlyphLayout();
        WorldOfStamps.toolkit = new Toolkit();

        // Load fonts
        bree48Black = host.getAssetManager().get("fonts/Bree_48_black.ttf", BitmapFont.class);
        // AssetManager.get needs the asset already loaded, so both fonts must be loaded before
        // this screen is constructed.
        bree40Black = host.getAssetManager().get("fonts/Bree_40_black.ttf", BitmapFont.class);

        // Set stage
        background = new Background();
        // The horn must exist before loadingHornBackground, whose constructor centres itself on
        // the horn's bounds.
        loadingHorn = new LoadingHorn();
        loadingHornBackground = new LoadingHornBackground();

        FitViewport viewport = new FitViewport(host.WORLD_WIDTH, host.WORLD_HEIGHT);
        loadingScreenStage = new Stage(viewport);
        // The draw order puts the horn background beneath the horn.
        loadingScreenStage.addActor(background);
        loadingScreenStage.addActor(loadingHornBackground);
        loadingScreenStage.addActor(loadingHorn);

        // Set the text information for rendering
        host.getGlyphLayout().setText(bree48Black, host.currentI18NBundle.get("loading"));
        // The "loading" label is measured once, since its text never changes. Its width centres it
        // horizontally in render.
        loadingVector2 = new Vector2(host.getGlyphLayout().width, host.getGlyphLayout().height);

        // Initial measurement only; render replaces the string and measures it again every frame.
        percentageString = "0 %";
        host.getGlyphLayout().setText(bree40Black, percentageString);
        percentageVector2 = new Vector2(host.getGlyphLayout().width, host.getGlyphLayout().height);

        // Load and play background music. Volume is zero if the player has muted the music.

        host.mainingTheMenuMusic = host.getAssetManager().get("music/Maining The Menu.mp3", Music.class);
        host.mainingTheMenuMusic.setLooping(true);
        // Playback starts in both branches and only the volume differs, so the track is running
        // even when muted.
        if (!host.woSPlayerData.getBoolean("musicMuted")){
            host.mainingTheMenuMusic.setVolume(1.0f);
            host.mainingTheMenuMusic.play();
        } else {
            host.mainingTheMenuMusic.setVolume(0.0f);
            host.mainingTheMenuMusic.play();
        }

        // Queues the rest of the game's assets, which then load step by step through the update()
        // calls in render.
        host.getWoSAssetManager().gameAssetLoader();

    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        // update() loads one step and returns true once the queue is empty. Only then are the
        // fonts and game state set up and the intro shown; the rest of this frame still acts and
        // draws the stage.
        if (host.getAssetManager().update()){
            host.loadFonts();
            host.initialize();
            host.screenSwitcher("IntroScreen");
        }

        loadingScreenStage.act(Gdx.graphics.getDeltaTime());
        loadingScreenStage.draw();

        // Truncates progress to a whole percent, e.g. 0.456 becomes "45 %".
        percentageString = (int) (host.getAssetManager().getProgress() * 100) + " %";
        host.getGlyphLayout().setText(bree40Black, percentageString);
        percentageVector2.x = host.getGlyphLayout().width;
        percentageVector2.y = host.getGlyphLayout().height;

        host.getSpriteBatch().begin();
        // Pixel coordinates: the label is centred horizontally, with its top 64 pixels below
        // mid-screen.
        bree48Black.draw(host.getSpriteBatch(), host.currentI18NBundle.get("loading"), host.SCREEN_WIDTH / 2 - loadingVector2.x / 2, host.SCREEN_HEIGHT / 2 - 64);
        // Multiplying the horn's centre by 100 converts world units to pixels, and the text is
        // offset by half its size. BitmapFont draws downward from y, so adding half the height
        // centres the text vertically on the horn.
        bree40Black.draw(host.getSpriteBatch(), percentageString, (loadingHorn.getX() + loadingHorn.getWidth() / 2) * 100 - percentageVector2.x / 2, (loadingHorn.getY() + loadingHorn.getHeight() / 2) * 100 + percentageVector2.y / 2);
        host.getSpriteBatch().end();
    }

    @Override
    public void resize(int width, int height) {
        loadingScreenStage.getViewport().update(width, height, true);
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
        loadingScreenStage.dispose();
    }

    private class Background extends Actor {

        Texture backgroundTexture = host.woSAssetManager.assetManager.get("WoS_loading_screen.jpg", Texture.class);

        public Background(){

            this.setWidth(backgroundTexture.getWidth() / 100f);
            this.setHeight(backgroundTexture.getHeight() / 100f);
            this.setBounds(0,
                    0,
                    this.getWidth(),
                    this.getHeight());
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(backgroundTexture,
                    this.getX(),
                    this.getY(),
                    this.getWidth(),
                    this.getHeight());
        }
    }

    /**
     * Horn whose rotation reports loading progress.
     */
    private class LoadingHorn extends Actor {

        Texture loadingHornTexture;

        public LoadingHorn(){
            loadingHornTexture = host.getAssetManager().get("loading_horn.png", Texture.class);
            this.setWidth(loadingHornTexture.getWidth() / 100f);
            this.setHeight(loadingHornTexture.getHeight() / 100f);
            // Horizontally centred, with its centre 2.56 units (256 pixels) below the middle of
            // the screen.
            this.setBounds(host.WORLD_WIDTH / 2f - this.getWidth() / 2f,
                    host.WORLD_HEIGHT / 2f - this.getHeight() / 2f - 2.56f,
                    this.getWidth(),
                    this.getHeight());
            // Setting the origin to the centre makes the rotating draw overload pivot the horn
            // about its middle.
            this.setOrigin(this.getWidth() / 2,
                    this.getHeight() / 2);
            this.setRotation(0);
        }

        @Override
        public void act(float delta){
            // Turns the horn clockwise as loading progresses, a full turn at 100 %
            this.setRotation(host.getAssetManager().getProgress() * 100 * 3.6f * -1);

            super.act(delta);

        }

        @Override
        public void draw(Batch batch, float parentAlpha) {

            batch.draw(new TextureRegion(loadingHornTexture),
                    this.getX(),
                    this.getY(),
                    this.getOriginX(),
                    this.getOriginY(),
                    this.getWidth(),
                    this.getHeight(),
                    this.getScaleX(),
                    this.getScaleY(),
                    this.getRotation());

        }

    }

    /**
     * Static image centred on the horn's centre. It never rotates, so the horn appears to turn
     * over it.
     */
    private class LoadingHornBackground extends Actor {

        Texture loadingHornBackgroundTexture;

        public LoadingHornBackground(){
            loadingHornBackgroundTexture = host.woSAssetManager.assetManager.get("loading_horn_background.png", Texture.class);
            this.setWidth(loadingHornBackgroundTexture.getWidth() / 100f);
            this.setHeight(loadingHornBackgroundTexture.getHeight() / 100f);
            this.setBounds(loadingHorn.getX() + loadingHorn.getWidth() / 2 - this.getWidth() / 2,
                    loadingHorn.getY() + loadingHorn.getHeight() / 2 - this.getHeight() / 2,
                    this.getWidth(),
                    this.getHeight());

        }

        @Override
        public void act(float delta){


            super.act(delta);

        }

        @Override
        public void draw(Batch batch, float parentAlpha) {

            batch.draw(new TextureRegion(loadingHornBackgroundTexture),
                    this.getX(),
                    this.getY(),
                    this.getOriginX(),
                    this.getOriginY(),
                    this.getWidth(),
                    this.getHeight(),
                    this.getScaleX(),
                    this.getScaleY(),
                    this.getRotation());

        }

    }

}
