/*
 * GameScreen is a libGDX screen that runs a timed question round, with a clock, power-ups, a wheel
 * of fortune and popups. The constructor fixes two anchor points in world units. It then loads
 * counters from saved player data, builds the text objects, fills the stage, sets up input
 * handling and starts the first round, in that order. Most state lives in fields that the round
 * logic and the inner actor classes share. The input multiplexers are static, so they are shared
 * by every instance. The inner actors draw textures from the host's asset manager at 100 pixels
 * per world unit, positioned around the clock anchor.
 */
package fi.evlanor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

public class GameScreen implements Screen
{
    //INPUT PROCESSORS
    public static InputMultiplexer inputMultiplexer;
    /**
     * This multiplexer is static like the main one. continueGame switches the device input back to
     * the main multiplexer, so while the game continues, this one gets no events.
     */
    public static InputMultiplexer wheelOfFortuneInputMultiplexer;

    private static InputProcessor deviceInputProcessor;

    //GLOBALS
    private WorldOfStamps host;
    private Stage gameStage;

    /**
     * breaksLeft and wheelOfFortuneSpinsLeft start from the saved player data. round starts at 0
     * and goes back to 0 whenever the game is continued.
     */
    private int round,
            breaksLeft,
            wheelOfFortuneSpinsLeft;

    /**
     * timeToAnswer starts at 20, and elapsedTime and clockRotation start at 0. They are plain
     * floats and carry no unit beyond what the round logic gives them.
     */
    private float timeToAnswer,
            elapsedTime,
            dragDistance,
            clockRotation,
            flashClock;

    private int randomQuestionNumber;

    private String stampIDFourDigitString;
    private int stampIDInt;

    private ArrayList<AnswerButton> answerButtonArrayList;
    private ArrayList<SmartText> optionsArrayList;
    private ArrayList<PowerUp> powerUpArrayList;
    private ArrayList<ScoreStamp> scoreStampArrayList;
    private ArrayList<PlusDropper> plusDropperArrayList;
    private ArrayList<Confetti> confettiArrayList;

    private int currentPausePowerUpAmount,
            currentFiftyFiftyPowerUpAmount,
            currentSkipPowerUpAmount;

    private ArrayList<Dot> pauseDots,
            fiftyFiftyDots,
            skipDots;

    /**
     * Both points are in world units, set once in the constructor. CLOCKCENTERVECTOR2 anchors
     * every clock part, so changing it moves the whole clock together.
     */
    private final Vector2 CLOCKCENTERVECTOR2,
            ANSWER_BOX_CENTER;

    private Vector2 playAgainDimensions;

    private boolean breaksLeftTextVisible,
            wheelOfFortuneSpinning,
            playerSpunTheWheelOfFortune,
            playerAnsweredCorrectly,
            wheelOfFortuneVisible,
            pause,
            tickTockPlaying,
            pauseUsed,
            fiftyFiftyUsed,
            skipUsed,
            questionVisible,
            showMainMenuPopup,
            showContinuePopup;

    //SMARTTEXTS
    SmartText questionSmartText,
            confirmationSmartText,
            breaksLeftSmartText,
            breaksDescriptionSmartText,
            correctAnswer,
            wheelOfFortuneSpinsDescriptionSmartText,
            wheelOfFortuneSpinsLeftSmartText,
            wheelOfFortuneTutorialText,
            continueSmartText;

    //ACTORS
    private SplashBackground splashBackground;
    private SplashText splashText;
    public Stamp stamp;
    private Background background;
    private Stamper stamper;
    private BreaksCounter breaksCounter;
    private Envelope envelope;
    private InkStamp inkStamp;
    private Blocker blockerOne,
            blockerTwo;
    private ClockCover clockCoverRightActor,
            clockCoverLeftActor,
            clockForegroundRight;
    private Popup popup;
    private PlayAgainArrow playAgainArrow;
    private YesNoStamp yesStamp,
            noStamp;
    private PlayAgainReturnToMainMenuStamp mainMenuStamp,
            continueStamp;

