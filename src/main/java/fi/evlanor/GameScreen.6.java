/*
 * Holds part of the game screen: a set of scene2d actors that draw and animate its overlay pieces,
 * driven by screen-level fields they all share (breaksLeft, wheelOfFortuneSpinsLeft and the
 * visibility flags). The end-of-round flow runs through SplashBackground.showSplashBackground,
 * which fades a backdrop in, asks SplashText to pick a rating from the stamps in
 * scoreStampArrayList, award wheel spins and save them, slides that text across, fades out and
 * then hands input to the wheel-of-fortune multiplexer. PlusDropper animations add to breaksLeft,
 * which BreaksCounter shows as a pulse, and the two popup stamps either continue play or save data
 * and leave for the main menu. Texture pixel sizes are divided by 100 to get world units
 * throughout.
 */
package fi.evlanor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.ArrayList;

public class GameScreen implements Screen {

    private Popup popup;
    private SplashText splashText;
    private ArrayList<ScoreStamp> scoreStampArrayList;

    /**
     * Raised only by PlusDropper when its value is at least 5; BreaksCounter pulses while this is
     * above zero.
     */
    private int breaksLeft;

    private MainMenuButton mainMenuButton;

    /**
     * Grows by 1 to 4 per finished round in SplashText.setSplashTextTexture and is saved under the
     * key "wheelOfFortuneSpinsAmount" each time.
     */
    private int wheelOfFortuneSpinsLeft;

    /**
     * Cleared while a PlusDropper sits still after landing and set again once its value has been
     * added, so the old count is not shown mid-update.
     */
    private boolean breaksLeftTextVisible;

    /**
     * Gates drawing of both PlayAgainReturnToMainMenuStamp actors.
     */
    private boolean showContinuePopup;
    /**
     * Set only at the end of the splash sequence; until then BreaksCounter draws nothing.
     */
    private boolean wheelOfFortuneVisible;

    private WorldOfStamps host;

    /**
     * Installed as the active input processor when the splash sequence finishes.
     */
    public static InputMultiplexer wheelOfFortuneInputMultiplexer;

    SmartText breaksLeftSmartText;
    SmartText wheelOfFortuneSpinsLeftSmartText;

    /**
     * One of two buttons laid out inside popup, chosen by type: 0 calls continueGame and any other
     * value saves data and switches to the main menu screen.
     */
    private class PlayAgainReturnToMainMenuStamp extends Actor {
        Texture playAgainStampTexture;
        Texture returnToMainMenuStampTexture;

        boolean pressed;

        int type;

        // Type 0 == Continue play
        // Type 1 == Return to main menu

