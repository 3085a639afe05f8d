/*
 * Builds the in-game screen. populateStage creates every actor and sizes and places it in a 7.2 by
 * 12.8 world-unit FitViewport. It then adds the actors to a single Stage in back-to-front order
 * and loads power-up counts from host.woSPlayerData. rewriteWoSPlayerData writes those counters
 * back. initializedInputMultiplexers builds two input chains that both pass events to gameStage
 * first, so it must run after populateStage. The back-key handler reads and changes the popup
 * flags, and on leaving it saves data before switching screens. Every texture comes from the
 * host's asset manager, so the assets must be loaded before any actor is built.
 */
package fi.evlanor;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;

public class GameScreen implements Screen {

//----------------------------------------------------------------------------------------------------------------------------------------------------------------
//  VARIABLES

    // Class variables ---------------------------------------------------------------------------------------------------------------------------------------
    private WorldOfStamps host;

    // Stages variables --------------------------------------------------------------------------------------------------------------------------------------
    private Stage gameStage;

    // Listener variables (referred outside constructor) -----------------------------------------------------------------------------------------------------
    private static InputProcessor deviceInputProcessor;
    /**
     * Public and static, and replaced with a new instance on every call to
     * initializedInputMultiplexers, so a reference kept from an earlier call points at the old
     * chain.
     */
    public static InputMultiplexer inputMultiplexer;
    /**
     * Same chain as inputMultiplexer plus a last processor that records fling start and end points
     * for the wheel.
     */
    public static InputMultiplexer wheelOfFortuneInputMultiplexer;

    // Actors ------------------------------------------------------------------------------------------------------------------------------------------------
    private Background background;
    private Envelope envelope;
    public Stamp stamp;
    private ClockFrame clockFrame;
    private ClockBackground clockBackground;
    private ClockCover clockCoverRightActor;
    private ClockCover clockCoverLeftActor;
    private ClockCover clockForegroundRight;
    private ClockCenter clockCenter;
    private MainMenuButton mainMenuButton;
    private ArrayList<AnswerButton> answerButtonArrayList;
    private Stamper stamper;
    private InkStamp inkStamp;
    private Blocker blockerOne;
    private Blocker blockerTwo;
    private ClockPaused clockPaused;
    private Popup popup;
    private YesNoStamp yesStamp;
    private YesNoStamp noStamp;
    private SplashBackground splashBackground;
    private SplashText splashText;
    private PlayAgainReturnToMainMenuStamp continueStamp;
    private PlayAgainReturnToMainMenuStamp mainMenuStamp;
    private ConfettiGenerator confettiGenerator;
    private ArrayList<ScoreStamp> scoreStampArrayList;
    private WheelOfFortuneWheel wheelOfFortuneWheel;
    private WheelOfFortuneArrow wheelOfFortuneArrow;
    private WheelOfFortuneSpinCounter wheelOfFortuneSpinCounter;
    private BreaksCounter breaksCounter;
    private PlayAgainArrow playAgainArrow;

    // Power-up actors ---------------------------------------------------------------------------------------------------------------------------------------
    private ArrayList<PowerUp> powerUpArrayList;
    /**
     * These three counts are loaded from player data in populateStage and written back under the
     * same keys by rewriteWoSPlayerData.
     */
    private int currentPausePowerUpAmount;
    private int currentFiftyFiftyPowerUpAmount;
    private int currentSkipPowerUpAmount;
    private ArrayList<Dot> pauseDots;
    private ArrayList<Dot> fiftyFiftyDots;
    private ArrayList<Dot> skipDots;

