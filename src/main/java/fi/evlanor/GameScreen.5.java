/*
 * Runs the game screen's per-frame loop on a libGDX Stage whose actors are placed in units of 100
 * pixels (7.2 by 12.8 across the screen). render first sets which stamps and the play-again arrow
 * accept touches from shared visibility flags, then calls doClockMechanics, advances and draws the
 * stage, and draws all text on top with the shared sprite batch in pixel coordinates. The flags
 * wheelOfFortuneVisible, wheelOfFortuneSpinning, showContinuePopup and showMainMenuPopup are read
 * by render, drawText and the arrow's touch listener. Confetti and plus droppers mark themselves
 * with removeMe, and render then takes them off both the stage and their lists.
 */
package fi.evlanor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

/*
* 720 * 1280
* Bounds
*  X: 0 - 720; 0 - 7.2
*  Y: 0 - 1280; 0 - 12.8
* */

public class GameScreen implements Screen {
    /**
     * Supplies the asset manager, screen size, localized strings and fonts used throughout the
     * screen.
     */
    private WorldOfStamps host;
    private Stage gameStage;

    //Array lists for actors to be created and destroyed during runtime
    private ArrayList<AnswerButton> answerButtonArrayList; //Answer buttons
    /**
     * drawText places option i over answer button i, so this list and answerButtonArrayList must
     * match in order, and there must be at least as many buttons as options, or get(i) throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<SmartText> optionsArrayList; //Options on answer buttons
    private ArrayList<PlusDropper> plusDropperArrayList; //Plus droppers
    private ArrayList<Confetti> confettiArrayList; //Confetti

    private PlayAgainArrow playAgainArrow; //Play again arrow

    SmartText questionSmartText;

    private WheelOfFortuneSpinCounter wheelOfFortuneSpinCounter; //Wheel of fortune spin counter
    SmartText wheelOfFortuneSpinsLeftSmartText;
    SmartText wheelOfFortuneSpinsDescriptionSmartText;
    SmartText wheelOfFortuneTutorialText;

    private BreaksCounter breaksCounter; //Breaks counter
    SmartText breaksLeftSmartText;
    SmartText breaksDescriptionSmartText;

    private PlayAgainReturnToMainMenuStamp mainMenuStamp; //Stamp on the continue popup
    private PlayAgainReturnToMainMenuStamp continueStamp; //Stamp on the continue popup
    private YesNoStamp noStamp; //Stamp on the main menu confirmation popup
    private YesNoStamp yesStamp; //Stamp on the main menu confirmation popup
    private Popup popup; //Popup that has confirmations or a message
    SmartText confirmationSmartText; //Text on the popup
    SmartText continueSmartText; //Text on the continue popup

    /**
     * Only its y is read, to centre the "playAgain" label vertically on the arrow.
     */
    private Vector2 playAgainDimensions;

    /**
     * When this reaches zero while the wheel is shown and not spinning, render opens the continue
     * popup.
     */
    private int wheelOfFortuneSpinsLeft; //Variables to track wheel of fortune spins
    private int breaksLeft; //Variables to track breaks
    /**
     * While true, the continue popup cannot open and the play-again arrow ignores releases.
     */
    private boolean wheelOfFortuneSpinning;

    private boolean showMainMenuPopup;
    private boolean showContinuePopup;
    private boolean wheelOfFortuneVisible;
    private boolean questionVisible;
    private boolean breaksLeftTextVisible;
    private boolean pause; //For activating pause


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
            wheelOfFortuneSpinsDescriptionSmartText.getBitmapFont().draw(WorldOfStamps.getSpriteBatch(), host.currentI18NBundle.get("spinsDescription"), (wheelOfFortuneSpinCounter.getX() + wheelOfFortuneSpinCounter.getWidth() / 2) * 100, ((wheelOfFortuneSpinCounter.getY()) * 100) - 16, 0, Align.center, true);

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
                boolean shouldIGenerateConfetti = MathUtils.randomBoolean();
                if (shouldIGenerateConfetti) {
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
            setBounds(MathUtils.random(0, host.SCREEN_WIDTH / 100f - getWidth()), host.SCREEN_HEIGHT / 100f + getHeight() * 1.5f, getWidth(), getHeight());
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
            int changehorizontalVelocity = MathUtils.random(0, 1000);
            if (changehorizontalVelocity > 900) {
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
            setBounds(host.SCREEN_WIDTH / 100f - getWidth() - 0.16f, wheelOfFortuneSpinCounter.getY(), getWidth(), getHeight());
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

}
