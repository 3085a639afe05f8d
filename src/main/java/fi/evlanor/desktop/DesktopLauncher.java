/*
 * Starts the game on the LWJGL3 desktop backend in a 450 by 800 pixel window; the application
 * constructor then runs the game loop.
 */
package fi.evlanor.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import fi.evlanor.WorldOfStamps;

public class DesktopLauncher
{
    public static void main(String[] args)
    {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(450, 800);
        new Lwjgl3Application(new WorldOfStamps(), config);
    }
}