    // Variables ---------------------------------------------------------------------------------------------------------------------------------------------
    private int breaksLeft;
    /**
     * Together with showMainMenuPopup, this flag decides what the back key does in
     * deviceInputProcessor.
     */
    private boolean showContinuePopup;
    private boolean wheelOfFortuneVisible;
    private boolean wheelOfFortuneSpinning;
    private boolean playerSpunTheWheelOfFortune;
    /**
     * Saved as "wheelOfFortuneSpinsAmount" by rewriteWoSPlayerData.
     */
    private int wheelOfFortuneSpinsLeft;
    private boolean showMainMenuPopup;
    /**
     * Read by the constructors of the clock actors and score stamps, so this final field must
     * already hold its value when populateStage runs.
     */
    private final Vector2 CLOCKCENTERVECTOR2;
    /**
     * Only its y is used here, as the vertical anchor of the two rows of answer buttons.
     */
    private final Vector2 ANSWER_BOX_CENTER;

//----------------------------------------------------------------------------------------------------------------------------------------------------------------
//  ACTORS

    // Overlay shown on top of the clock while it is paused
    private class ClockPaused extends Actor {
        /**
         * Field initializers run before the constructor body, so the texture is ready for sizing
         * below, and the asset manager's get fails if this asset is not loaded.
         */
        Texture clockPaused = host.getAssetManager().get("clock_paused.png", Texture.class);

        public ClockPaused() {
            // Pixel size divided by 100 gives world units, so a 250-pixel-wide image becomes 2.5
            // units wide.
            setWidth(clockPaused.getWidth() / 100f);
            setHeight(clockPaused.getHeight() / 100f);
            // Subtracting half the size centres the overlay on CLOCKCENTERVECTOR2, e.g. a width of
            // 2 at centre x 3.6 puts the left edge at 2.6.
            setBounds(CLOCKCENTERVECTOR2.x - getWidth() / 2f, CLOCKCENTERVECTOR2.y - getHeight() / 2f, getWidth(), getHeight());
            // Hidden and ignored by hit-testing until something makes it visible.
            setTouchable(Touchable.disabled);
            setVisible(false);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Draws at full opacity, without the actor's color or parentAlpha.
            batch.draw(clockPaused, getX(), getY(), getWidth(), getHeight());
        }
    }

    private class Background extends Actor {
        Texture backgroundTexture = host.getAssetManager().get("gameScreen_background.jpg", Texture.class);

        public Background() {
            setWidth(backgroundTexture.getWidth() / 100f);
            setHeight(backgroundTexture.getHeight() / 100f);
            // Anchored at the world origin, so a 720 by 1280 pixel image would exactly fill the
            // 7.2 by 12.8 viewport.
            setBounds(0f, 0f, getWidth(), getHeight());
            setTouchable(Touchable.disabled);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(backgroundTexture, getX(), getY(), getWidth(), getHeight());
        }
    }

    private class ClockBackground extends Actor {
        Texture clockBackground = host.getAssetManager().get("clock_background.png", Texture.class);

        public ClockBackground() {
            setWidth(clockBackground.getWidth() / 100f);
            setHeight(clockBackground.getHeight() / 100f);
            setBounds(CLOCKCENTERVECTOR2.x - getWidth() / 2f, CLOCKCENTERVECTOR2.y - getWidth() / 2f, getWidth(), getHeight());
            // Opaque white leaves the texture unchanged, so the tint in draw has a visible effect
            // only after the color is changed.
            setColor(1f, 1f, 1f, 1f);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Tint with the actor's color, then restore the batch color
            batch.setColor(getColor());
            batch.draw(clockBackground, getX(), getY(), getWidth(), getHeight());
            // Resetting to white keeps the tint from spreading to actors drawn after this one with
            // the same batch.
            batch.setColor(1f, 1f, 1f, 1f);
        }
    }

//----------------------------------------------------------------------------------------------------------------------------------------------------------------
//  POPULATE STAGE AND SET LISTENERS