    private ConfettiGenerator confettiGenerator;
    private MainMenuButton mainMenuButton;

    //CHRONOMETER
    private ClockCenter clockCenter;
    private ClockFrame clockFrame;
    private ClockBackground clockBackground;
    private ClockPaused clockPaused;
    private WheelOfFortuneWheel wheelOfFortuneWheel;
    private WheelOfFortuneArrow wheelOfFortuneArrow;
    private WheelOfFortuneSpinCounter wheelOfFortuneSpinCounter;


    public GameScreen(WorldOfStamps host)
    {
        // The clock sits 0.48 in from the left and 0.48 below the 12.8 top edge, which gives
        // (0.48, 12.32).
        CLOCKCENTERVECTOR2 = new Vector2(
                0.48f,
                12.8f - 0.48f);

        // Worked out, this is (3.6, 6.4 - 4.68) = (3.6, 1.72).
        ANSWER_BOX_CENTER = new Vector2(
                7.2f / 2f,
                12.8f / 2f - 4.68f);
        // initialize must run first because it sets host. The inner actor classes read host in
        // their field initializers, so an actor built before this call would find host null.
        // createSmartTexts, called from initialize, also needs the counters loaded.
        initialize(host);
        populateStage();
        initializedInputMultiplexers();
        startRound();
    }

    /**
        initializes variables
     */
    private void initialize(WorldOfStamps host)
    {
        this.host = host;
        round = 0;
        timeToAnswer = 20;
        elapsedTime = 0;
        clockRotation = 0;
        randomQuestionNumber = 1;
        // The screen starts paused. Nothing counts down until the round logic clears this flag.
        pause = true;
        playerAnsweredCorrectly = false;
        tickTockPlaying = false;

        // Each power-up can be used once. These flags track whether it has been used.
        pauseUsed = false;
        fiftyFiftyUsed = false;
        skipUsed = false;
        questionVisible = false;

        breaksLeftTextVisible = true;

        showMainMenuPopup = false;
        showContinuePopup = false;

        // Both counters come from the saved preferences by key, and the key names must match the
        // saved data. They are read before createSmartTexts because their values are baked into
        // the count texts.
        wheelOfFortuneSpinsLeft = WorldOfStamps.woSPlayerData.getInteger("wheelOfFortuneSpinsAmount");
        breaksLeft = WorldOfStamps.woSPlayerData.getInteger("breaksLeftAmount");

        optionsArrayList = new ArrayList<SmartText>();
        powerUpArrayList = new ArrayList<PowerUp>();
        plusDropperArrayList = new ArrayList<PlusDropper>();
        confettiArrayList = new ArrayList<Confetti>();

        // Must come after the counters and host are set, since the texts format
        // wheelOfFortuneSpinsLeft and breaksLeft and read host's bundle.
        createSmartTexts();
    }


