/*
 * Pays out a finished spin of a wheel of fortune inside the game screen. Once a spin is waiting
 * and the wheel has stopped, the wheel actor's rotation picks one of four prize bands. Each band
 * adds a fixed number of breaks and one or more power ups, with at most three of each power up.
 * Every change is written to WorldOfStamps.woSPlayerData and flushed at once. A PlusDropper actor
 * is put on the stage over the breaks counter or the matching power up to show each gain, and the
 * power up dot rows are refreshed from the shared counters at the end.
 */
package fi.evlanor;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;

/**
 * Screen whose fields hold the stage, the host game and the counters that the inner wheel actor
 * reads and changes when it pays out a spin.
 */
public class GameScreen implements Screen {
    /**
     * Stage that receives every PlusDropper made by a payout, so each animation is drawn and
     * updated with the other actors.
     */
    private Stage gameStage;
    /**
     * Host game; it supplies the asset manager for the plus textures, the language bundle and the
     * congratulations sound.
     */
    private WorldOfStamps host;
    /**
     * The centre of this actor is where every breaks plus animation starts.
     */
    private BreaksCounter breaksCounter;
    /**
     * Its confetti burst is triggered only by the jackpot band.
     */
    private ConfettiGenerator confettiGenerator;
    /**
     * Dots for held fifty fifty power ups; they are redrawn from currentFiftyFiftyPowerUpAmount
     * after each payout.
     */
    private ArrayList<Dot> fiftyFiftyDots;
    /**
     * Held fifty fifty power ups, stored under "fiftyFiftyPowerUpAmount". The payout raises it
     * only while it is below 3.
     */
    private int currentFiftyFiftyPowerUpAmount;
    /**
     * Dots for held pause power ups, redrawn from currentPausePowerUpAmount.
     */
    private ArrayList<Dot> pauseDots;
    /**
     * Held pause power ups, stored under "pausePowerUpAmount", with the same cap of 3 on payouts.
     */
    private int currentPausePowerUpAmount;
    /**
     * Dots for held skip power ups, redrawn from currentSkipPowerUpAmount.
     */
    private ArrayList<Dot> skipDots;
    /**
     * Held skip power ups, stored under "skipPowerUpAmount", with the same cap of 3 on payouts.
     */
    private int currentSkipPowerUpAmount;
    /**
     * Power up actors in a fixed order: index 0 pause, 1 fifty fifty, 2 skip. The payout relies on
     * these indices to place each plus animation over the right one.
     */
    private ArrayList<PowerUp> powerUpArrayList;
    /**
     * Every plus animation created by a payout; the newest one is always the last element.
     */
    private ArrayList<PlusDropper> plusDropperArrayList;
    /**
     * Breaks count used as the base of each payout. The payout stores this value plus the prize,
     * but it never changes the field itself.
     */
    private int breaksLeft;
    /**
     * Marks a spin that is waiting to be paid; rewardMechanics clears it as its first step.
     */
    private boolean playerSpunTheWheelOfFortune;
    /**
     * rewardMechanics does nothing while this is true, so the prize is read only from the wheel's
     * final rotation.
     */
    private boolean wheelOfFortuneSpinning;

