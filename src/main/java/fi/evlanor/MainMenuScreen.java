/*
 * Runs the game's main menu. The constructor takes every texture from the host's asset manager,
 * builds the actors below, and adds them to a menu stage in back-to-front order; a second stage
 * holds the two credits pages. render acts and draws the menu stage, then draws the translated
 * button labels and the version text with the host's sprite batch in pixel coordinates, and draws
 * the credits stage last so it covers everything. The flag creditsVisible is the shared switch:
 * the information button sets it, and page two's finished fade-out clears it. The pages draw only
 * while it is true, and the menu buttons ignore releases while it is true.
 */
package fi.evlanor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * A class for the main menu.
 */

public class MainMenuScreen implements Screen {
    /**
     * Game object that supplies the asset manager, the current I18N bundle, the player
     * preferences, the music tracks and screen switching to every inner actor.
     */
    WorldOfStamps host;
    // Whether the credits pages are being shown.
    boolean creditsVisible;

    /**
     * Both banner textures are loaded before the FlagBanner actors are built, because FlagBanner
     * reads them through MainMenuScreen.this for its size and its drawing.
     */
    Texture leadingFlagBannerTexture;
    Texture trailingFlagBannerTexture;

    /**
     * Drawn at a quarter opacity underneath both banners, because it is added to the stage before
     * them.
     */
    FlagBannerShadow flagBannerShadow;

    /**
     * The white layer is fully opaque and sits under the wandering stamp. The blue layer is drawn
     * over the stamp at 0.9 alpha, so the stamp shows only faintly through it.
     */
    Background backgroundOne;
    Background backgroundTwo;

    /**
     * Holds every menu actor. Its FitViewport works in world units, where one unit is 100 texture
     * pixels.
     */
    Stage menuStage;
    // Stage for the credits.
    Stage creditsStage;

    /**
     * The trailing banner's constructor reads leadingFlagBanner's position, so the leading one
     * must exist first. While drifting, each banner repositions itself relative to the other.
     */
    FlagBanner leadingFlagBanner;
    FlagBanner trailingFlagBanner;

    /**
     * Both share one background texture. Their labels are not actors; render draws them on top
     * from the SmartText fields.
     */
    Button playButton;
    Button galleryButton;

    MusicButton musicButton;
    SoundEffectsButton soundEffectsButton;

    WanderingStamp wanderingStamp;

    LanguageButton languageButton;

    ResetButton resetButton;

    // Used to display the literal credits. Two pages as images.
    InformationButton informationButton;
    /**
     * Pages one and two are chained: a touch on page one fades it out and starts page two fading
     * in, and a touch on page two closes the credits.
     */
    CreditsPage creditsPageOne;
    CreditsPage creditsPageTwo;

    /**
     * Each SmartText supplies the bitmap font and the measured text size (getVector2) that render
     * uses to centre a label on its button. LanguageButton rebuilds both after a language change.
     */
    SmartText playSmartText;
    SmartText gallerySmartText;

    /**
     * Routes a touch to the credits stage first and passes it to the menu stage only if the
     * credits stage leaves it unhandled.
     */
    InputMultiplexer inputMultiplexer;