    // Populate stage and set listeners ----------------------------------------------------------------------------------------------------------------------
    private void populateStage() {
        // Construction order here does not matter for drawing; only the later addActor calls fix
        // the layering.
        background = new Background();
        envelope = new Envelope();
        stamp = new Stamp();
        clockFrame = new ClockFrame();
        clockBackground = new ClockBackground();
        clockCoverRightActor = new ClockCover(true,false);
        clockCoverLeftActor = new ClockCover(false,false);
        clockForegroundRight = new ClockCover(true,true);
        clockCenter = new ClockCenter();
        mainMenuButton = new MainMenuButton();

        answerButtonArrayList = new ArrayList<>();
        // The buttons form two rows, the first 0.06 above ANSWER_BOX_CENTER.y and the second 1.36
        // below it, with the last argument numbering them 1 to 4.
        answerButtonArrayList.add(new AnswerButton(-2.8f, ANSWER_BOX_CENTER.y + 0.06f, 1));
        answerButtonArrayList.add(new AnswerButton(7.2f + 0.028f, ANSWER_BOX_CENTER.y + 0.06f, 2));
        answerButtonArrayList.add(new AnswerButton(-2.8f, ANSWER_BOX_CENTER.y - 1.3f - 0.06f, 3));
        answerButtonArrayList.add(new AnswerButton(7.2f + 0.028f, ANSWER_BOX_CENTER.y - 1.3f - 0.06f, 4));
        stamper = new Stamper();
        inkStamp = new InkStamp();
        blockerOne = new Blocker();
        blockerTwo = new Blocker();
        clockPaused = new ClockPaused();
        popup = new Popup();
        yesStamp = new YesNoStamp(0);
        noStamp = new YesNoStamp(1);
        splashBackground = new SplashBackground();
        splashText = new SplashText();
        continueStamp = new PlayAgainReturnToMainMenuStamp(0);
        mainMenuStamp = new PlayAgainReturnToMainMenuStamp(1);
        confettiGenerator = new ConfettiGenerator();

        float tempX = 1.12f;
        scoreStampArrayList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            scoreStampArrayList.add(new ScoreStamp(tempX, CLOCKCENTERVECTOR2.y - 0.3f));
            tempX = tempX + 0.5f;
        }

        wheelOfFortuneWheel = new WheelOfFortuneWheel();
        // Half the viewport width centres the arrow horizontally, and y is 6.4 + 3.32 = 9.72.
        wheelOfFortuneArrow = new WheelOfFortuneArrow(7.2f / 2, 12.8f / 2 + 3.32f);
        wheelOfFortuneSpinCounter = new WheelOfFortuneSpinCounter();
        breaksCounter = new BreaksCounter();
        // The wheel flags are reset on every population, so each run starts with the wheel hidden
        // and unspun.
        wheelOfFortuneVisible = false;
        wheelOfFortuneSpinning = false;
        playerSpunTheWheelOfFortune = false;
        playAgainArrow = new PlayAgainArrow();

        currentPausePowerUpAmount = host.woSPlayerData.getInteger("pausePowerUpAmount");
        currentFiftyFiftyPowerUpAmount = host.woSPlayerData.getInteger("fiftyFiftyPowerUpAmount");
        currentSkipPowerUpAmount = host.woSPlayerData.getInteger("skipPowerUpAmount");

        // Three power-ups are spaced 1.28 apart, starting 1.28 left of centre, giving x = 2.32,
        // 3.6 and 4.88 at y = 11.44, with indexes 0, 1 and 2.
        float powerUpSpawnX = 7.2f / 2 - 1.28f;
        float powerUpSpawnY = 12.8f - 1.36f;
        int powerUpCounter = 0;
        for (int i = 0; i < 3; i++) {
            powerUpArrayList.add(new PowerUp(powerUpSpawnX, powerUpSpawnY, powerUpCounter));
            powerUpSpawnX = powerUpSpawnX + 1.28f;
            powerUpCounter = powerUpCounter + 1;
        }

        // Each group has three dots at offsets -0.24, 0 and 0.24 from its power-up's horizontal
        // centre, 0.16 below that power-up's y, and the last argument (1, 2 or 3) tells the groups
        // apart.
        float dotSpawnOffsetX = -0.24f;