    private void createSmartTexts()
    {
        // All visible strings come from the current localisation bundle, so changing the language
        // means rebuilding these texts.
        confirmationSmartText = WorldOfStamps.toolkit.getSmartText(
                WorldOfStamps.currentI18NBundle.get("confirmation"),
                "Pica",
                500f,
                64f,
                false);

        //ADDITONAL WHEEL OF FORTUNE SMARTTEXTS
        wheelOfFortuneSpinsLeftSmartText = new SmartText(
                String.valueOf(wheelOfFortuneSpinsLeft),
                WorldOfStamps.getBree64Black(),
                WorldOfStamps.toolkit.measureString(
                        String.valueOf(
                                wheelOfFortuneSpinsLeft),
                        "Bree",
                        64,
                        0,
                        false));

        wheelOfFortuneSpinsDescriptionSmartText = new SmartText(
                host.currentI18NBundle.get("spinsDescription"),
                WorldOfStamps.getBree40White(),
                WorldOfStamps.toolkit.measureString(
                        String.valueOf(
                                wheelOfFortuneSpinsLeft),
                        "Bree",
                        40,
                        0,
                        false));

        // The text holds breaksLeft as a string at the time it is created. A later change to the
        // counter does not show up unless the text is rebuilt.
        breaksLeftSmartText = new SmartText(
                String.valueOf(breaksLeft),
                WorldOfStamps.getBree48Black(),
                WorldOfStamps.toolkit.measureString(
                        String.valueOf(
                                breaksLeft),
                        "Bree",
                        48,
                        0,
                        false));

        breaksDescriptionSmartText = WorldOfStamps.toolkit.getSmartText(
                host.currentI18NBundle.get("spinsDescription"),
                "Bree",
                256f,
                32f,
                false);

        continueSmartText = WorldOfStamps.toolkit.getSmartText(
                host.currentI18NBundle.get("continue"),
                "Pica",
                500f,
                64f,
                false);

        //WHEEL OF FORTUNE TUTORIAL
        wheelOfFortuneTutorialText = new SmartText(host.currentI18NBundle.get("wheelOfFortuneTutorialText"), WorldOfStamps.getBree24White(),
                WorldOfStamps.toolkit.measureString(
                        host.currentI18NBundle.get("wheelOfFortuneTutorialText"),
                        "Bree",
                        24,
                        688f,
                        true));

        // The glyph layout belongs to host and is shared. It measures "playAgain" wrapped at 96
        // units and centered, and the width and height are copied right away because the next
        // setText on the layout overwrites them.
        host.getGlyphLayout().setText(host.getBree20White(), host.currentI18NBundle.get("playAgain"), Color.WHITE, 96f, Align.center, true);

        playAgainDimensions = new Vector2(
                host.getGlyphLayout().width,
                host.getGlyphLayout().height);

    }


    //CONTINUE THE GAME
    private void continueGame()
    {
        // Routes device input back to the main multiplexer, which takes it away from the
        // wheel-of-fortune multiplexer that may have been active.
        Gdx.input.setInputProcessor(inputMultiplexer);

        // Hides the wheel and the continue popup before the next round starts, so neither stays on
        // screen or catches input.
        wheelOfFortuneVisible = false;
        showContinuePopup = false;
        round = 0;

        // Only letsPlayMusic keeps playing. The three other tracks are stopped, so just one track
        // plays at a time.
        WorldOfStamps.mainingTheMenuMusic.stop();

        WorldOfStamps.letsPlayMusic.play();

        WorldOfStamps.salsaSauceMusic.stop();

        WorldOfStamps.smoothCollectionMusic.stop();

        // Every score stamp goes back to colour index 0. This clears the previous run's results
        // before the first round of the continued game.
        for(ScoreStamp scoreStamp: scoreStampArrayList)
        {
            scoreStamp.currentColor = 0;
        }

        showUpperUI();

        // startRound runs last, after round has been reset to 0 and the UI restored, so it sees a
        // fresh state.
        startRound();
    }

    /**
     * Draws the clock frame tinted black and centered on CLOCKCENTERVECTOR2. For example, a
     * 96-pixel texture becomes 0.96 units wide, so x = 0.48 - 0.48 = 0.
     */
    private class ClockFrame extends Actor
    {
        Texture clockFrameTexture = host.getAssetManager().get("clock_frame.png", Texture.class);

        public ClockFrame()
        {
            setWidth(clockFrameTexture.getWidth() / 100f);
            setHeight(clockFrameTexture.getHeight() / 100f);
            setBounds(CLOCKCENTERVECTOR2.x - (getWidth() / 2f), CLOCKCENTERVECTOR2.y - (getHeight() / 2f), getWidth(), getHeight());
            setColor(0, 0, 0, 1);
        }

