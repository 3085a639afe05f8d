/*
 * Builds the scene2d actors of the game screen: a background, a clock-paused badge, toggling dots,
 * a spinning counter for the wheel of fortune, and a popup with two stamps for leaving to the main
 * menu. Each actor sizes itself from its texture at 100 pixels per world unit and draws textures
 * taken from the host's asset manager. The inner actors read and write the screen's own fields, so
 * showMainMenuPopup, showContinuePopup, wheelOfFortuneVisible and wheelOfFortuneSpinsLeft decide
 * what is drawn and what moves each frame. The popup must exist before any YesNoStamp is built,
 * because each stamp places itself relative to it.
 */
package fi.evlanor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class GameScreen implements Screen {
    /**
     * Every inner actor's field initializers call host.getAssetManager(), so host must be set
     * before any of them is constructed.
     */
    private WorldOfStamps host;
    private Popup popup;
    /**
     * Read by Popup.draw and YesNoStamp.draw on every frame; the no stamp clears showMainMenuPopup
     * to close the popup.
     */
    private boolean showContinuePopup, showMainMenuPopup;
    /**
     * While above zero the spin counter keeps turning; at zero or below it holds its last angle.
     */
    private int wheelOfFortuneSpinsLeft;
    /**
     * Only gates drawing of the spin counter; it still acts and rotates while hidden.
     */
    private boolean wheelOfFortuneVisible;
    /**
     * Point in world units that ClockPaused centers itself on, read in that constructor, so it
     * must hold its value before a ClockPaused is built.
     */
    private final Vector2 CLOCKCENTERVECTOR2;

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
            setBounds(7.2f/2f - getWidth()/2f, 12.8f/2f - 4.96f, getWidth(), getHeight());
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
            setBounds(7.2f / 2f - getWidth() / 2f, 12.8f / 2f - getHeight() / 2f, getWidth(), getHeight());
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

    private class ClockPaused extends Actor {
        Texture clockPaused = host.getAssetManager().get("clock_paused.png", Texture.class);

        public ClockPaused() {
            setWidth(clockPaused.getWidth()/100f);
            setHeight(clockPaused.getHeight()/100f);
            // Centers the badge on the clock point, e.g. a 1.2-wide badge at center x 3.6 starts
            // at x 3.0.
            setBounds(CLOCKCENTERVECTOR2.x - getWidth()/2f, CLOCKCENTERVECTOR2.y - getHeight()/2f, getWidth(), getHeight());
            setTouchable(Touchable.disabled);
            // Hidden at first; the stage skips drawing invisible actors, so it stays off screen
            // until made visible.
            setVisible(false);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(clockPaused, getX(), getY(), getWidth(), getHeight());
        }
    }

    private class Background extends Actor {
        Texture backgroundTexture = host.getAssetManager().get("gameScreen_background.jpg", Texture.class);
        public Background() {
            setWidth(backgroundTexture.getWidth() / 100f);
            setHeight(backgroundTexture.getHeight() / 100f);
            // Anchored at the world origin and as large as its texture, covering the screen when
            // the texture matches the 7.2 x 12.8 world.
            setBounds(0, 0, getWidth(), getHeight());
            // Untouchable, so touches pass it by and reach the actors above it.
            setTouchable(Touchable.disabled);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(backgroundTexture, getX(), getY(), getWidth(), getHeight());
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
}