    /**
     * Construction order matters. The banner textures come before the banners, the leading banner
     * before the trailing one, and the sound-effects button before the information button, whose
     * position is computed from it.
     */
    public MainMenuScreen(final WorldOfStamps host) {
        this.host = host;

        creditsVisible = false;

        // The asset manager must already hold these files, because get on an asset that is not
        // loaded throws instead of loading it.
        leadingFlagBannerTexture = host.getAssetManager().get("flag_banner_1.png", Texture.class);
        trailingFlagBannerTexture = host.getAssetManager().get("flag_banner_2.png", Texture.class);

        flagBannerShadow = new FlagBannerShadow();

        backgroundOne = new Background("white", 1f);
        backgroundTwo = new Background("finland_blue", 0.9f);

        // Viewports in world units, 100 pixels per unit.
        menuStage = new Stage(new FitViewport(host.WORLD_WIDTH, host.WORLD_HEIGHT));
        // Both stages get the same world size and are resized together, so credits pages and menu
        // actors share one coordinate space.
        creditsStage = new Stage(new FitViewport(host.WORLD_WIDTH, host.WORLD_HEIGHT));

        // true selects the leading texture and the starting position (0, WORLD_HEIGHT / 5). false
        // places the banner one banner-length behind the leading one along the 45 degree line.
        leadingFlagBanner = new FlagBanner(true);
        trailingFlagBanner = new FlagBanner(false);

        // The type string chooses both the button's position and the screen it opens. A string
        // other than "play" or "gallery" leaves the button at x = 0, y = 0 with no action on
        // release.
        playButton = new Button("play");
        galleryButton = new Button("gallery");

        musicButton = new MusicButton();
        soundEffectsButton = new SoundEffectsButton();

        wanderingStamp = new WanderingStamp();

        languageButton = new LanguageButton();

        resetButton = new ResetButton();

        informationButton = new InformationButton();

        // This is done based on which language is currently being used.
        if (host.currentI18NBundle.get("language").equals("English")) {
            // The boolean chooses the English or the Finnish credits images. Each page keeps its
            // own copy of the flag afterwards and flips it in switchLanguage.
            creditsPageOne = new CreditsPage(1, true);
            creditsPageTwo = new CreditsPage(2, true);
        } else {
            creditsPageOne = new CreditsPage(1, false);
            creditsPageTwo = new CreditsPage(2, false);
        }

        // The label text comes from the current bundle. render redraws it every frame from the
        // bundle, so only these measured sizes and fonts go stale until LanguageButton rebuilds
        // them.
        playSmartText = WorldOfStamps.toolkit.getSmartText(host.currentI18NBundle.get("play"), "Bree", 300, 128, false);
        gallerySmartText = WorldOfStamps.toolkit.getSmartText(host.currentI18NBundle.get("gallery"), "Bree", 300, 128, false);

        // Add all the actors for the main menu. The order is important in which the actors are added!
        menuStage.addActor(backgroundOne);
        // The stamp goes between the two backgrounds, so the 0.9 blue layer tints it.
        menuStage.addActor(wanderingStamp);
        menuStage.addActor(backgroundTwo);
        // The shadow is added before the banners so it draws beneath them. The buttons come later
        // and draw above the banners.
        menuStage.addActor(flagBannerShadow);
        menuStage.addActor(leadingFlagBanner);
        menuStage.addActor(trailingFlagBanner);
        menuStage.addActor(galleryButton);
        menuStage.addActor(playButton);
        menuStage.addActor(musicButton);
        menuStage.addActor(languageButton);
        menuStage.addActor(soundEffectsButton);
        menuStage.addActor(informationButton);
        menuStage.addActor(resetButton);

        // Both pages cover the same bounds from the origin. Page two is added later, so it is
        // drawn over page one and is hit first when both are touchable.
        creditsStage.addActor(creditsPageOne);
        creditsStage.addActor(creditsPageTwo);

        // The credits stage is added first, so a shown credits page gets each touch before the menu
        // stage. Menu listeners guard themselves with creditsVisible, because they are still hit
        // while a page fades.
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(creditsStage);
        inputMultiplexer.addProcessor(menuStage);
    }

    /**
     * Order matters here: the unasked stamp list is emptied before it is refilled, and the stamp
     * data is rewritten last so that it sees the refreshed list. Only ResetButton calls this.
     */
    private void resetGame() {
        host.resetWoSPlayerData();
        host.resetWoSCategoryData();

        // Clear unasked stamp ID arrays.
        host.dataArrays.unaskedStampIDArrayList.clear();
        // The reset call refills the list that the clear on the previous line emptied.
        host.dataArrays.resetUnaskedStampIDArrayList();

        host.dataArrays.rewriteWoSStampData();
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        // Clears to black each frame; any letterbox bars left by the FitViewport outside the
        // backgrounds stay black.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Acting before drawing advances the banner drift, the stamp rotation and all fades, so
        // the frame shows their updated state.
        menuStage.act(Gdx.graphics.getDeltaTime());
        menuStage.draw();

        // The host's sprite batch is begun only after menuStage.draw has finished, so the labels
        // land on top of the buttons.
        WorldOfStamps.getSpriteBatch().begin();
        // Button labels are drawn in pixel coordinates, centered on the buttons.
        playSmartText.getBitmapFont().draw(WorldOfStamps.getSpriteBatch(), host.currentI18NBundle.get("play"),
                (playButton.getX() + playButton.getWidth()/2)*100f - playSmartText.getVector2().x /2,
                ((playButton.getY() + playButton.getHeight()/2)*100f + playSmartText.getVector2().y /2));
        // World coordinates are multiplied by 100 to get pixels. Half the text width is subtracted
        // to centre the label horizontally, and half its height is added because BitmapFont draws
        // from the top of the text. Example: a button at x 2 with width 3 has its centre at 3.5
        // units, which is 350 px; a label 120 px wide therefore starts at 290 px.
        gallerySmartText.getBitmapFont().draw(WorldOfStamps.getSpriteBatch(), host.currentI18NBundle.get("gallery"),
                (galleryButton.getX() + galleryButton.getWidth()/2)*100f - gallerySmartText.getVector2().x /2,
                ((galleryButton.getY() + galleryButton.getHeight()/2)*100f + gallerySmartText.getVector2().y /2));
        // A target width of 0 with Align.center centres the version text on x = SCREEN_WIDTH / 2,
        // 24 px above the bottom edge.
        WorldOfStamps.getBree20White().draw(WorldOfStamps.getSpriteBatch(), "v. 1.0.6", host.SCREEN_WIDTH/2, 24, 0, Align.center, false);
        // Ending the batch flushes the labels before the credits stage draws, so a visible credits
        // page covers them.
        WorldOfStamps.getSpriteBatch().end();

        // The credits are drawn last so that they show on top.
        creditsStage.act(Gdx.graphics.getDeltaTime());
        // Drawn after the labels and the version text, so the credits pages hide the whole menu.
        creditsStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Both viewports get the same update with camera centring, so touch coordinates map
        // identically in the two stages.
        menuStage.getViewport().update(width, height, true);
        creditsStage.getViewport().update(width, height, true);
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
        // Only the stages are disposed here. The textures belong to the host's asset manager and
        // are left to it.
        menuStage.dispose();
        creditsStage.dispose();
    }

