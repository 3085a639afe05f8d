/*
 * Runs the power-up buttons and the wheel of fortune for a quiz screen, as scene2d actors that
 * read and change this screen's fields directly. A power-up press lowers its count, saves it to
 * the player preferences, marks it used and then pauses the clock, greys out two wrong answers, or
 * moves the answers and envelope away. A wheel fling is recorded as a start point and then a stop
 * point, which must come in that order. flingMechanics turns a long enough signed fling into a
 * capped rotation velocity and uses up a spin. rotationMechanics then slows the wheel a little on
 * each call until it stops.
 */
package fi.evlanor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.ArrayList;

public class GameScreen implements Screen {
    /**
     * Fifty-fifty compares this by string with each option to find the buttons it may disable.
     */
    SmartText correctAnswer;
    /**
     * Read by index alongside answerButtonArrayList, so option i belongs to button i; fifty-fifty
     * only reads indexes 0 to 3.
     */
    private ArrayList<SmartText> optionsArrayList;

    /**
     * Passed to updateDots with the remaining pause count after each use.
     */
    private ArrayList<Dot> pauseDots;
    /**
     * Mirrors the "pausePowerUpAmount" preference and is saved back each time a pause is spent.
     */
    private int currentPausePowerUpAmount;
    /**
     * Once true, the pause branch no longer runs and the button is drawn with its pressed texture.
     */
    private boolean pauseUsed;
    /**
     * Set by both the pause and the skip power-up.
     */
    private boolean pause;

    private ArrayList<AnswerButton> answerButtonArrayList;

    private ArrayList<Dot> fiftyFiftyDots;
    private int currentFiftyFiftyPowerUpAmount;
    private boolean fiftyFiftyUsed;

    private ArrayList<Dot> skipDots;
    private int currentSkipPowerUpAmount;
    private boolean skipUsed;

    /**
     * Its nudgeLeft flag is set by calculateFlingDistance and read by flingMechanics to pick the
     * nudge direction.
     */
    private WheelOfFortuneArrow wheelOfFortuneArrow;
    private WheelOfFortuneSpinCounter wheelOfFortuneSpinCounter;
    /**
     * Replaced with a new SmartText after every spin so the shown number matches
     * wheelOfFortuneSpinsLeft.
     */
    SmartText wheelOfFortuneSpinsLeftSmartText;
    /**
     * Mirrors the "wheelOfFortuneSpinsAmount" preference.
     */
    private int wheelOfFortuneSpinsLeft;
    /**
     * Signed fling length in flipped screen units; set when a fling stops, then cleared when a
     * spin ends or when no spins are left.
     */
    private float dragDistance;

    /**
     * The clock actors below are hidden by the pause power-up, and clockPaused is shown in their
     * place.
     */
    private ClockFrame clockFrame;
    private ClockCenter clockCenter;
    private ClockBackground clockBackground;
    private ClockCover clockCoverLeftActor;
    private ClockCover clockCoverRightActor;
    private ClockCover clockForegroundRight;
    private ClockPaused clockPaused;

    /**
     * Only the arrow's draw reads this flag here; the arrow is not drawn while it is false.
     */
    private boolean wheelOfFortuneVisible;
    private boolean wheelOfFortuneSpinning;
    /**
     * Set whenever a spin starts and never cleared here.
     */
    private boolean playerSpunTheWheelOfFortune;

    /**
     * Moved away together with the answer boxes by the skip power-up.
     */
    private Envelope envelope;


    /**
     * Gives the asset manager that every actor here loads its textures from.
     */
    private WorldOfStamps host;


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
                            WorldOfStamps.woSPlayerData.putInteger("skipFiftyPowerUpAmount", currentSkipPowerUpAmount);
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
        public void act(float r) {
            super.act(r);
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
        public void act(float r) {
            super.act(r);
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
     * Spinning wheel whose speed comes from a fling and then slows down each time
     * rotationMechanics runs.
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
                vector2.y = (1280f - vector2.y); // Flip screen y to world y.
                flingStartVector2 = vector2;
            }
        }

        public void setFlingStopVector2(Vector2 vector2) {
            // A stop only counts after a start was received; flingMechanics clears that flag when
            // a spin begins, so each spin needs a new start.
            if (!wheelOfFortuneSpinning && startVector2Received) {
                vector2.y = (1280f - vector2.y); // Flip screen y to world y.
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
                if (vector2A.x > vector2B.x && vector2A.y > (1280f / 2)) {
                    flingDistance *= -1;
                }
                if (vector2A.x < vector2B.x && vector2A.y < (1280f / 2)) {
                    flingDistance *= -1;
                }
            } else {
                if (vector2A.y < vector2B.y && vector2A.x > (720f / 2)) {
                    flingDistance *= -1;
                }
                if (vector2A.y > vector2B.y && vector2A.x < (720f / 2)) {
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

    }

}
