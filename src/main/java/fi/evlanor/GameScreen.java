/*
 * GameScreen is a libGDX screen that runs a timed question round, with a clock, power-ups, a wheel
 * of fortune and popups. The constructor fixes two anchor points in world units. It then loads
 * counters from saved player data, builds the text objects, fills the stage, sets up input
 * handling and starts the first round, in that order. Most state lives in fields that the round
 * logic and the inner actor classes share. The input multiplexers are static, so they are shared
 * by every instance. The inner actors draw textures from the host's asset manager at 100 pixels
 * per world unit, positioned around the clock anchor.
 *
 * Builds the in-game screen. populateStage creates every actor and sizes and places it in a 7.2 by
 * 12.8 world-unit FitViewport. It then adds the actors to a single Stage in back-to-front order
 * and loads power-up counts from host.woSPlayerData. rewriteWoSPlayerData writes those counters
 * back. initializeInputMultiplexers builds two input chains that both pass events to gameStage
 * first, so it must run after populateStage. The back-key handler reads and changes the popup
 * flags, and on leaving it saves data before switching screens. Every texture comes from the
 * host's asset manager, so the assets must be loaded before any actor is built.
 *
 * Builds one quiz round for a stamp. It reads a colon-separated list of question tags from the
 * active i18n bundle under the stamp's four-digit key prefix, picks one tag at random, and fills
 * questionSmartText, correctAnswer and optionsArrayList to match. A "co" tag gives a standard
 * question plus the stamp's own country and three different countries drawn from the lists in
 * WorldOfStamps.dataArrays that match the language and continent. A "cu" tag reads the question,
 * the answer and three options from numbered bundle keys. Every run clears optionsArrayList first
 * and calls shuffleOptions and then updateBlockers last, so both see the finished set of options.
 *
 * Runs a ten-round stamp quiz. Each round picks a stamp not yet asked, loads its question and
 * options, and slides the four answer boxes and the envelope in. A countdown clock then runs until
 * an answer is picked or time runs out; it is drawn by rotating two cover halves while the frame
 * reddens and, in the last quarter, flashes and ticks. answerPicked and a timeout both stop the
 * clock through the shared pause flag, and endRound flips the score stamp at index round before
 * advancing it. Once round reaches 10, startRound hides the clock and score stamps and shows the
 * splash background instead.
 *
 * Runs the game screen's per-frame loop on a libGDX Stage whose actors are placed in units of 100
 * pixels (7.2 by 12.8 across the screen). render first sets which stamps and the play-again arrow
 * accept touches from shared visibility flags, then calls doClockMechanics, advances and draws the
 * stage, and draws all text on top with the shared sprite batch in pixel coordinates. The flags
 * wheelOfFortuneVisible, wheelOfFortuneSpinning, showContinuePopup and showMainMenuPopup are read
 * by render, drawText and the arrow's touch listener. Confetti and plus droppers mark themselves
 * with removeMe, and render then takes them off both the stage and their lists.
 *
 * Holds part of the game screen: a set of scene2d actors that draw and animate its overlay pieces,
 * driven by screen-level fields they all share (breaksLeft, wheelOfFortuneSpinsLeft and the
 * visibility flags). The end-of-round flow runs through SplashBackground.showSplashBackground,
 * which fades a backdrop in, asks SplashText to pick a rating from the stamps in
 * scoreStampArrayList, award wheel spins and save them, slides that text across, fades out and
 * then hands input to the wheel-of-fortune multiplexer. PlusDropper animations add to breaksLeft,
 * which BreaksCounter shows as a pulse, and the two popup stamps either continue play or save data
 * and leave for the main menu. Texture pixel sizes are divided by 100 to get world units
 * throughout.
 *
 * Builds the scene2d actors of the game screen: a background, a clock-paused badge, toggling dots,
 * a spinning counter for the wheel of fortune, and a popup with two stamps for leaving to the main
 * menu. Each actor sizes itself from its texture at 100 pixels per world unit and draws textures
 * taken from the host's asset manager. The inner actors read and write the screen's own fields, so
 * showMainMenuPopup, showContinuePopup, wheelOfFortuneVisible and wheelOfFortuneSpinsLeft decide
 * what is drawn and what moves each frame. The popup must exist before any YesNoStamp is built,
 * because each stamp places itself relative to it.
 *
 * Runs the power-up buttons and the wheel of fortune for a quiz screen, as scene2d actors that
 * read and change this screen's fields directly. A power-up press lowers its count, saves it to
 * the player preferences, marks it used and then pauses the clock, greys out two wrong answers, or
 * moves the answers and envelope away. A wheel fling is recorded as a start point and then a stop
 * point, which must come in that order. flingMechanics turns a long enough signed fling into a
 * capped rotation velocity and uses up a spin. rotationMechanics then slows the wheel a little on
 * each call until it stops.
 *
 * Pays out a finished spin of a wheel of fortune inside the game screen. Once a spin is waiting
 * and the wheel has stopped, the wheel actor's rotation picks one of four prize bands. Each band
 * adds a fixed number of breaks and one or more power ups, with at most three of each power up.
 * Every change is written to WorldOfStamps.woSPlayerData and flushed at once. A PlusDropper actor
 * is put on the stage over the breaks counter or the matching power up to show each gain, and the
 * power up dot rows are refreshed from the shared counters at the end.
 *
 * Builds the actors of a quiz screen laid out in a world 7.2 units wide and 12.8 units high, where
 * every texture is sized at one hundredth of its pixel size. Each inner actor fetches its textures
 * from the host's asset manager in its constructor, so the host must be set and the assets loaded
 * before any actor is created, and the clock pieces also need CLOCK_CENTER already assigned.
 * The actors coordinate through the screen's fields: the popup flags gate the main menu button,
 * the answer-button list makes presses exclusive across boxes, and the wheel flag switches the
 * fortune wheel's updating and drawing on and off. Press feedback comes from per-frame scale
 * changes; stamp flips and answer-box slides come from scene2d actions.
 *
 * Runs one animated question round as scene2d actors: an envelope slides in carrying a stamp,
 * optional blocker objects cover part of that stamp, and a stamper drops to leave a correct or
 * incorrect ink mark. Only the envelope and stamper are moved by actions. Stamp, InkStamp and idle
 * blockers recompute their position every act from the envelope or stamp, so they follow along.
 * The envelope's arrival clears pause, sets questionVisible and enables the buttons. Its exit
 * disables them, hides the leftovers and calls startRound; the stamper calls endRound once it is
 * back up. Actor sizes are texture pixels divided by 100.
 */
package fi.evlanor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;
import java.util.MissingResourceException;

public class GameScreen implements Screen
{
    //INPUT PROCESSORS
    /**
     * Public and static, and replaced with a new instance on every call to
     * initializeInputMultiplexers, so a reference kept from an earlier call points at the old
     * chain.
     */
    public static InputMultiplexer inputMultiplexer;
    /**
     * This multiplexer is static like the main one. continueGame switches the device input back to
     * the main multiplexer, so while the game continues, this one gets no events.
     *
     * Same chain as inputMultiplexer plus a last processor that records fling start and end points
     * for the wheel.
     *
     * Installed as the active input processor when the splash sequence finishes.
     */
    public static InputMultiplexer wheelOfFortuneInputMultiplexer;

    private static InputProcessor deviceInputProcessor;

    //GLOBALS
    /**
     * The main game object
     *
     * Supplies the asset manager, screen size, localized strings and fonts used throughout the
     * screen.
     *
     * Every inner actor's field initializers call host.getAssetManager(), so host must be set
     * before any of them is constructed.
     *
     * Gives the asset manager that every actor here loads its textures from.
     *
     * Host game; it supplies the asset manager for the plus textures, the language bundle and the
     * congratulations sound.
     *
     * Owner of the asset manager that every actor constructor reads its textures from.
     */
    private WorldOfStamps host;
    /**
     * Stage that receives every PlusDropper made by a payout, so each animation is drawn and
     * updated with the other actors.
     */
    private Stage gameStage;

    /**
     * breaksLeft and wheelOfFortuneSpinsLeft start from the saved player data. round starts at 0
     * and goes back to 0 whenever the game is continued.
     */
    private int
            /**
             * Counts scored rounds and indexes scoreStampArrayList; it runs from 0 to 10 and only endRound
             * advances it, for rounds that were not skipped.
             */
            round,
            /**
             * Variables to track breaks
             *
             * Raised only by PlusDropper when its value is at least 5; BreaksCounter pulses while this is
             * above zero.
             *
             * Breaks count used as the base of each payout. The payout stores this value plus the prize,
             * but it never changes the field itself.
             */
            breaksLeft,
            /**
             * Saved as "wheelOfFortuneSpinsAmount" by rewriteWoSPlayerData.
             *
             * When this reaches zero while the wheel is shown and not spinning, render opens the continue
             * popup.
             *
             * Variables to track wheel of fortune spins
             *
             * Grows by 1 to 4 per finished round in SplashText.setSplashTextTexture and is saved under the
             * key "wheelOfFortuneSpinsAmount" each time.
             *
             * While above zero the spin counter keeps turning; at zero or below it holds its last angle.
             *
             * Mirrors the "wheelOfFortuneSpinsAmount" preference.
             */
            wheelOfFortuneSpinsLeft;

    /**
     * timeToAnswer starts at 20, and elapsedTime and clockRotation start at 0. They are plain
     * floats and carry no unit beyond what the round logic gives them.
     */
    private float
            /**
             * Seconds allowed per question. It must be positive: with zero the rotation becomes negative
             * infinity and the round ends on the first unpaused frame.
             */
            timeToAnswer,
            /**
             * Seconds of unpaused time in the current round, summed from frame deltas.
             */
            elapsedTime,
            /**
             * Signed fling length in flipped screen units; set when a fling stops, then cleared when a
             * spin ends or when no spins are left.
             */
            dragDistance,
            /**
             * Clock hand angle in degrees: 0 at round start, falling to -360 when time is up.
             */
            clockRotation,
            /**
             * Seconds into the current white/red flash cycle, running from 0 to 0.5 and then wrapping.
             */
            flashClock;

    /**
     * One-based position of the chosen tag in the stamp's "questions" list, from 1 up to the
     * number of tags. The "cu" branch puts this number into its keys, so a stamp whose list reads
     * "co:cu" finds its unique question under the prefix plus "question2". It is kept in a field,
     * so the value lasts after the call returns.
     */
    private int randomQuestionNumber;

    /**
     * The stamp's four digit ID, used as a key prefix to select question and options data from the i18n bundle
     *
     * Four-digit form of stampIDInt; it begins every bundle key for the current stamp, as in
     * prefix + "question" + randomQuestionNumber + "BottomLeft".
     */
    private String stampIDFourDigitString;
    private int stampIDInt;

    //Array lists for actors to be created and destroyed during runtime
    /**
     * Answer buttons
     *
     * Every answer button scans this list on touch-down, so it must contain all live buttons
     * before input arrives or exclusive pressing breaks.
     */
    private ArrayList<AnswerButton> answerButtonArrayList;
    /**
     * This array holds all selectable answer options at any given time
     *
     * Index i holds the text shown on answer button i, so shuffling changes which button holds the
     * correct answer.
     *
     * drawText places option i over answer button i, so this list and answerButtonArrayList must
     * match in order, and there must be at least as many buttons as options, or get(i) throws
     * IndexOutOfBoundsException.
     *
     * Options on answer buttons
     *
     * Read by index alongside answerButtonArrayList, so option i belongs to button i; fifty-fifty
     * only reads indexes 0 to 3.
     */
    private ArrayList<SmartText> optionsArrayList;
    /**
     * Power up actors in a fixed order: index 0 pause, 1 fifty fifty, 2 skip. The payout relies on
     * these indices to place each plus animation over the right one.
     *
     * Read by position: the envelope's arrival treats entry 0 as the pause power-up, 1 as
     * fifty-fifty and 2 as skip, so the list needs at least three entries in that order.
     */
    private ArrayList<PowerUp> powerUpArrayList;
    private ArrayList<ScoreStamp> scoreStampArrayList;
    /**
     * Plus droppers
     *
     * Every plus animation created by a payout; the newest one is always the last element.
     */
    private ArrayList<PlusDropper> plusDropperArrayList;
    /**
     * Confetti
     */
    private ArrayList<Confetti> confettiArrayList;

    private int
            /**
             * These three counts are loaded from player data in populateStage and written back under the
             * same keys by rewriteWoSPlayerData.
             *
             * Mirrors the "pausePowerUpAmount" preference and is saved back each time a pause is spent.
             *
             * Held pause power ups, stored under "pausePowerUpAmount", with the same cap of 3 on payouts.
             *
             * Remaining uses of each power-up. A power-up button is re-enabled on envelope arrival only
             * when its count is above zero; the counts are read at that moment.
             */
            currentPausePowerUpAmount,
            /**
             * Held fifty fifty power ups, stored under "fiftyFiftyPowerUpAmount". The payout raises it
             * only while it is below 3.
             */
            currentFiftyFiftyPowerUpAmount,
            /**
             * Held skip power ups, stored under "skipPowerUpAmount", with the same cap of 3 on payouts.
             */
            currentSkipPowerUpAmount;

    private ArrayList<Dot>
            /**
             * Passed to updateDots with the remaining pause count after each use.
             *
             * Dots for held pause power ups, redrawn from currentPausePowerUpAmount.
             */
            pauseDots,
            /**
             * Dots for held fifty fifty power ups; they are redrawn from currentFiftyFiftyPowerUpAmount
             * after each payout.
             */
            fiftyFiftyDots,
            /**
             * Dots for held skip power ups, redrawn from currentSkipPowerUpAmount.
             */
            skipDots;

    /**
     * Both points are in world units, set once in the constructor. CLOCK_CENTER anchors
     * every clock part, so changing it moves the whole clock together.
     */
    private final Vector2
            /**
             * Read by the constructors of the clock actors and score stamps, so this final field must
             * already hold its value when populateStage runs.
             *
             * Point in world units that ClockPaused centers itself on, read in that constructor, so it
             * must hold its value before a ClockPaused is built.
             *
             * Anchor point for the clock: every clock piece, and the main menu button's vertical position,
             * is computed from it inside constructors.
             */
            CLOCK_CENTER,
            /**
             * Only its y is used here, as the vertical anchor of the two rows of answer buttons.
             *
             * Midpoint between the two answer columns; moveAnswerBox places its on-screen targets relative
             * to its x.
             */
            ANSWER_BOX_CENTER;

    /**
     * Only its y is read, to centre the "playAgain" label vertically on the arrow.
     */
    private Vector2 playAgainDimensions;

    private boolean
            /**
             * Cleared while a PlusDropper sits still after landing and set again once its value has been
             * added, so the old count is not shown mid-update.
             */
            breaksLeftTextVisible,
            /**
             * While true, the continue popup cannot open and the play-again arrow ignores releases.
             *
             * rewardMechanics does nothing while this is true, so the prize is read only from the wheel's
             * final rotation.
             */
            wheelOfFortuneSpinning,
            /**
             * Set whenever a spin starts and never cleared here.
             *
             * Marks a spin that is waiting to be paid; rewardMechanics clears it as its first step.
             */
            playerSpunTheWheelOfFortune,
            /**
             * var to determine which ink stamp is drawn, true->correct
             */
            playerAnsweredCorrectly,
            /**
             * Set only at the end of the splash sequence; until then BreaksCounter draws nothing.
             *
             * Only gates drawing of the spin counter; it still acts and rotates while hidden.
             *
             * Only the arrow's draw reads this flag here; the arrow is not drawn while it is false.
             *
             * Gates both act and draw of the wheel, so while false the wheel is invisible and does not
             * update.
             */
            wheelOfFortuneVisible,
            /**
             * While true, doClockMechanics does nothing and the clock is frozen; resetClock, answerPicked,
             * a timeout and the end of the game all set it.
             *
             * For activating pause
             *
             * Set by both the pause and the skip power-up.
             *
             * var to pause between endround->startround to animate properly
             */
            pause,
            /**
             * Makes the tick-tock loop start once per round rather than on every frame past three
             * quarters.
             */
            tickTockPlaying,
            /**
             * Once true, the pause branch no longer runs and the button is drawn with its pressed texture.
             */
            pauseUsed,
            fiftyFiftyUsed,
            skipUsed,
            /**
             * var to determine if answerButtons and powerUps can be pressed
             */
            questionVisible,
            /**
             * Read by Popup.draw and YesNoStamp.draw on every frame; the no stamp clears showMainMenuPopup
             * to close the popup.
             *
             * Set only by a completed press on the main menu button, and only when neither popup is
             * already showing.
             */
            showMainMenuPopup,
            /**
             * Together with showMainMenuPopup, this flag decides what the back key does in
             * deviceInputProcessor.
             *
             * Gates drawing of both PlayAgainReturnToMainMenuStamp actors.
             *
             * While true, the main menu button ignores releases, so the menu popup cannot open over this
             * one.
             */
            showContinuePopup;

    //SMARTTEXTS
    SmartText
            /**
             * The question and correct answer are fetched from the i18n bundle, using a randomly selected question number
             */
            questionSmartText,
            /**
             * Text on the popup
             */
            confirmationSmartText,
            breaksLeftSmartText,
            breaksDescriptionSmartText,
            /**
             * Compared with the options by string content, not by reference, in answerPicked.
             *
             * Fifty-fifty compares this by string with each option to find the buttons it may disable.
             */
            correctAnswer,
            wheelOfFortuneSpinsDescriptionSmartText,
            /**
             * Replaced with a new SmartText after every spin so the shown number matches
             * wheelOfFortuneSpinsLeft.
             */
            wheelOfFortuneSpinsLeftSmartText,
            wheelOfFortuneTutorialText,
            /**
             * Text on the continue popup
             */
            continueSmartText;