        pauseDots = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Index 0 is taken as the pause power-up, 1 as fifty-fifty and 2 as skip, so this
            // relies on the order in which the power-ups were created above.
            pauseDots.add(new Dot(powerUpArrayList.get(0).getX() + powerUpArrayList.get(0).getWidth() / 2 + dotSpawnOffsetX, powerUpArrayList.get(0).getY() - 0.16f, 1));
            dotSpawnOffsetX = dotSpawnOffsetX + 0.24f;
        }
        // The offset must go back to -0.24 before each group, or the next dots would continue from
        // 0.48.
        dotSpawnOffsetX = -0.24f;
        fiftyFiftyDots = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            fiftyFiftyDots.add(new Dot(powerUpArrayList.get(1).getX() + powerUpArrayList.get(1).getWidth() / 2 + dotSpawnOffsetX, powerUpArrayList.get(1).getY() - 0.16f, 2));
            dotSpawnOffsetX = dotSpawnOffsetX + 0.24f;
        }
        dotSpawnOffsetX = -0.24f;
        skipDots = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            skipDots.add(new Dot(powerUpArrayList.get(2).getX() + powerUpArrayList.get(2).getWidth() / 2 + dotSpawnOffsetX, powerUpArrayList.get(2).getY() - 0.16f, 3));
            dotSpawnOffsetX = dotSpawnOffsetX + 0.24f;
        }

        // FitViewport keeps the 9:16 world in view by scaling it uniformly and letterboxing any
        // extra screen space.
        FitViewport viewport = new FitViewport(7.2f, 12.8f);
        gameStage = new Stage(viewport);

        //Actors to the stage.
        gameStage.addActor(background);
        // Each addActor places the actor above all earlier ones, so the background is drawn first
        // and the confetti last.
        gameStage.addActor(envelope);
        gameStage.addActor(stamp);
        gameStage.addActor(blockerOne);
        gameStage.addActor(blockerTwo);
        gameStage.addActor(inkStamp);
        gameStage.addActor(clockFrame);
        gameStage.addActor(clockBackground);
        gameStage.addActor(clockCoverRightActor);
        gameStage.addActor(clockCoverLeftActor);
        gameStage.addActor(clockForegroundRight);
        gameStage.addActor(clockCenter);
        gameStage.addActor(clockPaused);
        gameStage.addActor(mainMenuButton);
        gameStage.addActor(wheelOfFortuneWheel);
        gameStage.addActor(wheelOfFortuneArrow);
        // The score stamps, answer buttons, power-ups and dots go after the clock and wheel actors
        // and so draw over them.
        for (ScoreStamp tempScoreStamp : scoreStampArrayList) {
            gameStage.addActor(tempScoreStamp);
        }

        for (AnswerButton tempAnswer : answerButtonArrayList) {
            gameStage.addActor(tempAnswer);
        }

        for (PowerUp tempPowerUp : powerUpArrayList) {
            gameStage.addActor(tempPowerUp);
        }

        for (Dot tempDot : pauseDots) {
            gameStage.addActor(tempDot);
        }

        for (Dot tempDot : fiftyFiftyDots) {
            gameStage.addActor(tempDot);
        }

        for (Dot tempDot : skipDots) {
            gameStage.addActor(tempDot);
        }

        gameStage.addActor(wheelOfFortuneSpinCounter);
        gameStage.addActor(playAgainArrow);
        gameStage.addActor(breaksCounter);
        // The popup, its stamps, the stamper and the splash come late so they draw above the play
        // area, and because Stage hit-testing checks the topmost children first, they also get
        // touches before the actors under them.
        gameStage.addActor(popup);
        gameStage.addActor(yesStamp);
        gameStage.addActor(noStamp);
        gameStage.addActor(continueStamp);
        gameStage.addActor(mainMenuStamp);
        gameStage.addActor(stamper);
        gameStage.addActor(splashBackground);
        gameStage.addActor(splashText);
        gameStage.addActor(confettiGenerator);

        // Runs only once every dot list is filled, passing each group with the count just loaded
        // from player data.
        updateDots(fiftyFiftyDots, currentFiftyFiftyPowerUpAmount);
        updateDots(pauseDots, currentPausePowerUpAmount);
        updateDots(skipDots, currentSkipPowerUpAmount);
    }

    /**
     * Uses the same keys that populateStage reads, plus the spin and break counters, and flushes
     * once after all five puts.
     */
    private void rewriteWoSPlayerData() {
        host.woSPlayerData.putInteger("pausePowerUpAmount", currentPausePowerUpAmount);
        host.woSPlayerData.putInteger("fiftyFiftyPowerUpAmount", currentFiftyFiftyPowerUpAmount);
        host.woSPlayerData.putInteger("skipPowerUpAmount", currentSkipPowerUpAmount);
        host.woSPlayerData.putInteger("wheelOfFortuneSpinsAmount", wheelOfFortuneSpinsLeft);
        host.woSPlayerData.putInteger("breaksLeftAmount", breaksLeft);
        host.woSPlayerData.flush();
    }

    //ActorInputStarters
    private void initializedInputMultiplexers() {
        // Acts only on the back key and returns false for everything else, so unhandled events
        // keep moving down the multiplexer.
        deviceInputProcessor = new InputProcessor() {
            @Override
            public boolean keyDown(int keycode) {
                // The back key toggles the main menu popup, or leaves to the main menu from the continue popup.
                if (keycode == Input.Keys.BACK) {
                    // With no popup open, back opens the main menu popup. If the main menu popup
                    // is open, back closes it. If only the continue popup is open, back leaves to
                    // the main menu. The main menu branch is checked first, so when both flags are
                    // true, back just closes the main menu popup.
                    if (!showMainMenuPopup && !showContinuePopup) {
                        showMainMenuPopup = true;
                        return true;
                    }else if (showMainMenuPopup) {
                        showMainMenuPopup = false;
                        return true;
                    } else if (showContinuePopup) {
                        // The sound is stopped and both player and stamp data are saved before
                        // screenSwitcher is called, so the current counts are stored when the
                        // screen changes.
                        host.tickTock.stop();
                        rewriteWoSPlayerData();
                        host.dataArrays.rewriteWoSStampData();
                        host.screenSwitcher("MainMenuScreen");
                        return true;
                    }
                }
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
            public boolean scrolled(int amount) {
                return false;
            }
        };

        inputMultiplexer = new InputMultiplexer();
        // The stage is added first and sees every event before deviceInputProcessor, which handles
        // an event only if the stage returns false for it.
        inputMultiplexer.addProcessor(gameStage);
        inputMultiplexer.addProcessor(deviceInputProcessor);

        wheelOfFortuneInputMultiplexer = new InputMultiplexer();
        wheelOfFortuneInputMultiplexer.addProcessor(gameStage);
        wheelOfFortuneInputMultiplexer.addProcessor(deviceInputProcessor);
        // Reached only by touches the stage did not handle. It returns true for down, up and drag,
        // so any later processor never sees them. The coordinates it passes are screen pixels with
        // y pointing down, not world units.
        wheelOfFortuneInputMultiplexer.addProcessor(new InputProcessor() {
            @Override
            public boolean keyDown(int keycode) {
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
                // A new Vector2 on each event means the start and stop points never share one
                // object that a later touch could overwrite.
                wheelOfFortuneWheel.setFlingStartVector2(new Vector2(screenX, screenY));
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                wheelOfFortuneWheel.setFlingStopVector2(new Vector2(screenX, screenY));
                return true;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                return true;
            }

            @Override
            public boolean mouseMoved(int screenX, int screenY) {
                return false;
            }

            @Override
            public boolean scrolled(int amount) {
                return false;
            }
        });
    }
}
