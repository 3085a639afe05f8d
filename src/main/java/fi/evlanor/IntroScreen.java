/*
 * Plays a splash sequence of about ten seconds on a scene2d stage, then hands over to the main
 * menu. The stage is measured in world units of 100 pixels each. The constructor builds four inner
 * Actor subclasses, and each queues its own SequenceAction as it is constructed, so the whole
 * timeline starts as soon as the screen exists and advances through Stage.act in render. Two logos
 * slide across during the first five seconds, then the game logo fades in, and the background's
 * own sequence switches screens at ten seconds. A touch in any frame skips straight to the main
 * menu.
 */
package fi.evlanor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class IntroScreen implements Screen {

    WorldOfStamps host;

    Background background;
    PostimuseoLogo postimuseoLogo;
    TeamVasamaLogo teamVasamaLogo;
    WorldOfStampsLogo worldOfStampsLogo;
    Stage introScreenStage;

    public IntroScreen(final WorldOfStamps host){

        // Assigned first because every inner actor's field initializer or constructor dereferences
        // host, so creating the actors earlier would throw a NullPointerException.
        this.host = host;

        background = new Background();
        postimuseoLogo = new PostimuseoLogo();
        teamVasamaLogo = new TeamVasamaLogo();
        worldOfStampsLogo = new WorldOfStampsLogo();

        // The world is one hundredth of the screen size, so one world unit equals 100 pixels.
        // Every actor divides its texture size by 100 to match, e.g. a 400-pixel texture becomes 4
        // units.
        FitViewport viewport = new FitViewport(host.WORLD_WIDTH, host.WORLD_HEIGHT);
        introScreenStage = new Stage(viewport);
        // Actors draw in the order they are added, so the background sits beneath everything and
        // the game logo, added last, is on top.
        introScreenStage.addActor(background);
        introScreenStage.addActor(teamVasamaLogo);
        introScreenStage.addActor(postimuseoLogo);
        introScreenStage.addActor(worldOfStampsLogo);


    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        // Clears to black each frame, so until the background has faded in, black is all that
        // shows.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The no-argument act() takes its time step from the frame's delta time. It drives every
        // actor's SequenceAction and the fade timers.
        introScreenStage.act();
        introScreenStage.draw();

        // Any touch skips the rest of the intro. It calls the same screenSwitcher the background
        // uses at the end of its timeline.
        if(Gdx.input.justTouched()){
            host.screenSwitcher("MainMenuScreen");
        }

    }

    @Override
    public void resize(int width, int height) {
        introScreenStage.getViewport().update(width, height, true);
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
        introScreenStage.dispose();
    }

    /**
     * Game logo that stays invisible for five seconds, until both sliding logos have left. It then
     * fades in and, later, fades out together with the background.
     */
    class WorldOfStampsLogo extends Actor{
        /**
         * Read in a field initializer, which runs before the constructor body, so the texture size
         * is already available when the bounds are set.
         */
        Texture worldOfStampsLogoTexture = host.getAssetManager().get("WoS_logo.png", Texture.class);
        /**
         * fadeTimer doubles as the draw alpha and stays within 0 to 1. The two flags are set only
         * by the queued runnables.
         */
        float fadeTimer;
        boolean fadingIn;
        boolean fadingOut;

        public WorldOfStampsLogo(){
            this.setWidth(worldOfStampsLogoTexture.getWidth() / 100f);
            this.setHeight(worldOfStampsLogoTexture.getHeight() / 100f);
            // Centres the logo on the screen. For example, the 720-pixel-wide screen and a
            // 400-pixel texture give x = 3.6 - 2 = 1.6 units.
            this.setBounds(host.WORLD_WIDTH / 2f - this.getWidth() / 2f,
                    host.WORLD_HEIGHT / 2f - this.getHeight() / 2f,
                    this.getWidth(),
                    this.getHeight());
            fadeTimer = 0f;
            fadingIn = false;
            fadingOut = false;

            logoActions();
        }

        @Override
        public void act(float delta){

            if (fadingIn){
                // Uses the frame's delta time rather than the delta argument. At 60 frames per
                // second the alpha climbs by about 0.017 per frame and reaches 1 after about a
                // second, where it is clamped and fading in stops.
                fadeTimer += Gdx.graphics.getDeltaTime();
                if (fadeTimer > 1f){
                    fadeTimer = 1f;
                    fadingIn = false;
                }
            }

            if (fadingOut){
                // fadingOut is never cleared, so once it starts the timer only falls and then
                // stays clamped at 0, which keeps the logo hidden until the screen changes.
                fadeTimer -= Gdx.graphics.getDeltaTime();
                if (fadeTimer < 0f){
                    fadeTimer = 0f;
                }
            }

        // super.act advances the queued SequenceAction. Without it the runnables that start the
        // fades would never fire.
        super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha){
            // Zero alpha skips drawing entirely, which keeps the logo hidden during the initial
            // five-second delay.
            if (fadeTimer != 0){
                batch.setColor(1, 1, 1, fadeTimer);
                batch.draw(worldOfStampsLogoTexture,
                        this.getX(),
                        this.getY(),
                        this.getWidth(),
                        this.getHeight());
                // Restores opaque white so the tint does not carry over to whatever the shared
                // batch draws next.
                batch.setColor(1, 1, 1,1);
            }
        }

        /**
         * The timeline is: wait 5 s, start the fade-in, wait 4 s, then start the fade-out. The
         * runnables only flip flags and finish at once, so the 4-second delay runs during the
         * one-second fade-in. The fade-out therefore begins 9 s after construction, the same
         * moment as the background's.
         */
        private void logoActions(){
            final SequenceAction sequenceAction = new SequenceAction();

            final DelayAction doNotDraw = new DelayAction();
            final RunnableAction fadeIn = new RunnableAction();
            final DelayAction onScreenDelay = new DelayAction();
            final RunnableAction fadeOut = new RunnableAction();

            doNotDraw.setDuration(5.0f);

            fadeIn.setRunnable(new Runnable() {
                @Override
                public void run() {
                    fadingIn = true;
                }
            });

            onScreenDelay.setDuration(4.0f);

            fadeOut.setRunnable(new Runnable() {
                @Override
                public void run() {
                    fadingOut = true;
                }
            });

            sequenceAction.addAction(doNotDraw);
            sequenceAction.addAction(fadeIn);
            sequenceAction.addAction(onScreenDelay);
            sequenceAction.addAction(fadeOut);

            this.addAction(sequenceAction);
        }
    }

    /**
     * Logo that slides in from the right edge, pauses in the centre and exits to the left,
     * finishing five seconds in.
     */
    class TeamVasamaLogo extends Actor {
        Texture teamVasamaTexture;

        public TeamVasamaLogo(){
            teamVasamaTexture = host.getAssetManager().get("Vasama_transparent.png", Texture.class);
            this.setWidth(teamVasamaTexture.getWidth() / 100f);
            this.setHeight(teamVasamaTexture.getHeight() / 100f);
            // Starts just past the right edge (x equals the viewport width), with its vertical
            // centre at two fifths of the screen height.
            this.setBounds(host.WORLD_WIDTH,
                    host.WORLD_HEIGHT / 5f * 2f - this.getHeight() / 2f,
                    this.getWidth(),
                    this.getHeight());

            rightToLeft();
        }

        @Override
        public void act(float delta){

            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // The TextureRegion overload honours origin, scale and rotation, unlike the plain
            // Texture overload the other logos use.
            batch.draw(new TextureRegion(teamVasamaTexture),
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

        /**
         * The timeline is a 1 s delay, a 1 s move to the horizontal centre, a 2 s pause, then a 1
         * s move to x = -width so the right edge ends at the left border, 5 s in total. Both
         * targets reuse the current y, so the motion is purely horizontal, and Interpolation.fade
         * eases both ends of each move.
         */
        public void rightToLeft(){
            final SequenceAction sequenceAction = new SequenceAction();
            final DelayAction introFadeInDelay = new DelayAction();
            final MoveToAction moveIn = new MoveToAction();
            final MoveToAction moveOut = new MoveToAction();
            final DelayAction onScreenDelay = new DelayAction();

            introFadeInDelay.setDuration(1f);

            moveIn.setPosition(host.WORLD_WIDTH / 2f - this.getWidth() / 2f,
                    this.getY());
            moveIn.setDuration(1f);
            moveIn.setInterpolation(Interpolation.fade);

            onScreenDelay.setDuration(2f);

            moveOut.setPosition(0f - this.getWidth(),
                    this.getY());
            moveOut.setDuration(1f);
            moveOut.setInterpolation(Interpolation.fade);

            sequenceAction.addAction(introFadeInDelay);
            sequenceAction.addAction(moveIn);
            sequenceAction.addAction(onScreenDelay);
            sequenceAction.addAction(moveOut);

            this.addAction(sequenceAction);
        }

    }

    /**
     * Mirrors the other sliding logo: enters from the left at three fifths of the screen height
     * and leaves to the right on the same five-second timeline, so both reach the centre together.
     */
    class PostimuseoLogo extends Actor{

        Texture postimuseoTexture;

        public PostimuseoLogo(){
            postimuseoTexture = host.getAssetManager().get("postimuseo_1.png", Texture.class);
            this.setWidth(postimuseoTexture.getWidth() / 100f);
            this.setHeight(postimuseoTexture.getHeight() / 100f);
            // x = -width puts the right edge exactly at the left border, so the logo starts just
            // out of view.
            this.setBounds(0f- this.getWidth(),
                    host.WORLD_HEIGHT / 5f * 3f - this.getHeight() / 2f,
                    this.getWidth(),
                    this.getHeight());

            leftToRight();
        }

        @Override
        public void act(float delta){
            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(postimuseoTexture,
                    this.getX(),
                    this.getY(),
                    this.getWidth(),
                    this.getHeight());
        }

        public void leftToRight(){
            final SequenceAction sequenceAction = new SequenceAction();
            final DelayAction introFadeInDelay = new DelayAction();
            final MoveToAction moveIn = new MoveToAction();
            final MoveToAction moveOut = new MoveToAction();
            final DelayAction onScreenDelay = new DelayAction();

            introFadeInDelay.setDuration(1f);

            moveIn.setPosition(host.WORLD_WIDTH / 2f - this.getWidth() / 2f,
                    this.getY());
            moveIn.setDuration(1f);
            moveIn.setInterpolation(Interpolation.fade);

            onScreenDelay.setDuration(2f);

            // The target x = width + viewport width lies a full logo width beyond the right edge.
            moveOut.setPosition(this.getWidth() + host.WORLD_WIDTH,
                    this.getY());
            moveOut.setDuration(1f);
            moveOut.setInterpolation(Interpolation.fade);

            sequenceAction.addAction(introFadeInDelay);
            sequenceAction.addAction(moveIn);
            sequenceAction.addAction(onScreenDelay);
            sequenceAction.addAction(moveOut);

            this.addAction(sequenceAction);
        }
    }

    /**
     * Full-screen backdrop that fades in immediately, fades out at nine seconds and switches to
     * the main menu at ten. Its sequence is what ends the intro when nobody touches the screen.
     */
    class Background extends Actor{

        Texture backgroundTexture;
        boolean fadingIn;
        boolean fadingOut;
        float fadeTimer;

        public Background(){
            backgroundTexture = host.getAssetManager().get("intro_background.jpg", Texture.class);

            this.setWidth(backgroundTexture.getWidth() / 100f);
            this.setHeight(backgroundTexture.getHeight() / 100f);
            // Anchored at the world origin at its texture size, so it fills the viewport only if
            // the image has the screen's pixel dimensions.
            this.setBounds(0, 0,
                    this.getWidth(),
                    this.getHeight());

            // Starts fading in from construction, so the background reaches full opacity about one
            // second after the screen is created.
            fadingIn = true;
            fadingOut = false;
            fadeTimer = 0f;

            addBackgroundActions();


        }

        @Override
        public void act(float delta){

            if (fadingIn){
                fadeTimer += Gdx.graphics.getDeltaTime();
                if (fadeTimer > 1f){
                    fadeTimer = 1f;
                    fadingIn = false;
                }
            }

            // Once started, the fade-out is never stopped. The one-second fadeOutDelay below
            // matches the time alpha needs to fall from 1 to 0.
            if (fadingOut){
                fadeTimer -= Gdx.graphics.getDeltaTime();
                if (fadeTimer < 0f){
                    fadeTimer = 0f;
                }
            }

            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha){
            if (fadeTimer != 0){
                batch.setColor(1, 1, 1, fadeTimer);
                batch.draw(backgroundTexture,
                        this.getX(),
                        this.getY(),
                        this.getWidth(),
                        this.getHeight());
                batch.setColor(1, 1, 1,1);
            }
        }

        /**
         * The timeline is: 9 s on screen, start the fade-out, wait 1 s while alpha drops to 0,
         * then switch to the main menu at about 10 s.
         */
        public void addBackgroundActions(){
            final SequenceAction sequenceAction = new SequenceAction();

            final DelayAction onScreenDelay = new DelayAction();
            final RunnableAction startFadeOut = new RunnableAction();
            final DelayAction fadeOutDelay = new DelayAction();
            final RunnableAction switchScreen = new RunnableAction();

            onScreenDelay.setDuration(9.0f);

            startFadeOut.setRunnable(new Runnable() {
                @Override
                public void run() {
                    fadingOut = true;
                }
            });

            fadeOutDelay.setDuration(1.0f);

            switchScreen.setRunnable(new Runnable() {
                @Override
                public void run() {
                    host.screenSwitcher("MainMenuScreen");
                }
            });

            sequenceAction.addAction(onScreenDelay);
            sequenceAction.addAction(startFadeOut);
            sequenceAction.addAction(fadeOutDelay);
            sequenceAction.addAction(switchScreen);

            this.addAction(sequenceAction);
        }

    }
}