    /**
     * Wheel actor whose rotation in degrees chooses the prize. The bands split the circle into
     * twelve 30 degree sectors: 5 breaks with pause take four sectors (120 degrees), 15 breaks
     * with fifty fifty take three (90), 10 breaks with skip take four (120), and the jackpot takes
     * only 180 to 210.
     */
    private class WheelOfFortuneWheel extends Actor {
        /**
         * All tests use strict inequalities, so a rotation that is an exact multiple of 30, or one
         * outside 0 to 360, matches no band; in that case only the dot refresh runs. The bands
         * never overlap, so at most one of the four blocks runs even though they are separate if
         * statements.
         */
        private void rewardMechanics() {
            if (playerSpunTheWheelOfFortune && !wheelOfFortuneSpinning) {
                // The flag is cleared before any award, so a later call for the same spin pays
                // nothing.
                playerSpunTheWheelOfFortune = false;

                // Award 5 breaks and a pause power up
                if ((this.getRotation() > 30 && this.getRotation() < 60) || (this.getRotation() > 120 && this.getRotation() < 150) || (this.getRotation() > 210 && this.getRotation() < 240) || (this.getRotation() > 300 && this.getRotation() < 330)) {
                    // Example: rotation 45 lies in 30 to 60, so with breaksLeft 12 the stored
                    // value becomes 17, while the field stays at 12.
                    WorldOfStamps.woSPlayerData.putInteger("breaksLeftAmount", breaksLeft + 5);
                    // Flushing here writes the new total to storage at once instead of leaving it
                    // pending.
                    WorldOfStamps.woSPlayerData.flush();

                    // Add plus animation
                    plusDropperArrayList.add(new PlusDropper(breaksCounter.getX() + breaksCounter.getWidth() / 2, breaksCounter.getY() + breaksCounter.getHeight() / 2, host.getAssetManager().get("plus_5.png", com.badlogic.gdx.graphics.Texture.class), 5));
                    // The element just added is the last in the list, so size() - 1 hands that
                    // same PlusDropper to the stage.
                    gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));

                    // Award pause power up (if possible)
                    if (currentPausePowerUpAmount < 3) {
                        // The count rises only below 3, so it never passes 3: a count of 2 becomes
                        // 3, while a count of 3 goes to the branches below.
                        currentPausePowerUpAmount++;
                        // The value stored is the count after the increment, so the field and the
                        // stored value stay equal.
                        WorldOfStamps.woSPlayerData.putInteger("pausePowerUpAmount", currentPausePowerUpAmount);
                        WorldOfStamps.woSPlayerData.flush();

                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(0).getX() + powerUpArrayList.get(0).getWidth() / 2, powerUpArrayList.get(0).getY() + powerUpArrayList.get(0).getHeight() / 2, host.getAssetManager().get("plus_1.png", com.badlogic.gdx.graphics.Texture.class), 1));
                        // Plus one texture, centred on power up 0, the pause actor.
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else if (host.currentI18NBundle.get("language").equals("English")) {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(0).getX() + powerUpArrayList.get(0).getWidth() / 2, powerUpArrayList.get(0).getY() + powerUpArrayList.get(0).getHeight() / 2, host.getAssetManager().get("full.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        // At the cap no count changes. A PlusDropper with amount 0 shows full.png
                        // when the bundle's "language" entry is exactly "English".
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(0).getX() + powerUpArrayList.get(0).getWidth() / 2, powerUpArrayList.get(0).getY() + powerUpArrayList.get(0).getHeight() / 2, host.getAssetManager().get("taynna.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        // Any other language value uses taynna.png, again with amount 0.
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    }
                }


                // Award 15 breaks and a fifty fifty power up
                if ((this.getRotation() > 0 && this.getRotation() < 30) || (this.getRotation() > 90 && this.getRotation() < 120) || (this.getRotation() > 270 && this.getRotation() < 300)) {
                    // Example: rotation 100 lies in 90 to 120, so breaksLeft 12 is stored as 27.
                    WorldOfStamps.woSPlayerData.putInteger("breaksLeftAmount", breaksLeft + 15);
                    WorldOfStamps.woSPlayerData.flush();

                    // Add plus animation
                    plusDropperArrayList.add(new PlusDropper(breaksCounter.getX() + breaksCounter.getWidth() / 2, breaksCounter.getY() + breaksCounter.getHeight() / 2, host.getAssetManager().get("plus_15.png", com.badlogic.gdx.graphics.Texture.class), 15));
                    gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));

