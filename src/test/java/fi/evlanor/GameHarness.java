package fi.evlanor;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.BeforeClass;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWMouseButtonCallback;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/**
 * Starts the real game once per test JVM, on the desktop backend as the launcher does, with its
 * preferences in a fresh temporary folder. Work that touches the game runs on its render thread.
 */
public abstract class GameHarness {
    protected static WorldOfStamps game;
    protected static String preferences;

    @BeforeClass
    public static void startGame() throws Exception {
        if (game != null) {
            return;
        }
        preferences = java.nio.file.Files.createTempDirectory("wos-prefs").toString() + "/";
        game = new WorldOfStamps();
        Thread thread = new Thread(() -> {
            Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setWindowedMode(450, 800);
            config.setPreferencesConfig(preferences, Files.FileType.Absolute);
            new Lwjgl3Application(game, config);
        });
        thread.setDaemon(true);
        thread.start();
        waitFor(() -> game.getScreen() instanceof IntroScreen, 60);
    }

    /** Runs the call on the render thread and returns its result. */
    protected static <T> T onRenderThread(Callable<T> call) {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.set(call.call());
            } catch (Throwable t) {
                error.set(t);
            }
            done.countDown();
        });
        try {
            if (!done.await(30, TimeUnit.SECONDS)) {
                fail("the render thread did not run the call");
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return result.get();
    }

    protected static void onRenderThread(Runnable run) {
        onRenderThread(() -> {
            run.run();
            return null;
        });
    }

    /** Waits, frame by frame, until the condition holds on the render thread. */
    protected static void waitFor(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            if (Gdx.app != null && onRenderThread(condition::getAsBoolean)) {
                return;
            }
            sleep(50);
        }
        fail("condition not met in " + seconds + " s");
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Presses and releases the mouse in the window, as the window system reports a click. */
    protected static void clickWindow() {
        onRenderThread(() -> {
            Field field = Gdx.input.getClass().getDeclaredField("mouseButtonCallback");
            field.setAccessible(true);
            GLFWMouseButtonCallback callback = (GLFWMouseButtonCallback) field.get(Gdx.input);
            long window = ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
            callback.invoke(window, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
            callback.invoke(window, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
            return null;
        });
    }

    /** Leaves the intro, if it still shows, with a click and waits for the main menu. */
    protected static void skipIntro() {
        if (onRenderThread(() -> game.getScreen() instanceof IntroScreen)) {
            clickWindow();
            waitFor(() -> game.getScreen() instanceof MainMenuScreen, 30);
        }
    }

    /** Touches the centre of the actor through the processor, in screen pixels, for one frame. */
    protected static void tap(InputProcessor processor, Actor actor) {
        Vector2 point = onRenderThread(() -> actor.getStage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2))));
        onRenderThread(() -> processor.touchDown((int) point.x, (int) point.y, 0, 0));
        onRenderThread(() -> processor.touchUp((int) point.x, (int) point.y, 0, 0));
    }

    /** Reads a field of one of the game's private actor classes. */
    @SuppressWarnings("unchecked")
    protected static <T> T read(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