        @Override
        public void draw(Batch batch, float parentAlpha)
        {
            // The batch colour is set to the actor's tint for this one draw. It is then reset to
            // white so that actors drawn later are not tinted too.
            batch.setColor(getColor());
            batch.draw(clockFrameTexture, getX(), getY(), getWidth(), getHeight());
            batch.setColor(1, 1, 1, 1);
        }
    }

    /**
     * Same layout rules as ClockFrame: the size is the texture size divided by 100, centered on
     * the clock anchor, and tinted black.
     */
    private class ClockCenter extends Actor
    {
        Texture clockCenterTexture = host.getAssetManager().get("clock_center.png", Texture.class);

        public ClockCenter()
        {
            setWidth(clockCenterTexture.getWidth() / 100f);
            setHeight(clockCenterTexture.getHeight() / 100f);
            setBounds(CLOCKCENTERVECTOR2.x - (getWidth() / 2f), CLOCKCENTERVECTOR2.y - (getHeight() / 2f), getWidth(), getHeight());
            setColor(0, 0, 0, 1);
        }

        @Override
        public void draw(Batch batch, float parentAlpha)
        {
            batch.setColor(getColor());
            batch.draw(clockCenterTexture, getX(), getY(), getWidth(), getHeight());
            batch.setColor(1, 1, 1, 1);
        }
    }

    /**
     * Drawn with a white tint, so the texture shows in its own colours behind the clock frame and
     * center.
     */
    private class ClockBackground extends Actor
    {
        Texture clockBackground = host.getAssetManager().get("clock_background.png", Texture.class);

        public ClockBackground()
        {
            setWidth(clockBackground.getWidth() / 100f);
            setHeight(clockBackground.getHeight() / 100f);
            setBounds(CLOCKCENTERVECTOR2.x - (getWidth() / 2f), CLOCKCENTERVECTOR2.y - (getWidth() / 2f), getWidth(), getHeight());
            setColor(1, 1, 1, 1);
        }

        @Override
        public void draw(Batch batch, float parentAlpha)
        {
            batch.setColor(getColor());
            batch.draw(clockBackground, getX(), getY(), getWidth(), getHeight());
            batch.setColor(1, 1, 1, 1);
        }
    }

    /**
     * Covers the area from the origin at the texture's size divided by 100. It is not touchable,
     * so stage hit tests skip it and touches reach the actors instead.
     */
    private class Background extends Actor
    {
        Texture backgroundTexture = host.getAssetManager().get("gameScreen_background.jpg", Texture.class);

        public Background()
        {
            setWidth(backgroundTexture.getWidth() / 100f);
            setHeight(backgroundTexture.getHeight() / 100f);
            setBounds(0, 0, getWidth(), getHeight());

            setTouchable(Touchable.disabled);
        }

        @Override
        public void draw(Batch batch, float parentAlpha)
        {
            // Unlike the clock parts, this ignores the actor colour and draws with whatever colour
            // the batch has. The other actors reset the batch to white, which keeps it untinted.
            batch.draw(backgroundTexture, getX(), getY(), getWidth(), getHeight());
        }
    }

    /**
     * Starts hidden and not touchable, centered on the clock anchor. Something must make it
     * visible to show the paused state. Its draw does not set the batch colour, so it relies on
     * the other actors leaving the batch white.
     */
    private class ClockPaused extends Actor
    {
        Texture clockPaused = host.getAssetManager().get("clock_paused.png", Texture.class);

        public ClockPaused()
        {
            setWidth(clockPaused.getWidth() / 100f);
            setHeight(clockPaused.getHeight() / 100f);
            setBounds(CLOCKCENTERVECTOR2.x - (getWidth() / 2f), CLOCKCENTERVECTOR2.y - (getHeight() / 2f), getWidth(), getHeight());
            setTouchable(Touchable.disabled);
            setVisible(false);
        }

        @Override
        public void draw(Batch batch, float parentAlpha)
        {
            batch.draw(clockPaused, getX(), getY(), getWidth(), getHeight());
        }
    }

}