                    // Award fifty fifty power up (if possible)
                    if (currentFiftyFiftyPowerUpAmount < 3) {
                        // Same cap of 3 as the pause count, here for fifty fifty at index 1.
                        currentFiftyFiftyPowerUpAmount++;
                        WorldOfStamps.woSPlayerData.putInteger("fiftyFiftyPowerUpAmount", currentFiftyFiftyPowerUpAmount);
                        WorldOfStamps.woSPlayerData.flush();

                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(1).getX() + powerUpArrayList.get(1).getWidth() / 2, powerUpArrayList.get(1).getY() + powerUpArrayList.get(1).getHeight() / 2, host.getAssetManager().get("plus_1.png", com.badlogic.gdx.graphics.Texture.class), 1));
                        // Plus one texture, centred on power up 1, the fifty fifty actor.
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else if (host.currentI18NBundle.get("language").equals("English")) {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(1).getX() + powerUpArrayList.get(1).getWidth() / 2, powerUpArrayList.get(1).getY() + powerUpArrayList.get(1).getHeight() / 2, host.getAssetManager().get("full.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(1).getX() + powerUpArrayList.get(1).getWidth() / 2, powerUpArrayList.get(1).getY() + powerUpArrayList.get(1).getHeight() / 2, host.getAssetManager().get("taynna.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    }
                }


