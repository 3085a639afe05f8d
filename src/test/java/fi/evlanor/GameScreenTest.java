/*
 * Plays the quiz screen through its own buttons and checks scores, power-up counts, popups and the
 * end-of-game wheel through private fields read by reflection. play fills the unasked stamp pool
 * with chosen IDs before switching to the quiz, so the tests know which stamps come up, and
 * comesNext, called after play, sets what follows. Scores show as the colour of one stamp per
 * round: 0 not yet played, 1 right, 2 wrong, as the assertions use them. Each test starts past the
 * intro with reset player data; category data is left as earlier tests saved it.
 */
package fi.evlanor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GameScreenTest extends GameHarness {
    /**
     * Set by play; field and every helper built on it read from this screen, so they need play
     * first.
     */
    private GameScreen quiz;

    @Before
    public void leaveTheIntroWithFreshPlayerData() {
        skipIntro();
        onRenderThread(() -> game.resetWoSPlayerData());
    }

    /** Leaves just these stamps in the unasked pool. */
    private void comesNext(Integer... stampIDs) {
        // Clearing and refilling in one render-thread call keeps any frame from seeing the pool
        // empty.
        onRenderThread(() -> {
            WorldOfStamps.dataArrays.unaskedStampIDArrayList.clear();
            WorldOfStamps.dataArrays.unaskedStampIDArrayList.addAll(Arrays.asList(stampIDs));
        });
    }

    /** Opens the quiz as Play does, with the unasked pool holding just these stamps. */
    private void play(Integer... stampIDs) {
        comesNext(stampIDs);
        onRenderThread(() -> game.screenSwitcher("GameScreen"));
        quiz = onRenderThread(() -> (GameScreen) game.getScreen());
        waitForQuestion();
    }

    private void waitForQuestion() {
        // Polls questionVisible for up to 20 seconds; play and pick rely on it before any answer
        // is tapped.
        waitFor(() -> this.<Boolean>field("questionVisible"), 20);
    }

    private <T> T field(String name) {
        return read(quiz, name);
    }

    private Actor answerButton(int index) {
        return (Actor) this.<List<?>>field("answerButtonArrayList").get(index);
    }

    private Actor powerUp(int index) {
        return (Actor) this.<List<?>>field("powerUpArrayList").get(index);
    }

    /**
     * Reads currentColor of the score stamp for that round; the list is indexed by round from 0.
     */
    private int scoreColor(int round) {
        return read(this.<List<?>>field("scoreStampArrayList").get(round), "currentColor");
    }

    /**
     * Compares the correct answer's string with each option and returns the first match; a miss
     * fails the test, since the quiz is expected to list the right answer.
     */
    private int correctIndex() {
        List<SmartText> options = field("optionsArrayList");
        String correct = this.<SmartText>field("correctAnswer").getString();
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getString().equals(correct)) {
                return i;
            }
        }
        throw new AssertionError("the right answer is not among the options");
    }

    /** Picks the right or a wrong answer and waits for the next question or the splash. */
    private void pick(boolean correct) {
        int round = field("round");
        // A wrong pick is the option after the right one, wrapping at four: a right answer at 3
        // gives 0.
        int index = correct ? correctIndex() : (correctIndex() + 1) % 4;
        tap(Gdx.input.getInputProcessor(), answerButton(index));
        // A pick raises the round and hides the question; only rounds before the tenth then wait
        // for a new question, because after round 9 the count reaches 10 and the end splash
        // follows instead.
        waitFor(() -> this.<Integer>field("round") == round + 1 && !this.<Boolean>field("questionVisible"), 10);
        if (round + 1 < 10) {
            waitForQuestion();
        }
    }

    private Set<String> optionStrings() {
        Set<String> strings = new HashSet<>();
        for (SmartText option : this.<List<SmartText>>field("optionsArrayList")) {
            strings.add(option.getString());
        }
        return strings;
    }

    @Test
    public void aRightPickScoresAWrongOneDoesNotAndTheStampsComeFromThePool() {
        play(0, 1, 2, 3);
        int first = field("stampIDInt");
        assertFalse(WorldOfStamps.woSStampData.getString("unaskedStamps").contains(first + "#"));
        assertEquals(3, WorldOfStamps.woSStampData.getString("unaskedStamps").split("#").length);

        pick(true);
        assertEquals(1, scoreColor(0));
        assertNotEquals(first, (int) field("stampIDInt"));

        pick(false);
        assertEquals(2, scoreColor(1));
        assertEquals(0, scoreColor(2));
    }

    @Test
    public void theClockRunningOutEndsTheRoundAsWrong() {
        play(0, 1, 2, 3);
        waitFor(() -> this.<Integer>field("round") == 1 && scoreColor(0) == 2, 25);
        assertEquals(Touchable.disabled, answerButton(0).getTouchable());
    }

    @Test
    public void pauseStopsTheClockOncePerRound() {
        play(0, 1, 2, 3);
        tap(Gdx.input.getInputProcessor(), powerUp(0));
        assertEquals(2, WorldOfStamps.woSPlayerData.getInteger("pausePowerUpAmount"));
        assertFalse(read(this.<List<?>>field("pauseDots").get(2), "on"));
        assertTrue(this.<Actor>field("clockPaused").isVisible());
        float elapsed = field("elapsedTime");
        sleep(500);
        assertEquals(elapsed, (float) field("elapsedTime"), 0f);

        tap(Gdx.input.getInputProcessor(), powerUp(0));
        assertEquals(2, WorldOfStamps.woSPlayerData.getInteger("pausePowerUpAmount"));
    }

    @Test
    public void fiftyFiftyGreysOutTwoWrongOptions() {
        play(0, 1, 2, 3);
        tap(Gdx.input.getInputProcessor(), powerUp(1));
        assertEquals(2, WorldOfStamps.woSPlayerData.getInteger("fiftyFiftyPowerUpAmount"));
        int greyed = 0;
        for (int i = 0; i < 4; i++) {
            if (read(answerButton(i), "grayedOut")) {
                greyed++;
                assertNotEquals(correctIndex(), i);
            }
        }
        assertEquals(2, greyed);
    }

    @Test
    public void skipBringsTheNextStampWithoutScoringAndStaysSpent() {
        play(0, 1, 2, 3);
        int first = field("stampIDInt");
        tap(Gdx.input.getInputProcessor(), powerUp(2));
        waitFor(() -> !this.<Boolean>field("questionVisible"), 5);
        waitForQuestion();
        assertEquals(0, (int) field("round"));
        assertEquals(0, scoreColor(0));
        assertNotEquals(first, (int) field("stampIDInt"));
        assertEquals(2, WorldOfStamps.woSPlayerData.getInteger("skipPowerUpAmount"));

        play(0, 1, 2, 3);
        assertEquals(2, (int) field("currentSkipPowerUpAmount"));
    }

    @Test
    public void aPowerUpWithNoneLeftDoesNothing() {
        // The zero is flushed before play so the quiz starts with none; the tap then spends
        // nothing, shows no paused clock and leaves pause false.
        onRenderThread(() -> {
            WorldOfStamps.woSPlayerData.putInteger("pausePowerUpAmount", 0);
            WorldOfStamps.woSPlayerData.flush();
        });
        play(0, 1, 2, 3);
        tap(Gdx.input.getInputProcessor(), powerUp(0));
        assertEquals(0, WorldOfStamps.woSPlayerData.getInteger("pausePowerUpAmount"));
        assertFalse(this.<Actor>field("clockPaused").isVisible());
        assertFalse(field("pause"));
    }

    @Test
    public void theMainMenuButtonAndBackOpenAConfirmation() {
        play(0, 1, 2, 3);
        tap(Gdx.input.getInputProcessor(), field("mainMenuButton"));
        assertTrue(field("showMainMenuPopup"));
        // The No and Yes stamps are tapped only after they become touchable, so each tap first
        // waits for that.
        waitFor(() -> this.<Actor>field("noStamp").getTouchable() == Touchable.enabled, 5);
        tap(Gdx.input.getInputProcessor(), field("noStamp"));
        assertFalse(field("showMainMenuPopup"));
        assertSame(quiz, onRenderThread(() -> game.getScreen()));

        // The 99 is put without a flush in the same call as Back; after Yes the test expects eight
        // breaks again.
        onRenderThread(() -> {
            WorldOfStamps.woSPlayerData.putInteger("breaksLeftAmount", 99);
            Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
        });
        assertTrue(field("showMainMenuPopup"));
        waitFor(() -> this.<Actor>field("yesStamp").getTouchable() == Touchable.enabled, 5);
        tap(Gdx.input.getInputProcessor(), field("yesStamp"));
        assertTrue(onRenderThread(() -> game.getScreen() instanceof MainMenuScreen));
        assertEquals(8, WorldOfStamps.woSPlayerData.getInteger("breaksLeftAmount"));
    }

    @Test
    public void afterTenRoundsTheWheelPaysOutAndPlayAgainStartsOver() {
        play(0, 1, 2, 3);
        for (int i = 0; i < 10; i++) {
            pick(false);
        }
        waitFor(() -> this.<Boolean>field("wheelOfFortuneVisible"), 10);
        assertSame((Object) game.getAssetManager().get("oops_splash.jpg", Texture.class),
                read(field("splashText"), "splashTextTexture"));
        assertEquals(1, WorldOfStamps.woSPlayerData.getInteger("wheelOfFortuneSpinsAmount"));
        assertEquals("Breaks", this.<SmartText>field("breaksDescriptionSmartText").getString());
        assertSame(GameScreen.wheelOfFortuneInputMultiplexer, Gdx.input.getInputProcessor());
        int breaks = WorldOfStamps.woSPlayerData.getInteger("breaksLeftAmount");

        onRenderThread(() -> {
            // Press at y 300 and release at y 700 at the same x, a 400 pixel downward fling with
            // no drags between, all in one render call.
            Gdx.input.getInputProcessor().touchDown(100, 300, 0, 0);
            Gdx.input.getInputProcessor().touchUp(100, 700, 0, 0);
        });
        waitFor(() -> this.<Boolean>field("wheelOfFortuneSpinning"), 5);
        assertEquals(0, WorldOfStamps.woSPlayerData.getInteger("wheelOfFortuneSpinsAmount"));
        waitFor(() -> this.<Boolean>field("showContinuePopup"), 20);
        assertTrue(WorldOfStamps.woSPlayerData.getInteger("breaksLeftAmount") > breaks);

        waitFor(() -> this.<Actor>field("continueStamp").getTouchable() == Touchable.enabled, 5);
        tap(Gdx.input.getInputProcessor(), field("continueStamp"));
        assertSame(GameScreen.inputMultiplexer, Gdx.input.getInputProcessor());
        waitForQuestion();
        assertEquals(0, (int) field("round"));
        assertEquals(0, scoreColor(0));
    }

    @Test
    public void optionsAreFourDifferentWithTheRightAnswerForCountryAndUniqueQuestions() {
        // Stamp 0 is asked first and comesNext puts stamp 2 up next; stamp 0's answer is Finland
        // among four distinct options, and stamp 2 asks for a mountain whose four options are
        // fixed.
        play(0);
        comesNext(2);
        assertEquals("Finland", this.<SmartText>field("correctAnswer").getString());
        assertEquals(4, optionStrings().size());
        assertTrue(optionStrings().contains("Finland"));

        pick(true);
        assertEquals("Which mountain is on this stamp?", this.<SmartText>field("questionSmartText").getString());
        assertEquals(new HashSet<>(Arrays.asList("Mount Fuji", "Mount Everest", "Kilimanjaro", "Mont Blanc")), optionStrings());
        assertEquals("Mount Fuji", this.<SmartText>field("correctAnswer").getString());
    }

    @Test
    public void blockersCoverOneAreaOrTwo() {
        // Stamp 0 shows only blockerOne, of type 3; stamp 3, asked next, shows blockerOne of type
        // 2 and blockerTwo of type 4.
        play(0);
        comesNext(3);
        assertTrue(this.<Actor>field("blockerOne").isVisible());
        assertEquals(3, (int) read(field("blockerOne"), "type"));
        assertFalse(this.<Actor>field("blockerTwo").isVisible());

        pick(true);
        assertEquals(2, (int) read(field("blockerOne"), "type"));
        assertTrue(this.<Actor>field("blockerTwo").isVisible());
        assertEquals(4, (int) read(field("blockerTwo"), "type"));
    }
}