    //ACTORS
    private SplashBackground splashBackground;
    private SplashText splashText;
    /**
     * Blockers place themselves from this stamp's position, so it must exist and have a texture
     * before any Blocker.setType call.
     */
    public Stamp stamp;
    private Background background;
    private Stamper stamper;
    /**
     * Breaks counter
     *
     * The centre of this actor is where every breaks plus animation starts.
     */
    private BreaksCounter breaksCounter;
    /**
     * Moved away together with the answer boxes by the skip power-up.
     */
    private Envelope envelope;
    private InkStamp inkStamp;
    private Blocker blockerOne,
            blockerTwo;
    private ClockCover clockCoverRightActor,
            clockCoverLeftActor,
            clockForegroundRight;
    /**
     * Popup that has confirmations or a message
     */
    private Popup popup;
    /**
     * Play again arrow
     */
    private PlayAgainArrow playAgainArrow;
    private YesNoStamp
            /**
             * Stamp on the main menu confirmation popup
             */
            yesStamp,
            /**
             * Stamp on the main menu confirmation popup
             */
            noStamp;
    private PlayAgainReturnToMainMenuStamp
            /**
             * Stamp on the continue popup
             */
            mainMenuStamp,
            /**
             * Stamp on the continue popup
             */
            continueStamp;

    /**
     * Its confetti burst is triggered only by the jackpot band.
     */
    private ConfettiGenerator confettiGenerator;
    private MainMenuButton mainMenuButton;

    //CHRONOMETER
    private ClockCenter clockCenter;
    /**
     * The clock actors below are hidden by the pause power-up, and clockPaused is shown in their
     * place.
     */
    private ClockFrame clockFrame;
    private ClockBackground clockBackground;
    private ClockPaused clockPaused;
    private WheelOfFortuneWheel wheelOfFortuneWheel;
    /**
     * Its nudgeLeft flag is set by calculateFlingDistance and read by flingMechanics to pick the
     * nudge direction.
     */
    private WheelOfFortuneArrow wheelOfFortuneArrow;
    /**
     * Wheel of fortune spin counter
     */
    private WheelOfFortuneSpinCounter wheelOfFortuneSpinCounter;