                // Award 10 breaks and a skip power up
                if ((this.getRotation() > 60 && this.getRotation() < 90) || (this.getRotation() > 150 && this.getRotation() < 180) || (this.getRotation() > 240 && this.getRotation() < 270) || (this.getRotation() > 330 && this.getRotation() < 360)) {
                    // Example: rotation 340 lies in 330 to 360, so breaksLeft 12 is stored as 22;
                    // a rotation of exactly 360 misses this band.
                    WorldOfStamps.woSPlayerData.putInteger("breaksLeftAmount", breaksLeft + 10);
                    WorldOfStamps.woSPlayerData.flush();

                    // Add plus animation
                    plusDropperArrayList.add(new PlusDropper(breaksCounter.getX() + breaksCounter.getWidth() / 2, breaksCounter.getY() + breaksCounter.getHeight() / 2, host.getAssetManager().get("plus_10.png", com.badlogic.gdx.graphics.Texture.class), 10));
                    gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));

                    // Award skip power up (if possible)
                    if (currentSkipPowerUpAmount < 3) {
                        // The skip count at index 2 uses the same cap of 3.
                        currentSkipPowerUpAmount++;
                        WorldOfStamps.woSPlayerData.putInteger("skipPowerUpAmount", currentSkipPowerUpAmount);
                        WorldOfStamps.woSPlayerData.flush();

                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(2).getX() + powerUpArrayList.get(2).getWidth() / 2, powerUpArrayList.get(2).getY() + powerUpArrayList.get(2).getHeight() / 2, host.getAssetManager().get("plus_1.png", com.badlogic.gdx.graphics.Texture.class), 1));
                        // Plus one texture, centred on power up 2, the skip actor.
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else if (host.currentI18NBundle.get("language").equals("English")) {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(2).getX() + powerUpArrayList.get(2).getWidth() / 2, powerUpArrayList.get(2).getY() + powerUpArrayList.get(2).getHeight() / 2, host.getAssetManager().get("full.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(2).getX() + powerUpArrayList.get(2).getWidth() / 2, powerUpArrayList.get(2).getY() + powerUpArrayList.get(2).getHeight() / 2, host.getAssetManager().get("taynna.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    }
                }


                // Jackpot: award 50 breaks and one of every power up
                if (this.getRotation() > 180 && this.getRotation() < 210) {
                    // The sound plays at half volume only when the "soundEffectsMuted" flag is
                    // false.
                    if (!WorldOfStamps.woSPlayerData.getBoolean("soundEffectsMuted")) {
                        host.congratulations.play(.5f);
                    }

                    // Confetti animation
                    confettiGenerator.generateConfetti();
                    // Example: rotation 195 falls in the single jackpot sector, so breaksLeft 12
                    // is stored as 62.
                    WorldOfStamps.woSPlayerData.putInteger("breaksLeftAmount", breaksLeft + 50);
                    WorldOfStamps.woSPlayerData.flush();

                    // Add plus animation
                    plusDropperArrayList.add(new PlusDropper(breaksCounter.getX() + breaksCounter.getWidth() / 2, breaksCounter.getY() + breaksCounter.getHeight() / 2, host.getAssetManager().get("plus_50.png", com.badlogic.gdx.graphics.Texture.class), 50));
                    gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));

                    // Award pause power up (if possible)
                    if (currentPausePowerUpAmount < 3) {
                        // The jackpot checks each of the three counts on its own, so a full pause
                        // count still lets fifty fifty and skip rise.
                        currentPausePowerUpAmount++;
                        WorldOfStamps.woSPlayerData.putInteger("pausePowerUpAmount", currentPausePowerUpAmount);
                        WorldOfStamps.woSPlayerData.flush();

                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(0).getX() + powerUpArrayList.get(0).getWidth() / 2, powerUpArrayList.get(0).getY() + powerUpArrayList.get(0).getHeight() / 2, host.getAssetManager().get("plus_1.png", com.badlogic.gdx.graphics.Texture.class), 1));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else if (host.currentI18NBundle.get("language").equals("English")) {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(0).getX() + powerUpArrayList.get(0).getWidth() / 2, powerUpArrayList.get(0).getY() + powerUpArrayList.get(0).getHeight() / 2, host.getAssetManager().get("full.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(0).getX() + powerUpArrayList.get(0).getWidth() / 2, powerUpArrayList.get(0).getY() + powerUpArrayList.get(0).getHeight() / 2, host.getAssetManager().get("taynna.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    }

                    // If the fifty fifty count is already 3, only the full-state animation is
                    // shown over index 1.
                    if (currentFiftyFiftyPowerUpAmount < 3) {
                        currentFiftyFiftyPowerUpAmount++;
                        WorldOfStamps.woSPlayerData.putInteger("fiftyFiftyPowerUpAmount", currentFiftyFiftyPowerUpAmount);
                        WorldOfStamps.woSPlayerData.flush();

                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(1).getX() + powerUpArrayList.get(1).getWidth() / 2, powerUpArrayList.get(1).getY() + powerUpArrayList.get(1).getHeight() / 2, host.getAssetManager().get("plus_1.png", com.badlogic.gdx.graphics.Texture.class), 1));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else if (host.currentI18NBundle.get("language").equals("English")) {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(1).getX() + powerUpArrayList.get(1).getWidth() / 2, powerUpArrayList.get(1).getY() + powerUpArrayList.get(1).getHeight() / 2, host.getAssetManager().get("full.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(1).getX() + powerUpArrayList.get(1).getWidth() / 2, powerUpArrayList.get(1).getY() + powerUpArrayList.get(1).getHeight() / 2, host.getAssetManager().get("taynna.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    }

                    // If the skip count is already 3, only the full-state animation is shown over
                    // index 2.
                    if (currentSkipPowerUpAmount < 3) {
                        currentSkipPowerUpAmount++;
                        WorldOfStamps.woSPlayerData.putInteger("skipPowerUpAmount", currentSkipPowerUpAmount);
                        WorldOfStamps.woSPlayerData.flush();

                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(2).getX() + powerUpArrayList.get(2).getWidth() / 2, powerUpArrayList.get(2).getY() + powerUpArrayList.get(2).getHeight() / 2, host.getAssetManager().get("plus_1.png", com.badlogic.gdx.graphics.Texture.class), 1));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else if (host.currentI18NBundle.get("language").equals("English")) {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(2).getX() + powerUpArrayList.get(2).getWidth() / 2, powerUpArrayList.get(2).getY() + powerUpArrayList.get(2).getHeight() / 2, host.getAssetManager().get("full.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    } else {
                        // Add plus animation
                        plusDropperArrayList.add(new PlusDropper(powerUpArrayList.get(2).getX() + powerUpArrayList.get(2).getWidth() / 2, powerUpArrayList.get(2).getY() + powerUpArrayList.get(2).getHeight() / 2, host.getAssetManager().get("taynna.png", com.badlogic.gdx.graphics.Texture.class), 0));
                        gameStage.addActor(plusDropperArrayList.get(plusDropperArrayList.size() - 1));
                    }
                }

                // Refresh the power up amount indicators
                updateDots(fiftyFiftyDots, currentFiftyFiftyPowerUpAmount);
                // This refresh runs after every call that passed the spin check, even when no band
                // matched, so all three dot rows match the current counts.
                updateDots(pauseDots, currentPausePowerUpAmount);
                updateDots(skipDots, currentSkipPowerUpAmount);
            }
        }
    }
}
