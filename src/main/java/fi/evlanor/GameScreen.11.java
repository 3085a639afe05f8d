/*
 * Runs one animated question round as scene2d actors: an envelope slides in carrying a stamp,
 * optional blocker objects cover part of that stamp, and a stamper drops to leave a correct or
 * incorrect ink mark. Only the envelope and stamper are moved by actions. Stamp, InkStamp and idle
 * blockers recompute their position every act from the envelope or stamp, so they follow along.
 * The envelope's arrival clears pause, sets questionVisible and enables the buttons. Its exit
 * disables them, hides the leftovers and calls startRound; the stamper calls endRound once it is
 * back up. Actor sizes are texture pixels divided by 100.
 */
package fi.evlanor;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.ArrayList;

/**
 * Holds the round's actors and the flags their actions share. The inner actor classes read host,
 * envelope, stamp and the button lists through the enclosing instance, so those fields must be
 * filled before the actors are built or acted.
 */
public class GameScreen implements Screen {
    private WorldOfStamps host;
    private int stampIDInt;
    /**
     * Blockers place themselves from this stamp's position, so it must exist and have a texture
     * before any Blocker.setType call.
     */
    public Stamp stamp;
    private Stamper stamper;
    private Envelope envelope;
    private Blocker blockerOne;
    private Blocker blockerTwo;
    private InkStamp inkStamp;
    private ArrayList<AnswerButton> answerButtonArrayList;
    /**
     * Read by position: the envelope's arrival treats entry 0 as the pause power-up, 1 as
     * fifty-fifty and 2 as skip, so the list needs at least three entries in that order.
     */
    private ArrayList<PowerUp> powerUpArrayList;
    /**
     * Remaining uses of each power-up. A power-up button is re-enabled on envelope arrival only
     * when its count is above zero; the counts are read at that moment.
     */
    private int currentPausePowerUpAmount;
    private int currentFiftyFiftyPowerUpAmount;
    private int currentSkipPowerUpAmount;
    // var to determine if answerButtons and powerUps can be pressed
    private boolean questionVisible;
    // var to pause between endround->startround to animate properly
    private boolean pause;

    // var to determine which ink stamp is drawn, true->correct
    private boolean playerAnsweredCorrectly;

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
                MoveToAction MoveOutOfScreen = new MoveToAction();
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
                MoveOutOfScreen.setPosition(0 - this.getWidth(), this.getY());
                MoveOutOfScreen.setDuration(1.0f);
                MoveOutOfScreen.setInterpolation(Interpolation.fade);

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
                sequenceAction.addAction(MoveOutOfScreen);
                sequenceAction.addAction(endRoundRunnableAction);

                // add animation to envelope
                this.addAction(sequenceAction);
            }
        }
    }

}
