package fi.evlanor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.viewport.Viewport;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class IntroTest extends GameHarness {

    @Test
    public void aResizedWindowShowsTheWholeIntroCentred() {
        onRenderThread(() -> Gdx.graphics.setWindowedMode(900, 800));
        Viewport viewport = onRenderThread(() -> WorldOfStamps.introScreen.introScreenStage.getViewport());
        // 9:16 in an 800 pixel high window is 450 wide, with 225 pixels on either side.
        waitFor(() -> viewport.getScreenWidth() == 450 && viewport.getScreenX() == 225, 5);
    }

    @Test
    public void aTouchDuringTheIntroGoesToTheMainMenuAtOnce() {
        clickWindow();
        // The intro by itself lasts ten seconds.
        waitFor(() -> game.getScreen() instanceof MainMenuScreen, 2);
    }
}