    public GameScreen(WorldOfStamps host)
    {
        // The clock sits 0.48 in from the left and 0.48 below the 12.8 top edge, which gives
        // (0.48, 12.32).
        CLOCK_CENTER = new Vector2(
                0.48f,
                host.WORLD_HEIGHT - 0.48f);

        // Worked out, this is (3.6, 6.4 - 4.68) = (3.6, 1.72).
        ANSWER_BOX_CENTER = new Vector2(
                host.WORLD_WIDTH / 2f,
                host.WORLD_HEIGHT / 2f - 4.68f);
        // initialize must run first because it sets host. The inner actor classes read host in
        // their field initializers, so an actor built before this call would find host null.
        // createSmartTexts, called from initialize, also needs the counters loaded.
        initialize(host);
        populateStage();
        initializeInputMultiplexers();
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
                        host.currentI18NBundle.get("spinsDescription"),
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
                host.currentI18NBundle.get("breaksDescription"),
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
     * Draws the clock frame tinted black and centered on CLOCK_CENTER. For example, a
     * 96-pixel texture becomes 0.96 units wide, so x = 0.48 - 0.48 = 0.
     */
    private class ClockFrame extends Actor
    {
        Texture clockFrameTexture = host.getAssetManager().get("clock_frame.png", Texture.class);

        public ClockFrame()
        {
            setWidth(clockFrameTexture.getWidth() / 100f);
            setHeight(clockFrameTexture.getHeight() / 100f);
            setBounds(CLOCK_CENTER.x - (getWidth() / 2f), CLOCK_CENTER.y - (getHeight() / 2f), getWidth(), getHeight());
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

//----------------------------------------------------------------------------------------------------------------------------------------------------------------
//  ACTORS

    // Overlay shown on top of the clock while it is paused
    private class ClockPaused extends Actor {
        /**
         * Field initializers run before the constructor body, so the texture is ready for sizing
         * below, and the asset manager's get fails if this asset is not loaded.
         */
        Texture clockPausedTexture = host.getAssetManager().get("clock_paused.png", Texture.class);

        public ClockPaused() {
            // Pixel size divided by 100 gives world units, so a 250-pixel-wide image becomes 2.5
            // units wide.
            setWidth(clockPausedTexture.getWidth() / 100f);
            setHeight(clockPausedTexture.getHeight() / 100f);
            // Subtracting half the size centres the overlay on CLOCK_CENTER, e.g. a width of
            // 2 at centre x 3.6 puts the left edge at 2.6.
            setBounds(CLOCK_CENTER.x - getWidth() / 2f, CLOCK_CENTER.y - getHeight() / 2f, getWidth(), getHeight());
            // Hidden and ignored by hit-testing until something makes it visible.
            setTouchable(Touchable.disabled);
            setVisible(false);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Draws at full opacity, without the actor's color or parentAlpha.
            batch.draw(clockPausedTexture, getX(), getY(), getWidth(), getHeight());
        }
    }

    private class ClockBackground extends Actor {
        Texture clockBackgroundTexture = host.getAssetManager().get("clock_background.png", Texture.class);

        public ClockBackground() {
            setWidth(clockBackgroundTexture.getWidth() / 100f);
            setHeight(clockBackgroundTexture.getHeight() / 100f);
            setBounds(CLOCK_CENTER.x - getWidth() / 2f, CLOCK_CENTER.y - getHeight() / 2f, getWidth(), getHeight());
            // Opaque white leaves the texture unchanged, so the tint in draw has a visible effect
            // only after the color is changed.
            setColor(1f, 1f, 1f, 1f);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Tint with the actor's color, then restore the batch color
            batch.setColor(getColor());
            batch.draw(clockBackgroundTexture, getX(), getY(), getWidth(), getHeight());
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
        answerButtonArrayList.add(new AnswerButton(host.WORLD_WIDTH + 0.028f, ANSWER_BOX_CENTER.y + 0.06f, 2));
        answerButtonArrayList.add(new AnswerButton(-2.8f, ANSWER_BOX_CENTER.y - 1.3f - 0.06f, 3));
        answerButtonArrayList.add(new AnswerButton(host.WORLD_WIDTH + 0.028f, ANSWER_BOX_CENTER.y - 1.3f - 0.06f, 4));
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

        float scoreStampX = 1.12f;
        scoreStampArrayList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            scoreStampArrayList.add(new ScoreStamp(scoreStampX, CLOCK_CENTER.y - 0.3f));
            scoreStampX = scoreStampX + 0.5f;
        }

        wheelOfFortuneWheel = new WheelOfFortuneWheel();
        // Half the viewport width centres the arrow horizontally, and y is 6.4 + 3.32 = 9.72.
        wheelOfFortuneArrow = new WheelOfFortuneArrow(host.WORLD_WIDTH / 2, host.WORLD_HEIGHT / 2 + 3.32f);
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
        float powerUpSpawnX = host.WORLD_WIDTH / 2 - 1.28f;
        float powerUpSpawnY = host.WORLD_HEIGHT - 1.36f;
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
        FitViewport viewport = new FitViewport(host.WORLD_WIDTH, host.WORLD_HEIGHT);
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
    private void initializeInputMultiplexers() {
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
            public boolean scrolled(float amountX, float amountY) {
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
            public boolean scrolled(float amountX, float amountY) {
                return false;
            }
        });
    }

    /**
     * Splits the stamp's "questions" entry on colons, so "co:cu:cu" gives three tags.
     * MathUtils.random(1, 3) includes both ends and returns 1, 2 or 3, and the tag at that number
     * minus one picks the branch. Options are added with the correct answer first, at index 0, and
     * only shuffleOptions changes that order; updateBlockers runs after the shuffle and sees the
     * final list. A tag other than exactly "co" or "cu" matches neither branch, so the list stays
     * empty and questionSmartText and correctAnswer keep the objects from the previous round.
     */
    private void getQuestionAndOptions() {

        // This method fills the arrayLists containing the question and possible answers, which also act as clickable buttons.
        // One of the options will always be correct. Also, based on the
        // language setting, different versions of the question and possible answers are fetched.

        // First we reset the existing answer options buttons.
        optionsArrayList.clear();

        // Then we get the current stamp's question types, split into an array.
        String[] stampQuestionsSplit = host.currentI18NBundle
                .get(stampIDFourDigitString + "questions").split(":");

        // Based on how many question options this stamp has, we randomly pick one (counted from 1, so the array index is one less)
        randomQuestionNumber = MathUtils.random(1, stampQuestionsSplit.length);

        // Determine whether this specific question is a <co>untry question or a <cu>nique question
        // If this is a country question:
        if (stampQuestionsSplit[randomQuestionNumber-1].equals("co")) {
            // Country questions use the standard question and distractor countries from the data arrays, unique questions are fetched per stamp ID

            // Select either English or Finnish standard question
            if (host.currentI18NBundle.get("language").equals("English")) {
                // Fill the question text SmartText with the English standard question
                questionSmartText = Toolkit.getSmartText(WorldOfStamps.dataArrays.standardQuestionsEnglish.get(0), "Pica", 600, 128, true);
                // Runs in the English branch only. The log tag is the expression text, and the
                // message is the x of the question SmartText's vector, made into a string by
                // joining it with "". The Finnish branch logs nothing here.
                Gdx.app.log("questionSmartText.getVector2().x" , questionSmartText.getVector2().x + "");
            } else {
                // Fill in the question text SmartText with the Finnish standard question
                questionSmartText = Toolkit.getSmartText(WorldOfStamps.dataArrays.standardQuestionsFinnish.get(0), "Pica", 600, 128, true);
            }

            // First answer option (the stamp's own country) is added to the array
            optionsArrayList.add(Toolkit.getSmartText(host.currentI18NBundle.get(stampIDFourDigitString + "country"), "Pica", 240, 72, true));
            // Then this option is assigned to the correct answer SmartText
            correctAnswer = optionsArrayList.get(optionsArrayList.size() - 1);

            // Starting from option 1, add 3 random distractor countries (from the same continent as the stamp's country) to the options array
            int i = 1;
            // Adds the three distractors. i starts at 1 because index 0 already holds the stamp's
            // country, and only a successful add inside a continent block raises i. When one block
            // matches per pass, the loop ends with exactly four options. If the stamp's
            // "continent" entry contains none of the seven list names, no block runs and i never
            // moves, so that entry must name one of them. The language and continent entries are
            // read from the bundle again on every pass.
            while (i < 4) {

                // Select either an English or Finnish country based on the language setting
                if (host.currentI18NBundle.get("language").equals("English")) {

                    // If the stamp's country is European:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("europeanCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        // Draws until it finds a name that is not yet an option. The check covers
                        // every option so far, including the stamp's country at index 0, so the
                        // correct answer is not offered twice, as long as the bundle's "country"
                        // text matches the list spelling exactly, case included. Each draw is
                        // independent: with 40 names and 3 of them taken, each draw succeeds with
                        // chance 37/40. The list needs at least three names besides the stamp's
                        // country, or no draw can succeed.
                        while (didThisGenerateADuplicate) {
                            // Reset before each draw, so a duplicate found on an earlier draw does
                            // not force another retry.
                            didThisGenerateADuplicate = false;
                            // MathUtils.random(int, int) includes both ends, so size() - 1 is the
                            // last valid index; a list of 10 names gives indices 0 through 9.
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.europeanCountriesEnglish.size() -1);
                            // Scans every current option and compares it by getString(). The flag
                            // is set on a match but the loop does not break, which costs only a
                            // few extra compares with this few entries.
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                // Compares the option's text with the candidate name, so the
                                // result depends on getString returning the same text that was
                                // passed to Toolkit.getSmartText.
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.europeanCountriesEnglish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.europeanCountriesEnglish.get(selectionToCheck), "Pica", 240, 74, true));
                                // Counts a distractor only after an add. The flag is false at this
                                // point, so the retry loop also ends, and the outer while then
                                // checks whether three distractors are in place.
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is North American:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("northAmericanCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        // Same draw-until-unique loop over the North American English list. Each
                        // pass of the outer while adds exactly one North American name through
                        // this block.
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            // Draws an index from 0 to size() - 1 of the North American English
                            // list. With 5 names, and the stamp's country plus two distractors
                            // among them, only 2 of the 5 indices give a new name, so each draw
                            // succeeds with chance 2/5.
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.northAmericanCountriesEnglish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.northAmericanCountriesEnglish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.northAmericanCountriesEnglish.get(selectionToCheck), "Pica", 240, 74, true));
                                // Raising i here is the only way this continent's branch moves the
                                // outer loop toward its limit of 4.
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is South American:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("southAmericanCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        // Retry loop for the South American English list. A drawn name is rejected
                        // if it equals any option already present, whether that is the correct
                        // country or an earlier distractor.
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.southAmericanCountriesEnglish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                // Exact, case-sensitive string equality; two spellings of one
                                // country would both be accepted as different options.
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.southAmericanCountriesEnglish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.southAmericanCountriesEnglish.get(selectionToCheck), "Pica", 240, 74, true));
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is Middle Eastern:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("middleEasternCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        // Retry loop for the Middle Eastern English list. It keeps drawing until a
                        // new name turns up, so its running time grows as the list gets close to
                        // the number of names already used.
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.middleEasternCountriesEnglish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.middleEasternCountriesEnglish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.middleEasternCountriesEnglish.get(selectionToCheck), "Pica", 240, 74, true));
                                // i reaches 4 after the third Middle Eastern distractor, and the
                                // outer while then stops.
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is Asian:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("asianCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        // Retry loop for the Asian English list. It follows the same rule as the
                        // other continents: draw an index, reject the name if it is already an
                        // option, otherwise add it and count it.
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.asianCountriesEnglish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.asianCountriesEnglish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.asianCountriesEnglish.get(selectionToCheck), "Pica", 240, 74, true));
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is African:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("africanCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            // Index drawn from the whole African English list. Names already in
                            // use can be drawn again, and they are only rejected by the scan
                            // below.
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.africanCountriesEnglish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.africanCountriesEnglish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.africanCountriesEnglish.get(selectionToCheck), "Pica", 240, 74, true));
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is Oceanian:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("oceanianCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        // Retry loop for the Oceanian English list. If the stamp's country is in
                        // this list, that name is never added again, because index 0 already holds
                        // it.
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.oceanianCountriesEnglish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.oceanianCountriesEnglish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.oceanianCountriesEnglish.get(selectionToCheck), "Pica", 240, 74, true));
                                i++;
                            }
                        }
                    }

                } else {
                    // Finnish countries

                    // If the stamp's country is European:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("europeanCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        // Finnish counterpart of the European draw: the same retry loop, but the
                        // names come from europeanCountriesFinnish. The country at index 0 is only
                        // excluded if the bundle's "country" text for this language matches the
                        // Finnish spelling exactly. Any "language" value other than "English" ends
                        // up in this branch.
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            // With a Finnish list of 30 names, this draws indices 0 through 29,
                            // both ends included.
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.europeanCountriesFinnish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                // Scans the options in their current order, starting at index 0.
                                // The candidate is rejected if any entry's text equals it.
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.europeanCountriesFinnish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.europeanCountriesFinnish.get(selectionToCheck), "Pica", 240, 74, true));
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is North American:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("northAmericanCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        // Retry loop for the North American Finnish list. It gives the same number
                        // of options as the English branch, and only the language of the names
                        // differs.
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.northAmericanCountriesFinnish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.northAmericanCountriesFinnish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.northAmericanCountriesFinnish.get(selectionToCheck), "Pica", 240, 74, true));
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is South American:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("southAmericanCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.southAmericanCountriesFinnish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.southAmericanCountriesFinnish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.southAmericanCountriesFinnish.get(selectionToCheck), "Pica", 240, 74, true));
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is Middle Eastern:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("middleEasternCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            // Draws from the Middle Eastern Finnish list. The list needs three
                            // names besides the stamp's country for the draw to finish.
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.middleEasternCountriesFinnish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.middleEasternCountriesFinnish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.middleEasternCountriesFinnish.get(selectionToCheck), "Pica", 240, 74, true));
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is Asian:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("asianCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.asianCountriesFinnish.size() -1);
                            // Same getString comparison as in the English branches, so the Finnish
                            // names must match what the SmartTexts return for them to count as
                            // duplicates.
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.asianCountriesFinnish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.asianCountriesFinnish.get(selectionToCheck), "Pica", 240, 74, true));
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is African:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("africanCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.africanCountriesFinnish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.africanCountriesFinnish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.africanCountriesFinnish.get(selectionToCheck), "Pica", 240, 74, true));
                                // i advances only here, after an African Finnish name is added.
                                // The outer while stops once i reaches 4, that is, after three
                                // distractors.
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is Oceanian:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("oceanianCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.oceanianCountriesFinnish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.oceanianCountriesFinnish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.oceanianCountriesFinnish.get(selectionToCheck), "Pica", 240, 74, true));
                                // Last place where the counter can rise, for the Oceanian Finnish
                                // list. After this the outer while checks i again before the "cu"
                                // check and the shuffle.
                                i++;
                            }
                        }
                    }

                }

            }
        }

        // If the selected option was a <cu>nique question the game will fetch the appropriate fields from the i18nbundle:
        if (stampQuestionsSplit[randomQuestionNumber-1].equals("cu")) {

            // cu are also known as unique questions. They are set up by using the stamp IDs.

            // Fill the question text SmartText for this unique question
            questionSmartText = Toolkit.getSmartText(host.currentI18NBundle.get(stampIDFourDigitString + "question" + randomQuestionNumber)
                    , "Pica", 600, 128, true);

            // Fill the correct answer variable SmartText for this unique question
            correctAnswer = Toolkit.getSmartText(host.currentI18NBundle.get(stampIDFourDigitString + "question" + randomQuestionNumber + "Answer")
                    , "Pica", 240, 74, true);

            // Fill the array of options with the correct answer, and 3 new distractor answers which are based on question number and stamp ID
            optionsArrayList.add(Toolkit.getSmartText(host.currentI18NBundle.get(stampIDFourDigitString + "question" + randomQuestionNumber + "Answer")
                    , "Pica", 240, 74, true));
            // Index 0 already holds a SmartText built from the Answer key. It is a separate object
            // from correctAnswer, unlike the "co" branch where correctAnswer is the list entry
            // itself, so the two only agree by text. This entry comes from the prefix plus
            // "question", the number and "Option1"; for prefix "1234" and number 2 the key is
            // "1234question2Option1".
            optionsArrayList.add(Toolkit.getSmartText(host.currentI18NBundle.get(stampIDFourDigitString + "question" + randomQuestionNumber + "Option1")
                    , "Pica", 240, 74, true));
            // No duplicate check is made in this branch, so the bundle must hold four different
            // texts for the Answer and Option keys, or repeated options will appear.
            optionsArrayList.add(Toolkit.getSmartText(host.currentI18NBundle.get(stampIDFourDigitString + "question" + randomQuestionNumber + "Option2")
                    , "Pica", 240, 74, true));
            // Fourth and last entry, which brings the list to four items for the shuffle and
            // updateBlockers that follow.
            optionsArrayList.add(Toolkit.getSmartText(host.currentI18NBundle.get(stampIDFourDigitString + "question" + randomQuestionNumber + "Option3")
                    , "Pica", 240, 74, true));

        }

        // Shuffle the options
        shuffleOptions();

        // Update the blockers for the new options
        updateBlockers();
    }

    /**
     * Reads one or two hidden-area rectangles for the current question from the bundle, then sizes
     * and places the blockers over them. It needs stampIDFourDigitString, randomQuestionNumber and
     * the stamp's position to be set for this round already.
     */
    private void updateBlockers() {
        boolean hasOneHiddenArea = false;
        boolean hasTwoHiddenAreas = false;

        // A "BottomLeft2" key on its own marks a two-area question; a missing key throws
        // MissingResourceException, which is caught and leaves the flag false.
        try {
            host.currentI18NBundle.get(stampIDFourDigitString + "question" + randomQuestionNumber + "BottomLeft2");
            // If it gets this far, the key exists
            hasTwoHiddenAreas = true;
        } catch (MissingResourceException e) {
        }

        // If neither key exists, both flags stay false and neither blocker is changed.
        if (!hasTwoHiddenAreas) {
            try {
                host.currentI18NBundle.get(stampIDFourDigitString + "question" + randomQuestionNumber + "BottomLeft");
                // If it gets this far, the key exists
                hasOneHiddenArea = true;
            } catch (MissingResourceException e) {
            }
        }

        if (hasOneHiddenArea) {
            // Coordinates are stored as text like "12x34" and split on "x". A missing TopRight key
            // or a non-integer part throws here and is not caught.
            String[] bottomLeftStringCoordinates = host.currentI18NBundle.get(stampIDFourDigitString + "question" + randomQuestionNumber + "BottomLeft").split("x");
            String[] topRightStringCoordinates = host.currentI18NBundle.get(stampIDFourDigitString + "question" + randomQuestionNumber + "TopRight").split("x");
            Vector2 bottomLeftCoordinates = new Vector2(Integer.parseInt(bottomLeftStringCoordinates[0]), Integer.parseInt(bottomLeftStringCoordinates[1]));
            Vector2 topRightCoordinates = new Vector2(Integer.parseInt(topRightStringCoordinates[0]), Integer.parseInt(topRightStringCoordinates[1]));
            Vector2 hiddenAreaDimensions = host.toolkit.getHiddenAreaDimensions(bottomLeftCoordinates, topRightCoordinates);
            Gdx.app.log("hiddenAreaDimensions", "x: " + hiddenAreaDimensions.x + " y: " + hiddenAreaDimensions.y);

            // The middle point is worked out relative to the stamp, so the stamp must already hold
            // this round's texture and position.
            blockerOne.hiddenAreaMiddlePoint = host.toolkit.getHiddenAreaMiddle(stamp, bottomLeftCoordinates, topRightCoordinates);

            // A long strip, over 128 along its longer side, gets type 0 if its short side is at
            // most 48 and type 1 otherwise; the horizontal flag follows the longer axis. For
            // example, 200x40 gives type 0, horizontal.
            if (hiddenAreaDimensions.x > 128 && hiddenAreaDimensions.x > hiddenAreaDimensions.y) {
                if (hiddenAreaDimensions.y <= 48) {
                    blockerOne.setType(0);
                    blockerOne.setHorizontal(true);
                } else {
                    blockerOne.setType(1);
                    blockerOne.setHorizontal(true);
                }
            }

            if (hiddenAreaDimensions.y > 128 && hiddenAreaDimensions.y > hiddenAreaDimensions.x) {
                if (hiddenAreaDimensions.x <= 48) {
                    blockerOne.setType(0);
                    blockerOne.setHorizontal(false);
                } else {
                    blockerOne.setType(1);
                    blockerOne.setHorizontal(false);
                }
            }

            // These checks run after the strip checks, and each one overrides the one before, so
            // the last threshold that matches wins. For example, 80x40 passes the 128 and 96 tests
            // but fails the 64 test, ending as type 3. These types never set the horizontal flag.
            if (hiddenAreaDimensions.x < 128 && hiddenAreaDimensions.y < 128) {
                blockerOne.setType(2);
            }

            if (hiddenAreaDimensions.x < 96 && hiddenAreaDimensions.y < 96) {
                blockerOne.setType(3);
            }

            // Sizes that match no test, such as exactly 128 wide with a short height or a square
            // over 128, make no setType call, so the blocker keeps the type it already had.
            if (hiddenAreaDimensions.x < 64 && hiddenAreaDimensions.y < 64) {
                blockerOne.setType(4);
            }
        }

        // Two-area questions use suffixes 1 and 2 for the first and second rectangles, and each
        // blocker is classified on its own by the same thresholds.
        if (hasTwoHiddenAreas) {
            String[] bottomLeftStringCoordinatesFirst = host.currentI18NBundle.get(stampIDFourDigitString + "question" + randomQuestionNumber + "BottomLeft1").split("x");
            String[] topRightStringCoordinatesFirst = host.currentI18NBundle.get(stampIDFourDigitString + "question" + randomQuestionNumber + "TopRight1").split("x");
            String[] bottomLeftStringCoordinatesSecond = host.currentI18NBundle.get(stampIDFourDigitString + "question" + randomQuestionNumber + "BottomLeft2").split("x");
            String[] topRightStringCoordinatesSecond = host.currentI18NBundle.get(stampIDFourDigitString + "question" + randomQuestionNumber + "TopRight2").split("x");

            Vector2 bottomLeftCoordinatesFirst = new Vector2(Integer.parseInt(bottomLeftStringCoordinatesFirst[0]), Integer.parseInt(bottomLeftStringCoordinatesFirst[1]));
            Vector2 topRightCoordinatesFirst = new Vector2(Integer.parseInt(topRightStringCoordinatesFirst[0]), Integer.parseInt(topRightStringCoordinatesFirst[1]));
            Vector2 bottomLeftCoordinatesSecond = new Vector2(Integer.parseInt(bottomLeftStringCoordinatesSecond[0]), Integer.parseInt(bottomLeftStringCoordinatesSecond[1]));
            Vector2 topRightCoordinatesSecond = new Vector2(Integer.parseInt(topRightStringCoordinatesSecond[0]), Integer.parseInt(topRightStringCoordinatesSecond[1]));

            Vector2 hiddenAreaDimensionsOne = host.toolkit.getHiddenAreaDimensions(bottomLeftCoordinatesFirst, topRightCoordinatesFirst);
            Vector2 hiddenAreaDimensionsTwo = host.toolkit.getHiddenAreaDimensions(bottomLeftCoordinatesSecond, topRightCoordinatesSecond);

            blockerOne.hiddenAreaMiddlePoint = host.toolkit.getHiddenAreaMiddle(stamp, bottomLeftCoordinatesFirst, topRightCoordinatesFirst);
            blockerTwo.hiddenAreaMiddlePoint = host.toolkit.getHiddenAreaMiddle(stamp, bottomLeftCoordinatesSecond, topRightCoordinatesSecond);

            if (hiddenAreaDimensionsOne.x > 128 && hiddenAreaDimensionsOne.x > hiddenAreaDimensionsOne.y) {
                if (hiddenAreaDimensionsOne.y <= 48) {
                    blockerOne.setType(0);
                    blockerOne.setHorizontal(true);
                } else {
                    blockerOne.setType(1);
                    blockerOne.setHorizontal(true);
                }
            }

            if (hiddenAreaDimensionsOne.y > 128 && hiddenAreaDimensionsOne.y > hiddenAreaDimensionsOne.x) {
                if (hiddenAreaDimensionsOne.x <= 48) {
                    blockerOne.setType(0);
                    blockerOne.setHorizontal(false);
                } else {
                    blockerOne.setType(1);
                    blockerOne.setHorizontal(false);
                }
            }

            if (hiddenAreaDimensionsOne.x < 128 && hiddenAreaDimensionsOne.y < 128) {
                blockerOne.setType(2);
            }

            if (hiddenAreaDimensionsOne.x < 96 && hiddenAreaDimensionsOne.y < 96) {
                blockerOne.setType(3);
            }

            if (hiddenAreaDimensionsOne.x < 64 && hiddenAreaDimensionsOne.y < 64) {
                blockerOne.setType(4);
            }

            if (hiddenAreaDimensionsTwo.x > 128 && hiddenAreaDimensionsTwo.x > hiddenAreaDimensionsTwo.y) {
                if (hiddenAreaDimensionsTwo.y <= 48) {
                    blockerTwo.setType(0);
                    blockerTwo.setHorizontal(true);
                } else {
                    blockerTwo.setType(1);
                    blockerTwo.setHorizontal(true);
                }
            }

            if (hiddenAreaDimensionsTwo.y > 128 && hiddenAreaDimensionsTwo.y > hiddenAreaDimensionsTwo.x) {
                if (hiddenAreaDimensionsTwo.x <= 48) {
                    blockerTwo.setType(0);
                    blockerTwo.setHorizontal(false);
                } else {
                    blockerTwo.setType(1);
                    blockerTwo.setHorizontal(false);
                }
            }

            if (hiddenAreaDimensionsTwo.x < 128 && hiddenAreaDimensionsTwo.y < 128) {
                blockerTwo.setType(2);
            }

            if (hiddenAreaDimensionsTwo.x < 96 && hiddenAreaDimensionsTwo.y < 96) {
                blockerTwo.setType(3);
            }

            if (hiddenAreaDimensionsTwo.x < 64 && hiddenAreaDimensionsTwo.y < 64) {
                blockerTwo.setType(4);
            }
        }
    }

    /**
     * Called when the game is over, so the clock and score row vanish before the splash background
     * appears.
     */
    private void hideUpperUI() {
        clockFrame.setVisible(false);
        clockBackground.setVisible(false);
        clockCoverRightActor.setVisible(false);
        clockCoverLeftActor.setVisible(false);
        clockForegroundRight.setVisible(false);
        clockCenter.setVisible(false);
        clockPaused.setVisible(false);

        for (ScoreStamp s : scoreStampArrayList) {
            s.setVisible(false);
        }
    }

    /**
     * The right foreground stays hidden because doClockMechanics shows it only after the clock
     * passes halfway.
     */
    private void showUpperUI() {
        clockFrame.setVisible(true);
        clockBackground.setVisible(true);
        clockCoverRightActor.setVisible(true);
        clockCoverLeftActor.setVisible(true);
        clockForegroundRight.setVisible(false);
        clockCenter.setVisible(true);
        clockPaused.setVisible(true);

        for (ScoreStamp s : scoreStampArrayList) {
            s.setVisible(true);
        }
    }

    /**
     * Prepares the next question, or ends the game once ten rounds are scored. resetClock leaves
     * pause set, so the clock does not run until pause is cleared.
     */
    private void startRound() {
        resetClock();
        resetPowerUps();

        // Clears the green/red tint and gray-out left from the previous round.
        for (AnswerButton a : answerButtonArrayList) {
            a.setColor(1, 1, 1, 1);
            a.grayedOut = false;
        }

        if (round < 10) {
            playerAnsweredCorrectly = false;

            stampIDInt = host.dataArrays.returnUnaskedStampID();
            stamp.switchStampTexture(stampIDInt);
            // Derived from the same ID as the texture, so the bundle keys match the stamp on
            // screen.
            stampIDFourDigitString = host.toolkit.convertStampID(stampIDInt);

            getQuestionAndOptions();

            // true brings the boxes in; endRound sends them out with false, using the same
            // alternating second argument.
            answerButtonArrayList.get(0).moveAnswerBox(true, true);
            answerButtonArrayList.get(1).moveAnswerBox(true, false);
            answerButtonArrayList.get(2).moveAnswerBox(true, true);
            answerButtonArrayList.get(3).moveAnswerBox(true, false);

            envelope.moveEnvelope(true);
        } else {
            pause = true;
            hideUpperUI();
            splashBackground.showSplashBackground();
        }
    }

    /**
     * Sends the answer boxes and envelope out and records the result.
     */
    private void endRound() {
        answerButtonArrayList.get(0).moveAnswerBox(false, true);
        answerButtonArrayList.get(1).moveAnswerBox(false, false);
        answerButtonArrayList.get(2).moveAnswerBox(false, true);
        answerButtonArrayList.get(3).moveAnswerBox(false, false);

        // A skipped round records nothing and does not advance round, so the next question fills
        // the same score slot. The round < 10 guard keeps the index within the ten score stamps.
        if (round < 10 && !skipUsed) { // If player did not skip
            if (playerAnsweredCorrectly) {
                scoreStampArrayList.get(round).flipAround(true);
            } else {
                scoreStampArrayList.get(round).flipAround(false);
            }

            round++;
        }

        envelope.moveEnvelope(false);
    }

    private void resetClock() {
        pause = true;
        tickTockPlaying = false;
        elapsedTime = 0;
        clockRotation = 0;

        clockPaused.setVisible(false);
        clockFrame.setVisible(true);
        clockBackground.setVisible(true);
        clockCenter.setVisible(true);
        clockCoverRightActor.setVisible(true);
        clockCoverLeftActor.setVisible(true);
        clockForegroundRight.setVisible(false);

        clockCoverRightActor.setRotation(0);
        clockCoverLeftActor.setRotation(0);

        clockFrame.setColor(0,0,0,1);
        clockCenter.setColor(0,0,0,1);
        clockBackground.setColor(1,1,1,1);
        clockForegroundRight.setColor(1,1,1,1);
        clockCoverLeftActor.setColor(1,1,1,1);
        clockCoverRightActor.setColor(1,1,1,1);
    }

    /**
     * endRound reads skipUsed, so it must be cleared at every round start before a new round can
     * be scored.
     */
    private void resetPowerUps() {
        pauseUsed = false;
        fiftyFiftyUsed = false;
        skipUsed = false;
    }

    /**
     * Builds a random permutation. Each pass moves a uniformly chosen remaining element into a
     * temporary list; the elements are then copied back in that order, so the same list object is
     * kept and button indexes still map onto it. An empty list is left unchanged.
     */
    private void shuffleOptions() {
        ArrayList<SmartText> tempArrayList = new ArrayList<SmartText>();
        int randomIndex;

        while (optionsArrayList.size() > 0) {
            randomIndex = MathUtils.random(0, optionsArrayList.size() - 1);
            tempArrayList.add(optionsArrayList.get(randomIndex));
            optionsArrayList.remove(randomIndex);
        }

        while (tempArrayList.size() > 0) {
            optionsArrayList.add(tempArrayList.get(0));
            tempArrayList.remove(0);
        }
    }

    private void answerPicked() {
        host.tickTock.stop();
        tickTockPlaying = false;

        // If no button reports pressed, button 0 is treated as the pick.
        int whichButton = 0;

        if (answerButtonArrayList.get(0).pressed) {
            whichButton = 0;
        } else if (answerButtonArrayList.get(1).pressed) {
            whichButton = 1;
        } else if (answerButtonArrayList.get(2).pressed) {
            whichButton = 2;
        } else if (answerButtonArrayList.get(3).pressed) {
            whichButton = 3;
        }

        if (optionsArrayList.get(whichButton).getString().equals(correctAnswer.getString())) {
            answerButtonArrayList.get(whichButton).setColor(0.4f, 1, 0.4f, 1);
            playerAnsweredCorrectly = true;
        } else {
            // On a wrong pick, the chosen button turns red and whichever option matches the
            // correct answer turns green.
            for (int i = 0; i < optionsArrayList.size(); i++) {
                answerButtonArrayList.get(whichButton).setColor(1, 0.4f, 0.4f, 1);

                if (optionsArrayList.get(i).getString().equals(correctAnswer.getString())) {
                    answerButtonArrayList.get(i).setColor(0.4f, 1, 0.4f, 1);
                }
            }
        }

        pause = true;
        // The stamper lands at a random spot. x ranges from 1.28 left of the stamp to a third of
        // the stamper's width left of it; y ranges from 0.32 below the stamp up to where the
        // stamper's top sits 1.28 above the envelope's top.
        stamper.moveStamper(MathUtils.random(stamp.getX() - 1.28f, stamp.getX() - stamper.getWidth() / 3), MathUtils.random(stamp.getY() - 0.32f, envelope.getY() + envelope.getHeight() - stamper.getHeight() + 1.28f));

        // Clearing pressed and disabling touch stops a second tap from scoring the same round
        // again.
        for (AnswerButton a : answerButtonArrayList) {
            a.pressed = false;
            a.setTouchable(Touchable.disabled);
        }
    }

    /**
     * Lights the first amount dots: 0 clears all, 1 and 2 light that many of the first three, and
     * any other value, including negatives or values over 3, lights every dot. Amounts 1 and 2
     * need at least three dots in the list.
     */
    public void updateDots(ArrayList<Dot> parameterArrayList, int amount) {
        if (amount == 0) { // Reset
            for (Dot d : parameterArrayList) {
                d.on = false;
            }
        } else if (amount == 1) { // 1 use
            parameterArrayList.get(0).on = true;
            parameterArrayList.get(1).on = false;
            parameterArrayList.get(2).on = false;
        } else if (amount == 2) { // 2 uses
            parameterArrayList.get(0).on = true;
            parameterArrayList.get(1).on = true;
            parameterArrayList.get(2).on = false;
        } else { // 3 uses
            for (Dot d : parameterArrayList) {
                d.on = true;
            }
        }
    }

    /**
     * Advances the countdown by one frame while not paused. With timeToAnswer at 20, the hand
     * reaches -90 at 5 s, -180 at 10 s, -270 at 15 s and -360 at 20 s.
     */
    private void doClockMechanics() {
        if (!pause) { // See if the game is supposed to be running or paused
            elapsedTime += Gdx.graphics.getDeltaTime();

            clockRotation = (360 * elapsedTime / timeToAnswer) * -1;
            // For example, -180 gives 0, -270 gives 0.5 and -360 gives 1. It is negative in the
            // first half but is only used once the rotation reaches -180.
            float redness = (((clockRotation * -1)-180) / 180); // Goes from 0 to 1 over the second half

            // The right cover turns through the first half. After that it is hidden, the right
            // foreground is shown, and the left cover turns from 0 to -180.
            if (clockRotation >= -180) {
                clockCoverRightActor.setRotation(clockRotation);
            } else {
                clockCoverRightActor.setVisible(false);
                clockForegroundRight.setVisible(true);
                clockCoverLeftActor.setRotation(clockRotation + 180);
            }

            if (clockRotation <= -180) {
                clockFrame.setColor(redness, 0, 0, 1);
                clockCenter.setColor(redness, 0, 0, 1);
            }

            if (clockRotation <= -180 && clockRotation > -270) {
                clockFrame.setColor(redness, 0, 0, 1);
                clockCenter.setColor(redness, 0, 0, 1);
            }

            // In the last quarter the sound loop starts once, unless the player data marks sound
            // effects as muted.
            if (clockRotation <= -270) {
                if (!tickTockPlaying) { // Play a sound only once
                    tickTockPlaying = true;

                    if(!host.woSPlayerData.getBoolean("soundEffectsMuted")) {
                        host.tickTock.loop(1);
                    }
                }

                // Flash the clock if time is running out
                if (flashClock <= 0.25f) {
                    flashClock += Gdx.graphics.getDeltaTime();
                    clockFrame.setColor(1, 1, 1, 1);
                    clockCenter.setColor(1, 1, 1, 1);
                }

                // Together with the branch above, this shows white while flashClock is at most
                // 0.25 and the current redness until it reaches 0.5, then wraps it to 0.
                if (flashClock > 0.25f && flashClock < 0.5f) {
                    flashClock += Gdx.graphics.getDeltaTime();
                    clockFrame.setColor(redness, 0, 0, 1);
                    clockCenter.setColor(redness, 0, 0, 1);

                    if (flashClock >= 0.5f) {
                        flashClock = 0;
                    }
                }
            }

            // Running out of time counts as a wrong answer. skipUsed is cleared so endRound scores
            // and advances the round, and flashClock is zeroed so the next round's flashing starts
            // white.
            if (clockRotation <= -360) {
                pause = true;
                skipUsed = false;
                tickTockPlaying = false;
                host.tickTock.stop();
                flashClock = 0;

                playerAnsweredCorrectly = false;

                endRound();
            }
        }
    }


    /**
     * Actor positions are multiplied by 100 to turn them into pixels. For example, a button at x
     * 1.0 and width 3.0 has its centre at 100 + 150 = 250 px, and the option text starts half its
     * measured width to the left of that. Called after gameStage.draw, so the text appears over
     * the actors.
     */
    private void drawText() {
        WorldOfStamps.getSpriteBatch().begin();
        if (questionVisible) {
            // Centred horizontally on its measured width, placed 240 px below screen centre, and
            // wrapped at 600 px.
            questionSmartText.getBitmapFont().draw(WorldOfStamps.getSpriteBatch(), questionSmartText.getString(), host.SCREEN_WIDTH / 2 - questionSmartText.getVector2().x / 2, host.SCREEN_HEIGHT / 2 - 240 + questionSmartText.getVector2().y / 2, 600, Align.left, true);
        }
        for (int i = 0; i < optionsArrayList.size(); i++) {
            // Each option wraps at 64 * 3.75 = 240 px, centred on its button using the text's
            // measured size.
            optionsArrayList.get(i).getBitmapFont().draw(WorldOfStamps.getSpriteBatch(), optionsArrayList.get(i).getString(), 100 * answerButtonArrayList.get(i).getX() + (answerButtonArrayList.get(i).getWidth() * 100) / 2 - optionsArrayList.get(i).getVector2().x / 2, 100 * answerButtonArrayList.get(i).getY() + (answerButtonArrayList.get(i).getHeight() * 100) / 2 + optionsArrayList.get(i).getVector2().y / 2, 64 * 3.75f, Align.left, true);
        }
        if (wheelOfFortuneVisible) {
            // Target width 0 with wrapping off, so the count is placed by its own measured size at
            // the counter's centre.
            wheelOfFortuneSpinsLeftSmartText.getBitmapFont().draw(WorldOfStamps.getSpriteBatch(), String.valueOf(wheelOfFortuneSpinsLeft), ((wheelOfFortuneSpinCounter.getX() + wheelOfFortuneSpinCounter.getWidth() / 2) * 100) - wheelOfFortuneSpinsLeftSmartText.getVector2().x / 2, ((wheelOfFortuneSpinCounter.getY() + wheelOfFortuneSpinCounter.getHeight() / 2) * 100) + wheelOfFortuneSpinsLeftSmartText.getVector2().y / 2, 0, Align.left, false);
            // Centred under the counter, 16 px below its bottom edge.
            wheelOfFortuneSpinsDescriptionSmartText.getBitmapFont().draw(WorldOfStamps.getSpriteBatch(), host.currentI18NBundle.get("spinsDescription"), (wheelOfFortuneSpinCounter.getX() + wheelOfFortuneSpinCounter.getWidth() / 2) * 100, ((wheelOfFortuneSpinCounter.getY()) * 100) - 16, 0, Align.center, false);

            // The breaks count, its description and the tutorial text are nested here, so they
            // only show while the wheel is visible.
            if (breaksLeftTextVisible) {
                breaksLeftSmartText.getBitmapFont().draw(WorldOfStamps.getSpriteBatch(), String.valueOf(breaksLeft), ((breaksCounter.getX() + breaksCounter.getWidth() / 2) * 100), ((breaksCounter.getY() + breaksCounter.getHeight() / 2) * 100) + breaksLeftSmartText.getVector2().y / 2, 0, Align.center, false);
            }

            // Starts 24 px to the right of the breaks counter and is vertically centred on it.
            breaksDescriptionSmartText.getBitmapFont().draw(WorldOfStamps.getSpriteBatch(), host.currentI18NBundle.get("breaksDescription"), ((breaksCounter.getX() + breaksCounter.getWidth())) * 100 + 24, ((breaksCounter.getY() + breaksCounter.getHeight() / 2) * 100) + breaksDescriptionSmartText.getVector2().y / 2, 0, Align.left, false);

            host.getBree20White().draw(WorldOfStamps.getSpriteBatch(), host.currentI18NBundle.get("playAgain"), playAgainArrow.getWidth() / 2 + playAgainArrow.getX() * 100, ((playAgainArrow.getY() + playAgainArrow.getHeight() / 2) * 100) + (playAgainDimensions.y / 2), 96, Align.center, true);

            // Pinned 64 px above the bottom edge and wrapped within 688 px.
            wheelOfFortuneTutorialText.getBitmapFont().draw(WorldOfStamps.getSpriteBatch(), host.currentI18NBundle.get("wheelOfFortuneTutorialText"), (host.SCREEN_WIDTH / 2) - wheelOfFortuneTutorialText.getVector2().x / 2, 64, 688, Align.center, true);
        }
        if (showMainMenuPopup) {
            // Both popup texts use the same popup actor and sit 44 px below its top edge.
            confirmationSmartText.getBitmapFont().draw(WorldOfStamps.getSpriteBatch(), host.currentI18NBundle.get("confirmation"), (host.SCREEN_WIDTH / 2) - confirmationSmartText.getVector2().x / 2, (popup.getY() + popup.getHeight()) * 100 - 44);
        }
        if (showContinuePopup) {
            continueSmartText.getBitmapFont().draw(WorldOfStamps.getSpriteBatch(), host.currentI18NBundle.get("continue"), (host.SCREEN_WIDTH / 2) - continueSmartText.getVector2().x / 2, (popup.getY() + popup.getHeight()) * 100 - 44);
        }
        WorldOfStamps.getSpriteBatch().end();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The continue popup is only ever switched on here, never off, so once the spins run out
        // it stays open until other code clears the flag.
        if (wheelOfFortuneSpinsLeft == 0 && wheelOfFortuneVisible && !wheelOfFortuneSpinning) {
            showContinuePopup = true;
        }

        // Touchability follows the flags every frame, so stamps on a hidden popup cannot catch
        // touches.
        if (showContinuePopup) {
            continueStamp.setTouchable(Touchable.enabled);
            mainMenuStamp.setTouchable(Touchable.enabled);
        } else {
            continueStamp.setTouchable(Touchable.disabled);
            mainMenuStamp.setTouchable(Touchable.disabled);
        }

        if (wheelOfFortuneVisible) {
            playAgainArrow.setTouchable(Touchable.enabled);
        } else {
            playAgainArrow.setTouchable(Touchable.disabled);
        }

        if (showMainMenuPopup) {
            yesStamp.setTouchable(Touchable.enabled);
            noStamp.setTouchable(Touchable.enabled);
        } else {
            yesStamp.setTouchable(Touchable.disabled);
            noStamp.setTouchable(Touchable.disabled);
        }

        // Runs before the stage acts, so its changes are drawn in the same frame.
        doClockMechanics();

        gameStage.act(Gdx.graphics.getDeltaTime());
        gameStage.draw();
        drawText();



        // Works in two passes: the first detaches flagged actors from the stage, the second drops
        // them from the list. The i-- is needed because removal shifts later items down; with
        // flags at indices 1 and 2, removing 1 moves the old 2 into slot 1, which is then checked
        // again instead of skipped.
        if (plusDropperArrayList.size() != 0) {
            for (PlusDropper plusDropper : plusDropperArrayList) {
                if (plusDropper.removeMe) {
                    plusDropper.remove();
                }
            }
            for (int i = 0; i < plusDropperArrayList.size(); i++) {
                if (plusDropperArrayList.get(i).removeMe) {
                    plusDropperArrayList.remove(i);
                    i--;
                }
            }
        }

        if (confettiArrayList.size() != 0) {
            for (Confetti confetti : confettiArrayList) {
                if (confetti.removeMe) {
                    confetti.remove();
                }
            }
            for (int i = 0; i < confettiArrayList.size(); i++) {
                if (confettiArrayList.get(i).removeMe) {
                    confettiArrayList.remove(i);
                    i--;
                }
            }
        }
    }

    @Override
    public void show() {
    }

    @Override
    public void resize(int width, int height) {
        gameStage.getViewport().update(width, height, true);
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
        // Actors are cleared before the stage is disposed.
        gameStage.clear();
        gameStage.dispose();
    }

    /**
     * While generatingConfetti is set, each frame has a 50% chance to add one Confetti of random
     * type 1 to 6 to both confettiArrayList and the stage. At 60 fps that is about 60 pieces over
     * the 2 second window.
     */
    private class ConfettiGenerator extends Actor {
        boolean generatingConfetti;

        public ConfettiGenerator() {
            generatingConfetti = false;
        }

        @Override
        public void act(float delta) {
            if (generatingConfetti) {
                if (MathUtils.randomBoolean()) {
                    confettiArrayList.add(new Confetti(MathUtils.random(1, 6)));
                    gameStage.addActor(confettiArrayList.get(confettiArrayList.size() - 1));
                }
            }
            super.act(delta);
        }

        /**
         * Queues start, a 2 second delay, then stop. If it is called again before a run ends, the
         * first sequence's stop ends generation early for both.
         */
        public void generateConfetti() {
            SequenceAction sequenceAction = new SequenceAction();
            DelayAction delayAction = new DelayAction();
            RunnableAction startGeneratingConfetti = new RunnableAction();
            RunnableAction stopGeneratingConfetti = new RunnableAction();

            startGeneratingConfetti.setRunnable(new Runnable() {
                @Override
                public void run() {
                    generatingConfetti = true;
                }
            });
            delayAction.setDuration(2);
            stopGeneratingConfetti.setRunnable(new Runnable() {
                @Override
                public void run() {
                    generatingConfetti = false;
                }
            });

            sequenceAction.addAction(startGeneratingConfetti);
            sequenceAction.addAction(delayAction);
            sequenceAction.addAction(stopGeneratingConfetti);
            addAction(sequenceAction);
        }
    }

    private class Confetti extends Actor {
        Texture confettiTexture;
        boolean removeMe;
        float verticalVelocity;
        float horizontalVelocity;
        float rotationalVelocity;

        /**
         * randomType must be 1 to 6; any other value leaves confettiTexture null, and setWidth
         * then throws NullPointerException.
         */
        public Confetti(int randomType) {
            if (randomType == 1) {
                confettiTexture = host.getAssetManager().get("confetti-01.png", Texture.class);
            } else if (randomType == 2) {
                confettiTexture = host.getAssetManager().get("confetti-02.png", Texture.class);
            } else if (randomType == 3) {
                confettiTexture = host.getAssetManager().get("confetti-03.png", Texture.class);
            } else if (randomType == 4) {
                confettiTexture = host.getAssetManager().get("confetti-04.png", Texture.class);
            } else if (randomType == 5) {
                confettiTexture = host.getAssetManager().get("confetti-05.png", Texture.class);
            } else if (randomType == 6) {
                confettiTexture = host.getAssetManager().get("confetti-06.png", Texture.class);
            }
            // Size is the texture's pixel size divided by 100, giving stage units.
            setWidth(confettiTexture.getWidth() / 100f);
            setHeight(confettiTexture.getHeight() / 100f);
            // Random x keeps the piece inside the screen width; y starts 1.5 heights above the top
            // edge, so it enters from off-screen.
            setBounds(MathUtils.random(0, host.WORLD_WIDTH - getWidth()), host.WORLD_HEIGHT + getHeight() * 1.5f, getWidth(), getHeight());
            // A random origin gives each piece a different pivot to spin around.
            setOrigin(MathUtils.random(0, getWidth()), MathUtils.random(0, getHeight()));
            removeMe = false;
            // Velocities are applied once per frame and not scaled by delta. For example, 0.1
            // units per frame at 60 fps falls 600 px per second.
            verticalVelocity = MathUtils.random(0.05f, 0.2f);
            horizontalVelocity = MathUtils.random(-0.1f, 0.1f);
            rotationalVelocity = MathUtils.random(-5f, 5f);
            // Each colour channel is at least 0.25, so no piece is tinted fully black.
            setColor(MathUtils.random(0.25f, 1f), MathUtils.random(0.25f, 1f), MathUtils.random(0.25f, 1f), 1);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // The batch colour is reset to white after drawing, so later draws on the same batch
            // are not tinted.
            batch.setColor(this.getColor());
            batch.draw(new TextureRegion(confettiTexture), this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
            batch.setColor(1f, 1f, 1f, 1f);
        }

        @Override
        public void act(float delta) {
            // Values 901 to 1000 out of 0 to 1000 give about a 10% chance per frame to nudge the
            // drift.
            int changeHorizontalVelocity = MathUtils.random(0, 1000);
            if (changeHorizontalVelocity > 900) {
                horizontalVelocity += MathUtils.random(-0.025f, 0.025f);
            }
            int changeRotationalVelocity = MathUtils.random(0, 1000);
            if (changeRotationalVelocity > 900) {
                rotationalVelocity += MathUtils.random(-2.5f, 2.5f);
            }
            setPosition(getX() + horizontalVelocity, getY() - verticalVelocity);
            setRotation(getRotation() + rotationalVelocity);
            // Flagged only once fully below the bottom edge; render then removes it.
            if (getY() < 0 - getHeight()) {
                removeMe = true;
            }
            super.act(delta);
        }
    }

    private class PlayAgainArrow extends Actor {
        boolean pressed;
        boolean scalingUp;
        boolean scalingDown;

        Texture playAgainArrowTexture = host.getAssetManager().get("play_again_arrow.png", Texture.class);

        public PlayAgainArrow() {
            setWidth(playAgainArrowTexture.getWidth() / 100f);
            setHeight(playAgainArrowTexture.getHeight() / 100f);
            // Right-aligned with a 0.16 unit margin, level with the spin counter, so
            // wheelOfFortuneSpinCounter must exist before this arrow is built.
            setBounds(host.WORLD_WIDTH - getWidth() - 0.16f, wheelOfFortuneSpinCounter.getY(), getWidth(), getHeight());
            setOrigin(getWidth() / 2, getHeight() / 2);

            scalingDown = true;
            scalingUp = false;

            setTouchable(Touchable.disabled);

            // A release only counts if the touch began on the arrow and has not left it, because
            // exit clears pressed.
            addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    pressed = true;
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (pressed) {
                        if (!wheelOfFortuneSpinning) {
                            continueGame();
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
            // Drawn only while the wheel is visible; render separately turns its touchability on
            // and off with the same flag.
            if (wheelOfFortuneVisible) {
                batch.draw(new TextureRegion(playAgainArrowTexture), this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
            }
        }

        @Override
        public void act(float delta) {
            // Pulses between scale 0.9 and 1 at 1/6 per second, so each half-cycle takes 0.6 s. At
            // delta 1/60 that is about 0.0028 per frame. When clamped at 0.9, scalingUp is set and
            // the same call begins growing again.
            if (scalingDown) {
                setScale(getScaleX() - Gdx.graphics.getDeltaTime() / 6);
                if (getScaleX() < 0.9f) {
                    setScale(0.9f);
                    scalingUp = true;
                    scalingDown = false;
                }
            }
            if (scalingUp) {
                setScale(getScaleX() + Gdx.graphics.getDeltaTime() / 6);
                if (getScaleX() > 1f) {
                    setScale(1f);
                    scalingUp = false;
                    scalingDown = true;
                }
            }
            super.act(delta);
        }
    }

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
                setBounds(popup.getX() + 0.64f, popup.getY() + 0.4f, getWidth(), getHeight());
            } else {
                setBounds(popup.getX() + popup.getWidth() - getWidth() - 0.64f, popup.getY() + 0.4f, getWidth(), getHeight());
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

            setBounds(0.16f, host.WORLD_HEIGHT - getHeight() - 0.16f, getWidth(), getHeight());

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
            setBounds(host.WORLD_WIDTH, host.WORLD_HEIGHT / 2.0f - getHeight() / 2.0f, getWidth(), getHeight());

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

            setBounds(0.0f, host.WORLD_HEIGHT / 2.0f - getHeight() / 2.0f, getWidth(), getHeight());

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

    private class WheelOfFortuneSpinCounter extends Actor {
        Texture wheelOfFortuneSpinCounterTexture = host.getAssetManager().get("wheelOfFortune_spin_counter.png", Texture.class);

        public WheelOfFortuneSpinCounter() {
            // Pixels divided by 100 give world units, e.g. a 180-pixel wide texture becomes 1.8
            // units.
            setWidth(wheelOfFortuneSpinCounterTexture.getWidth()/100f);
            setHeight(wheelOfFortuneSpinCounterTexture.getHeight()/100f);
            // A centered origin makes the rotation in draw turn the texture about its middle.
            setOrigin(getWidth()/2f, getHeight()/2f);
            // Horizontally centered in the 7.2 x 12.8 world, placed below its vertical center
            setBounds(host.WORLD_WIDTH/2f - getWidth()/2f, host.WORLD_HEIGHT/2f - 4.96f, getWidth(), getHeight());
        }

        @Override
        public void act(float delta) {
            if (wheelOfFortuneSpinsLeft > 0) {
                // Turns clockwise at 32 degrees per second using the frame time from Gdx.graphics
                // instead of the delta argument; at 60 frames per second that is about 0.53
                // degrees per frame.
                setRotation(this.getRotation() - Gdx.graphics.getDeltaTime()*32f);
                // Keeps the angle in the range 0 to 360, e.g. -0.4 becomes 359.6.
                if (getRotation() < 0f)
                    setRotation(360f + getRotation());
            }
            // Runs queued actions, which is what advances the flashRed sequence.
            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            if (wheelOfFortuneVisible) {
                // Tints the batch with the actor color, which flashRed switches between red and
                // white; resetting to white afterwards keeps later actors untinted.
                batch.setColor(getColor());
                batch.draw(new TextureRegion(wheelOfFortuneSpinCounterTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                batch.setColor(1, 1, 1, 1);
            }
        }

        /**
         * Flashes the counter red twice over 0.75 seconds and ends on white, by queuing colour
         * changes separated by 0.25-second delays.
         */
        public void flashRed () {
            // Runs only when no action is queued, so repeated calls during a flash do not stack;
            // any other pending action on this actor also blocks it.
            if (getActions().size == 0){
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

                // Order: red, wait, white, wait, red, wait, white, so the counter is red for 0.25
                // s, white for 0.25 s, then red for 0.25 s.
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

    private class YesNoStamp extends Actor {
        boolean pressed;
        Texture yesStampTexture, noStampTexture;
        int type;
        /**
         * Type 0 acts as the yes stamp that leaves for the main menu; any other value acts as the
         * no stamp that closes the popup.
         */
        public YesNoStamp(final int type) {
            // Picks one of two texture pairs by the current bundle's language entry; both pairs
            // are sized from the yes texture.
            if (WorldOfStamps.currentI18NBundle.get("language").equals("English")) {
                yesStampTexture = host.getAssetManager().get("yes_stamp.png", Texture.class);
                noStampTexture = host.getAssetManager().get("no_stamp.png", Texture.class);
            } else {
                yesStampTexture = host.getAssetManager().get("kylla_stamp.png", Texture.class);
                noStampTexture = host.getAssetManager().get("ei_stamp.png", Texture.class);
            }
            setWidth(yesStampTexture.getWidth()/100f);
            setHeight(yesStampTexture.getHeight()/100f);
            // Starts untouchable, so the listener gets no events until the touchable setting is
            // changed.
            setTouchable(Touchable.disabled);
            this.type = type;
            // Both stamps sit 0.4 above the popup's bottom edge with a 0.64 side margin: for a
            // popup at x 1.1 and 5.0 wide with a 1.5-wide stamp, yes lands at 1.74 and no at 1.1 +
            // 5.0 - 1.5 - 0.64 = 3.96.
            if (type == 0)
                setBounds(popup.getX() + 0.64f, popup.getY() + 0.4f, getWidth(), getHeight());
            else
                setBounds((popup.getX() + popup.getWidth()) - getWidth() - 0.64f, popup.getY() + 0.4f, getWidth(), getHeight());

            addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    pressed = true;
                    // Returning true claims the touch, so touchUp is delivered to this listener.
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // A press counts only if it started here and the pointer did not leave, since
                    // exit clears the flag.
                    if (pressed) {
                        if (YesNoStamp.this.type == 0) {
                            // Stops the ticking sound and writes player and stamp data before
                            // switching, so progress is stored when the player quits to the menu.
                            WorldOfStamps.tickTock.stop();
                            rewriteWoSPlayerData();
                            WorldOfStamps.dataArrays.rewriteWoSStampData();
                            host.screenSwitcher("MainMenuScreen");
                        } else {
                            showMainMenuPopup = false;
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
            // Both stamps draw only while the main-menu popup is shown; the continue popup shows
            // no stamps.
            if (showMainMenuPopup)
                if (type == 0)
                    batch.draw(new TextureRegion(yesStampTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                else
                    batch.draw(new TextureRegion(noStampTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }

        @Override
        public void act(float delta) {
            super.act(delta);
        }
    }

    private class Popup extends Actor {
        Texture popupTexture = host.getAssetManager().get("popup.jpg", Texture.class);
        public Popup() {
            setWidth(popupTexture.getWidth() / 100f);
            setHeight(popupTexture.getHeight() / 100f);
            // Centered in the 7.2 x 12.8 world
            setBounds(host.WORLD_WIDTH / 2f - getWidth() / 2f, host.WORLD_HEIGHT / 2f - getHeight() / 2f, getWidth(), getHeight());
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // One shared background serves both the continue and the main-menu popup.
            if (showMainMenuPopup || showContinuePopup) {
                batch.draw(new TextureRegion(popupTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            }
        }

        @Override
        public void act(float delta) {
            super.act(delta);
        }


    }

    private class Dot extends Actor {
        Texture pauseDotOff = host.getAssetManager().get("pause_dot_off.png", Texture.class);
        Texture pauseDotOn = host.getAssetManager().get("pause_dot_on.png", Texture.class);
        Texture fiftyFiftyDotOff = host.getAssetManager().get("fiftyfifty_dot_off.png", Texture.class);
        Texture fiftyFiftyDotOn = host.getAssetManager().get("fiftyfifty_dot_on.png", Texture.class);
        Texture skipDotOff = host.getAssetManager().get("skip_dot_off.png", Texture.class);
        Texture skipDotOn = host.getAssetManager().get("skip_dot_on.png", Texture.class);
        float originalX, originalY;
        int type;
        boolean on;

        /**
         * x and y are the wanted center; type picks the texture pair in draw and on picks the lit
         * or unlit image.
         */
        public Dot(float x, float y, int type) {
            // All three types are sized from the unlit pause texture, so their textures are
            // expected to share its size.
            setWidth(pauseDotOff.getWidth()/100f);
            setHeight(pauseDotOff.getHeight()/100f);
            setBounds(x - getWidth()/2f, y - getHeight()/2f, getWidth(), getHeight());
            // Keeps the starting lower-left corner so the dot's first position can be restored
            // after it moves.
            originalX = x - getWidth()/2f;
            originalY = y - getHeight()/2f;
            this.type = type;
            on = false;
        }

        @Override
        public void act(float delta) {
            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Exactly one branch matches for types 1 to 3; any other type draws nothing.
            if (type == 1 && on)
                batch.draw(new TextureRegion(pauseDotOn), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            if (type == 1 && !on)
                batch.draw(new TextureRegion(pauseDotOff), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            if (type == 2 && on)
                batch.draw(new TextureRegion(fiftyFiftyDotOn), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            if (type == 2 && !on)
                batch.draw(new TextureRegion(fiftyFiftyDotOff), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            if (type == 3 && on)
                batch.draw(new TextureRegion(skipDotOn), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            if (type == 3 && !on)
                batch.draw(new TextureRegion(skipDotOff), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }


    /**
     * One button actor serves all three power-ups; type 0 is pause, 1 is fifty-fifty and 2 is
     * skip.
     */
    private class PowerUp extends Actor {
        Texture buttonTexture;
        Texture buttonPressedTexture;
        boolean pressed;
        int type;

        /**
         * The textures are only set for types 0 to 2, so any other type leaves buttonTexture null
         * before it is used for sizing.
         */
        public PowerUp(float xPos, float yPos, int typeOfPowerUp) {
            type = typeOfPowerUp;
            if (type == 0) { // Pause power up
                buttonTexture = host.getAssetManager().get("pause_button.png", Texture.class);
                buttonPressedTexture = host.getAssetManager().get("pause_button_pressed.png", Texture.class);
            } else if (type == 1) { // Fifty fifty power up
                buttonTexture = host.getAssetManager().get("fiftyfifty_button.png", Texture.class);
                buttonPressedTexture = host.getAssetManager().get("fiftyfifty_button_pressed.png", Texture.class);
            } else if (type == 2) { // Skip power up
                buttonTexture = host.getAssetManager().get("skip_button.png", Texture.class);
                buttonPressedTexture = host.getAssetManager().get("skip_button_pressed.png", Texture.class);
            }

            // Dividing by 100 turns pixels into world units, so a 150 pixel wide texture becomes
            // 1.5 units wide.
            setWidth(buttonTexture.getWidth()/100f); // Texture pixels to world units.
            setHeight(buttonTexture.getHeight()/100f); // Texture pixels to world units.
            // Takes off half the size so that (xPos, yPos) is the button's centre, not its lower
            // left corner.
            setBounds(xPos-(getWidth()/2), yPos-(getHeight()/2), getWidth(), getHeight());
            setOrigin(getWidth()/2, getHeight()/2);

            pressed = false;

            // && binds tighter than ||, so each type is checked only against its own count.
            if (type == 0 && currentPausePowerUpAmount == 0 || type == 1 && currentFiftyFiftyPowerUpAmount == 0 || type == 2 && currentSkipPowerUpAmount == 0) { // If none of the chosen power up is left, make it un-clickable.
                setTouchable(Touchable.disabled);
            } else {
                setTouchable(Touchable.enabled);
            }

            addListener(new InputListener() { // Button events are handled here.
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning true claims the touch, which is what lets this actor receive the
                    // touchUp that follows.
                    pressed = true;
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // exit clears pressed when the pointer leaves the button, so releasing outside
                    // it triggers nothing.
                    if (pressed) {

                        // *** *** *** *** *** ***
                        // *** Pause power up ***
                        // *** *** *** *** *** ***
                        if (currentPausePowerUpAmount > 0 && type == 0 && !pauseUsed) {
                            currentPausePowerUpAmount--;
                            // Saved and flushed at once, so the spent power-up stays spent even if
                            // the game closes right after.
                            WorldOfStamps.woSPlayerData.putInteger("pausePowerUpAmount", currentPausePowerUpAmount);
                            WorldOfStamps.woSPlayerData.flush();

                            // Disabled only when the last one is spent; while some are left,
                            // pauseUsed alone blocks reuse.
                            if (currentPausePowerUpAmount == 0) {
                                setTouchable(Touchable.disabled);
                            }

                            updateDots(pauseDots, currentPausePowerUpAmount);

                            pauseUsed = true;
                            pause = true;

                            if (!WorldOfStamps.woSPlayerData.getBoolean("soundEffectsMuted")) {
                                WorldOfStamps.powerUp.play(1f);
                            }
                            // Stops the ticking sound together with hiding the clock, so the pause
                            // shows and sounds stopped.
                            WorldOfStamps.tickTock.stop();

                            clockFrame.setVisible(false);
                            clockBackground.setVisible(false);
                            clockCoverRightActor.setVisible(false);
                            clockCoverLeftActor.setVisible(false);
                            clockForegroundRight.setVisible(false);
                            clockCenter.setVisible(false);
                            clockPaused.setVisible(true);

                            // *** *** *** *** *** *** ***
                            // *** Fifty fifty power up ***
                            // *** *** *** *** *** *** ***
                        } else if (currentFiftyFiftyPowerUpAmount > 0 && type == 1 && !fiftyFiftyUsed) {
                            currentFiftyFiftyPowerUpAmount--;
                            WorldOfStamps.woSPlayerData.putInteger("fiftyFiftyPowerUpAmount", currentFiftyFiftyPowerUpAmount);
                            WorldOfStamps.woSPlayerData.flush();

                            if (currentFiftyFiftyPowerUpAmount == 0) {
                                setTouchable(Touchable.disabled);
                            }

                            updateDots(fiftyFiftyDots, currentFiftyFiftyPowerUpAmount);

                            fiftyFiftyUsed = true;

                            if (!WorldOfStamps.woSPlayerData.getBoolean("soundEffectsMuted")) {
                                WorldOfStamps.powerUp.play(1f);
                            }

                            // Picks random indexes 0 to 3 until two different wrong, not yet
                            // greyed buttons are greyed out. For example, with the correct answer
                            // at 2, the rolls 2, 0, 0, 3 skip 2, grey 0, skip 0 again, then grey
                            // 3. The loop ends only once two such buttons are found, so it needs
                            // at least two wrong options that are still active.
                            int buttonsGreyedOut = 0;
                            while (buttonsGreyedOut < 2) {
                                int randomButton = MathUtils.random(0, 3);
                                if (!optionsArrayList.get(randomButton).getString().equals(correctAnswer.getString()) && !answerButtonArrayList.get(randomButton).grayedOut) {
                                    answerButtonArrayList.get(randomButton).grayedOut = true;
                                    answerButtonArrayList.get(randomButton).setTouchable(Touchable.disabled);
                                    buttonsGreyedOut++;
                                }
                            }

                            // *** *** *** *** *** ***
                            // *** Skip power up  ***
                            // *** *** *** *** *** ***
                        } else if (currentSkipPowerUpAmount > 0 && type == 2 && !skipUsed) {
                            currentSkipPowerUpAmount--;
                            // Saved under its own preference key, which is separate from the other
                            // two power-ups.
                            WorldOfStamps.woSPlayerData.putInteger("skipPowerUpAmount", currentSkipPowerUpAmount);
                            WorldOfStamps.woSPlayerData.flush();

                            if (currentSkipPowerUpAmount == 0) {
                                setTouchable(Touchable.disabled);
                            }

                            updateDots(skipDots, currentSkipPowerUpAmount);

                            if (!WorldOfStamps.woSPlayerData.getBoolean("soundEffectsMuted")) {
                                WorldOfStamps.powerUp.play(1f);
                            }

                            // Skip also sets pause and stops the ticking sound, but unlike the
                            // pause power-up it leaves the clock actors visible.
                            pause = true;
                            WorldOfStamps.tickTock.stop();
                            skipUsed = true;

                            // All four boxes get false as the first argument; the second
                            // alternates, true for 0 and 2 and false for 1 and 3.
                            answerButtonArrayList.get(0).moveAnswerBox(false, true);
                            answerButtonArrayList.get(1).moveAnswerBox(false, false);
                            answerButtonArrayList.get(2).moveAnswerBox(false, true);
                            answerButtonArrayList.get(3).moveAnswerBox(false, false);
                            envelope.moveEnvelope(false);
                        }
                    }
                }

                @Override
                public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                    // Cancels the press when the pointer slides off the button.
                    pressed = false;
                }
            });
        }

        @Override
        public void act(float delta) {
            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // The normal texture is drawn only while the button is not held, its count is above
            // zero and it is unused here. Otherwise the pressed texture is drawn, so a spent or
            // used button looks held down.
            if (type == 0) { // Pause power up

                if (pressed == false && currentPausePowerUpAmount > 0 && !pauseUsed) {
                    // Draws with the actor's origin, scale and rotation, so actions on the actor
                    // show on screen.
                    batch.draw(new TextureRegion(buttonTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                } else {
                    batch.draw(new TextureRegion(buttonPressedTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                }

            } else if (type == 1) { // 50 50 power up

                if (pressed == false && currentFiftyFiftyPowerUpAmount > 0 && !fiftyFiftyUsed) {
                    batch.draw(new TextureRegion(buttonTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                } else {
                    batch.draw(new TextureRegion(buttonPressedTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                }

            } else { // Skip power up

                if (pressed == false && currentSkipPowerUpAmount > 0 && !skipUsed) {
                    batch.draw(new TextureRegion(buttonTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                } else {
                    batch.draw(new TextureRegion(buttonPressedTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                }

            }
        }
    }

    /**
     * A pointer over the wheel that swings briefly each time the wheel passes a peg.
     */
    private class WheelOfFortuneArrow extends Actor {
        Texture wheelOfFortuneArrowTexture;
        boolean nudgeLeft;

        public WheelOfFortuneArrow(float xPos, float yPos) {
            wheelOfFortuneArrowTexture = host.getAssetManager().get("wheelOfFortune_arrow.png", Texture.class);
            setWidth(wheelOfFortuneArrowTexture.getWidth()/100f); // Texture pixels to world units.
            setHeight(wheelOfFortuneArrowTexture.getHeight()/100f); // Texture pixels to world units.
            setBounds(xPos-(getWidth()/2), yPos-(getHeight()/2), getWidth(), getHeight());
            // Pivots 0.32 world units below the top edge instead of at the centre, so a nudge
            // swings the arrow around a point near its top.
            setOrigin(getWidth()/2, (getHeight()-0.32f));
            setRotation(0);
            setScale(1);
            setTouchable(Touchable.disabled);

            nudgeLeft = true;
        }

        @Override
        public void act(float delta) {
            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Drawn only while the wheel is visible.
            if (wheelOfFortuneVisible) {
                batch.draw(new TextureRegion(wheelOfFortuneArrowTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            }
        }

        /**
         * Rotates to +20 degrees for left or -20 for right over 0.1 s, then back to 0 over another
         * 0.1 s. In scene2d positive rotation is counter-clockwise.
         */
        public void nudgeArrow(boolean left) {
            SequenceAction arrowAction = new SequenceAction();

            RotateToAction firstAction = new RotateToAction();
            RotateToAction secondAction = new RotateToAction();

            firstAction.setDuration(0.1f);
            if (left) {
                firstAction.setRotation(20f);
            } else {
                firstAction.setRotation(-20f);
            }

            secondAction.setDuration(0.1f);
            secondAction.setRotation(0f);

            arrowAction.addAction(firstAction);
            arrowAction.addAction(secondAction);

            addAction(arrowAction);
        }
    }

    /**
     * The fortune wheel, spun by the player with a fling.
     *
     * Spinning wheel whose speed comes from a fling and then slows down each time
     * rotationMechanics runs.
     *
     * Wheel actor whose rotation in degrees chooses the prize. The bands split the circle into
     * twelve 30 degree sectors: 5 breaks with pause take four sectors (120 degrees), 15 breaks
     * with fifty fifty take three (90), 10 breaks with skip take four (120), and the jackpot takes
     * only 180 to 210.
     */
    private class WheelOfFortuneWheel extends Actor {
        /**
         * Set when the field is initialised, so host must already hold a loaded asset manager when
         * a wheel is created.
         */
        Texture wheelOfFortuneWheelTexture = host.getAssetManager().get("wheelOfFortune_wheel.png", Texture.class);
        /**
         * Degrees turned per call of rotationMechanics; positive values turn the wheel clockwise.
         */
        float rotationVelocity;
        Vector2 flingStartVector2;
        Vector2 flingStopVector2;
        boolean startVector2Received;

        float degreesRotated;
        /**
         * Rotation at the last peg hit; each time the wheel moves 30 degrees past it, one nudge
         * and sound play.
         */
        float rotationStart;

        public WheelOfFortuneWheel() {

            // Dividing by 100 converts pixels to world units; for example, a 300-pixel-wide
            // texture becomes 3 units wide.
            this.setWidth(wheelOfFortuneWheelTexture.getWidth() / 100f);
            this.setHeight(wheelOfFortuneWheelTexture.getHeight() / 100f);
            // A centered origin makes rotation spin the wheel about its middle instead of its
            // lower-left corner.
            setOriginX(getWidth() / 2);
            setOriginY(getHeight() / 2);
            // Centers the wheel in the world: its lower-left corner is the world midpoint (3.6,
            // 6.4) minus half its size.
            setBounds((host.WORLD_WIDTH / 2) - getWidth() / 2, (host.WORLD_HEIGHT / 2) - getHeight() / 2, getWidth(), getHeight());
            setScale(1);

            // MathUtils.random(float, float) returns a float, so the start angle can be any value
            // from 0 to 330 degrees; a draw of 4.5 gives 135 degrees.
            setRotation(MathUtils.random(0f, 11f) * 30f);

            rotationVelocity = 0;

            flingStartVector2 = new Vector2();
            flingStopVector2 = new Vector2();
            degreesRotated = 0;
            rotationStart = 0;

            // With touches disabled, stage hit testing skips the wheel entirely.
            setTouchable(Touchable.disabled);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {

            if (wheelOfFortuneVisible) {

                // The TextureRegion overload is used because it is the Batch call that takes
                // origin, scale and rotation, which the spin relies on.
                batch.draw(new TextureRegion(wheelOfFortuneWheelTexture), getX(), getY(), getOriginX(), getOriginY(),
                        getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            }
        }

        @Override
        public void act(float delta) {

            if (wheelOfFortuneVisible) {

                // Each frame runs rotation, then fling, then reward, so the reward step always
                // comes after the other two within the same frame.
                rotationMechanics();
                flingMechanics();
                rewardMechanics();

                // Because super.act is inside the check, any actions on the wheel are frozen while
                // it is hidden.
                super.act(delta);
            }
        }

        public void setStartVector2Received(boolean onOff) {
            startVector2Received = onOff;
        }

        /**
         * Ignored while the wheel spins. The passed vector is changed in place and kept by
         * reference, not copied.
         */
        public void setFlingStartVector2(Vector2 vector2) {
            if (!wheelOfFortuneSpinning) {
                setStartVector2Received(true);
                // Assumes a 1280 unit tall screen, so a touch at screen y 1000 becomes world y
                // 280.
                vector2.y = (host.SCREEN_HEIGHT - vector2.y); // Flip screen y to world y.
                flingStartVector2 = vector2;
            }
        }

        public void setFlingStopVector2(Vector2 vector2) {
            // A stop only counts after a start was received; flingMechanics clears that flag when
            // a spin begins, so each spin needs a new start.
            if (!wheelOfFortuneSpinning && startVector2Received) {
                vector2.y = (host.SCREEN_HEIGHT - vector2.y); // Flip screen y to world y.
                flingStopVector2 = vector2;

                dragDistance = calculateFlingDistance(flingStartVector2, flingStopVector2);
            }
        }

        /**
         * Returns the straight-line length between the two points, with a sign for direction.
         * Along the main axis of the fling, the sign turns negative when the fling runs opposite
         * to that half's spin sense. For example, (500, 900) to (200, 900) is mostly horizontal,
         * moves left and starts above y 640, giving -300. A fling from (100, 300) to (100, 800)
         * keeps +500.
         */
        private float calculateFlingDistance(Vector2 vector2A, Vector2 vector2B) {
            float flingDistance = (float) Math.sqrt(Math.pow(vector2A.x - vector2B.x, 2) + Math.pow(vector2A.y - vector2B.y, 2));

            // The sign gives the spin direction, based on which side of the screen centre the fling started.
            if (Math.abs(vector2A.x - vector2B.x) > Math.abs(vector2A.y - vector2B.y)) {
                if (vector2A.x > vector2B.x && vector2A.y > (host.SCREEN_HEIGHT / 2)) {
                    flingDistance *= -1;
                }
                if (vector2A.x < vector2B.x && vector2A.y < (host.SCREEN_HEIGHT / 2)) {
                    flingDistance *= -1;
                }
            } else {
                if (vector2A.y < vector2B.y && vector2A.x > (host.SCREEN_WIDTH / 2)) {
                    flingDistance *= -1;
                }
                if (vector2A.y > vector2B.y && vector2A.x < (host.SCREEN_WIDTH / 2)) {
                    flingDistance *= -1;
                }
            }

            // A zero length counts as negative here and sets nudgeLeft to true.
            if (flingDistance > 0) {
                wheelOfFortuneArrow.nudgeLeft = false;
            } else {
                wheelOfFortuneArrow.nudgeLeft = true;
            }

            return flingDistance;
        }

        /**
         * Turns the wheel by rotationVelocity per call and wraps the angle back into 0 to 360. It
         * cuts the speed by twice the frame delta each time. At 60 fps that is about 0.033 per
         * call, so a spin at the cap of 8 lasts about 240 calls, or 4 seconds. When the speed
         * reaches zero, the spin state and both fling vectors are reset.
         */
        private void rotationMechanics() {
            if (rotationVelocity != 0) {
                if (rotationVelocity > 0) {
                    setRotation(getRotation() - rotationVelocity);
                    if (getRotation() < 0) {
                        setRotation(360 + getRotation());
                    }
                    rotationVelocity -= ((Gdx.app.getGraphics().getDeltaTime() * 2));
                    if (rotationVelocity <= 0) {
                        wheelOfFortuneSpinning = false;
                        rotationVelocity = 0f;
                        dragDistance = 0;
                        flingStartVector2.set(0, 0);
                        flingStopVector2.set(0, 0);
                    }
                }
                // Negative velocity raises the rotation, so the wrap here checks above 360 instead
                // of below 0.
                if (rotationVelocity < 0) {
                    setRotation(getRotation() - rotationVelocity);
                    if (getRotation() > 360) {
                        setRotation(getRotation() - 360);
                    }
                    rotationVelocity += ((Gdx.app.getGraphics().getDeltaTime() * 2));
                    if (rotationVelocity >= 0) {
                        wheelOfFortuneSpinning = false;
                        rotationVelocity = 0f;
                        dragDistance = 0;
                        flingStartVector2.set(0, 0);
                        flingStopVector2.set(0, 0);
                    }
                }
            }
        }

        /**
         * A fling counts only if its length is beyond 48 either way and the wheel is not already
         * spinning.
         */
        private void flingMechanics() {

            if (!wheelOfFortuneSpinning && (dragDistance > 48 || dragDistance < -48)) {

                // We have spins left and starting the spin now.
                if (wheelOfFortuneSpinsLeft > 0) {
                    // One spin is used up and saved at once, before the wheel moves.
                    wheelOfFortuneSpinsLeft--;

                    WorldOfStamps.woSPlayerData.putInteger("wheelOfFortuneSpinsAmount", wheelOfFortuneSpinsLeft);
                    WorldOfStamps.woSPlayerData.flush();

                    wheelOfFortuneSpinsLeftSmartText = new SmartText(String.valueOf(wheelOfFortuneSpinsLeft), WorldOfStamps.getBree64Black(), Toolkit.measureString(String.valueOf(wheelOfFortuneSpinsLeft), "Bree", 64, 0, false));

                    wheelOfFortuneSpinning = true;
                    playerSpunTheWheelOfFortune = true;

                    setStartVector2Received(false);

                    // Velocity is the distance divided by 16 and capped at ±8. A 100 unit fling
                    // gives 6.25, a 200 unit fling gives 8 after the cap, and the smallest fling
                    // that counts starts at 3.
                    rotationVelocity = (dragDistance / 16);

                    if (rotationVelocity > 8) {
                        rotationVelocity = 8;
                    }
                    if (rotationVelocity < -8) {
                        rotationVelocity = -8;
                    }

                    // Clearing both vectors here means a new start and stop are needed before the
                    // next spin.
                    flingStartVector2.set(0, 0);
                    flingStopVector2.set(0, 0);

                } else { // User tries to spin but there is no spins left, visual feedback that you are trying to do a thing you can't..
                    // Clearing the distance makes the red flash happen once per fling rather than
                    // every call.
                    dragDistance = 0;
                    wheelOfFortuneSpinCounter.flashRed();
                }
            }

            if (wheelOfFortuneSpinning) {
                // Counts degrees turned since the last peg. A wrap past 0 or 360 makes this jump
                // by about 360, which also passes the 30 degree check.
                degreesRotated = rotationStart - getRotation();

                if (degreesRotated >= 30f || degreesRotated <= -30f) {

                    // nudgeLeft true swings the arrow to -20 degrees, and false swings it to +20.
                    if (wheelOfFortuneArrow.nudgeLeft) { // Shaky visual hit feedback effect.
                        wheelOfFortuneArrow.nudgeArrow(false);
                    } else {
                        wheelOfFortuneArrow.nudgeArrow(true);
                    }

                    // Resets the count so the next peg is 30 degrees on from here.
                    rotationStart = getRotation();

                    if (degreesRotated > 30f) {
                        degreesRotated -= 30f;
                    }

                    if (degreesRotated < -30f) {
                        degreesRotated += 30f;
                    }

                    if (!WorldOfStamps.woSPlayerData.getBoolean("soundEffectsMuted")) {
                        // Picks one of four peg sounds at random, 1 to 4 inclusive, so repeated
                        // hits sound varied.
                        int pegSound = MathUtils.random(1, 4);

                        if (pegSound == 1) {
                            WorldOfStamps.pegOne.play(1f);
                        } else if (pegSound == 2) {
                            WorldOfStamps.pegTwo.play(1f);
                        } else if (pegSound == 3) {
                            WorldOfStamps.pegThree.play(1f);
                        } else {
                            WorldOfStamps.pegFour.play(1f);
                        }
                    }
                }
            }
        }

        /**
         * All tests use strict inequalities, so a rotation that is an exact multiple of 30, or one
         * outside 0 to 360, matches no band; in that case only the dot refresh runs. The bands
         * never overlap, so at most one of the four blocks runs even though they are separate if
         * statements.
         */
        private void rewardMechanics() {
            if (playerSpunTheWheelOfFortune && !wheelOfFortuneSpinning) {
                // The flag is cleared before any award, so a later call for the same spin pays
                // nothing.
                playerSpunTheWheelOfFortune = false;

                // Award 5 breaks and a pause power up
                if ((this.getRotation() > 30 && this.getRotation() < 60) || (this.getRotation() > 120 && this.getRotation() < 150) || (this.getRotation() > 210 && this.getRotation() < 240) || (this.getRotation() > 300 && this.getRotation() < 330)) {
                    // Example: rotation 45 lies in 30 to 60, so with breaksLeft 12 the stored
                    // value becomes 17, while the field stays at 12.
                    WorldOfStamps.woSPlayerData.putInteger("breaksLeftAmount", breaksLeft + 5);
                    // Flushing here writes the new total to storage at once instead of leaving it
                    // pending.
                    WorldOfStamps.woSPlayerData.flush();

                    // Add plus animation
                    plusDropperArrayList.add(new PlusDropper(breaksCounter.getX() + breaksCounter.getWidth() / 2, breaksCounter.getY() + breaksCounter.getHeight() / 2, host.getAssetManager().get("plus_5.png", com.badlogic.gdx.graphics.Texture.class), 5));
                    // The element just added is the last in the list, so size() - 1 hands that
                    // same PlusDropper to the stage.
                    gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));

                    // Award pause power up (if possible)
                    if (currentPausePowerUpAmount < 3) {
                        // The count rises only below 3, so it never passes 3: a count of 2 becomes
                        // 3, while a count of 3 goes to the branches below.
                        currentPausePowerUpAmount++;
                        // The value stored is the count after the increment, so the field and the
                        // stored value stay equal.
                        WorldOfStamps.woSPlayerData.putInteger("pausePowerUpAmount", currentPausePowerUpAmount);
                        WorldOfStamps.woSPlayerData.flush();

                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(0).getX() + powerUpArrayList.get(0).getWidth() / 2, powerUpArrayList.get(0).getY() + powerUpArrayList.get(0).getHeight() / 2, host.getAssetManager().get("plus_1.png", com.badlogic.gdx.graphics.Texture.class), 1));
                        // Plus one texture, centred on power up 0, the pause actor.
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else if (host.currentI18NBundle.get("language").equals("English")) {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(0).getX() + powerUpArrayList.get(0).getWidth() / 2, powerUpArrayList.get(0).getY() + powerUpArrayList.get(0).getHeight() / 2, host.getAssetManager().get("full.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        // At the cap no count changes. A PlusDropper with amount 0 shows full.png
                        // when the bundle's "language" entry is exactly "English".
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(0).getX() + powerUpArrayList.get(0).getWidth() / 2, powerUpArrayList.get(0).getY() + powerUpArrayList.get(0).getHeight() / 2, host.getAssetManager().get("taynna.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        // Any other language value uses taynna.png, again with amount 0.
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    }
                }

                // Award 15 breaks and a fifty fifty power up
                if ((this.getRotation() > 0 && this.getRotation() < 30) || (this.getRotation() > 90 && this.getRotation() < 120) || (this.getRotation() > 270 && this.getRotation() < 300)) {
                    // Example: rotation 100 lies in 90 to 120, so breaksLeft 12 is stored as 27.
                    WorldOfStamps.woSPlayerData.putInteger("breaksLeftAmount", breaksLeft + 15);
                    WorldOfStamps.woSPlayerData.flush();

                    // Add plus animation
                    plusDropperArrayList.add(new PlusDropper(breaksCounter.getX() + breaksCounter.getWidth() / 2, breaksCounter.getY() + breaksCounter.getHeight() / 2, host.getAssetManager().get("plus_15.png", com.badlogic.gdx.graphics.Texture.class), 15));
                    gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));

                    // Award fifty fifty power up (if possible)
                    if (currentFiftyFiftyPowerUpAmount < 3) {
                        // Same cap of 3 as the pause count, here for fifty fifty at index 1.
                        currentFiftyFiftyPowerUpAmount++;
                        WorldOfStamps.woSPlayerData.putInteger("fiftyFiftyPowerUpAmount", currentFiftyFiftyPowerUpAmount);
                        WorldOfStamps.woSPlayerData.flush();

                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(1).getX() + powerUpArrayList.get(1).getWidth() / 2, powerUpArrayList.get(1).getY() + powerUpArrayList.get(1).getHeight() / 2, host.getAssetManager().get("plus_1.png", com.badlogic.gdx.graphics.Texture.class), 1));
                        // Plus one texture, centred on power up 1, the fifty fifty actor.
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else if (host.currentI18NBundle.get("language").equals("English")) {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(1).getX() + powerUpArrayList.get(1).getWidth() / 2, powerUpArrayList.get(1).getY() + powerUpArrayList.get(1).getHeight() / 2, host.getAssetManager().get("full.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(1).getX() + powerUpArrayList.get(1).getWidth() / 2, powerUpArrayList.get(1).getY() + powerUpArrayList.get(1).getHeight() / 2, host.getAssetManager().get("taynna.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    }
                }

                // Award 10 breaks and a skip power up
                if ((this.getRotation() > 60 && this.getRotation() < 90) || (this.getRotation() > 150 && this.getRotation() < 180) || (this.getRotation() > 240 && this.getRotation() < 270) || (this.getRotation() > 330 && this.getRotation() < 360)) {
                    // Example: rotation 340 lies in 330 to 360, so breaksLeft 12 is stored as 22;
                    // a rotation of exactly 360 misses this band.
                    WorldOfStamps.woSPlayerData.putInteger("breaksLeftAmount", breaksLeft + 10);
                    WorldOfStamps.woSPlayerData.flush();

                    // Add plus animation
                    plusDropperArrayList.add(new PlusDropper(breaksCounter.getX() + breaksCounter.getWidth() / 2, breaksCounter.getY() + breaksCounter.getHeight() / 2, host.getAssetManager().get("plus_10.png", com.badlogic.gdx.graphics.Texture.class), 10));
                    gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));

                    // Award skip power up (if possible)
                    if (currentSkipPowerUpAmount < 3) {
                        // The skip count at index 2 uses the same cap of 3.
                        currentSkipPowerUpAmount++;
                        WorldOfStamps.woSPlayerData.putInteger("skipPowerUpAmount", currentSkipPowerUpAmount);
                        WorldOfStamps.woSPlayerData.flush();

                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(2).getX() + powerUpArrayList.get(2).getWidth() / 2, powerUpArrayList.get(2).getY() + powerUpArrayList.get(2).getHeight() / 2, host.getAssetManager().get("plus_1.png", com.badlogic.gdx.graphics.Texture.class), 1));
                        // Plus one texture, centred on power up 2, the skip actor.
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else if (host.currentI18NBundle.get("language").equals("English")) {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(2).getX() + powerUpArrayList.get(2).getWidth() / 2, powerUpArrayList.get(2).getY() + powerUpArrayList.get(2).getHeight() / 2, host.getAssetManager().get("full.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(2).getX() + powerUpArrayList.get(2).getWidth() / 2, powerUpArrayList.get(2).getY() + powerUpArrayList.get(2).getHeight() / 2, host.getAssetManager().get("taynna.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    }
                }

                // Jackpot: award 50 breaks and one of every power up
                if (this.getRotation() > 180 && this.getRotation() < 210) {
                    // The sound plays at half volume only when the "soundEffectsMuted" flag is
                    // false.
                    if (!WorldOfStamps.woSPlayerData.getBoolean("soundEffectsMuted")) {
                        host.congratulations.play(.5f);
                    }

                    // Confetti animation
                    confettiGenerator.generateConfetti();
                    // Example: rotation 195 falls in the single jackpot sector, so breaksLeft 12
                    // is stored as 62.
                    WorldOfStamps.woSPlayerData.putInteger("breaksLeftAmount", breaksLeft + 50);
                    WorldOfStamps.woSPlayerData.flush();

                    // Add plus animation
                    plusDropperArrayList.add(new PlusDropper(breaksCounter.getX() + breaksCounter.getWidth() / 2, breaksCounter.getY() + breaksCounter.getHeight() / 2, host.getAssetManager().get("plus_50.png", com.badlogic.gdx.graphics.Texture.class), 50));
                    gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));

                    // Award pause power up (if possible)
                    if (currentPausePowerUpAmount < 3) {
                        // The jackpot checks each of the three counts on its own, so a full pause
                        // count still lets fifty fifty and skip rise.
                        currentPausePowerUpAmount++;
                        WorldOfStamps.woSPlayerData.putInteger("pausePowerUpAmount", currentPausePowerUpAmount);
                        WorldOfStamps.woSPlayerData.flush();

                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(0).getX() + powerUpArrayList.get(0).getWidth() / 2, powerUpArrayList.get(0).getY() + powerUpArrayList.get(0).getHeight() / 2, host.getAssetManager().get("plus_1.png", com.badlogic.gdx.graphics.Texture.class), 1));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else if (host.currentI18NBundle.get("language").equals("English")) {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(0).getX() + powerUpArrayList.get(0).getWidth() / 2, powerUpArrayList.get(0).getY() + powerUpArrayList.get(0).getHeight() / 2, host.getAssetManager().get("full.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(0).getX() + powerUpArrayList.get(0).getWidth() / 2, powerUpArrayList.get(0).getY() + powerUpArrayList.get(0).getHeight() / 2, host.getAssetManager().get("taynna.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    }

                    // If the fifty fifty count is already 3, only the full-state animation is
                    // shown over index 1.
                    if (currentFiftyFiftyPowerUpAmount < 3) {
                        currentFiftyFiftyPowerUpAmount++;
                        WorldOfStamps.woSPlayerData.putInteger("fiftyFiftyPowerUpAmount", currentFiftyFiftyPowerUpAmount);
                        WorldOfStamps.woSPlayerData.flush();

                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(1).getX() + powerUpArrayList.get(1).getWidth() / 2, powerUpArrayList.get(1).getY() + powerUpArrayList.get(1).getHeight() / 2, host.getAssetManager().get("plus_1.png", com.badlogic.gdx.graphics.Texture.class), 1));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else if (host.currentI18NBundle.get("language").equals("English")) {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(1).getX() + powerUpArrayList.get(1).getWidth() / 2, powerUpArrayList.get(1).getY() + powerUpArrayList.get(1).getHeight() / 2, host.getAssetManager().get("full.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(1).getX() + powerUpArrayList.get(1).getWidth() / 2, powerUpArrayList.get(1).getY() + powerUpArrayList.get(1).getHeight() / 2, host.getAssetManager().get("taynna.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    }

                    // If the skip count is already 3, only the full-state animation is shown over
                    // index 2.
                    if (currentSkipPowerUpAmount < 3) {
                        currentSkipPowerUpAmount++;
                        WorldOfStamps.woSPlayerData.putInteger("skipPowerUpAmount", currentSkipPowerUpAmount);
                        WorldOfStamps.woSPlayerData.flush();

                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(2).getX() + powerUpArrayList.get(2).getWidth() / 2, powerUpArrayList.get(2).getY() + powerUpArrayList.get(2).getHeight() / 2, host.getAssetManager().get("plus_1.png", com.badlogic.gdx.graphics.Texture.class), 1));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else if (host.currentI18NBundle.get("language").equals("English")) {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(2).getX() + powerUpArrayList.get(2).getWidth() / 2, powerUpArrayList.get(2).getY() + powerUpArrayList.get(2).getHeight() / 2, host.getAssetManager().get("full.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(2).getX() + powerUpArrayList.get(2).getWidth() / 2, powerUpArrayList.get(2).getY() + powerUpArrayList.get(2).getHeight() / 2, host.getAssetManager().get("taynna.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    }
                }

                // Refresh the power up amount indicators
                updateDots(fiftyFiftyDots, currentFiftyFiftyPowerUpAmount);
                // This refresh runs after every call that passed the spin check, even when no band
                // matched, so all three dot rows match the current counts.
                updateDots(pauseDots, currentPausePowerUpAmount);
                updateDots(skipDots, currentSkipPowerUpAmount);
            }
        }
    }

    /**
     * The left and right covers of the clock.
     */
    private class ClockCover extends Actor {

        Texture clockCoverTexture;

        /**
         * Right and foreground together give the right foreground cover, which starts hidden;
         * right alone gives the visible right cover; right false always gives the left cover,
         * whatever foreground is.
         */
        public ClockCover(boolean right, boolean foreground) {
            if (right && foreground) {
                clockCoverTexture = host.getAssetManager().get("clock_foreground_right.png", Texture.class);

                setWidth(clockCoverTexture.getWidth() / 100f);
                setHeight(clockCoverTexture.getHeight() / 100f);
                // Right pieces start at the clock center and pivot on the midpoint of their left
                // edge, so rotating them swings them around the clock center.
                setBounds(CLOCK_CENTER.x, CLOCK_CENTER.y - getHeight() / 2, getWidth(), getHeight());
                setOrigin(0, getHeight() / 2);
                this.setVisible(false);
            } else if (right) {
                clockCoverTexture = host.getAssetManager().get("clock_cover_right.png", Texture.class);

                setWidth(clockCoverTexture.getWidth() / 100f);
                setHeight(clockCoverTexture.getHeight() / 100f);
                setBounds(CLOCK_CENTER.x, CLOCK_CENTER.y - getHeight() / 2, getWidth(), getHeight());
                setOrigin(0, getHeight() / 2);
                this.setVisible(true);
            } else {
                clockCoverTexture = host.getAssetManager().get("clock_cover_left.png", Texture.class);

                setWidth(clockCoverTexture.getWidth() / 100f);
                setHeight(clockCoverTexture.getHeight() / 100f);
                // The left cover ends at the clock center and pivots on the midpoint of its right
                // edge, mirroring the right cover about the same point.
                setBounds(CLOCK_CENTER.x - getWidth(), CLOCK_CENTER.y - getHeight() / 2, getWidth(), getHeight());
                setOrigin(getWidth(), getHeight() / 2);
                this.setVisible(true);
            }

            setRotation(0);
            // Opaque white tint, so the texture draws in its own colours until something changes
            // the actor's colour.
            setColor(1,1,1,1);

        }

        @Override
        public void act(float delta) {
            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Tints with the actor's colour, then resets the batch to opaque white so the tint
            // does not carry over to actors drawn later.
            batch.setColor(getColor());
            batch.draw(new TextureRegion(clockCoverTexture), getX(), getY(), getOriginX(), getOriginY(),
                    getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            batch.setColor(1,1,1,1);
        }
    }

    /**
     * The center of the clock.
     */
    private class ClockCenter extends Actor {

        Texture clockCenterTexture;

        public ClockCenter() {
            clockCenterTexture = host.getAssetManager().get("clock_center.png", Texture.class);

            setWidth(clockCenterTexture.getWidth() / 100f);
            setHeight(clockCenterTexture.getHeight() / 100f);

            setBounds(CLOCK_CENTER.x - getWidth() / 2, CLOCK_CENTER.y - getHeight() / 2, getWidth(), getHeight());
            // A black tint multiplies the texture's colours by zero, so the opaque pixels of the
            // center draw black.
            setColor(0,0,0,1);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.setColor(getColor());
            batch.draw(clockCenterTexture, getX(), getY(), getWidth(), getHeight());
            batch.setColor(1,1,1,1);
        }
    }

    /**
     * Result stamp that starts white and turns green or red once an answer is judged.
     */
    private class ScoreStamp extends Actor {

        Texture whiteStampTexture;
        Texture greenStampTexture;
        Texture redStampTexture;

        int currentColor; // 0 = white, 1 = green, 2 = red

        public ScoreStamp(float xStart, float yStart) {

            whiteStampTexture = host.getAssetManager().get("white_stamp.png", Texture.class);
            greenStampTexture = host.getAssetManager().get("green_stamp.png", Texture.class);
            redStampTexture = host.getAssetManager().get("red_stamp.png", Texture.class);

            setWidth(whiteStampTexture.getWidth() / 100f);
            setHeight(whiteStampTexture.getHeight() / 100f);

            setBounds(xStart,yStart,getWidth(),getHeight());
            // A centered origin makes the flip collapse toward the stamp's horizontal midline
            // rather than toward its bottom edge.
            setOrigin(getWidth()/2, getHeight()/2);

            setScale(1);

            currentColor = 0;

        }

        @Override
        public void draw(Batch batch, float parentAlpha) {

            // Any value other than 0 or 1 falls through to the red texture.
            if (currentColor == 0) {

                batch.draw(new TextureRegion(whiteStampTexture), getX(), getY(), getOriginX(), getOriginY(),
                        getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            } else if (currentColor == 1) {
                batch.draw(new TextureRegion(greenStampTexture), getX(), getY(), getOriginX(), getOriginY(),
                        getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            } else {
                batch.draw(new TextureRegion(redStampTexture), getX(), getY(), getOriginX(), getOriginY(),
                        getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            }
        }

        /**
         * Plays a one-second flip: height scales to zero over 0.5 s, the colour is swapped while
         * the stamp is flat, then height grows back over 0.5 s. The parameter shadows the screen's
         * correctAnswer field.
         */
        public void flipAround(boolean correctAnswer) {

            SequenceAction sequenceAction = new SequenceAction();

            RunnableAction switchColor = new RunnableAction();

            ScaleToAction scaleToZero = new ScaleToAction();
            scaleToZero.setDuration(0.5f);
            scaleToZero.setScale(1,0);

            switchColor.setRunnable(new Runnable() {
                @Override
                public void run() {
                    if (correctAnswer) {
                        currentColor = 1;
                    } else {
                        currentColor = 2;
                    }


                }
            });

            ScaleToAction scaleToOne = new ScaleToAction();
            scaleToOne.setDuration(0.5f);
            scaleToOne.setScale(1,1);

            sequenceAction.addAction(scaleToZero);
            sequenceAction.addAction(switchColor);
            sequenceAction.addAction(scaleToOne);

            // Existing actions are not cleared, so a second call during a flip runs another
            // sequence alongside the first.
            addAction(sequenceAction);

        }
    }

    private class MainMenuButton extends Actor {

        boolean pressed;

        Texture mainMenuButtonTexture;

        public MainMenuButton() {
            mainMenuButtonTexture = host.getAssetManager().get("main_menu_button.png", Texture.class);

            setWidth(mainMenuButtonTexture.getWidth() / 100f);
            setHeight(mainMenuButtonTexture.getHeight() / 100f);

            setOrigin(getWidth() / 2, getHeight() / 2);
            // x works out to 7.2 - 0.32 - 0.64 = 6.24 units; y centers the button on the clock's
            // height, raised by 0.02.
            setBounds(host.WORLD_WIDTH - 0.32f - 0.64f, CLOCK_CENTER.y - getHeight() / 2 + 0.02f, getWidth(), getHeight());
            pressed = false;

            addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    pressed = true;
                    // Returning true claims the touch, so this listener also receives the matching
                    // touchUp.
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // A release opens the menu popup only when the press began here, was not
                    // cancelled by leaving, and no popup is up.
                    if (pressed) {
                        if (!showMainMenuPopup && !showContinuePopup) {
                            showMainMenuPopup = true;
                        }
                    }
                }

                @Override
                public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                    // Dragging off the button cancels the press, so releasing elsewhere does
                    // nothing.
                    pressed = false;
                }
            });
        }

        @Override
        public void act(float delta) {

            // Released buttons grow by one scale unit per second of frame time, capped at 1; held
            // buttons shrink at the same rate and clamp at 0.95, so the 0.9 bound is never
            // reached. At 60 frames per second, about 0.0167 per frame, a press bottoms out after
            // three frames.
            if (!pressed && getScaleX() < 1) {
                setScale(getScaleX() + Gdx.graphics.getDeltaTime());

                if (getScaleX() > 1) {
                    setScale(1);
                }
            }
            if (pressed && getScaleX() > 0.9f) {
                setScale(getScaleX() - Gdx.graphics.getDeltaTime());

                if (getScaleX() < 0.95f) {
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
     * One answer box; only one box across answerButtonArrayList can be held at a time.
     */
    private class AnswerButton extends Actor {
        int boxNumber;

        Texture answerButtonTexture;

        boolean pressed;

        /**
         * When true, the box draws faded at alpha 0.2.
         */
        boolean grayedOut;

        public AnswerButton(float xStart, float yStart, int boxNumber) {
            this.boxNumber = boxNumber;

            answerButtonTexture = host.getAssetManager().get("answer_button.jpg", Texture.class);
            setWidth(answerButtonTexture.getWidth() / 100f);
            setHeight(answerButtonTexture.getHeight() / 100f);
            setOrigin(getWidth() / 2, getHeight() / 2);
            setBounds(xStart,yStart,getWidth(), getHeight());
            pressed = false;
            grayedOut = false;

            addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // The loop covers this button too, so a touch is refused if any listed button
                    // is already held, including this one from another pointer. Returning false
                    // means this listener gets no touchUp for that touch, so a second finger
                    // cannot pick a second answer.
                    boolean allowed = true;
                    boolean anyOtherAnswerPressed = false;
                    for (AnswerButton answer : answerButtonArrayList) {
                        if (answer.pressed) {
                            anyOtherAnswerPressed = true;
                        }
                    }
                    if (!anyOtherAnswerPressed) {
                        pressed = true;
                    } else {
                        allowed = false;
                    }
                    return allowed;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    // answerPicked runs only for a press that lasted until release; leaving the
                    // box clears pressed first.
                    if (pressed) {
                        answerPicked();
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

            if (!pressed && getScaleX() < 1) {
                setScale(getScaleX() + Gdx.graphics.getDeltaTime());

                if (getScaleX() > 1) {
                    setScale(1);
                }
            }
            // Same press feedback as the main menu button: grow back to 1 when released, settle at
            // 0.95 while held.
            if (pressed && getScaleX() > 0.9f) {
                setScale(getScaleX() - Gdx.graphics.getDeltaTime());

                if (getScaleX() < 0.95f) {
                    setScale(0.95f);
                }
            }

            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            if (!grayedOut) {
                batch.setColor(getColor());
                batch.draw(new TextureRegion(answerButtonTexture), getX(), getY(), getOriginX(), getOriginY(),
                        getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                batch.setColor(1,1,1,1);
            } else {
                // Grayed-out boxes ignore the actor's colour and always draw white at alpha 0.2.
                batch.setColor(1,1,1,0.2f);
                batch.draw(new TextureRegion(answerButtonTexture), getX(), getY(), getOriginX(), getOriginY(),
                        getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                batch.setColor(1,1,1,1);
            }
        }

        /**
         * Slides the box horizontally over one second with fade easing, keeping its current y. On
         * screen, a left box's x becomes ANSWER_BOX_CENTER.x - 2.86 and a right box's becomes
         * ANSWER_BOX_CENTER.x + 0.06. Off screen, a left box goes to minus its width, so its right
         * edge sits at 0, and a right box goes to 7.2 plus its width.
         */
        public void moveAnswerBox(boolean toScreen, boolean leftSide) {

            MoveToAction moveToScreen = new MoveToAction();
            moveToScreen.setDuration(1f);
            moveToScreen.setInterpolation(Interpolation.fade);
            if (toScreen) {
                if (leftSide) {
                    moveToScreen.setPosition(ANSWER_BOX_CENTER.x - 2.8f - 0.06f, getY());
                } else {
                    moveToScreen.setPosition(ANSWER_BOX_CENTER.x + 0.06f, getY());
                }

            } else {
                if (leftSide) {
                    moveToScreen.setPosition(0 - answerButtonTexture.getWidth() / 100f, getY());
                } else {
                    moveToScreen.setPosition(host.WORLD_WIDTH + answerButtonTexture.getWidth() / 100f, getY());
                }

            }
            // Earlier move actions are not removed, so a call made during a slide leaves two
            // MoveToActions acting on the box at once.
            addAction(moveToScreen);
        }

    }

    /**
     * Draws the question's stamp pinned near the envelope's top-right corner, sized from whichever
     * stamp texture was last switched in.
     */
    public class Stamp extends Actor {
        Texture stampTexture;

        public Stamp() {
            // Starts with zero size at the top-right world corner; stampTexture stays unset until
            // switchStampTexture is called.
            setBounds(host.WORLD_WIDTH, host.WORLD_HEIGHT, 0, 0);
        }

        @Override
        public void act(float delta) {
            // The stamp sits 0.48 + 0.32 = 0.8 units in from the envelope's right edge and 0.32
            // below its top. For example, an envelope at x=10 with width 6 and a stamp of width 2
            // give x = 10 + 6 - 2 - 0.8 = 13.2.
            float newStampPositionX = envelope.getX() + envelope.getWidth() - this.getWidth() - 0.48f - 0.32f;
            float newStampPositionY = envelope.getY() + envelope.getHeight() - this.getHeight() - 0.32f;
            this.setPosition(newStampPositionX, newStampPositionY);
            // Recomputed every frame, so the stamp follows the envelope's move actions without
            // needing actions of its own.
            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(stampTexture, this.getX(), this.getY(), this.getWidth(), this.getHeight());
        }

        // Resize and reposition stamp using ID
        public void switchStampTexture(int stampIDInt) {
            // The ID indexes the shared texture array directly; an ID outside the array throws
            // ArrayIndexOutOfBoundsException.
            stampTexture = WorldOfStamps.dataArrays.stampTextureArray[stampIDInt];
            // A 250 by 200 pixel texture gives a 2.5 by 2.0 unit stamp.
            this.setWidth(stampTexture.getWidth() / 100f);
            this.setHeight(stampTexture.getHeight() / 100f);
            // reposition stamp
            float newStampPositionX = envelope.getX() + envelope.getWidth() - this.getWidth() - 0.48f - 0.32f;
            float newStampPositionY = envelope.getY() + envelope.getHeight() - this.getHeight() - 0.32f;
            this.setPosition(newStampPositionX, newStampPositionY);
        }
    }

    /**
     * Large stamp tool that waits above the top edge at triple scale and is animated down onto a
     * target point.
     */
    private class Stamper extends Actor {
        Texture stamperTexture;

        public Stamper() {
            stamperTexture = host.getAssetManager().get("blue_stamper.png", Texture.class);
            setWidth(stamperTexture.getWidth() / 100f);
            setHeight(stamperTexture.getHeight() / 100f);
            // Width and height keep the unscaled size; the scale only enlarges drawing, and the
            // press animation shrinks it to 1.
            setScale(3f);

            // starting position is offscreen to the upper side
            setBounds(host.WORLD_WIDTH / 2f - this.getWidth() / 2f, host.WORLD_HEIGHT, this.getWidth(), this.getHeight());
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Uses the origin, scale and rotation overload because the plain texture overload
            // would ignore the scale that the press animation changes.
            batch.draw(new TextureRegion(stamperTexture), this.getX(), this.getY(), this.getOriginX(), this.getOriginY(),
                    this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
        }

        // custom method for stamper's complex animation
        public void moveStamper(float x, float y) {
            // Builds one sequence: drop while shrinking (0.5 s), hold with the ink shown (0.25 s),
            // rise while growing back (0.5 s), then endRound, about 1.25 s in all.
            ParallelAction parallelActionOne = new ParallelAction();
            ParallelAction parallelActionTwo = new ParallelAction();
            ParallelAction parallelActionThree = new ParallelAction();
            SequenceAction sequenceAction = new SequenceAction();
            MoveToAction moveDown = new MoveToAction();
            ScaleToAction shrink = new ScaleToAction();
            RunnableAction moveBlocker = new RunnableAction();
            DelayAction stayDown = new DelayAction();
            RunnableAction updateInkStamp = new RunnableAction();
            MoveToAction moveUp = new MoveToAction();
            ScaleToAction enlarge = new ScaleToAction();
            RunnableAction endOfAnimation = new RunnableAction();

            // 1. set animation1: stamper animation down
            moveDown.setDuration(0.5f);
            // x and y are the stamper's bottom-left at the bottom of the press, and that same
            // point becomes the ink stamp's bottom-left.
            moveDown.setPosition(x, y);
            moveDown.setInterpolation(Interpolation.fade);
            shrink.setDuration(0.5f);
            shrink.setScale(1f);
            // add blocker animation to parallel w stamper: move out of screen
            moveBlocker.setRunnable(new Runnable() {
                @Override
                public void run() {
                    if (blockerOne.isVisible()) {
                        blockerOne.moveOutOfScreen();
                    }
                    if (blockerTwo.isVisible()) {
                        blockerTwo.moveOutOfScreen();
                    }
                }
            });
            // add animations to parallel
            parallelActionOne.addAction(moveDown);
            parallelActionOne.addAction(shrink);
            parallelActionOne.addAction(moveBlocker);

            // 2. set animation2: stamper remains down 0.25s
            stayDown.setDuration(0.25f);
            //update inkStamp
            updateInkStamp.setRunnable(new Runnable() {
                @Override
                public void run() {
                    // play sound
                    if (!WorldOfStamps.woSPlayerData.getBoolean("soundEffectsMuted")) {
                        WorldOfStamps.stamped.play(1f);
                    }
                    // update inkStamp position & relative distance
                    inkStamp.setPosition(stamper.getX(), stamper.getY());
                    inkStamp.relativeDistanceX = inkStamp.getX() - envelope.getX();
                    inkStamp.relativeDistanceY = inkStamp.getY() - envelope.getY();
                    inkStamp.setVisible(true);
                }
            });
            // add animations to parallel
            parallelActionTwo.addAction(updateInkStamp);
            parallelActionTwo.addAction(stayDown);

            // 3. set animation3: "return" animation to starting pos
            moveUp.setDuration(0.5f);
            // Returns to the same spot the constructor chose, so every press starts and ends in
            // the same place.
            moveUp.setPosition(host.WORLD_WIDTH / 2f - this.getWidth() / 2f, host.WORLD_HEIGHT);
            moveUp.setInterpolation(Interpolation.fade);
            enlarge.setDuration(0.5f);
            enlarge.setScale(3f);
            // add animations to parallel
            parallelActionThree.addAction(moveUp);
            parallelActionThree.addAction(enlarge);
            // on finished animation:
            endOfAnimation.setRunnable(new Runnable() {
                @Override
                public void run() {
                    // Placed after all three phases in the sequence, so endRound waits until the
                    // stamper is fully back up.
                    endRound();
                }
            });

            // add 1,2,3 to sequence action
            sequenceAction.addAction(parallelActionOne);
            sequenceAction.addAction(parallelActionTwo);
            sequenceAction.addAction(parallelActionThree);
            sequenceAction.addAction(endOfAnimation);

            // add animation to stamper actor
            this.addAction(sequenceAction);
        }
    }

    /**
     * Correct or incorrect mark left on the envelope by the stamper. It stays hidden until the
     * press and picks its texture at draw time.
     */
    private class InkStamp extends Actor {
        private Texture correctTexture;
        private Texture incorrectTexture;
        private float relativeDistanceX;
        private float relativeDistanceY;

        public InkStamp() {
            // Check Language, if not english, use correct/incorrect FI
            if (WorldOfStamps.currentI18NBundle.get("language").equals("English")) {
                correctTexture = host.getAssetManager().get("correct.png", Texture.class);
                incorrectTexture = host.getAssetManager().get("incorrect.png", Texture.class);
            } else {
                correctTexture = host.getAssetManager().get("oikein.png", Texture.class);
                incorrectTexture = host.getAssetManager().get("vaarin.png", Texture.class);
            }

            // Size comes from the correct texture alone, so both marks are drawn at that size.
            setWidth(correctTexture.getWidth() / 100f);
            setHeight(correctTexture.getHeight() / 100f);
            // A centred origin makes the 0.9 scale shrink the mark around its middle rather than
            // toward its corner.
            setOrigin(getWidth() / 2f, getHeight() / 2f);
            setBounds(host.WORLD_WIDTH, host.WORLD_HEIGHT, getWidth(), getHeight());
            setScale(0.9f);
            relativeDistanceX = 0f;
            relativeDistanceY = 0f;

            setVisible(false);
        }

        @Override
        public void act(float delta) {
            // setpos
            this.setPosition(envelope.getX() + relativeDistanceX, envelope.getY() + relativeDistanceY);
            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {


            // check if correct or incorrect, then set texture accordingly
            if (playerAnsweredCorrectly) {
                batch.draw(new TextureRegion(correctTexture), this.getX(), this.getY(), this.getOriginX(), this.getOriginY(),
                        this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
            } else {
                batch.draw(new TextureRegion(incorrectTexture), this.getX(), this.getY(), this.getOriginX(), this.getOriginY(),
                        this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
            }
        }
    }

    /**
     * Object laid over part of the stamp (a pencil, scissors or a coin). It follows the stamp
     * while idle and slides off when the stamper comes down.
     */
    private class Blocker extends Actor {
        Texture currentTexture;
        /**
         * Offset from the stamp's bottom-left to the covered point. It must be set before setType,
         * because setMeasurementsByType reads it.
         */
        Vector2 hiddenAreaMiddlePoint;
        int type;
        // 0->pencil, 1->scissors, 2->2euro, 3->1euro, 4->5cents
        boolean frontOrBack;

        public Blocker() {
            setVisible(false);
        }

        @Override
        public void act(float delta) {
            // Invisible blockers skip act entirely, so their actions also stop advancing.
            if (this.isVisible()) {
                // Tracking pauses while an action runs; otherwise the stamp-relative position
                // would overwrite the slide-out move every frame.
                if (!hasActions()) {
                    // update position relatively
                    if (type == 0) {
                        // Each type has its own anchor on the covered point: the pencil at 5/8 of
                        // its width, the scissors 0.64 units right of centre, and coins at their
                        // centre. These match the origins set in setMeasurementsByType, so
                        // rotation pivots on that point.
                        setPosition(stamp.getX() + hiddenAreaMiddlePoint.x - this.getWidth() / 8f * 5f,
                                stamp.getY() + hiddenAreaMiddlePoint.y - this.getHeight() / 2f);
                    } else if (type == 1) {
                        setPosition(stamp.getX() + hiddenAreaMiddlePoint.x - (this.getWidth() / 2f + 0.64f),
                                stamp.getY() + hiddenAreaMiddlePoint.y - this.getHeight() / 2f);
                    } else {
                        setPosition(stamp.getX() + hiddenAreaMiddlePoint.x - this.getWidth() / 2f,
                                stamp.getY() + hiddenAreaMiddlePoint.y - this.getHeight() / 2f);
                    }
                }
                super.act(delta);
            }
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(new TextureRegion(currentTexture), this.getX(), this.getY(), this.getOriginX(), this.getOriginY(),
                    this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
        }

        /**
         * Picks the texture for the type, lays it out and shows it. A type outside 0 to 4 leaves
         * currentTexture as it was.
         */
        public void setType(int type) {
            this.type = type;
            if (type == 2 || type == 3 || type == 4) {
                frontOrBack = MathUtils.randomBoolean();
            }
            if (type == 0) {
                currentTexture = host.getAssetManager().get("postimuseo_pencil.png", Texture.class);
            } else if (type == 1) {
                currentTexture = host.getAssetManager().get("scissors.png", Texture.class);
            } else if (type == 2) {
                if (frontOrBack) {
                    currentTexture = host.getAssetManager().get("2_euros_front.png", Texture.class);
                } else {
                    currentTexture = host.getAssetManager().get("2_euros_back.png", Texture.class);
                }
            } else if (type == 3) {
                if (frontOrBack) {
                    currentTexture = host.getAssetManager().get("1_euro_front.png", Texture.class);
                } else {
                    currentTexture = host.getAssetManager().get("1_euro_back.png", Texture.class);
                }
            } else if (type == 4) {
                if (frontOrBack) {
                    currentTexture = host.getAssetManager().get("5_cents_front.png", Texture.class);
                } else {
                    currentTexture = host.getAssetManager().get("5_cents_back.png", Texture.class);
                }
            }
            setMeasurementsByType();
            setVisible(true);
        }

        /**
         * Coins get a random rotation around their centre. Pencil and scissors keep their current
         * rotation here; setHorizontal changes it.
         */
        public void setMeasurementsByType() {
            setWidth(currentTexture.getWidth() / 100f);
            setHeight(currentTexture.getHeight() / 100f);
            if (type == 2 || type == 3 || type == 4) {
                setOrigin(getWidth() / 2f, getHeight() / 2f);
                setRotation(MathUtils.random(0f, 359.99f));
            }
            if (type == 0) {
                // For example, a 4-unit pencil pivots 2.5 units from its left edge, the same point
                // act places over hiddenAreaMiddlePoint.
                setOrigin(getWidth() / 8f * 5f, getHeight() / 2f);
                setBounds(stamp.getX() + hiddenAreaMiddlePoint.x - this.getWidth() / 8f * 5f,
                        stamp.getY() + hiddenAreaMiddlePoint.y - this.getHeight() / 2f, getWidth(), getHeight());
            } else if (type == 1) {
                setOrigin(getWidth() / 2f + 0.64f, getHeight() / 2f);
                setBounds(stamp.getX() + hiddenAreaMiddlePoint.x - (this.getWidth() / 2f + 0.64f),
                        stamp.getY() + hiddenAreaMiddlePoint.y - this.getHeight() / 2f, getWidth(), getHeight());
            } else {
                setBounds(stamp.getX() + hiddenAreaMiddlePoint.x - this.getWidth() / 2f,
                        stamp.getY() + hiddenAreaMiddlePoint.y - this.getHeight() / 2f, getWidth(), getHeight());
            }
        }

        /**
         * Passing false turns the pencil -90 and the scissors 90 degrees about their origins and
         * leaves coins untouched. Passing true resets any type, coins included, to 0.
         */
        public void setHorizontal(boolean horizontal) {
            if (horizontal) {
                setRotation(0);
            } else {
                if (type == 0) {
                    setRotation(-90);
                } else if (type == 1) {
                    setRotation(90);
                }
            }
        }

        public void moveOutOfScreen() {
            ParallelAction parallelAction = new ParallelAction();
            SequenceAction sequenceAction = new SequenceAction();
            MoveToAction moveOutLeftSide = new MoveToAction();
            RotateToAction rotateToAction = new RotateToAction();
            RunnableAction setToNotVisible = new RunnableAction();

            // Targets a point just past the left edge at mid-height. The y ignores where the
            // blocker is now, so every blocker leaves toward the same point.
            moveOutLeftSide.setPosition(0 - this.getWidth(), host.WORLD_HEIGHT / 2f - this.getHeight() / 2f);
            moveOutLeftSide.setDuration(0.5f);
            moveOutLeftSide.setInterpolation(Interpolation.fade);
            // Adds a quarter turn to the current rotation; a coin at 200 degrees ends at 290.
            rotateToAction.setRotation(getRotation() + 90f);
            rotateToAction.setDuration(0.5f);
            rotateToAction.setInterpolation(Interpolation.fade);
            // Hiding at the end also stops act from running, so setType must be called again to
            // show this blocker in a later round.
            setToNotVisible.setRunnable(new Runnable() {
                @Override
                public void run() {
                    setVisible(false);
                }
            });
            parallelAction.addAction(moveOutLeftSide);
            parallelAction.addAction(rotateToAction);
            sequenceAction.addAction(parallelAction);
            sequenceAction.addAction(setToNotVisible);
            addAction(sequenceAction);
        }

    }

    /**
     * Carrier that slides in from the right and out to the left; the stamp, ink stamp and idle
     * blockers all track it.
     */
    private class Envelope extends Actor {
        Texture envelopeTexture;

        public Envelope() {
            envelopeTexture = host.getAssetManager().get("envelope.png", Texture.class);
            setWidth(envelopeTexture.getWidth() / 100f);
            setHeight(envelopeTexture.getHeight() / 100f);
            // Starts two world widths to the right, fully off screen, with its top 2.24 units
            // below the world's top.
            setBounds(host.WORLD_WIDTH * 2f, host.WORLD_HEIGHT - this.getHeight() - 2.24f, this.getWidth(), this.getHeight());
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(envelopeTexture, this.getX(), this.getY(), this.getWidth(), this.getHeight());
        }

        public void moveEnvelope(boolean toScreen) {
            if (toScreen) {
                SequenceAction sequenceAction = new SequenceAction();
                MoveToAction moveToScreen = new MoveToAction();
                RunnableAction unpauseAndEnableButtons = new RunnableAction();

                // set moveToScreen properties, x-position is dependent on size of stamp
                moveToScreen.setPosition(host.WORLD_WIDTH - this.getWidth() - 2.8f + stamp.getWidth() / 2f, this.getY());
                moveToScreen.setDuration(1.0f);
                moveToScreen.setInterpolation(Interpolation.fade);
                // add action to unpause and enable buttons -> pause=false, questionVisible=true
                unpauseAndEnableButtons.setRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Runs only after the slide ends, so answers and power-ups can't be
                        // pressed while the envelope is still moving.
                        pause = false;
                        questionVisible = true;

                        for (AnswerButton a : answerButtonArrayList) {
                            a.setTouchable(Touchable.enabled);
                        }
                        // enable button so player can use powerup
                        if (currentPausePowerUpAmount > 0) {
                            powerUpArrayList.get(0).setTouchable(Touchable.enabled);
                        }
                        if (currentFiftyFiftyPowerUpAmount > 0) {
                            powerUpArrayList.get(1).setTouchable(Touchable.enabled);
                        }
                        if (currentSkipPowerUpAmount > 0) {
                            powerUpArrayList.get(2).setTouchable(Touchable.enabled);
                        }
                    }
                });
                // add actions to sequenceAction
                sequenceAction.addAction(moveToScreen);
                sequenceAction.addAction(unpauseAndEnableButtons);

                // add animation to envelope
                this.addAction(sequenceAction);

            } else {
                SequenceAction sequenceAction = new SequenceAction();
                MoveToAction moveOutOfScreen = new MoveToAction();
                RunnableAction disableButtons = new RunnableAction();
                RunnableAction endRoundRunnableAction = new RunnableAction();

                // disable local variable questionVisible
                disableButtons.setRunnable(new Runnable() {
                    @Override
                    public void run() {

                        questionVisible = false;
                        // disable buttons
                        for (AnswerButton a : answerButtonArrayList) {
                            a.setTouchable(Touchable.disabled);
                        }
                        // disable powerups
                        for (PowerUp p : powerUpArrayList) {
                            p.setTouchable(Touchable.disabled);
                        }

                    }
                });

                // move off left side of the screen
                moveOutOfScreen.setPosition(0 - this.getWidth(), this.getY());
                moveOutOfScreen.setDuration(1.0f);
                moveOutOfScreen.setInterpolation(Interpolation.fade);

                // when finished, call endRoundRunnableAction
                endRoundRunnableAction.setRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Clears anything still showing, including blockers that were never sent
                        // off by a press.
                        blockerOne.setVisible(false);
                        blockerTwo.setVisible(false);
                        inkStamp.setVisible(false);

                        // move back to the right side of the screen
                        setPosition(host.WORLD_WIDTH, envelope.getY());

                        // start the next round
                        startRound();
                    }
                });

                // add actions to sequenceAction
                sequenceAction.addAction(disableButtons);
                sequenceAction.addAction(moveOutOfScreen);
                sequenceAction.addAction(endRoundRunnableAction);

                // add animation to envelope
                this.addAction(sequenceAction);
            }
        }
    }

}