    /**
     * Displays one page of the credits as an image.
     */
    private class CreditsPage extends Actor {
        // So it knows if it is the first page or the second page.
        int page;
        // So it knows which language it is displaying.
        boolean english;

        /**
         * Shows one credits image that fades in and out. The texture is swapped by switchLanguage;
         * the bounds set in the constructor are kept.
         */
        Texture creditsPageTexture;

        /**
         * Kept between 0 and 1 and copied into the actor's colour alpha, which draw applies to the
         * batch.
         */
        float opacity;
        /**
         * fadingUp is set from outside: by InformationButton for page one, and by page one's touch
         * for page two. fadingDown is set by the page's own touch.
         */
        boolean fadingUp;
        boolean fadingDown;


        /**
         * page 1 selects the first image, and any other number selects the second image.
         */
        public CreditsPage(int page, boolean english) {
            this.page = page;
            this.english = english;

            if (english) {
                if (page == 1) {
                    creditsPageTexture = host.getAssetManager().get("credits_1_eng.jpg", Texture.class);
                } else {
                    creditsPageTexture = host.getAssetManager().get("credits_2_eng.jpg", Texture.class);
                }
            } else {
                if (page == 1) {
                    creditsPageTexture = host.getAssetManager().get("credits_1_fin.jpg", Texture.class);
                } else {
                    creditsPageTexture = host.getAssetManager().get("credits_2_fin.jpg", Texture.class);
                }
            }

            // Texture pixels are divided by 100 to get world units. For example, a 1280 by 720
            // image becomes 12.8 by 7.2 units.
            setWidth(creditsPageTexture.getWidth() / 100f);
            setHeight(creditsPageTexture.getHeight() / 100f);
            setBounds(0, 0, getWidth(), getHeight());

            opacity = 0;
            // The page starts fully transparent. It is not drawn at all until creditsVisible turns
            // true.
            setColor(1, 1, 1, opacity);

            fadingUp = false;
            fadingDown = false;

            // Not touchable until the page has fully faded in.
            setTouchable(Touchable.disabled);

            // Because the page is touchable only after it has fully faded in, this fires only on a
            // shown page. Returning true marks the touch handled, so the multiplexer does not pass
            // this touchDown on to the menu stage.
            addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    fadingDown = true;
                    if (page == 1) {
                        creditsPageTwo.fadingUp = true;
                    }

                    return true;
                }
            });
        }

        /**
         * Fades run at one unit of opacity per second of frame time, so a full fade takes about a
         * second; at 60 fps that is about 60 frames of roughly 0.017 each.
         */
        @Override
        public void act(float delta) {
            if (fadingUp && opacity < 1) {
                opacity += Gdx.graphics.getDeltaTime();
                // Overshooting 1 clamps the opacity, makes the page touchable and ends the
                // fade-in. Only here does a page become able to receive touches.
                if (opacity > 1) {
                    opacity = 1;
                    setTouchable(Touchable.enabled);
                    fadingUp = false;
                }
                setColor(1, 1, 1, opacity);
            }

            // The page stays touchable while it fades out and is disabled only once opacity drops
            // below 0.
            if (fadingDown && opacity > 0) {
                opacity -= Gdx.graphics.getDeltaTime();
                if (opacity < 0) {
                    opacity = 0;
                    setTouchable(Touchable.disabled);
                    fadingDown = false;

                    // Only page two ends credits mode. Clearing creditsVisible re-enables the menu
                    // buttons and stops both pages from drawing.
                    if (page == 2) {
                        creditsVisible = false;
                    }
                }
                setColor(1, 1, 1, opacity);
            }

            super.act(delta);
        }

        /**
         * Draws only while creditsVisible is true and only for page 1 or 2, tinted by the colour
         * alpha that act keeps equal to opacity.
         */
        @Override
        public void draw(Batch batch, float parentAlpha) {
            if (creditsVisible && page == 1) {
                batch.setColor(getColor());
                batch.draw(new TextureRegion(creditsPageTexture), getX(), getY(),
                        getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                // Resets the batch colour so later draws in the same stage batch are not tinted by
                // this page's alpha.
                batch.setColor(1, 1, 1, 1);
            }

            if (creditsVisible && page == 2) {
                batch.setColor(getColor());
                batch.draw(new TextureRegion(creditsPageTexture), getX(), getY(),
                        getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                batch.setColor(1, 1, 1, 1);
            }
        }

        /**
         * Flips the page's own language flag instead of reading the bundle, so it matches the host
         * only if it is called once for every host language switch, as LanguageButton does for
         * both pages.
         */
        public void switchLanguage() {
            if (english) {
                english = false;
                if (page == 1) {
                    creditsPageTexture = host.getAssetManager().get("credits_1_fin.jpg", Texture.class);
                } else {
                    creditsPageTexture = host.getAssetManager().get("credits_2_fin.jpg", Texture.class);
                }
            } else {
                english = true;
                if (page == 1) {
                    creditsPageTexture = host.getAssetManager().get("credits_1_eng.jpg", Texture.class);
                } else {
                    creditsPageTexture = host.getAssetManager().get("credits_2_eng.jpg", Texture.class);
                }
            }
        }
    }

    /**
     * Opens the credits on release. It sits 0.32 units to the right of the sound-effects button
     * and is vertically centred on it; for example, a sound button at x 1.12 with width 0.8 puts
     * this one at x 2.24.
     */
    private class InformationButton extends Actor {
        Texture informationButtonTexture;

        boolean pressed;

        public InformationButton() {
            informationButtonTexture = host.getAssetManager().get("information.png", Texture.class);

            setWidth(informationButtonTexture.getWidth() / 100f);
            setHeight(informationButtonTexture.getHeight() / 100f);

            setBounds(soundEffectsButton.getX() + soundEffectsButton.getWidth() + 0.32f,
                    soundEffectsButton.getY() + soundEffectsButton.getHeight() /2 - getHeight()/2,
                    getWidth(), getHeight());

            pressed = false;

            addListener(new InputListener() {
               // touchDown arms the button, exit disarms it when the pointer leaves, and touchUp
               // acts only if it is still armed, so dragging off the icon cancels the press.
               @Override
               public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                   pressed = true;
                   return true;
               }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                   // While the credits are showing, a release is ignored, so page one's fade is
                   // not restarted.
                   if (pressed && !creditsVisible) {
                       creditsVisible = true;
                       creditsPageOne.fadingUp = true;
                   }
                }

                @Override
                public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                   pressed = false;
                }
            });
        }

        /**
         * No per-frame behaviour beyond the actor default; the icon is static.
         */
        @Override
        public void act(float delta) {
            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(new TextureRegion(informationButtonTexture), getX(), getY(),
                    getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }

    /**
     * Shows a random gallery stamp centred in the world at double size, rotating slowly, and
     * fading out and back in with a new random stamp on a repeating timed cycle.
     */
    private class WanderingStamp extends Actor {
        Texture randomStampTexture;

        /**
         * Degrees added on each act call, not scaled by frame time; at 60 fps this comes to 3
         * degrees per second.
         */
        float rotationalVelocity;

        float opacity;
        //  In order for textures to change smoothly, they will fade away and fade in.
        boolean fadingUp;
        /**
         * The two flags are set by the actions queued in changeTextureCycle and cleared by act
         * once opacity reaches its limit.
         */
        boolean fadingDown;

        public WanderingStamp() {
            // MathUtils.random(int, int) includes both ends, so there are 8 categories and 8
            // stamps each. For example, category 2 and stamp 3 give "gallery/sports/0003.jpg". All
            // 64 files must be loaded in the asset manager.
            int randomCategory = MathUtils.random(0, 7);
            int randomStamp = MathUtils.random(0, 7);

            if (randomCategory == 0) {
                randomStampTexture = host.getAssetManager().get("gallery/moomin/000" + randomStamp + ".jpg", Texture.class);
            } else if (randomCategory == 1) {
                randomStampTexture = host.getAssetManager().get("gallery/wonders/000" + randomStamp + ".jpg", Texture.class);
            } else if (randomCategory == 2) {
                randomStampTexture = host.getAssetManager().get("gallery/sports/000" + randomStamp + ".jpg", Texture.class);
            } else if (randomCategory == 3) {
                randomStampTexture = host.getAssetManager().get("gallery/animals/000" + randomStamp + ".jpg", Texture.class);
            } else if (randomCategory == 4) {
                randomStampTexture = host.getAssetManager().get("gallery/vehicles/000" + randomStamp + ".jpg", Texture.class);
            } else if (randomCategory == 5) {
                randomStampTexture = host.getAssetManager().get("gallery/art/000" + randomStamp + ".jpg", Texture.class);
            } else if (randomCategory == 6) {
                randomStampTexture = host.getAssetManager().get("gallery/space/000" + randomStamp + ".jpg", Texture.class);
            } else if (randomCategory == 7) {
                randomStampTexture = host.getAssetManager().get("gallery/people/000" + randomStamp + ".jpg", Texture.class);
            }

            setWidth(randomStampTexture.getWidth() / 100f);
            setHeight(randomStampTexture.getHeight() / 100f);

            // Centring the bounds in the world and putting the origin at the centre makes both the
            // rotation and the scale of 2 pivot around the middle of the screen.
            setBounds(host.WORLD_WIDTH / 2 - getWidth() / 2,
                    host.WORLD_HEIGHT / 2 - getHeight() / 2, getWidth(), getHeight());

            setOrigin(getWidth() / 2, getHeight() / 2);

            setRotation(MathUtils.random(0, 359.99f));

            int randomDirection = MathUtils.random(0,1);
            if (randomDirection == 0) {
                rotationalVelocity = -0.05f;
            } else {
                rotationalVelocity = 0.05f;
            }

            // Draw applies this scale, so the stamp appears twice its texture size, growing
            // outward from the centred origin.
            setScale(2);

            opacity = 0;
            setColor(1, 1, 1, opacity);

            fadingUp = false;
            fadingDown = false;

            // Starts the first cycle while opacity is still 0, so the first action fades the stamp
            // in.
            changeTextureCycle();
        }

        /**
         * Rotation advances on every call. The fades clamp at exactly 0 or 1 and then clear their
         * flag, so each fade stops by itself.
         */
        @Override
        public void act(float delta) {
            setRotation(getRotation() + rotationalVelocity);

            if (fadingDown) {
                opacity -= Gdx.graphics.getDeltaTime();

                if (opacity <= 0) {
                    opacity = 0;
                    fadingDown = false;
                }

                setColor(1, 1, 1, opacity);
            }

            if (fadingUp) {
                opacity += Gdx.graphics.getDeltaTime();

                if (opacity >= 1) {
                    opacity = 1;
                    fadingUp = false;
                }

                setColor(1, 1, 1, opacity);
            }

            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.setColor(getColor());
            // Draws the region with the origin, scale and rotation kept on the actor, tinted by
            // the current fade alpha.
            batch.draw(new TextureRegion(randomStampTexture), getX(), getY(),
                    getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            batch.setColor(1, 1, 1, 1);
        }

        // This will change the texture of the actor every so often.
        public void changeTextureCycle() {
            // One cycle runs: start fading in, wait 10 seconds (the one-second fade-in runs within
            // that wait), start fading out, wait 1 second for the fade-out to finish, then swap
            // the texture. Each cycle lasts about 11 seconds.
            SequenceAction sequenceAction = new SequenceAction();

            DelayAction waitToTriggerFadeOut = new DelayAction();
            DelayAction waitToChangeTexture = new DelayAction();

            RunnableAction fadeMeUp = new RunnableAction();
            RunnableAction fadeMeDown = new RunnableAction();
            RunnableAction changeTexture = new RunnableAction();

            fadeMeUp.setRunnable(new Runnable() {
                @Override
                public void run() {
                    fadingUp = true;
                }
            });

            // Time to wait before triggering the second action.
            waitToTriggerFadeOut.setDuration(10f);

            // Fading out from full opacity takes about a second, which matches the following
            // one-second delay, so the swap happens while the stamp is invisible.
            fadeMeDown.setRunnable(new Runnable() {
                @Override
                public void run() {
                    fadingDown = true;
                }
            });

            // Time to wait before triggering the third action.
            waitToChangeTexture.setDuration(1f);

            // Repeats the constructor's random pick, re-centring and new rotation. The bounds must
            // be recomputed here because stamps can differ in size.
            changeTexture.setRunnable(new Runnable() {
               @Override
               public void run() {
                   int randomCategory = MathUtils.random(0, 7);
                   int randomStamp = MathUtils.random(0, 7);

                   if (randomCategory == 0) {
                       randomStampTexture = host.getAssetManager().get("gallery/moomin/000" + randomStamp + ".jpg", Texture.class);
                   } else if (randomCategory == 1) {
                       randomStampTexture = host.getAssetManager().get("gallery/wonders/000" + randomStamp + ".jpg", Texture.class);
                   } else if (randomCategory == 2) {
                       randomStampTexture = host.getAssetManager().get("gallery/sports/000" + randomStamp + ".jpg", Texture.class);
                   } else if (randomCategory == 3) {
                       randomStampTexture = host.getAssetManager().get("gallery/animals/000" + randomStamp + ".jpg", Texture.class);
                   } else if (randomCategory == 4) {
                       randomStampTexture = host.getAssetManager().get("gallery/vehicles/000" + randomStamp + ".jpg", Texture.class);
                   } else if (randomCategory == 5) {
                       randomStampTexture = host.getAssetManager().get("gallery/art/000" + randomStamp + ".jpg", Texture.class);
                   } else if (randomCategory == 6) {
                       randomStampTexture = host.getAssetManager().get("gallery/space/000" + randomStamp + ".jpg", Texture.class);
                   } else if (randomCategory == 7) {
                       randomStampTexture = host.getAssetManager().get("gallery/people/000" + randomStamp + ".jpg", Texture.class);
                   }

                   setWidth(randomStampTexture.getWidth() / 100f);
                   setHeight(randomStampTexture.getHeight() / 100f);

                   setBounds(host.WORLD_WIDTH / 2 - getWidth() / 2,
                           host.WORLD_HEIGHT / 2 - getHeight() / 2, getWidth(), getHeight());

                   setOrigin(getWidth() / 2, getHeight() / 2);

                   setRotation(MathUtils.random(0, 359.99f));

                   int randomDirection = MathUtils.random(0,1);
                   if (randomDirection == 0) {
                       rotationalVelocity = -0.05f;
                   } else {
                       rotationalVelocity = 0.05f;
                   }

                   // Queues a new sequence instead of looping the current one. The finished
                   // sequence is then dropped by the actor, and the new one fades the fresh
                   // texture in.
                   changeTextureCycle();
               }
            });

            // Steps run strictly in the order they are added, each starting after the previous one
            // completes.
            sequenceAction.addAction(fadeMeUp);
            sequenceAction.addAction(waitToTriggerFadeOut);
            sequenceAction.addAction(fadeMeDown);
            sequenceAction.addAction(waitToChangeTexture);
            sequenceAction.addAction(changeTexture);

            addAction(sequenceAction);
        }
    }

    /**
     * Top-right flag button that switches the game's language on release; it keeps a 0.28 unit
     * margin from both edges.
     */
    private class LanguageButton extends Actor {
        Texture languageButtonTexture;

        boolean pressed;

        public LanguageButton() {
            // The flag shows the language the button switches to.
            if (host.currentI18NBundle.get("language").equals("English")) {
                // The flag shows the other language: English text shows the Finnish flag, and any
                // other language shows the UK flag.
                languageButtonTexture = host.getAssetManager().get("finland_flag.png", Texture.class);
            } else {
                languageButtonTexture = host.getAssetManager().get("uk_flag.png", Texture.class);
            }

            setWidth(languageButtonTexture.getWidth() / 100f);
            setHeight(languageButtonTexture.getHeight() / 100f);

            setBounds(host.WORLD_WIDTH - getWidth() - 0.28f,
                    host.WORLD_HEIGHT - getHeight() - 0.28f,
                    getWidth(), getHeight());

            pressed = false;

            addListener(new InputListener() {
                // Follows the same arm-on-touchDown, disarm-on-exit, act-on-touchUp pattern as the
                // other buttons.
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    pressed = true;
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (pressed && !creditsVisible) {
                        switchLanguage();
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
            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(new TextureRegion(languageButtonTexture), getX(), getY(),
                    getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }

        /**
         * host.switchLanguage must run first, because every bundle read that follows must return
         * the new language. After it, the label fonts and sizes are rebuilt, both credits pages
         * flip their images, and the flag is swapped to show the language the next press selects.
         */
        public void switchLanguage() {
            host.switchLanguage();

            playSmartText = host.toolkit.getSmartText(host.currentI18NBundle.get("play"), "Bree", 300, 128, false);
            gallerySmartText = host.toolkit.getSmartText(host.currentI18NBundle.get("gallery"), "Bree", 300, 128, false);

            creditsPageOne.switchLanguage();
            creditsPageTwo.switchLanguage();

            if (host.currentI18NBundle.get("language").equals("English")) {
                languageButtonTexture = host.getAssetManager().get("finland_flag.png", Texture.class);
            } else {
                languageButtonTexture = host.getAssetManager().get("uk_flag.png", Texture.class);
            }
        }
    }

    /**
     * Button that resets the player's progress.
     */
    private class ResetButton extends Actor {
        /**
         * The pressed texture is shown while a touch is down and has not left the button.
         */
        Texture resetButtonTexture;
        Texture resetButtonPressedTexture;

        boolean pressed;

        /**
         * pressed keeps Java's default of false, because the constructor does not set it.
         */
        public ResetButton() {
            resetButtonTexture = host.getAssetManager().get("reset_button.png", Texture.class);
            resetButtonPressedTexture = host.getAssetManager().get("reset_button_pressed.png", Texture.class);

            setWidth(resetButtonTexture.getWidth() / 100f);
            setHeight(resetButtonTexture.getHeight() / 100f);

            // Horizontally centred, 0.16 units above the bottom of the world.
            setBounds(host.WORLD_WIDTH / 2 - getWidth() / 2, 0.16f,
                    getWidth(), getHeight());

            addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    pressed = true;
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (pressed && !creditsVisible) {
                        // Resets the saved progress immediately on release; there is no
                        // confirmation step here.
                        resetGame();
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
            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // The image follows the pressed flag, so releasing or sliding off restores the normal
            // look.
            if (!pressed) {
                batch.draw(new TextureRegion(resetButtonTexture), getX(), getY(),
                        getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            } else {
                batch.draw(new TextureRegion(resetButtonPressedTexture), getX(), getY(),
                        getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            }
        }
    }

    /**
     * Top-left toggle that flips the saved musicMuted preference and sets the volume of all four
     * host tracks to 0 or 1 to match.
     */
    private class MusicButton extends Actor {
        Texture musicOnTexture;
        Texture musicOffTexture;

        boolean pressed;

        public MusicButton() {
            musicOnTexture = host.getAssetManager().get("music_on.png", Texture.class);
            musicOffTexture = host.getAssetManager().get("music_off.png", Texture.class);

            setWidth(musicOnTexture.getWidth() / 100f);
            // Height is taken from the texture width, so the button is square with side equal to
            // the texture width over 100.
            setHeight(musicOnTexture.getWidth() / 100f);

            // Placed 0.16 units from the left and top edges of the world.
            setBounds(0.16f, host.WORLD_HEIGHT - getHeight() - 0.16f,
                    getWidth(), getHeight());

            pressed = false;

            addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    pressed = true;
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (pressed && !creditsVisible) {
                        // Preferences.getBoolean returns false for a missing key, so on a first
                        // run the music counts as unmuted and the first release mutes it.
                        if (host.woSPlayerData.getBoolean("musicMuted") == true) {
                            host.woSPlayerData.putBoolean("musicMuted", false);
                            host.mainingTheMenuMusic.setVolume(1);
                            host.letsPlayMusic.setVolume(1);
                            host.salsaSauceMusic.setVolume(1);
                            host.smoothCollectionMusic.setVolume(1);
                        } else {
                            host.woSPlayerData.putBoolean("musicMuted", true);
                            host.mainingTheMenuMusic.setVolume(0);
                            host.letsPlayMusic.setVolume(0);
                            host.salsaSauceMusic.setVolume(0);
                            host.smoothCollectionMusic.setVolume(0);
                        }

                        // Flushing writes the preference to storage, so the choice survives a
                        // restart.
                        host.woSPlayerData.flush();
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
            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // The icon is chosen from the stored preference every frame instead of a local flag,
            // so it always matches what the preference holds.
            if (host.woSPlayerData.getBoolean("musicMuted") == true) {
                batch.draw(new TextureRegion(musicOffTexture), getX(), getY(),
                        getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            } else {
                batch.draw(new TextureRegion(musicOnTexture), getX(), getY(),
                        getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            }
        }
    }

    /**
     * Toggle for the saved soundEffectsMuted preference. This class only stores the value and
     * changes no audio itself.
     */
    private class SoundEffectsButton extends Actor {
        Texture soundOnTexture;
        Texture soundOffTexture;

        boolean pressed;

        public SoundEffectsButton() {
            soundOnTexture = host.getAssetManager().get("sound_on.png", Texture.class);
            soundOffTexture = host.getAssetManager().get("sound_off.png", Texture.class);

            setWidth(soundOnTexture.getWidth() / 100f);
            setHeight(soundOnTexture.getWidth() / 100f);

            // Starts one button width plus two 0.16 margins from the left, which leaves a 0.16 gap
            // after the music button if both textures are the same width. For example, with a
            // width of 0.8 the music button spans 0.16 to 0.96 and this one starts at 1.12.
            setBounds(getWidth() + 0.16f + 0.16f,
                    host.WORLD_HEIGHT - getHeight() - 0.16f,
                    getWidth(), getHeight());

            // Uses the same preference-and-flush handling as the music button, with a missing key
            // again read as false.
            pressed = false;

            addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    pressed = true;
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (pressed && !creditsVisible) {
                        if (host.woSPlayerData.getBoolean("soundEffectsMuted") == true) {
                            host.woSPlayerData.putBoolean("soundEffectsMuted", false);
                        } else {
                            host.woSPlayerData.putBoolean("soundEffectsMuted", true);
                        }

                        host.woSPlayerData.flush();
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
            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            if (host.woSPlayerData.getBoolean("soundEffectsMuted") == true) {
                batch.draw(new TextureRegion(soundOffTexture), getX(), getY(),
                        getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            } else {
                batch.draw(new TextureRegion(soundOnTexture), getX(), getY(),
                        getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            }
        }
    }

    /**
     * Full-size image placed at the world origin and drawn at 0.25 alpha beneath the banners.
     */
    private class FlagBannerShadow extends Actor {
        Texture flagBannerShadowTexture;

        public FlagBannerShadow() {
            flagBannerShadowTexture = host.getAssetManager().get("flag_banner_shadow.png", Texture.class);

            setWidth(flagBannerShadowTexture.getWidth() / 100f);
            setHeight(flagBannerShadowTexture.getHeight() / 100f);

            setBounds(0, 0, getWidth(), getHeight());

            setColor(1, 1, 1, 0.25f);
        }

        @Override
        public void act(float delta) {
            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.setColor(getColor());
            batch.draw(new TextureRegion(flagBannerShadowTexture), getX(), getY(),
                    getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            batch.setColor(1, 1, 1, 1);
        }
    }

    /**
     * Two banners rotated 45 degrees that drift up and to the right together. When one passes the
     * right edge, it jumps behind the other, so the pair loops forever.
     */
    private class FlagBanner extends Actor {
        boolean leading;

        public FlagBanner(boolean leading) {
            this.leading = leading;

            if (leading) {
                setWidth(MainMenuScreen.this.leadingFlagBannerTexture.getWidth() / 100f);
                setHeight(MainMenuScreen.this.leadingFlagBannerTexture.getHeight() / 100f);
            } else {
                setWidth(MainMenuScreen.this.trailingFlagBannerTexture.getWidth() / 100f);
                setHeight(MainMenuScreen.this.trailingFlagBannerTexture.getHeight() / 100f);
            }

            // With the origin at the bottom-left corner, the 45 degree rotation pivots there, and
            // the banner's length runs along the up-right diagonal.
            setOrigin(0, 0);

            // The trailing banner is placed diagonally behind the leading one.
            if (leading) {
                // The leading banner starts at the left edge, a fifth of the way up the world.
                setBounds(0, host.WORLD_HEIGHT / 5, getWidth(), getHeight());
                setRotation(45);
            } else {
                // Moving back by width times sin 45 on both axes steps one banner length down-left
                // along the diagonal, so this banner's far end meets the leading banner's start.
                // For example, a width of 10 gives an offset of about 7.07 on each axis.
                setBounds(MainMenuScreen.this.leadingFlagBanner.getX() - getWidth() * MathUtils.sinDeg(45),
                        MainMenuScreen.this.leadingFlagBanner.getY() - getWidth() * MathUtils.sinDeg(45), getWidth(), getHeight());
                setRotation(45);
            }
        }

        @Override
        public void act(float delta) {
            // Moves 0.01 units per act call on each axis, not scaled by frame time, so the banner
            // travels 0.6 units per second at 60 fps.
            setX(getX() + 0.01f);
            setY(getY() + 0.01f);

            // Once off screen, move behind the other banner.
            if (getX() > host.WORLD_WIDTH + 1.28f) {
                // Each banner measures its jump with its own width against the other banner's
                // position, so the pair stays end to end after every wrap.
                if (leading) {
                    setBounds(MainMenuScreen.this.trailingFlagBanner.getX() - getWidth() * MathUtils.sinDeg(45),
                            MainMenuScreen.this.trailingFlagBanner.getY() - getWidth() * MathUtils.sinDeg(45), getWidth(), getHeight());
                } else {
                    setBounds(MainMenuScreen.this.leadingFlagBanner.getX() - getWidth() * MathUtils.sinDeg(45),
                            MainMenuScreen.this.leadingFlagBanner.getY() - getWidth() * MathUtils.sinDeg(45), getWidth(), getHeight());
                }
            }

            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            if (leading) {
                batch.draw(new TextureRegion(MainMenuScreen.this.leadingFlagBannerTexture), getX(), getY(),
                        getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            } else {
                batch.draw(new TextureRegion(MainMenuScreen.this.trailingFlagBannerTexture), getX(), getY(),
                        getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            }
        }
    }

    /**
     * Button. Switches screens through the host's screenSwitcher() method.
     */
    class Button extends Actor {
        /**
         * A play or gallery button; the type string decides its placement and the screen that a
         * release opens.
         */
        String type;
        // No pressed texture at the moment.
        Texture buttonTexture;
        /**
         * Uses the same arm-and-cancel handling as the other menu buttons, with Java's default of
         * false until the first touch.
         */
        boolean pressed;

        public Button(final String type) {
            this.type = type; //"play", "gallery"...
            buttonTexture = host.getAssetManager().get("buttonBackground.png", Texture.class);
            // Gets the size of the texture and sets the displayed size accordingly. Rendering size.
            setWidth(buttonTexture.getWidth() / 100f);
            // The texture's pixel size divided by 100 gives the button's size in world units.
            setHeight(buttonTexture.getHeight() / 100f);
            // Places the button based on its type.
            if (type.equals("play")) {
                // The play button's bottom edge sits 0.16 above the centre line and the gallery
                // button's top edge 0.16 below it, leaving a 0.32 unit gap between the two.
                setBounds(host.WORLD_WIDTH / 2 - getWidth() / 2,
                        host.WORLD_HEIGHT / 2 + 0.16f,
                        getWidth(), getHeight());
            } else if (type.equals("gallery")) {
                setBounds(host.WORLD_WIDTH / 2 - getWidth() / 2,
                        host.WORLD_HEIGHT / 2 - getHeight() - 0.16f,
                        getWidth(), getHeight());
            }
            addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    pressed = true;
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // The screen names passed to screenSwitcher must match what the host expects.
                    if (pressed && !creditsVisible) {
                        if (Button.this.type.equals("play")) {
                            host.screenSwitcher("GameScreen");
                        } else if (Button.this.type.equals("gallery")) {
                            host.screenSwitcher("CategorySelectionScreen");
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
            // Draws without rotation or scale, using the batch colour as it stands.
            batch.draw(buttonTexture, getX(), getY(), getWidth(), getHeight());
        }
    }

    /**
     * Background. Displays a full-screen image with the given opacity.
     */

    class Background extends Actor {
        /**
         * Full-screen image drawn at a fixed alpha; any colour string other than "finland_blue"
         * selects the white image.
         */
        Texture backgroundTexture;

        public Background(String colorString, float alpha) {

            if (colorString.equals("finland_blue")) {
                backgroundTexture = host.getAssetManager().get("finland_blue.jpg", Texture.class);
            } else {
                backgroundTexture = host.getAssetManager().get("white_screen.jpg", Texture.class);
            }
            // Gets the size of the texture and sets the displayed size accordingly. Rendering size.
            setWidth(backgroundTexture.getWidth() / 100f);
            // The size comes from the image itself, so the image must match the world size for the
            // background to cover the screen.
            setHeight(backgroundTexture.getHeight() / 100f);
            setBounds(0, 0, getWidth(), getHeight());

            // The alpha kept in the actor colour is applied in draw, giving the blue layer its 0.9
            // see-through effect.
            setColor(1, 1, 1, alpha);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // The batch colour is set for this image and reset afterwards, so actors drawn later
            // are not faded.
            batch.setColor(getColor());
            batch.draw(backgroundTexture, getX(), getY(), getWidth(), getHeight());
            batch.setColor(1,1,1,1);
        }
    }
}
