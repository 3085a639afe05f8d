package fi.evlanor;

import org.junit.Test;

public class IntroTest extends GameHarness {

    @Test
    public void aTouchDuringTheIntroGoesToTheMainMenuAtOnce() {
        clickWindow();
        // The intro by itself lasts ten seconds.
        waitFor(() -> game.getScreen() instanceof MainMenuScreen, 2);
    }
}
