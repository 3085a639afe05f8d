/*
 * Drives the gallery through real input: tests open the category selection or the art category
 * page, tap actors or push swipe events, then check the saved woSPlayerData and woSCategoryData
 * preferences and private screen fields read by reflection. Each test starts from reset player and
 * category data at the main menu, and the counts asserted assume a start of one unlock and eight
 * breaks. Every touch of game state goes through onRenderThread, and animated outcomes are polled
 * with waitFor.
 */
package fi.evlanor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputEventQueue;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GalleryTest extends GameHarness {

    @Before
    public void freshProgressAtTheMainMenu() {
        skipIntro();
        onRenderThread(() -> {
            game.resetWoSPlayerData();
            game.resetWoSCategoryData();
            game.screenSwitcher("MainMenuScreen");
        });
    }

    /**
     * onRenderThread blocks until each posted call has run, so the cast reads the screen the
     * switch just set.
     */
    private CategorySelectionScreen openCategories() {
        onRenderThread(() -> game.screenSwitcher("CategorySelectionScreen"));
        return onRenderThread(() -> (CategorySelectionScreen) game.getScreen());
    }

    /**
     * Marks art unlocked and flushes first, so tapping category button 5, which the first test
     * ties to artUnlocked, opens the page without spending an unlock. tap waits for both touch
     * handlers, so the screen read afterwards is the page the tap opened.
     */
    private CategoryPageScreen openArtPage() {
        onRenderThread(() -> {
            WorldOfStamps.woSCategoryData.putBoolean("artUnlocked", true);
            WorldOfStamps.woSCategoryData.flush();
        });
        CategorySelectionScreen selection = openCategories();
        tap(Gdx.input.getInputProcessor(), category(selection, 5));
        return onRenderThread(() -> (CategoryPageScreen) game.getScreen());
    }

    private static Actor category(CategorySelectionScreen selection, int buttonNumber) {
        return (Actor) selection.categoryButtonArrayList.get(buttonNumber);
    }

    /**
     * The field holds one list per stamp page; pageNumber picks that page's hexagon actors, and a
     * list shrinks as its hexagons break.
     */
    private static List<?> hexagons(CategoryPageScreen page, int pageNumber) {
        return (List<?>) ((List<?>) read(page, "hexagonArrayListArrayList")).get(pageNumber);
    }

    /** A quick horizontal swipe through the window's event queue, low on the screen. */
    private static void swipe(int fromX, int toX) {
        onRenderThread(() -> {
            // Events go into the input's private queue with timestamps rather than straight to the
            // processor, so they are delivered when the backend drains the queue, as real touches
            // are.
            InputEventQueue queue = read(Gdx.input, "eventQueue");
            long time = System.nanoTime();
            long frame = 16_000_000L;
            queue.touchDown(fromX, 700, 0, 0, time);
            // Three drags at quarter steps, one 16 ms frame apart: for 400 to 100 they land at
            // 325, 250 and 175, and the release comes 64 ms after the press.
            for (int i = 1; i <= 3; i++) {
                queue.touchDragged(fromX + (toX - fromX) * i / 4, 700, 0, time + i * frame);
            }
            queue.touchUp(toX, 700, 0, 0, time + 4 * frame);
        });
    }

    @Test
    public void aLockedCategoryTakesAnUnlockAndWithNoneLeftTheCounterFlashes() {
        CategorySelectionScreen selection = openCategories();
        tap(Gdx.input.getInputProcessor(), category(selection, 5));
        assertEquals(0, WorldOfStamps.woSPlayerData.getInteger("unlocksAmount"));
        assertTrue(WorldOfStamps.woSCategoryData.getBoolean("artUnlocked"));

        tap(Gdx.input.getInputProcessor(), category(selection, 6));
        assertEquals(0, WorldOfStamps.woSPlayerData.getInteger("unlocksAmount"));
        assertFalse(WorldOfStamps.woSCategoryData.getBoolean("spaceUnlocked"));
        waitFor(() -> ((Actor) read(selection, "unlocksCounter")).getColor().g == 0, 2);
        assertTrue(game.getScreen() == selection);
    }

    @Test
    public void anUnlockedCategoryOpensItsGalleryPageAtTheSavedPage() {
        // The saved page is put before openArtPage, whose flush writes it as well.
        onRenderThread(() -> WorldOfStamps.woSCategoryData.putInteger("artPage", 3));
        CategoryPageScreen page = openArtPage();
        assertEquals("art", read(page, "category"));
        assertEquals(3, (int) read(page, "currentPage"));
    }

    /** No closes the popup from the main-menu button, Back opens it again, and Yes leaves. */
    private static void confirmAndLeave(Object screen) {
        // read looks fields up on the screen's own class, so each screen passed here needs popup,
        // mainMenuButton, noStamp and yesStamp declared directly on it.
        Actor popup = read(screen, "popup");
        tap(Gdx.input.getInputProcessor(), read(screen, "mainMenuButton"));
        assertTrue(popup.isVisible());
        tap(Gdx.input.getInputProcessor(), read(screen, "noStamp"));
        assertFalse(popup.isVisible());
        // Back goes straight to the current processor's keyDown on the render thread, not through
        // the window.
        onRenderThread(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK));
        assertTrue(popup.isVisible());
        tap(Gdx.input.getInputProcessor(), read(screen, "yesStamp"));
        assertTrue(onRenderThread(() -> game.getScreen() instanceof MainMenuScreen));
    }

    @Test
    public void theMainMenuButtonAndBackOpenAConfirmationOnBothScreens() {
        confirmAndLeave(openCategories());
        // The first call ends at the main menu, so the art page is opened from there.
        confirmAndLeave(openArtPage());
    }

    @Test
    public void aTappedHexagonBreaksForABreakAndWithNoneLeftItStays() {
        CategoryPageScreen page = openArtPage();
        int before = hexagons(page, 0).size();
        tap(Gdx.input.getInputProcessor(), (Actor) hexagons(page, 0).get(0));
        waitFor(() -> hexagons(page, 0).size() == before - 1, 2);
        assertEquals(7, WorldOfStamps.woSPlayerData.getInteger("breaksLeftAmount"));
        assertFalse(WorldOfStamps.woSCategoryData.getString("art0").startsWith("0x"));
        assertEquals(6, ((List<?>) read(page, "hexagonShardArrayList")).size());

        onRenderThread(() -> WorldOfStamps.woSPlayerData.putInteger("breaksLeftAmount", 0));
        CategoryPageScreen brokePage = openArtPage();
        tap(Gdx.input.getInputProcessor(), (Actor) hexagons(brokePage, 0).get(0));
        // A fixed wait, since a refused break changes nothing that could be polled.
        sleep(200);
        assertEquals(before - 1, hexagons(brokePage, 0).size());
        assertEquals(0, WorldOfStamps.woSPlayerData.getInteger("breaksLeftAmount"));
        assertTrue(((Actor) read(brokePage, "breaksCounter")).hasActions());
    }

    @Test
    public void aSwipeMovesToTheNextOrPreviousStampAndSavesThePage() {
        CategoryPageScreen page = openArtPage();
        swipe(400, 100);
        waitFor(() -> (int) read(page, "currentPage") == 1, 2);
        assertEquals(1, WorldOfStamps.woSCategoryData.getInteger("artPage"));
        // The reverse swipe waits, up to five seconds, until switchingPage clears, so it starts
        // after the first page change has finished.
        waitFor(() -> !(boolean) read(page, "switchingPage"), 5);

        swipe(100, 400);
        waitFor(() -> (int) read(page, "currentPage") == 0, 2);
        assertEquals(0, WorldOfStamps.woSCategoryData.getInteger("artPage"));
    }

    @Test
    public void breakingTheLastHexagonClearsTheStampAndClearingAllEightEarnsAnUnlock() {
        onRenderThread(() -> {
            WorldOfStamps.woSCategoryData.putString("art0", "0x");
            WorldOfStamps.woSPlayerData.putInteger("unlocksAmount", 0);
        });
        CategoryPageScreen page = openArtPage();
        tap(Gdx.input.getInputProcessor(), (Actor) hexagons(page, 0).get(0));
        waitFor(() -> (boolean) read(page, "stampClearedAnimationRunning"), 2);
        assertEquals(1, WorldOfStamps.woSCategoryData.getInteger("artCleared"));
        assertEquals("", WorldOfStamps.woSCategoryData.getString("art0"));
        assertEquals(0, WorldOfStamps.woSPlayerData.getInteger("unlocksAmount"));
        waitFor(() -> !((List<?>) read(page, "confettiArrayList")).isEmpty(), 2);

        // With art0 already cleared, emptying art1 to art6 and opening at page 7 leaves stamp 7
        // the only one left, so breaking its hexagon makes eight cleared, earns one unlock and
        // shows newKey.
        onRenderThread(() -> {
            for (int i = 1; i < 7; i++) {
                WorldOfStamps.woSCategoryData.putString("art" + i, "");
            }
            WorldOfStamps.woSCategoryData.putString("art7", "5x");
            WorldOfStamps.woSCategoryData.putInteger("artPage", 7);
        });
        CategoryPageScreen lastPage = openArtPage();
        tap(Gdx.input.getInputProcessor(), (Actor) hexagons(lastPage, 7).get(0));
        waitFor(() -> ((Actor) read(lastPage, "newKey")).isVisible(), 2);
        assertEquals(8, WorldOfStamps.woSCategoryData.getInteger("artCleared"));
        assertEquals(1, WorldOfStamps.woSPlayerData.getInteger("unlocksAmount"));
    }
}