        public PlayAgainReturnToMainMenuStamp(int type) {
            // Load textures
            if (host.currentI18NBundle.get("language").equals("English")) {
                playAgainStampTexture = host.getAssetManager().get("play_again_stamp.png", Texture.class);
                returnToMainMenuStampTexture = host.getAssetManager().get("return_to_main_menu_stamp.png", Texture.class);
            } else {
                playAgainStampTexture = host.getAssetManager().get("pelaa_uudelleen_stamp.png", Texture.class);
                returnToMainMenuStampTexture = host.getAssetManager().get("palaa_paavalikkoon_stamp.png", Texture.class);
            }

            // Set width and height
            setWidth(playAgainStampTexture.getWidth() / 100.0f);
            setHeight(playAgainStampTexture.getHeight() / 100.0f);

            // Set type
            this.type = type;


            // Set bounds and position
            if (type == 0) {
                // Type 0 sits 0.64 (32/50) in from the popup's left edge and 0.4 (20/50) above its
                // bottom; the other type mirrors this from the right edge, e.g. a popup at x=1.0
                // and width 5.0 with a stamp width of 2.0 puts it at 1.0 + 5.0 - 2.0 - 0.64 =
                // 3.36.
                setBounds(popup.getX() + 32.0f / 50.0f, popup.getY() + 20.0f / 50.0f, getWidth(), getHeight());
            } else {
                setBounds(popup.getX() + popup.getWidth() - getWidth() - 32.0f / 50.0f, popup.getY() + 20.0f / 50.0f, getWidth(), getHeight());
            }

            // Starts out ignoring touches, so the listener below does nothing until the stamp is
            // made touchable.
            setTouchable(Touchable.disabled);

            // A press counts only if it starts on this stamp and is released without leaving it:
            // touchDown arms pressed and exit disarms it.
            addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    pressed = true;
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (pressed) {
                        if (PlayAgainReturnToMainMenuStamp.this.type == 0) {
                            continueGame();
                        } else {
                            // Player and stamp data are written before the screen switch so the
                            // main menu starts from the saved state.
                            host.tickTock.stop();
                            rewriteWoSPlayerData();
                            host.dataArrays.rewriteWoSStampData();
                            host.screenSwitcher("MainMenuScreen");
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
            // Hidden stamps skip drawing but keep their bounds and listener.
            if (showContinuePopup) {
                if (type == 0) {
                    batch.draw(new TextureRegion(playAgainStampTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                } else {
                    batch.draw(new TextureRegion(returnToMainMenuStampTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                }
            }
        }

        @Override
        public void act(float delta) {
            super.act(delta);
        }
    }

    /**
     * Pulsing indicator in the top-left corner, 0.16 in from the left and from the top edge at
     * 12.8, drawn only once the wheel of fortune is visible.
     */
    private class BreaksCounter extends Actor {
        Texture breaksCounterTexture;
        boolean scalingUp;
        boolean scalingDown;

        public BreaksCounter() {
            breaksCounterTexture = host.getAssetManager().get("breaks_counter.png", Texture.class);

            setWidth(breaksCounterTexture.getWidth() / 100.0f);
            setHeight(breaksCounterTexture.getHeight() / 100.0f);

            // Centred origin makes the pulse scale around the middle rather than a corner.
            setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);

            setBounds(0.16f, 12.8f - getHeight() - 0.16f, getWidth(), getHeight());

            scalingDown = true;
        }

        @Override
        public void act(float delta) {
            // While breaks remain, scale swings between 0.9 and 1.0 at 1/6 per second, so each
            // half swing takes 0.1 / (1/6) = 0.6 seconds; the clamp at each end flips the
            // direction.
            if (breaksLeft > 0) {

                if (scalingDown) {
                    setScale(getScaleX() - Gdx.graphics.getDeltaTime() / 6.0f);
                    if (getScaleX() < 0.9f) {
                        setScale(0.9f);
                        scalingUp = true;
                        scalingDown = false;
                    }
                }

                if (scalingUp) {
                    setScale(getScaleX() + Gdx.graphics.getDeltaTime() / 6.0f);
                    if (getScaleX() > 1.0f) {
                        setScale(1.0f);
                        scalingUp = false;
                        scalingDown = true;
                    }
                }
            } else {
                // With no breaks left the pulse stops at full size.
                setScale(1.0f);
            }
            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            if (wheelOfFortuneVisible) {
                batch.draw(new TextureRegion(breaksCounterTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            }
        }
    }

    /**
     * Animated bonus that falls into place at (x, y) and, if its value is 5 or more, adds that
     * value to breaksLeft when it finishes.
     */
    private class PlusDropper extends Actor {
        Texture plusDropperTexture;
        boolean removeMe;
        int value;

        public PlusDropper(float x, float y, Texture plusDropperTexture, int value) {
            this.plusDropperTexture = plusDropperTexture;
            this.value = value;

            setWidth(plusDropperTexture.getWidth() / 100.0f);
            setHeight(plusDropperTexture.getHeight() / 100.0f);

            setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);

            // Starts four times larger and 6.4 above its resting point; dropDown brings it back to
            // scale 1 at (x, y).
            setScale(4.0f);

            // Centres the actor on (x, y) and then lifts it 6.4 so the drop of -6.4 in dropDown
            // lands it exactly there.
            setBounds(x - getWidth() / 2.0f, y - getHeight() / 2.0f + 6.4f, getWidth(), getHeight());

            removeMe = false;

            dropDown();
        }

        @Override
        public void act(float delta) {
            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(new TextureRegion(plusDropperTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }

        public void dropDown() {
            // Timeline: 0.5 s bounce down while shrinking from 4 to 1, then hide the breaks text,
            // hold 1 s, then apply the value and show the text again with the new count.
            SequenceAction sequenceAction = new SequenceAction();

            ParallelAction parallelAction = new ParallelAction();

            MoveByAction moveByAction = new MoveByAction();
            ScaleToAction scaleToAction = new ScaleToAction();

            DelayAction keepStillForOneSecond = new DelayAction();

            RunnableAction hideBreaksLeftText = new RunnableAction();
            RunnableAction removeMeRunnableAction = new RunnableAction();

            moveByAction.setDuration(0.5f);
            moveByAction.setInterpolation(Interpolation.bounceOut);
            moveByAction.setAmountY(-6.4f);

            scaleToAction.setDuration(0.5f);
            scaleToAction.setScale(1.0f);

            hideBreaksLeftText.setRunnable(new Runnable() {
                @Override
                public void run() {
                    breaksLeftTextVisible = false;
                }
            });

            keepStillForOneSecond.setDuration(1.0f);

            removeMeRunnableAction.setRunnable(new Runnable() {
                @Override
                public void run() {
                    // Values below 5 only run the animation; breaksLeft is unchanged. For a value
                    // of 5 with 3 breaks left the count becomes 8 and the text size is measured
                    // again for "8".
                    if (value >= 5) {
                        breaksLeft = breaksLeft + value;
                        breaksLeftSmartText.setVector2(host.toolkit.measureString(String.valueOf(breaksLeft), "Bree", 48, 0, false));
                    }
                    breaksLeftTextVisible = true;
                    // Marks the finished dropper; this class does not remove itself from the
                    // stage.
                    removeMe = true;
                }
            });

            parallelAction.addAction(moveByAction);
            parallelAction.addAction(scaleToAction);

            sequenceAction.addAction(parallelAction);
            sequenceAction.addAction(hideBreaksLeftText);
            sequenceAction.addAction(keepStillForOneSecond);
            sequenceAction.addAction(removeMeRunnableAction);

            addAction(sequenceAction);
        }
    }

    /**
     * Rating banner shown over the splash background; it stays invisible until
     * setSplashTextTexture has loaded a texture, so it is never drawn without one.
     */
    private class SplashText extends Actor {
        Texture splashTextTexture;

        public SplashText() {
            setTouchable(Touchable.disabled);

            setVisible(false);
        }

        public void setSplashTextTexture() {
            // Score is the number of stamps whose currentColor is 1; the banner and the spin
            // reward are both picked from it.
            int score = 0;

            for (ScoreStamp s : scoreStampArrayList) {
                if (s.currentColor == 1) {
                    score++;
                }
            }

            // Ranges: 10 gives the top banner and 4 spins, 9 gives 3, 4 to 8 gives 2 and below 4
            // gives 1; e.g. 6 matching stamps with 3 spins saved leaves 5.
            if (score == 10) {
                if (host.currentI18NBundle.get("language").equals("English")) {
                    splashTextTexture = host.getAssetManager().get("perfect_splash.jpg", Texture.class);
                } else {
                    splashTextTexture = host.getAssetManager().get("taydellista_splash.jpg", Texture.class);
                }

                wheelOfFortuneSpinsLeft = wheelOfFortuneSpinsLeft + 4;
            }

            if (score == 9) {
                if (host.currentI18NBundle.get("language").equals("English")) {
                    splashTextTexture = host.getAssetManager().get("awesome_splash.jpg", Texture.class);
                } else {
                    splashTextTexture = host.getAssetManager().get("upeaa_splash.jpg", Texture.class);
                }

                wheelOfFortuneSpinsLeft = wheelOfFortuneSpinsLeft + 3;
            }

            if (score <= 8 && score >= 4) {
                if (host.currentI18NBundle.get("language").equals("English")) {
                    splashTextTexture = host.getAssetManager().get("good_splash.jpg", Texture.class);
                } else {
                    splashTextTexture = host.getAssetManager().get("hyva_splash.jpg", Texture.class);
                }

                wheelOfFortuneSpinsLeft = wheelOfFortuneSpinsLeft + 2;
            }

            if (score < 4) {
                if (host.currentI18NBundle.get("language").equals("English")) {
                    splashTextTexture = host.getAssetManager().get("oops_splash.jpg", Texture.class);
                } else {
                    splashTextTexture = host.getAssetManager().get("hups_splash.jpg", Texture.class);
                }

                wheelOfFortuneSpinsLeft++;
            }

            // The new spin total is written and flushed straight away, so it is kept even if the
            // wheel is never opened.
            WorldOfStamps.woSPlayerData.putInteger("wheelOfFortuneSpinsAmount", wheelOfFortuneSpinsLeft);
            WorldOfStamps.woSPlayerData.flush();

            // The spin-count text is rebuilt here because the total just changed.
            wheelOfFortuneSpinsLeftSmartText = new SmartText(String.valueOf(wheelOfFortuneSpinsLeft),
                    WorldOfStamps.getBree64Black(),
                    WorldOfStamps.toolkit.measureString(String.valueOf(wheelOfFortuneSpinsLeft), "Bree", 64, 0, false));

            // Size comes from the texture chosen above, since the banners may differ in size.
            setWidth(splashTextTexture.getWidth() / 100.0f);
            setHeight(splashTextTexture.getHeight() / 100.0f);

            // Start off the right edge, moveToScreen() slides it in
            setBounds(7.2f, 12.8f / 2.0f - getHeight() / 2.0f, getWidth(), getHeight());

            setVisible(true);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(splashTextTexture, getX(), getY(), getWidth(), getHeight());
        }

        @Override
        public void act(float delta) {
            super.act(delta);
        }

        /**
         * Slides in to x=0 over 0.5 s, holds 2 s, then slides out past the left edge over 0.5 s, 3
         * s in all, which the 3 s delay in showSplashBackground waits out.
         */
        public void moveToScreen() {

            SequenceAction sequenceAction = new SequenceAction();
            MoveToAction enter = new MoveToAction();
            DelayAction wait = new DelayAction();
            MoveToAction exit = new MoveToAction();

            enter.setPosition(0.0f, getY());
            enter.setDuration(0.5f);
            enter.setInterpolation(Interpolation.fade);

            wait.setDuration(2.0f);

            // Ending at minus its own width leaves the banner fully off screen instead of hiding
            // it.
            exit.setPosition(0.0f - getWidth(), getY());
            exit.setDuration(0.5f);
            exit.setInterpolation(Interpolation.fade);

            sequenceAction.addAction(enter);
            sequenceAction.addAction(wait);
            sequenceAction.addAction(exit);

            addAction(sequenceAction);
        }
    }

    /**
     * Full-width backdrop behind the rating banner, vertically centred on 12.8 / 2, faded by
     * changing its alpha each frame.
     */
    private class SplashBackground extends Actor {

        Texture splashBackgroundTexture;

        boolean fadingUp;
        boolean fadingDown;

        public SplashBackground() {
            splashBackgroundTexture = host.getAssetManager().get("splash_background.png", Texture.class);

            setWidth(splashBackgroundTexture.getWidth() / 100.0f);
            setHeight(splashBackgroundTexture.getHeight() / 100.0f);

            setBounds(0.0f, 12.8f / 2.0f - getHeight() / 2.0f, getWidth(), getHeight());

            // Begins fully transparent; fadingUp raises alpha from here.
            setColor(1.0f, 1.0f, 1.0f, 0.0f);

            fadingUp = false;
            fadingDown = false;

            setTouchable(Touchable.disabled);

            setVisible(false);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Tints the batch with this actor's alpha, then resets to opaque white so actors drawn
            // after it are not faded too.
            batch.setColor(getColor());
            batch.draw(splashBackgroundTexture, getX(), getY(), getWidth(), getHeight());
            batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        }

        @Override
        public void act(float delta) {
            if (fadingUp) {
                float tempAlpha = getColor().a;
                // Alpha changes by 2 per second, so a full fade in or out takes 0.5 s, which
                // matches the 0.5 s delays in showSplashBackground.
                tempAlpha = tempAlpha + (Gdx.graphics.getDeltaTime() * 2.0f);

                if (tempAlpha >= 1.0f) {
                    tempAlpha = 1.0f;
                    fadingUp = false;
                }

                setColor(1.0f, 1.0f, 1.0f, tempAlpha);
            }

            if (fadingDown) {
                float tempAlpha = getColor().a;
                tempAlpha = tempAlpha - (Gdx.graphics.getDeltaTime() * 2.0f);

                // Once faded out the actor is also hidden, so it stops drawing until the next
                // showSplashBackground.
                if (tempAlpha <= 0.0f) {
                    tempAlpha = 0.0f;
                    fadingDown = false;
                    setVisible(false);
                }

                setColor(1.0f, 1.0f, 1.0f, tempAlpha);
            }
            super.act(delta);
        }

        /**
         * Runs the end-of-round sequence: fade in (0.5 s), pick and slide the banner (3 s), fade
         * out (0.5 s), then show the wheel of fortune; the delays are sized so each step finishes
         * before the next starts.
         */
        public void showSplashBackground() {
            SequenceAction sequenceAction = new SequenceAction();

            RunnableAction startFadingUp = new RunnableAction();
            DelayAction delayActionOne = new DelayAction();
            RunnableAction moveSplashTextToScreen = new RunnableAction();
            DelayAction delayActionTwo = new DelayAction();
            RunnableAction startFadingDown = new RunnableAction();
            DelayAction delayActionThree = new DelayAction();
            RunnableAction showWheelOfFortuneActors = new RunnableAction();

            startFadingUp.setRunnable(new Runnable() {
                @Override
                public void run() {
                    // The main menu button ignores touches for the whole sequence and is
                    // re-enabled only in the last step.
                    mainMenuButton.setTouchable(Touchable.disabled);

                    setVisible(true);
                    fadingUp = true;
                }
            });

            delayActionOne.setDuration(0.5f);

            moveSplashTextToScreen.setRunnable(new Runnable() {
                @Override
                public void run() {
                    // Texture and spin reward must be set before moveToScreen, because the slide
                    // positions use the banner's height and width.
                    splashText.setSplashTextTexture();
                    splashText.moveToScreen();
                }
            });

            delayActionTwo.setDuration(3.0f);

            startFadingDown.setRunnable(new Runnable() {
                @Override
                public void run() {
                    fadingDown = true;
                }
            });

            delayActionThree.setDuration(0.5f);

            showWheelOfFortuneActors.setRunnable(new Runnable() {
                @Override
                public void run() {
                    mainMenuButton.setTouchable(Touchable.enabled);

                    // Only the salsaSauceMusic track is left playing when the wheel appears.
                    host.mainingTheMenuMusic.stop();
                    host.letsPlayMusic.stop();
                    host.salsaSauceMusic.play();
                    host.smoothCollectionMusic.stop();
                    wheelOfFortuneVisible = true;
                    // From here input goes to the wheel-of-fortune multiplexer instead of the
                    // previous processor.
                    Gdx.input.setInputProcessor(wheelOfFortuneInputMultiplexer);
                }
            });

            sequenceAction.addAction(startFadingUp);
            sequenceAction.addAction(delayActionOne);
            sequenceAction.addAction(moveSplashTextToScreen);
            sequenceAction.addAction(delayActionTwo);
            sequenceAction.addAction(startFadingDown);
            sequenceAction.addAction(delayActionThree);
            sequenceAction.addAction(showWheelOfFortuneActors);

            addAction(sequenceAction);
        }
    }
}
