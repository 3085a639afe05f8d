/*
 * Checks that a fresh game leaves the intro by itself and writes its default preferences to disk.
 */
package fi.evlanor;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertTrue;

public class StartTest extends GameHarness {

    @Test
    public void freshStartReachesTheMainMenuByItselfAndSavesTheDefaults() throws Exception {
        waitFor(() -> game.getScreen() instanceof MainMenuScreen, 30);

        // Each preferences name is a file of XML entry elements in the harness's temporary folder,
        // so the defaults are matched as raw text.
        String player = new String(Files.readAllBytes(Paths.get(preferences, "woSPlayerData")), "UTF-8");
        assertTrue(player.contains("<entry key=\"pausePowerUpAmount\">3</entry>"));
        assertTrue(player.contains("<entry key=\"breaksLeftAmount\">8</entry>"));
        assertTrue(player.contains("<entry key=\"unlocksAmount\">1</entry>"));
        String category = new String(Files.readAllBytes(Paths.get(preferences, "woSCategoryData")), "UTF-8");
        assertTrue(category.contains("<entry key=\"moominUnlocked\">false</entry>"));
        assertTrue(category.contains("<entry key=\"peoplePage\">0</entry>"));
    }
}
