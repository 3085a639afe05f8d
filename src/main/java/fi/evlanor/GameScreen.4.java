/*
 * Runs a ten-round stamp quiz. Each round picks a stamp not yet asked, loads its question and
 * options, and slides the four answer boxes and the envelope in. A countdown clock then runs until
 * an answer is picked or time runs out; it is drawn by rotating two cover halves while the frame
 * reddens and, in the last quarter, flashes and ticks. answerPicked and a timeout both stop the
 * clock through the shared pause flag, and endRound flips the score stamp at index round before
 * advancing it. Once round reaches 10, startRound hides the clock and score stamps and shows the
 * splash background instead.
 */
package fi.evlanor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.ArrayList;
import java.util.MissingResourceException;

public class GameScreen implements Screen
{
    /**
     * Counts scored rounds and indexes scoreStampArrayList; it runs from 0 to 10 and only endRound
     * advances it, for rounds that were not skipped.
     */
    private int round;
    private Blocker blockerOne;
    private Blocker blockerTwo;
    private Stamper stamper;
    public Stamp stamp;
    private Envelope envelope;
    /**
     * Compared with the options by string content, not by reference, in answerPicked.
     */
    SmartText correctAnswer;
    /**
     * Index i holds the text shown on answer button i, so shuffling changes which button holds the
     * correct answer.
     */
    private ArrayList<SmartText> optionsArrayList;
    private ArrayList<AnswerButton> answerButtonArrayList;
    private ArrayList<ScoreStamp> scoreStampArrayList;
    private WorldOfStamps host;
    private boolean playerAnsweredCorrectly;
    private SplashBackground splashBackground;
    private boolean pauseUsed;
    private boolean fiftyFiftyUsed;
    private boolean skipUsed;
    private int randomQuestionNumber;
    private int stampIDInt;
    /**
     * Four-digit form of stampIDInt; it begins every bundle key for the current stamp, as in
     * prefix + "question" + randomQuestionNumber + "BottomLeft".
     */
    private String stampIDFourDigitString;
    /**
     * Makes the tick-tock loop start once per round rather than on every frame past three
     * quarters.
     */
    private boolean tickTockPlaying;
    /**
     * While true, doClockMechanics does nothing and the clock is frozen; resetClock, answerPicked,
     * a timeout and the end of the game all set it.
     */
    private boolean pause;
    /**
     * Seconds of unpaused time in the current round, summed from frame deltas.
     */
    private float elapsedTime;
    private ClockPaused clockPaused;
    private ClockBackground clockBackground;
    private ClockCover clockForegroundRight;
    private ClockCover clockCoverLeftActor;
    private ClockCover clockCoverRightActor;
    private ClockCenter clockCenter;
    private ClockFrame clockFrame;
    /**
     * Seconds into the current white/red flash cycle, running from 0 to 0.5 and then wrapping.
     */
    private float flashClock;
    /**
     * Clock hand angle in degrees: 0 at round start, falling to -360 when time is up.
     */
    private float clockRotation;
    /**
     * Seconds allowed per question. It must be positive: with zero the rotation becomes negative
     * infinity and the round ends on the first unpaused frame.
     */
    private float timeToAnswer;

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
}
