/*
 * Taps each main-menu button and checks what it changes: screen switches, saved mute flags and
 * track volumes, the language bundle with its labels and textures, the two credits pages, and the
 * progress reset. Player data is not reset between these tests, so the toggling tests tap twice to
 * leave music, sound effects and language as they found them.
 */
package fi.evlanor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MainMenuTest extends GameHarness {
    /**
     * Set before each test to the menu screen in use; tests tap its public buttons directly.
     */
    private MainMenuScreen menu;

    @Before
    public void openMainMenu() {
        skipIntro();
        // The menu is switched to anew only if another screen shows or the credits are open, since
        // open credits swallow the menu taps the other tests make.
        if (!onRenderThread(() -> game.getScreen() == WorldOfStamps.mainMenuScreen && !WorldOfStamps.mainMenuScreen.creditsVisible)) {
            onRenderThread(() -> game.screenSwitcher("MainMenuScreen"));
        }
        menu = onRenderThread(() -> (MainMenuScreen) game.getScreen());
    }

    @Test
    public void playOpensTheQuiz() {
        tap(Gdx.input.getInputProcessor(), menu.playButton);
        assertTrue(onRenderThread(() -> game.getScreen() instanceof GameScreen));
    }

    @Test
    public void galleryOpensTheCategorySelection() {
        tap(Gdx.input.getInputProcessor(), menu.galleryButton);
        assertTrue(onRenderThread(() -> game.getScreen() instanceof CategorySelectionScreen));
    }

    @Test
    public void musicButtonMutesAndUnmutesTheFourTracks() {
        tap(Gdx.input.getInputProcessor(), menu.musicButton);
        assertTrue(WorldOfStamps.woSPlayerData.getBoolean("musicMuted"));
        assertEquals(0f, WorldOfStamps.mainingTheMenuMusic.getVolume(), 0f);
        assertEquals(0f, WorldOfStamps.letsPlayMusic.getVolume(), 0f);
        assertEquals(0f, WorldOfStamps.salsaSauceMusic.getVolume(), 0f);
        assertEquals(0f, WorldOfStamps.smoothCollectionMusic.getVolume(), 0f);

        tap(Gdx.input.getInputProcessor(), menu.musicButton);
        assertFalse(WorldOfStamps.woSPlayerData.getBoolean("musicMuted"));
        assertEquals(1f, WorldOfStamps.mainingTheMenuMusic.getVolume(), 0f);
        assertEquals(1f, WorldOfStamps.smoothCollectionMusic.getVolume(), 0f);
    }

    @Test
    public void soundEffectsButtonTogglesTheSavedFlag() {
        tap(Gdx.input.getInputProcessor(), menu.soundEffectsButton);
        assertTrue(WorldOfStamps.woSPlayerData.getBoolean("soundEffectsMuted"));
        tap(Gdx.input.getInputProcessor(), menu.soundEffectsButton);
        assertFalse(WorldOfStamps.woSPlayerData.getBoolean("soundEffectsMuted"));
    }

    @Test
    public void languageButtonSwitchesTheLabelsCreditsAndFlag() {
        tap(Gdx.input.getInputProcessor(), menu.languageButton);
        assertEquals("Suomi", WorldOfStamps.currentI18NBundle.get("language"));
        assertEquals("Pelaa", menu.playSmartText.getString());
        assertEquals("Galleria", menu.gallerySmartText.getString());
        assertSame((Object) game.getAssetManager().get("credits_1_fin.jpg", Texture.class), read(menu.creditsPageOne, "creditsPageTexture"));
        assertSame((Object) game.getAssetManager().get("uk_flag.png", Texture.class), read(menu.languageButton, "languageButtonTexture"));

        tap(Gdx.input.getInputProcessor(), menu.languageButton);
        assertEquals("English", WorldOfStamps.currentI18NBundle.get("language"));
        assertEquals("Play", menu.playSmartText.getString());
        assertSame((Object) game.getAssetManager().get("credits_2_eng.jpg", Texture.class), read(menu.creditsPageTwo, "creditsPageTexture"));
    }

    @Test
    public void creditsShowTwoPagesAndBlockTheMenuMeanwhile() {
        tap(Gdx.input.getInputProcessor(), menu.informationButton);
        assertTrue(menu.creditsVisible);
        waitFor(() -> ((Actor) menu.creditsPageOne).getTouchable() == Touchable.enabled, 5);

        tap(Gdx.input.getInputProcessor(), menu.playButton);
        tap(Gdx.input.getInputProcessor(), menu.languageButton);
        assertSame(menu, onRenderThread(() -> game.getScreen()));
        assertEquals("English", WorldOfStamps.currentI18NBundle.get("language"));

        tap(Gdx.input.getInputProcessor(), menu.creditsPageOne);
        waitFor(() -> ((Actor) menu.creditsPageTwo).getTouchable() == Touchable.enabled, 5);
        assertTrue(menu.creditsVisible);
        tap(Gdx.input.getInputProcessor(), menu.creditsPageTwo);
        waitFor(() -> !menu.creditsVisible, 5);
    }

    @Test
    public void resetButtonResetsTheProgress() {
        // Progress is moved away from its starting values and returnUnaskedStampID is called on
        // the stamp pool first; the reset is checked right after the tap, with no wait.
        onRenderThread(() -> {
            WorldOfStamps.woSPlayerData.putInteger("unlocksAmount", 0);
            WorldOfStamps.woSPlayerData.putInteger("breaksLeftAmount", 2);
            WorldOfStamps.woSCategoryData.putBoolean("artUnlocked", true);
            WorldOfStamps.woSCategoryData.putInteger("artPage", 3);
            WorldOfStamps.dataArrays.returnUnaskedStampID();
        });

        tap(Gdx.input.getInputProcessor(), menu.resetButton);

        assertEquals(1, WorldOfStamps.woSPlayerData.getInteger("unlocksAmount"));
        assertEquals(8, WorldOfStamps.woSPlayerData.getInteger("breaksLeftAmount"));
        assertFalse(WorldOfStamps.woSCategoryData.getBoolean("artUnlocked"));
        assertEquals(0, WorldOfStamps.woSCategoryData.getInteger("artPage"));
        assertEquals("0#1#2#3#", WorldOfStamps.woSStampData.getString("unaskedStamps"));
    }
}
