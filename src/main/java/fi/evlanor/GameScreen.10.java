/*
 * Builds the actors of a quiz screen laid out in a world 7.2 units wide and 12.8 units high, where
 * every texture is sized at one hundredth of its pixel size. Each inner actor fetches its textures
 * from the host's asset manager in its constructor, so the host must be set and the assets loaded
 * before any actor is created, and the clock pieces also need CLOCKCENTERVECTOR2 already assigned.
 * The actors coordinate through the screen's fields: the popup flags gate the main menu button,
 * the answer-button list makes presses exclusive across boxes, and the wheel flag switches the
 * fortune wheel's updating and drawing on and off. Press feedback comes from per-frame scale
 * changes; stamp flips and answer-box slides come from scene2d actions.
 */
package fi.evlanor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.ArrayList;

public class GameScreen implements Screen {

    /**
     * While true, the main menu button ignores releases, so the menu popup cannot open over this
     * one.
     */
    private boolean showContinuePopup;

    /**
     * Anchor point for the clock: every clock piece, and the main menu button's vertical position,
     * is computed from it inside constructors.
     */
    private final Vector2 CLOCKCENTERVECTOR2;
    /**
     * Set only by a completed press on the main menu button, and only when neither popup is
     * already showing.
     */
    private boolean showMainMenuPopup;

    /**
     * Midpoint between the two answer columns; moveAnswerBox places its on-screen targets relative
     * to its x.
     */
    private final Vector2 ANSWER_BOX_CENTER;
    /**
     * Every answer button scans this list on touch-down, so it must contain all live buttons
     * before input arrives or exclusive pressing breaks.
     */
    private ArrayList<AnswerButton> answerButtonArrayList;

    SmartText correctAnswer;

    /**
     * Owner of the asset manager that every actor constructor reads its textures from.
     */
    private WorldOfStamps host;

    /**
     * Gates both act and draw of the wheel, so while false the wheel is invisible and does not
     * update.
     */
    private boolean wheelOfFortuneVisible;


    /**
     * The fortune wheel, spun by the player with a fling.
     */
    private class WheelOfFortuneWheel extends Actor {

        Texture wheelOfFortuneWheelTexture;

        float rotationVelocity;

        Vector2 flingStartVector2;
        Vector2 flingStopVector2;

        float degreesRotated;
        float rotationStart;

        public WheelOfFortuneWheel() {

            wheelOfFortuneWheelTexture = host.getAssetManager().get("wheelOfFortune_wheel.png", Texture.class);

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
            setBounds((7.2f / 2) - getWidth() / 2, (12.8f / 2) - getHeight() / 2, getWidth(), getHeight());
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
                setBounds(CLOCKCENTERVECTOR2.x, CLOCKCENTERVECTOR2.y - getHeight() / 2, getWidth(), getHeight());
                setOrigin(0, getHeight() / 2);
                this.setVisible(false);
            } else if (right) {
                clockCoverTexture = host.getAssetManager().get("clock_cover_right.png", Texture.class);

                setWidth(clockCoverTexture.getWidth() / 100f);
                setHeight(clockCoverTexture.getHeight() / 100f);
                setBounds(CLOCKCENTERVECTOR2.x, CLOCKCENTERVECTOR2.y - getHeight() / 2, getWidth(), getHeight());
                setOrigin(0, getHeight() / 2);
                this.setVisible(true);
            } else {
                clockCoverTexture = host.getAssetManager().get("clock_cover_left.png", Texture.class);

                setWidth(clockCoverTexture.getWidth() / 100f);
                setHeight(clockCoverTexture.getHeight() / 100f);
                // The left cover ends at the clock center and pivots on the midpoint of its right
                // edge, mirroring the right cover about the same point.
                setBounds(CLOCKCENTERVECTOR2.x - getWidth(), CLOCKCENTERVECTOR2.y - getHeight() / 2, getWidth(), getHeight());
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
     * The background of the clock.
     */
    private class ClockBackground extends Actor {

        Texture clockBackground;

        public ClockBackground() {
            clockBackground = host.getAssetManager().get("clock_background.png", Texture.class);

            setWidth(clockBackground.getWidth() / 100f);
            setHeight(clockBackground.getHeight() / 100f);
            setBounds(CLOCKCENTERVECTOR2.x - getWidth() / 2, CLOCKCENTERVECTOR2.y - getWidth() / 2, getWidth(), getHeight());
            setColor(1,1,1,1);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.setColor(getColor());
            // This overload takes no origin, scale or rotation, so only position, size and colour
            // affect the background.
            batch.draw(clockBackground, getX(), getY(), getWidth(), getHeight());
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

            setBounds(CLOCKCENTERVECTOR2.x - getWidth() / 2, CLOCKCENTERVECTOR2.y - getHeight() / 2, getWidth(), getHeight());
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
     * The frame of the clock.
     */
    private class ClockFrame extends Actor {

        Texture clockFrameTexture;

        public ClockFrame() {
            clockFrameTexture = host.getAssetManager().get("clock_frame.png", Texture.class);

            setWidth(clockFrameTexture.getWidth() / 100f);
            setHeight(clockFrameTexture.getHeight() / 100f);

            setBounds(CLOCKCENTERVECTOR2.x - getWidth() / 2, CLOCKCENTERVECTOR2.y - getHeight() / 2, getWidth(), getHeight());
            // Tinted black in the same way as the clock center.
            setColor(0,0,0,1);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.setColor(getColor());
            batch.draw(clockFrameTexture, getX(), getY(), getWidth(), getHeight());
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
            setBounds(7.2f - 0.32f - 0.64f, CLOCKCENTERVECTOR2.y - getHeight() / 2 + 0.02f, getWidth(), getHeight());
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
                    moveToScreen.setPosition(7.2f + answerButtonTexture.getWidth() / 100f, getY());
                }

            }
            // Earlier move actions are not removed, so a call made during a slide leaves two
            // MoveToActions acting on the box at once.
            addAction(moveToScreen);
        }

    }
}
