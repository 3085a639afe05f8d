/*
 * Runs one category's stamp-revealing screen: each of eight stamp pictures lies under a staggered
 * grid of tinted hexagons, and each tap on a hexagon breaks it and spends one saved break. Two
 * stages share the work. One holds only the current page's stamp, hexagons and flying shards; the
 * other holds the controls, the exit popup and the celebration actors. Touches reach both stages
 * through an input multiplexer, then a back-key handler and a swipe detector that changes pages.
 * Each frame the render loop draws both stages and the text over them, removes actors whose
 * removeMe flag is set, and saves the surviving hexagon ids for the current page. The
 * switchingPage and stampClearedAnimationRunning flags and the popup's visibility decide which
 * inputs take effect.
 */
package fi.evlanor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;

/**
 * The constructor builds all state for every page at once. show() therefore has nothing to do, and
 * a page switch only swaps the actors on currentPageStage.
 */
public class CategoryPageScreen implements Screen {
    // ATTRIBUTES
    public static InputProcessor deviceInputProcessor;
    /**
     * Gives access to the world and screen sizes, the asset manager and screen switching.
     */
    private WorldOfStamps host;
    private String category;
    /**
     * pages is set to 8 in the constructor and sizes every per-page list. currentPage indexes
     * those lists and must stay within 0 to pages - 1. breaksLeft mirrors the saved
     * breaksLeftAmount and drops by one for each broken hexagon.
     */
    private int pages, currentPage, breaksLeft;
    /**
     * switchingPage stays true from a swipe until the white fade has hidden again.
     * stampClearedAnimationRunning stays true while the cleared banner crosses the screen. Both
     * flags block swipes and opening the exit popup.
     */
    private boolean switchingPage, stampClearedAnimationRunning;

    // LIBGDX FRAMEWORK
    private Stage currentPageStage, controlsStage;
    /**
     * Public so the host can install it as the input processor; nothing in this class installs it.
     */
    public InputMultiplexer inputMultiplexer;

    // USER INTERFACE ELEMENTS
    private BreaksCounter breaksCounter;
    private WhiteScreen whiteScreen;
    /**
     * One indicator per page. Only the one at currentPage has active set; the constructor sets it
     * and fadeToWhite resets all of them before setting one again.
     */
    private ArrayList<PageIndicator> pageIndicatorArrayList;
    private MainMenuButton mainMenuButton;
    private Popup popup;
    /**
     * Both buttons take their positions from popup's bounds, so popup has to be built before them.
     */
    private YesNoStamp yesStamp, noStamp;
    private ConfettiGenerator confettiGenerator;
    private NewKey newKey;

    // GAMEPLAY ELEMENTS
    private ArrayList<Stamp> stampArrayList;
    /**
     * The outer index is the page and the inner list holds the hexagons still covering that stamp.
     * An empty inner list means the stamp is cleared, and render counts such pages toward the
     * category total.
     */
    private ArrayList<ArrayList<Hexagon>> hexagonArrayListArrayList;
    /**
     * Shards and confetti are kept both here and on a stage. render takes them off both once their
     * removeMe flag is set.
     */
    private ArrayList<HexagonShard> hexagonShardArrayList;
    private ArrayList<Confetti> confettiArrayList;
    private StampClearedSplashText stampClearedSplashText;

    // FONTS & SMART TEXT
    private SmartText confirmationSmartText, breaksLeftSmartText, breaksDescriptionSmartText, pageDisplaySmartText,
            moominSmartText, wondersSmartText, sportsSmartText, animalsSmartText, vehiclesSmartText, artSmartText,
            spaceSmartText, peopleSmartText;

    /**
     * Builds every page's hexagons up front, either from saved ids or as a fresh grid, but puts
     * only currentPage on the stage. currentPage must lie between 0 and 7, or the indicator lookup
     * below throws.
     */
    public CategoryPageScreen(final WorldOfStamps host, String category, int currentPage) {
        this.host = host;
        this.category = category;
        createSmartText();
        pages = 8;
        this.currentPage = currentPage;
        // The remaining break count lives in the player preferences, so it carries over between
        // screens. Every break writes it back.
        breaksLeft = WorldOfStamps.woSPlayerData.getInteger("breaksLeftAmount");
        switchingPage = false;
        stampClearedAnimationRunning = false;
        confettiArrayList = new ArrayList<Confetti>();
        confettiGenerator = new ConfettiGenerator();
        stampClearedSplashText = new StampClearedSplashText();
        newKey = new NewKey();
        hexagonArrayListArrayList = new ArrayList<ArrayList<Hexagon>>();

        // One empty hexagon list per page, which coverStampWithHexagons fills later.
        for (int i = 0; i < pages; i++) {
            hexagonArrayListArrayList.add(new ArrayList<Hexagon>());
        }

        stampArrayList = new ArrayList<Stamp>();

        for (int i = 0; i < pages; i++) {
            // Page i loads gallery/<category>/000i.jpg; for example, page 3 of art is
            // gallery/art/0003.jpg. The host's asset manager must already hold each texture, or
            // the lookup in Stamp fails.
            stampArrayList.add(new Stamp("gallery/" + category + "/000" + i + ".jpg"));
        }

        mainMenuButton = new MainMenuButton();
        popup = new Popup();
        // Argument 0 makes the yes button and 1 the no button. Both read popup's bounds, which is
        // why popup is created on the line above.
        yesStamp = new YesNoStamp(0);
        noStamp = new YesNoStamp(1);

        whiteScreen = new WhiteScreen();

        breaksCounter = new BreaksCounter();
        hexagonShardArrayList = new ArrayList<HexagonShard>();
        pageIndicatorArrayList = new ArrayList<PageIndicator>();

        for (int i = 0; i < pages; i++) {
            pageIndicatorArrayList.add(new PageIndicator());
        }

        // Marks the starting page before arrangePageIndicators spreads the indicators across the
        // width.
        pageIndicatorArrayList.get(currentPage).active = true;

        arrangePageIndicators();

        // Both stages use the same world size, so actor coordinates on either stage share one
        // unit: texture pixels divided by 100.
        FitViewport controlsViewport = new FitViewport(host.WORLD_WIDTH, host.WORLD_HEIGHT);
        controlsStage = new Stage(controlsViewport);
        // Actors draw in the order they are added, and this stage draws after the page stage.
        // whiteScreen is added first, so it covers the page but stays under the counter,
        // indicators, menu button, popup and celebration actors.
        controlsStage.addActor(whiteScreen);
        controlsStage.addActor(breaksCounter);

        for(PageIndicator p: pageIndicatorArrayList){
            controlsStage.addActor(p);
        }

        controlsStage.addActor(mainMenuButton);
        controlsStage.addActor(popup);
        controlsStage.addActor(yesStamp);
        controlsStage.addActor(noStamp);
        // Has no drawing of its own. It is on the stage only so that its act runs each frame and
        // can spawn confetti.
        controlsStage.addActor(confettiGenerator);
        controlsStage.addActor(stampClearedSplashText);
        controlsStage.addActor(newKey);

        FitViewport currentPageViewport = new FitViewport(host.WORLD_WIDTH, host.WORLD_HEIGHT);
        currentPageStage = new Stage(currentPageViewport);

        // Catches the device's back button to show the exit confirmation popup, or to hide it if it is already
        // shown.
        deviceInputProcessor = new InputProcessor() {
            @Override
            public boolean keyDown(int keycode) {
                // Only the back key is handled; every other callback in this processor returns
                // false so other processors can take the event.
                if (keycode == Input.Keys.BACK) {
                    // Opens the popup only when no page switch or cleared animation is running.
                    // The yes and no buttons start untouchable, so they are enabled along with
                    // being shown.
                    if (!switchingPage && !stampClearedAnimationRunning && !popup.isVisible()) {
                        popup.setVisible(true);
                        yesStamp.setVisible(true);
                        yesStamp.setTouchable(Touchable.enabled);
                        noStamp.setVisible(true);
                        noStamp.setTouchable(Touchable.enabled);
                        return true;
                    } else if (popup.isVisible()) {
                        popup.setVisible(false);
                        yesStamp.setVisible(false);
                        yesStamp.setTouchable(Touchable.disabled);
                        noStamp.setVisible(false);
                        noStamp.setTouchable(Touchable.disabled);
                        return true;
                    }
                }
                // Other keys, and a back press during a switch or animation with no popup showing,
                // are left unhandled.
                return false;
            }
            @Override
            public boolean keyUp(int keycode) {
                return false;
            }
            @Override
            public boolean keyTyped(char character) {
                return false;
            }
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                return false;
            }
            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                return false;
            }
            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                return false;
            }
            @Override
            public boolean mouseMoved(int screenX, int screenY) {
                return false;
            }
            @Override
            public boolean scrolled(float amountX, float amountY) {
                return false;
            }
        };

        // The input multiplexer passes each input event to its processors in the order they were added, until one
        // of them handles it.
        inputMultiplexer = new InputMultiplexer();
        // Order matters. The page stage sees touches first so hexagons react, then the controls
        // stage, then the back-key handler. The gesture detector comes last and receives only
        // events that none of the others handled.
        inputMultiplexer.addProcessor(currentPageStage);
        inputMultiplexer.addProcessor(controlsStage);
        inputMultiplexer.addProcessor(deviceInputProcessor);
        // The GestureDetector detects fast enough swipes to the left or right and switches the page.
        inputMultiplexer.addProcessor(new GestureDetector(new GestureDetector.GestureListener() {
            @Override
            public boolean touchDown(float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public boolean tap(float x, float y, int count, int button) {
                return false;
            }

            @Override
            public boolean longPress(float x, float y) {
                return false;
            }

            @Override
            public boolean fling(float velocityX, float velocityY, int button) {
                // A horizontal fling faster than 512 pixels per second in either direction counts
                // as a swipe. Flings are ignored while a switch or the cleared animation is still
                // running.
                if (!switchingPage && !stampClearedAnimationRunning && (velocityX > 512 || velocityX < -512)) {
                    // A negative velocity is a swipe to the left, which moves to the next page and
                    // stops at the last one. A swipe to the right moves back and stops at page 0.
                    // At either end the method falls through and returns false.
                    if (velocityX < -512) {
                        if (CategoryPageScreen.this.currentPage < pages - 1) {
                            // currentPage changes at once, but the visible page swaps only halfway
                            // through the white fade. switchingPage keeps hexagons from breaking
                            // in between, while render already reads the new index.
                            switchingPage = true;
                            CategoryPageScreen.this.currentPage++;
                            // Stores the new index under <category>Page and flushes it
                            // immediately.
                            WorldOfStamps.woSCategoryData.putInteger(category + "Page", CategoryPageScreen.this.currentPage);
                            WorldOfStamps.woSCategoryData.flush();
                            whiteScreen.fadeToWhite();
                            // In languages other than English the page label's width changes with
                            // the ordinal, so the label is measured again. The new size goes into
                            // pageDisplaySmartText, which drawText uses for centering.
                            if (!WorldOfStamps.currentI18NBundle.get("language").equals("English")) {
                                WorldOfStamps.getGlyphLayout()
                                        .setText(pageDisplaySmartText.getBitmapFont(),
                                                Toolkit.orderIntegerToString(CategoryPageScreen.this.currentPage + 1) + " postimerkki");
                                pageDisplaySmartText.setVector2(new Vector2(WorldOfStamps.getGlyphLayout().width,
                                        WorldOfStamps.getGlyphLayout().height));
                            }
                            return true;
                        }
                    } else {
                        // The same steps as the left swipe, stepping back one page instead.
                        if (CategoryPageScreen.this.currentPage > 0) {
                            switchingPage = true;
                            CategoryPageScreen.this.currentPage--;
                            WorldOfStamps.woSCategoryData.putInteger(category + "Page", CategoryPageScreen.this.currentPage);
                            WorldOfStamps.woSCategoryData.flush();
                            whiteScreen.fadeToWhite();
                            if (!WorldOfStamps.currentI18NBundle.get("language").equals("English")) {
                                WorldOfStamps.getGlyphLayout()
                                        .setText(pageDisplaySmartText.getBitmapFont(),
                                                Toolkit.orderIntegerToString(CategoryPageScreen.this.currentPage + 1) + " postimerkki");
                                pageDisplaySmartText.setVector2(new Vector2(WorldOfStamps.getGlyphLayout().width,
                                        WorldOfStamps.getGlyphLayout().height));
                            }
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean pan(float x, float y, float deltaX, float deltaY) {
                return false;
            }

            @Override
            public boolean panStop(float x, float y, int pointer, int button) {
                return false;
            }

            @Override
            public boolean zoom(float initialDistance, float distance) {
                return false;
            }

            @Override
            public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1,
                                 Vector2 pointer2) {
                return false;
            }

            @Override
            public void pinchStop() {
            }

        }));

        /* Each stamp is covered by randomly colored hexagon actors when the screen is created. The amount of
           covering hexagons is generated to cover the stamp completely. If the category data has saved data about a
           specific stamp then only the hexagon actors whose individual id's were saved are recreated. */
        for (int i = 0; i < pages; i++) {
            // If an entry is stored under <category><i>, only the hexagon ids listed in it are
            // rebuilt; otherwise a full grid is generated for that page.
            if (WorldOfStamps.woSCategoryData.contains(category + i)) {
                coverStampWithHexagons(category, i, true);
            } else {
                coverStampWithHexagons(category, i, false);
            }
        }

        // Writes every page's id list at once, so a freshly generated grid is saved with the same
        // ids that later loads will match against.
        saveCategoryData();
        addHexagonsToStage(currentPage);
    }

    /**
     * Builds measured text holders from the current language bundle. drawText later reads each
     * holder's stored width and height to center its string.
     */
    private void createSmartText() {
        confirmationSmartText = Toolkit.getSmartText(WorldOfStamps.currentI18NBundle.get("confirmation"), "Pica", 500, 32, false);
        breaksLeftSmartText = new SmartText(String.valueOf(breaksLeft), WorldOfStamps.getBree48Black(), Toolkit.measureString(String.valueOf(breaksLeft), "Bree", 48, 0, false));
        breaksDescriptionSmartText = Toolkit.getSmartText(WorldOfStamps.currentI18NBundle.get("breaksDescription"), "Bree", 128, 48, true);
        pageDisplaySmartText = Toolkit.getSmartText(WorldOfStamps.currentI18NBundle.get("pageDisplay"), "Bree", 384, 28, false);
        moominSmartText = Toolkit.getSmartText(WorldOfStamps.currentI18NBundle.get("moomin"), "Bree", 384, 32, false);
        wondersSmartText = Toolkit.getSmartText(WorldOfStamps.currentI18NBundle.get("wonders"), "Bree", 384, 32, false);
        sportsSmartText = Toolkit.getSmartText(WorldOfStamps.currentI18NBundle.get("sports"), "Bree", 384, 32, false);
        animalsSmartText = Toolkit.getSmartText(WorldOfStamps.currentI18NBundle.get("animals"), "Bree", 384, 32, false);
        vehiclesSmartText = Toolkit.getSmartText(WorldOfStamps.currentI18NBundle.get("vehicles"), "Bree", 384, 32, false);
        artSmartText = Toolkit.getSmartText(WorldOfStamps.currentI18NBundle.get("art"), "Bree", 384, 32, false);
        spaceSmartText = Toolkit.getSmartText(WorldOfStamps.currentI18NBundle.get("space"), "Bree", 384, 32, false);
        peopleSmartText = Toolkit.getSmartText(WorldOfStamps.currentI18NBundle.get("people"), "Bree", 384, 32, false);
    }

    /**
     * Puts a page's stamp on the page stage first and its hexagons after, so the hexagons draw on
     * top. When switching pages, callers clear the stage before calling this.
     */
    private void addHexagonsToStage(int pageNumber){
        currentPageStage.addActor(stampArrayList.get(pageNumber));

        for (Hexagon h : hexagonArrayListArrayList.get(pageNumber)) {
            currentPageStage.addActor(h);
        }
    }

    /**
     * Spaces the indicators 0.36 units apart around the center of the world width. With 8 pages
     * the bar is 7 * 0.36 + 0.24 = 2.76 wide, so indicator 0 sits at WORLD_WIDTH/2 - 1.38 and
     * indicator 7 at WORLD_WIDTH/2 + 1.14.
     */
    private void arrangePageIndicators(){
        float barWidth = ((pages - 1) * (0.12f * 3)) + (0.12f * 2);
        for(int i = 0; i < pageIndicatorArrayList.size(); i++){
            PageIndicator p = pageIndicatorArrayList.get(i);
            p.setX(host.WORLD_WIDTH / 2f - barWidth / 2f + i * (0.12f * 3));
        }
    }

    /**
     * Lays hexagons on a fixed staggered grid over the stamp, four per row, numbering them row by
     * row, so a given id always maps to the same position for a given stamp height. Loading relies
     * on this: it rebuilds only the saved ids at their computed positions, with new random colors.
     */
    public void coverStampWithHexagons(String category, int parameterPage, boolean loadExistingData) {
        // One row per 0.54 units of stamp height, plus two extra rows to cover the lower edge. For
        // a stamp 4.0 units tall, (int)(4.0 / 0.54) = 7, plus 2 gives 9 rows and ids 0 to 35.
        int rows = (int) (stampArrayList.get(parameterPage).getHeight() / 0.54f) + 2;

        float y = stampArrayList.get(parameterPage).getY();
        // The first row starts 0.54 below the stamp's top edge, and each later row starts 0.54
        // lower.
        float startY = y + stampArrayList.get(parameterPage).getHeight() - 0.54f;
        float currentY = startY;
        int id = 0;

        if (!loadExistingData) {
            for(int i = 0; i < rows; i++) {
                float currentX;
                // Even rows start at x = -0.32 and odd rows at 0.64, so alternate rows are offset.
                // Each hexagon in a row sits 1.88 to the right of the previous one.
                if (i % 2 == 0) {
                    currentX = -0.32f;
                } else {
                    currentX = 0.64f;
                }
                for (int j = 0; j < 4; j++) {
                    hexagonArrayListArrayList.get(parameterPage).add(new Hexagon(currentX, currentY, id));
                    id++;
                    currentX +=1.88f;
                }
                currentY -= 0.54f;
            }
        } else if(!WorldOfStamps.woSCategoryData.getString(category + parameterPage).equals("") ) {
            // Splitting on x turns a stored "0x3x7x" into 0, 3 and 7, because split drops the
            // trailing empty piece.
            String[] savedHexagonData = WorldOfStamps.woSCategoryData.getString(category + parameterPage).split("x");
            for(int i = 0; i < rows; i++) {
                float currentX;
                if (i % 2 == 0) {
                    currentX = -0.32f;
                } else {
                    currentX = 0.64f;
                }
                for (int j = 0; j < 4; j++) {
                    // Each slot's id is compared with every saved id; a duplicate in the saved
                    // list still creates only one hexagon.
                    boolean match = false;
                    for(String s: savedHexagonData){
                        if(s.equals(String.valueOf(id))){
                            match = true;
                        }
                    }
                    if(match){
                        hexagonArrayListArrayList.get(parameterPage).add(new Hexagon(currentX, currentY, id));
                    }
                    // id advances for every grid slot, matched or not, so the numbering stays the
                    // same as when the grid was first generated.
                    id++;
                    currentX += 1.88f;
                }
                currentY -= 0.54f;
            }
        }
    }

    /**
     * Writes each id followed by an x: hexagons 0, 3 and 7 become "0x3x7x". A list with no
     * hexagons yields no ids, which coverStampWithHexagons reads back as a cleared stamp.
     */
    private String convertHexagonArrayListToString(ArrayList<Hexagon> parameterArrayList){
        String returnString = "";
        for(Hexagon h: parameterArrayList){
            returnString += h.id;
            returnString += "x";
        }
        return returnString;
    }

    /**
     * Stores each page's remaining ids under <category><page> and flushes once, after all pages
     * are written.
     */
    public void saveCategoryData() {
        for (int i = 0; i < pages; i++) {
            WorldOfStamps.woSCategoryData.putString(category + i, convertHexagonArrayListToString(hexagonArrayListArrayList.get(i)));
        }
        WorldOfStamps.woSCategoryData.flush();
    }

    /**
     * Nothing to do here, because the constructor has already built both stages.
     */
    public void show() {

    }

    /**
     * Draws straight through the shared sprite batch after both stages have drawn, so the text
     * appears above every actor. Positions are in screen pixels: stage coordinates are multiplied
     * by 100 to undo the 1/100 scale used when sizing actors.
     */
    private void drawText() {
        WorldOfStamps.getSpriteBatch().begin();
        int textOffsetX = 48;
        // Only the title for the matching category is drawn; any other category gets no title.
        // Each title is centered, shifted 48 pixels right, with its top 8 pixels below the
        // screen's top.
        if (category.equals("moomin")) {
            moominSmartText.getBitmapFont().draw(WorldOfStamps.getSpriteBatch(),
                    WorldOfStamps.currentI18NBundle.get("moomin"),
                    host.SCREEN_WIDTH / 2f - moominSmartText.getVector2().x / 2 + textOffsetX,
                    host.SCREEN_HEIGHT - 8);
        } else if (category.equals("wonders")) {
            wondersSmartText.getBitmapFont().draw(WorldOfStamps.getSpriteBatch(),
                    WorldOfStamps.currentI18NBundle.get("wonders"),
                    host.SCREEN_WIDTH / 2f - wondersSmartText.getVector2().x / 2 + textOffsetX,
                    host.SCREEN_HEIGHT - 8);

        } else if (category.equals("sports")) {
            sportsSmartText.getBitmapFont().draw(WorldOfStamps.getSpriteBatch(),
                    WorldOfStamps.currentI18NBundle.get("sports"),
                    host.SCREEN_WIDTH / 2f - sportsSmartText.getVector2().x / 2 + textOffsetX,
                    host.SCREEN_HEIGHT - 8);

        } else if (category.equals("animals")) {
            animalsSmartText.getBitmapFont().draw(WorldOfStamps.getSpriteBatch(),
                    WorldOfStamps.currentI18NBundle.get("animals"),
                    host.SCREEN_WIDTH / 2f - animalsSmartText.getVector2().x / 2 + textOffsetX,
                    host.SCREEN_HEIGHT - 8);

        } else if (category.equals("vehicles")) {
            vehiclesSmartText.getBitmapFont().draw(WorldOfStamps.getSpriteBatch(),
                    WorldOfStamps.currentI18NBundle.get("vehicles"),
                    host.SCREEN_WIDTH / 2f - vehiclesSmartText.getVector2().x / 2 + textOffsetX,
                    host.SCREEN_HEIGHT - 8);

        } else if (category.equals("art")) {
            artSmartText.getBitmapFont().draw(WorldOfStamps.getSpriteBatch(),
                    WorldOfStamps.currentI18NBundle.get("art"),
                    host.SCREEN_WIDTH / 2f - artSmartText.getVector2().x / 2 + textOffsetX,
                    host.SCREEN_HEIGHT - 8);

        } else if (category.equals("space")) {
            spaceSmartText.getBitmapFont().draw(WorldOfStamps.getSpriteBatch(),
                    WorldOfStamps.currentI18NBundle.get("space"),
                    host.SCREEN_WIDTH / 2f - spaceSmartText.getVector2().x / 2 + textOffsetX,
                    host.SCREEN_HEIGHT - 8);

        } else if (category.equals("people")) {
            peopleSmartText.getBitmapFont().draw(WorldOfStamps.getSpriteBatch(),
                    WorldOfStamps.currentI18NBundle.get("people"),
                    host.SCREEN_WIDTH / 2f - peopleSmartText.getVector2().x / 2 + textOffsetX,
                    host.SCREEN_HEIGHT - 8);
        }

        // The page line sits 48 pixels below the top. In English, page index 2 reads "Stamp 3 of
        // 8"; other languages use Toolkit's ordinal for currentPage + 1 followed by postimerkki.
        if (WorldOfStamps.currentI18NBundle.get("language").equals("English")) {
            pageDisplaySmartText.getBitmapFont().draw(WorldOfStamps.getSpriteBatch(),
                    "Stamp " + (currentPage + 1) + " of " + pages,
                    host.SCREEN_WIDTH / 2f - pageDisplaySmartText.getVector2().x / 2 + textOffsetX,
                    host.SCREEN_HEIGHT - 48);
        } else {
            pageDisplaySmartText.getBitmapFont().draw(WorldOfStamps.getSpriteBatch(),
                    Toolkit.orderIntegerToString(currentPage + 1) + " postimerkki",
                    host.SCREEN_WIDTH / 2f - pageDisplaySmartText.getVector2().x / 2 + textOffsetX,
                    host.SCREEN_HEIGHT - 48);
        }

        // The count is centered on the middle of the breaks counter. Adding half the measured text
        // height centers the text vertically on that point.
        breaksLeftSmartText.getBitmapFont()
                .draw(
                        WorldOfStamps.getSpriteBatch(),
                        String.valueOf(breaksLeft),
                        (breaksCounter.getX() + breaksCounter.getWidth() / 2f) * 100,
                        (breaksCounter.getY() + breaksCounter.getHeight() / 2f) * 100 + breaksLeftSmartText.getVector2().y / 2,
                        0, Align.center, false
                );

        // The description starts 16 pixels to the right of the counter, is vertically aligned with
        // it the same way, and wraps within 128 pixels.
        breaksDescriptionSmartText.getBitmapFont()
                .draw(
                        WorldOfStamps.getSpriteBatch(),
                        breaksDescriptionSmartText.getString(),
                        (breaksCounter.getX() + breaksCounter.getWidth()) * 100 + 16,
                        (breaksCounter.getY() + breaksCounter.getHeight() / 2f) * 100 + breaksDescriptionSmartText.getVector2().y / 2,
                        128, Align.left,
                        true
                );

        // The confirmation question appears only while the popup is visible, 44 pixels below the
        // popup's top edge.
        if (popup.isVisible()) {
            confirmationSmartText.getBitmapFont().draw(WorldOfStamps.getSpriteBatch(),
                    WorldOfStamps.currentI18NBundle.get("confirmation"),
                    host.SCREEN_WIDTH / 2f - confirmationSmartText.getVector2().x / 2,
                    popup.getY() * 100 + popup.getHeight() * 100 - 44);
        }
        WorldOfStamps.getSpriteBatch().end();
    }

    /**
     * Each frame clears to white, acts and draws the page stage and then the controls stage over
     * it, and draws the text. It then removes flagged actors and handles a stamp that has just
     * been cleared.
     */
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // act with no argument advances every actor's actions by the frame's delta time.
        currentPageStage.act();
        currentPageStage.draw();

        controlsStage.act();
        controlsStage.draw();

        drawText();


        // This block runs only if the current page still had hexagons at the start of the frame.
        // The cleared handling below therefore fires once, in the frame the last hexagon goes, and
        // never again on a page that is already empty.
        if (hexagonArrayListArrayList.get(currentPage).size() != 0) {

            // Flagged hexagons leave the stage first and the list afterwards. The index loop steps
            // back after each removal because the later items shift down one place.
            for (Hexagon h : hexagonArrayListArrayList.get(currentPage)) {
                if (h.removeMe) {
                    h.remove();
                }
            }

            for (int i = 0; i < hexagonArrayListArrayList.get(currentPage).size(); i++) {
                if (hexagonArrayListArrayList.get(currentPage).get(i).removeMe) {
                    hexagonArrayListArrayList.get(currentPage).remove(i);
                    i--;
                }
            }

            // Saves the current page's remaining ids every frame while it has any, so the stored
            // state follows each break.
            WorldOfStamps.woSCategoryData
                    .putString(category + currentPage, convertHexagonArrayListToString(hexagonArrayListArrayList.get(currentPage)));
            WorldOfStamps.woSCategoryData.flush();

            if (hexagonArrayListArrayList.get(currentPage).size() == 0) {

                // Counts empty pages across the whole category and saves the total as
                // <category>Cleared.
                int stampsCleared = 0;
                for (int i = 0; i < pages; i++) {
                    if (hexagonArrayListArrayList.get(i).size() == 0) {
                        stampsCleared++;
                    }
                }

                WorldOfStamps.woSCategoryData.putInteger(category + "Cleared", stampsCleared);
                WorldOfStamps.woSCategoryData.flush();

                // The count reaches pages only when the stamp just finished was the last one left.
                // The new-key animation then plays and unlocksAmount goes up by one, so this
                // happens once per category.
                if (WorldOfStamps.woSCategoryData.getInteger(category + "Cleared") == pages) {
                    newKey.playerEarnedNewKey();
                    WorldOfStamps.woSPlayerData.putInteger("unlocksAmount", WorldOfStamps.woSPlayerData.getInteger("unlocksAmount") + 1);
                    WorldOfStamps.woSPlayerData.flush();
                }
                
                // The sound obeys the saved mute flag. The banner and two seconds of confetti
                // start for every cleared stamp.
                if(!WorldOfStamps.woSPlayerData.getBoolean("soundEffectsMuted")){
                    WorldOfStamps.congratulations.play(0.5f);
                }
                stampClearedSplashText.moveToScreen();
                confettiGenerator.generateConfetti();
            }
        }

        // The same two-pass removal for shards, which set their flag when their spin-out finishes.
        if(hexagonShardArrayList.size() != 0){

            for (HexagonShard h : hexagonShardArrayList) {
                if (h.removeMe) {
                    h.remove();
                }
            }

            for (int i = 0; i < hexagonShardArrayList.size(); i++) {
                if (hexagonShardArrayList.get(i).removeMe) {
                    hexagonShardArrayList.remove(i);
                    i--;
                }
            }
        }

        // Confetti pieces set their flag after falling fully below the bottom edge.
        if(confettiArrayList.size() != 0){
            for(Confetti c: confettiArrayList){
                if(c.removeMe){
                    c.remove();
                }
            }
            for(int i = 0; i < confettiArrayList.size(); i++){
                if(confettiArrayList.get(i).removeMe){
                    confettiArrayList.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Both viewports refit to the new window size and recenter their cameras, so world coordinates
     * keep their place on screen.
     */
    public void resize(int width, int height) {
        controlsStage.getViewport().update(width, height, true);
        currentPageStage.getViewport().update(width, height, true);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void hide() {
    }

    /**
     * Only the stages are disposed here. Every texture comes from the host's asset manager and is
     * left for it to manage.
     */
    public void dispose() {
        controlsStage.dispose();
        currentPageStage.dispose();
    }

    /**
     * Celebration actor centered in the world. It stays hidden at scale 0 until playerEarnedNewKey
     * spins it up; act then fades it out and resets it so it can play again.
     */
    private class NewKey extends Actor{
        Texture newKeyTexture;
        boolean fadingOut;
        float opacity;

        public NewKey() {
            newKeyTexture = host.getAssetManager().get("unlocks_counter.png", Texture.class);
            setWidth(newKeyTexture.getWidth() / 100f);
            setHeight(newKeyTexture.getHeight() / 100f);
            // Centered using the sizes set just above; the origin at its middle makes the spin and
            // growth happen around the center.
            setBounds(host.WORLD_WIDTH / 2f - getWidth() / 2f, host.WORLD_HEIGHT / 2f - getHeight() / 2f, getWidth(), getHeight());
            setOrigin(getWidth() / 2f, getHeight() / 2f);
            setScale(0f);
            setVisible(false);
            fadingOut = false;
            opacity = 1f;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Draws with the actor's color so the fade-out alpha applies. The batch color is reset
            // afterwards so actors drawn later are not tinted.
            batch.setColor(getColor());
            batch.draw(new TextureRegion(newKeyTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            batch.setColor(1, 1, 1, 1);
        }

        @Override
        public void act(float delta) {
            // Opacity falls by the frame time, so the fade takes about one second. At zero the
            // actor is hidden, and its color, scale and rotation go back to the starting state.
            if(fadingOut){
                opacity -= Gdx.graphics.getDeltaTime();
                setColor(1f, 1f, 1f, opacity);
                if(opacity <= 0){
                    fadingOut = false;
                    setVisible(false);
                    opacity = 1;
                    setColor(1f, 1f, 1f, opacity);
                    setScale(0f);
                    setRotation(0f);
                }
            }
            super.act(delta);
        }

        /**
         * Runs four actions in parallel: appear at once, turn four full rotations clockwise over 4
         * s, grow from scale 0 by 12 over 4 s, and after 3 s begin the one-second fade. The fade
         * therefore ends as the spin ends.
         */
        public void playerEarnedNewKey() {
            ParallelAction parallelAction = new ParallelAction();
            DelayAction delayAction = new DelayAction();
            SequenceAction fadingOutSequenceAction = new SequenceAction();

            RotateByAction rotateByAction = new RotateByAction();
            ScaleByAction scaleByAction = new ScaleByAction();
            RunnableAction startFadingOut = new RunnableAction();
            RunnableAction showMe = new RunnableAction();

            showMe.setRunnable(new Runnable() {
                @Override
                public void run() {
                    setVisible(true);
                }
            });

            rotateByAction.setAmount(-360*4f);
            rotateByAction.setDuration(4f);

            scaleByAction.setAmount(3*4f);
            scaleByAction.setDuration(4f);

            delayAction.setDuration(3f);

            startFadingOut.setRunnable(new Runnable() {
                @Override
                public void run() {
                    fadingOut = true;
                }
            });

            fadingOutSequenceAction.addAction(delayAction);
            fadingOutSequenceAction.addAction(startFadingOut);

            parallelAction.addAction(fadingOutSequenceAction);
            parallelAction.addAction(showMe);
            parallelAction.addAction(rotateByAction);
            parallelAction.addAction(scaleByAction);

            addAction(parallelAction);
        }
    }

    /**
     * Spawns confetti onto the controls stage while generatingConfetti is true; generateConfetti
     * turns the flag on for two seconds.
     */
    private class ConfettiGenerator extends Actor{
        boolean generatingConfetti;

        public ConfettiGenerator(){
            generatingConfetti = false;
        }

        @Override
        public void act(float delta) {
            if(generatingConfetti){
                // Each frame has an even chance of adding one piece of a random type from 1 to 6,
                // both ends included. The piece goes into the list render prunes and onto the
                // controls stage.
                if(MathUtils.randomBoolean()){
                    confettiArrayList.add(new Confetti(MathUtils.random(1,6)));
                    controlsStage.addActor(confettiArrayList.get(confettiArrayList.size() - 1));
                }
            }
            super.act(delta);
        }

        /**
         * Turns the flag on, waits 2 seconds, then turns it off. At roughly one piece every other
         * frame, that is about one new piece for every two frames drawn during those two seconds.
         */
        public void generateConfetti(){
            SequenceAction sequenceAction = new SequenceAction();
            DelayAction delayAction = new DelayAction();
            RunnableAction startGeneratingConfetti = new RunnableAction();
            RunnableAction stopGeneratingConfetti = new RunnableAction();

            startGeneratingConfetti.setRunnable(new Runnable() {
                @Override
                public void run() {
                    generatingConfetti = true;
                }
            });

            delayAction.setDuration(2f);

            stopGeneratingConfetti.setRunnable(new Runnable() {
                @Override
                public void run() {
                    generatingConfetti = false;
                }
            });

            sequenceAction.addAction(startGeneratingConfetti);
            sequenceAction.addAction(delayAction);
            sequenceAction.addAction(stopGeneratingConfetti);

            addAction(sequenceAction);
        }
    }

    /**
     * A piece of confetti that starts above the top edge with a random color, drift and spin. It
     * falls each frame and sets removeMe once it is below the bottom.
     */
    private class Confetti extends Actor{
        Texture confettiTexture;
        boolean removeMe;
        float verticalVelocity, horizontalVelocity, rotationalVelocity;

        public Confetti(int randomType){
            // Only types 1 to 6 select a texture; the callers here always pass a value in that
            // range.
            if(randomType == 1){
                confettiTexture = host.getAssetManager().get("confetti-01.png", Texture.class);
            } else if(randomType == 2){
                confettiTexture = host.getAssetManager().get("confetti-02.png", Texture.class);
            } else if(randomType == 3){
                confettiTexture = host.getAssetManager().get("confetti-03.png", Texture.class);
            } else if(randomType == 4){
                confettiTexture = host.getAssetManager().get("confetti-04.png", Texture.class);
            } else if(randomType == 5){
                confettiTexture = host.getAssetManager().get("confetti-05.png", Texture.class);
            } else if(randomType == 6){
                confettiTexture = host.getAssetManager().get("confetti-06.png", Texture.class);
            }
            setWidth(confettiTexture.getWidth() / 100f);
            setHeight(confettiTexture.getHeight() / 100f);
            // Starts 1.5 of its own heights above the top edge, at an x that keeps the whole piece
            // inside the world width.
            setBounds(MathUtils.random(0f, host.WORLD_WIDTH - getWidth()), host.WORLD_HEIGHT + (getHeight() * 1.5f), getWidth(), getHeight());
            // A random pivot inside the piece means each one turns around a different point as it
            // falls.
            setOrigin(MathUtils.random(0f, getWidth()), MathUtils.random(0f, getHeight()));
            removeMe = false;
            // The velocities are per frame, not per second: a fall of 0.05 to 0.2 units, a
            // sideways drift of up to 0.1 units, and a turn of up to 5 degrees each frame.
            verticalVelocity = MathUtils.random(0.05f, 0.2f);
            horizontalVelocity = MathUtils.random(-0.1f, 0.1f);
            rotationalVelocity = MathUtils.random(-5f, 5f);
            // Each color channel is between 0.25 and 1, so no piece is near black; alpha stays at
            // 1.
            setColor(MathUtils.random(0.25f, 1f), MathUtils.random(0.25f, 1f), MathUtils.random(0.25f, 1f), 1f);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.setColor(getColor());
            batch.draw(new TextureRegion(confettiTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            batch.setColor(1, 1, 1, 1);
        }

        @Override
        public void act(float delta) {
            // A draw above 900 out of 0 to 1000 happens in about one frame in ten. It nudges the
            // drift by up to 0.025; a separate draw below nudges the spin by up to 2.5 degrees.
            int changeHorizontalVelocity = MathUtils.random(0, 1000);
            if(changeHorizontalVelocity > 900){
                horizontalVelocity += MathUtils.random(-0.025f, 0.025f);
            }

            int changeRotationalVelocity = MathUtils.random(0, 1000);
            if(changeRotationalVelocity > 900){
                rotationalVelocity += MathUtils.random(-2.5f, 2.5f);
            }

            setPosition(getX() + horizontalVelocity, getY() - verticalVelocity);
            setRotation(getRotation() + rotationalVelocity);

            // The piece is fully below the bottom edge once y is less than minus its height.
            if(getY() < 0 - getHeight()){
                removeMe = true;
            }

            super.act(delta);
        }
    }

    /**
     * Banner whose texture depends on the language. It waits hidden just past the right edge,
     * vertically centered, until moveToScreen slides it across.
     */
    private class StampClearedSplashText extends Actor{
        Texture stampClearedSplashTextTexture;

        public StampClearedSplashText(){

            if(WorldOfStamps.currentI18NBundle.get("language").equals("English")) {
                stampClearedSplashTextTexture = host.getAssetManager().get("stamp_cleared.png", Texture.class);
            } else {
                stampClearedSplashTextTexture = host.getAssetManager().get("postimerkki_paljastettu.png", Texture.class);
            }

            setWidth(stampClearedSplashTextTexture.getWidth() / 100f);
            setHeight(stampClearedSplashTextTexture.getHeight() / 100f);
            setBounds(host.WORLD_WIDTH, host.WORLD_HEIGHT / 2f - getHeight() / 2f, getWidth(), getHeight());
            setVisible(false);

        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(new TextureRegion(stampClearedSplashTextTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }

        @Override
        public void act(float delta) {
            super.act(delta);
        }

        /**
         * Sets the animation flag and shows the banner, eases it to the center in 0.5 s, holds it
         * for 2 s, and eases it off the left edge in 0.5 s. It then clears the flag, hides the
         * banner and puts it back at the right, so swipes and the menu are blocked for about three
         * seconds.
         */
        public void moveToScreen(){
            SequenceAction sequenceAction = new SequenceAction();
            MoveToAction moveToScreen = new MoveToAction();
            MoveToAction moveOutOfScreen = new MoveToAction();
            RunnableAction setToVisibleRunnableAction = new RunnableAction();
            RunnableAction hideAndResetLocationRunnableAction = new RunnableAction();
            DelayAction delayAction = new DelayAction();

            setToVisibleRunnableAction.setRunnable(new Runnable() {
                @Override
                public void run() {
                    stampClearedAnimationRunning = true;
                    setVisible(true);
                }
            });

            // Targets use the current y, which the constructor and the reset below both set to the
            // vertical center.
            moveToScreen.setPosition(host.WORLD_WIDTH / 2f - getWidth() / 2f, getY());
            moveToScreen.setDuration(0.5f);
            moveToScreen.setInterpolation(Interpolation.fade);

            delayAction.setDuration(2f);

            moveOutOfScreen.setPosition(0 - getWidth(), getY());
            moveOutOfScreen.setDuration(0.5f);
            moveOutOfScreen.setInterpolation(Interpolation.fade);

            hideAndResetLocationRunnableAction.setRunnable(new Runnable() {
                @Override
                public void run() {
                    stampClearedAnimationRunning = false;
                    setVisible(false);

                    setPosition(host.WORLD_WIDTH, host.WORLD_HEIGHT / 2f - getHeight() / 2f);
                }
            });

            sequenceAction.addAction(setToVisibleRunnableAction);
            sequenceAction.addAction(moveToScreen);
            sequenceAction.addAction(delayAction);
            sequenceAction.addAction(moveOutOfScreen);
            sequenceAction.addAction(hideAndResetLocationRunnableAction);

            addAction(sequenceAction);
        }
    }

    /**
     * Dot drawn with the active or inactive texture depending on its flag. Its y is fixed at 0.32,
     * and arrangePageIndicators replaces the x set here.
     */
    private class PageIndicator extends Actor{
        boolean active;
        Texture pageIndicatorActiveTexture, pageIndicatorInactiveTexture;

        public PageIndicator(){
            active = false;
            pageIndicatorActiveTexture = host.getAssetManager().get("page_indicator_active.png", Texture.class);
            pageIndicatorInactiveTexture = host.getAssetManager().get("page_indicator_inactive.png", Texture.class);
            setWidth(pageIndicatorActiveTexture.getWidth() / 100f);
            setHeight(pageIndicatorActiveTexture.getHeight() / 100f);
            setBounds(host.WORLD_WIDTH / 2f - pageIndicatorActiveTexture.getWidth() / 2f , 0.32f, getWidth(), getHeight());
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            if(active){
                batch.draw(new TextureRegion(pageIndicatorActiveTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            } else {
                batch.draw(new TextureRegion(pageIndicatorInactiveTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            }
        }
    }

    /**
     * One of six pieces a broken hexagon splits into. The segment number from 1 to 6 chooses both
     * the texture and the pivot the piece spins around, and the piece keeps the hexagon's color.
     */
    private class HexagonShard extends Actor{
        int segment;
        Texture hexagonShardTexture;
        boolean removeMe;

        /**
         * All six shards start at the broken hexagon's x and y.
         */
        public HexagonShard(float x, float y, int segment, Color parentColor){
            this.segment = segment;

            if(segment == 1){
                hexagonShardTexture = host.getAssetManager().get("hexagon_shard_1.png", Texture.class);
                setOrigin(0.32f, 0.72f);

            } else if(segment == 2){
                hexagonShardTexture = host.getAssetManager().get("hexagon_shard_2.png", Texture.class);
                setOrigin(0.63f, 0.86f);

            } else if(segment == 3){
                hexagonShardTexture = host.getAssetManager().get("hexagon_shard_3.png", Texture.class);
                setOrigin(0.92f, 0.72f);

            } else if(segment == 4){
                hexagonShardTexture = host.getAssetManager().get("hexagon_shard_4.png", Texture.class);
                setOrigin(0.92f, 0.36f);
            } else if(segment == 5){
                hexagonShardTexture = host.getAssetManager().get("hexagon_shard_5.png", Texture.class);
                setOrigin(0.63f, 0.18f);

            } else if(segment == 6){
                hexagonShardTexture = host.getAssetManager().get("hexagon_shard_6.png", Texture.class);
                setOrigin(0.32f, 0.36f);
            }

            setWidth(hexagonShardTexture.getWidth() / 100f);
            setHeight(hexagonShardTexture.getHeight() / 100f);
            setBounds(x, y, getWidth(), getHeight());
            setColor(parentColor);
            removeMe = false;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.setColor(getColor());
            batch.draw(new TextureRegion(hexagonShardTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            batch.setColor(1, 1, 1, 1);
        }

        @Override
        public void act(float delta) {
            super.act(delta);
        }

        /**
         * Moves the shard in a direction set by its segment while rotating up to 960 degrees
         * either way, both over the same random 0.75 to 1 s, then sets removeMe for render to
         * prune. Segment 1 flies up and left, 2 up, 3 up and right, 4 right, 5 down and 6 left;
         * the sideways ones end anywhere from half a height below the bottom to half a height
         * above it.
         */
        public void spinOutOfScreen(){
            SequenceAction sequenceAction = new SequenceAction();
            ParallelAction parallelAction = new ParallelAction();
            MoveToAction moveToAction = new MoveToAction();
            RotateByAction rotateByAction = new RotateByAction();
            RunnableAction runnableAction = new RunnableAction();

            float duration = MathUtils.random(0.75f, 1f);

            moveToAction.setDuration(duration);

            if(segment == 1){
                // Each sideways move covers one world height, whichever way it goes.
                moveToAction.setPosition(getX() - host.WORLD_HEIGHT, MathUtils.random(host.WORLD_HEIGHT / 2f, host.WORLD_HEIGHT * 1.5f));
            } else if(segment == 2){
                moveToAction.setPosition(MathUtils.random(0f, host.WORLD_WIDTH), getY() + host.WORLD_HEIGHT);
            } else if(segment == 3){
                moveToAction.setPosition(getX() + host.WORLD_HEIGHT, MathUtils.random(host.WORLD_HEIGHT / 2f, host.WORLD_HEIGHT * 1.5f));
            } else if(segment == 4){
                moveToAction.setPosition(getX() + host.WORLD_HEIGHT , MathUtils.random(0 - host.WORLD_HEIGHT / 2f, host.WORLD_HEIGHT / 2f));
            } else if(segment == 5){
                moveToAction.setPosition(MathUtils.random(0f, host.WORLD_WIDTH), getY() - host.WORLD_HEIGHT);
            } else {
                moveToAction.setPosition(getX() - host.WORLD_HEIGHT, MathUtils.random(0 - host.WORLD_HEIGHT / 2f, host.WORLD_HEIGHT / 2f));
            }

            rotateByAction.setDuration(duration);
            rotateByAction.setAmount(MathUtils.random(-960f, 960f));

            runnableAction.setRunnable(new Runnable() {
                @Override
                public void run() {
                    removeMe = true;
                }
            });

            parallelAction.addAction(moveToAction);
            parallelAction.addAction(rotateByAction);

            sequenceAction.addAction(parallelAction);
            sequenceAction.addAction(runnableAction);

            addAction(sequenceAction);
            
        }
    }

    /**
     * A covering tile with a fixed grid id. Touching it spends one break, throws out six shards,
     * and sets removeMe so render can remove it and save the remaining ids.
     */
    private class Hexagon extends Actor {
        int id;
        Texture hexagonTexture;
        boolean removeMe;

        public Hexagon(float x, float y, int id) {
            this.id = id;
            hexagonTexture = host.getAssetManager().get("hexagon_126x108.png", Texture.class);
            setWidth(hexagonTexture.getWidth() / 100f);
            setHeight(hexagonTexture.getHeight() / 100f);
            setBounds(x, y, getWidth(), getHeight());
            // Each color channel is random between 0.5 and 1, with full alpha; shards copy this
            // color.
            setColor(MathUtils.random(0.5f, 1), MathUtils.random(0.5f, 1), MathUtils.random(0.5f, 1), 1);
            removeMe = false;
            addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // A break needs no page switch in progress, at least one break left and no
                    // popup showing. The new count is saved immediately.
                    if (!switchingPage && breaksLeft > 0 && !popup.isVisible()) {
                        breaksLeft--;
                        WorldOfStamps.woSPlayerData.putInteger("breaksLeftAmount", breaksLeft);
                        WorldOfStamps.woSPlayerData.flush();
                        removeMe = true;

                        if(!WorldOfStamps.woSPlayerData.getBoolean("soundEffectsMuted")){
                            WorldOfStamps.ceramicOne.play(0.5f);
                        }

                        // Creates shard segments 1 to 6, each at this hexagon's position and
                        // color, and starts each one flying.
                        for (int i = 1; i < 7; i++) {
                            HexagonShard tempHexagonShard = new HexagonShard(getX(), getY(), i, getColor());
                            hexagonShardArrayList.add(tempHexagonShard);
                            currentPageStage.addActor(tempHexagonShard);
                            tempHexagonShard.spinOutOfScreen();
                        }
                    }
                    // With no breaks left, any touch flashes the counter, including the touch that
                    // used up the last break.
                    if (breaksLeft == 0) {
                        breaksCounter.flash();
                    }
                    // Returning false leaves the touch unhandled, so later processors in the
                    // multiplexer, including the swipe detector, still receive it.
                    return false;
                }
            });
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.setColor(getColor());
            batch.draw(new TextureRegion(hexagonTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            batch.setColor(1, 1, 1, 1);
        }

        @Override
        public void act(float delta) {
            super.act(delta);
        }
    }

    /**
     * type 0 draws the yes texture and 1 the no texture, with both textures chosen by language.
     * Both buttons start hidden and untouchable until the popup opens.
     */
    private class YesNoStamp extends Actor {
        Texture yesStampTexture, noStampTexture;
        int type;
        boolean pressed;

        public YesNoStamp(int type) {
            if (WorldOfStamps.currentI18NBundle.get("language").equals("English")) {
                yesStampTexture = host.getAssetManager().get("yes_stamp.png", Texture.class);
                noStampTexture = host.getAssetManager().get("no_stamp.png", Texture.class);
            } else {
                yesStampTexture = host.getAssetManager().get("kylla_stamp.png", Texture.class);
                noStampTexture = host.getAssetManager().get("ei_stamp.png", Texture.class);
            }
            // Sized from the yes texture whichever type is built.
            setWidth(yesStampTexture.getWidth() / 100f);
            setHeight(yesStampTexture.getHeight() / 100f);
            this.type = type;
            // Yes sits 0.64 in from the popup's left edge and no 0.64 in from its right edge, both
            // 0.4 above the popup's bottom.
            if (type == 0) {
                setBounds(popup.getX() + 0.64f, popup.getY() + 0.4f, getWidth(), getHeight());
            } else {
                setBounds(popup.getX() + popup.getWidth() - getWidth() - 0.64f, popup.getY() + 0.4f, getWidth(), getHeight());
            }
            setVisible(false);
            setTouchable(Touchable.disabled);
            addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning true makes the stage send the matching touchUp to this listener.
                    pressed = true;
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // exit clears pressed when the finger slides off, so only a release that is
                    // still on the button counts. Either button closes the popup and disables both
                    // buttons again.
                    if (pressed) {
                        yesStamp.setVisible(false);
                        yesStamp.setTouchable(Touchable.disabled);
                        noStamp.setVisible(false);
                        noStamp.setTouchable(Touchable.disabled);
                        popup.setVisible(false);

                        if (YesNoStamp.this.type == 0) {
                            // "Yes" button pressed.

                            saveCategoryData();
                            // Every page's ids were saved on the line above, before switching to
                            // the main menu.
                            host.screenSwitcher("MainMenuScreen");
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
            if (type == 0) {
                batch.draw(new TextureRegion(yesStampTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(),
                        getHeight(), getScaleX(), getScaleY(), getRotation());
            } else {
                batch.draw(new TextureRegion(noStampTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(),
                        getHeight(), getScaleX(), getScaleY(), getRotation());
            }
        }

        @Override
        public void act(float delta) {
            super.act(delta);
        }
    }

    /**
     * Centered confirmation panel. Its visibility acts as the modal flag checked by hexagons, the
     * back key and drawText.
     */
    private class Popup extends Actor {
        Texture popupTexture;

        public Popup() {
            popupTexture = host.getAssetManager().get("popup.jpg", Texture.class);
            setWidth(popupTexture.getWidth() / 100f);
            setHeight(popupTexture.getHeight() / 100f);
            setBounds(host.WORLD_WIDTH / 2f - getWidth() / 2f, host.WORLD_HEIGHT / 2f - getHeight() / 2f, getWidth(),
                    getHeight());
            setVisible(false);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(new TextureRegion(popupTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(),
                    getHeight(), getScaleX(), getScaleY(), getRotation());
        }

        @Override
        public void act(float delta) {
            super.act(delta);
        }
    }

    /**
     * Badge in the top-left corner, 0.16 in from both edges. It pulses while breaks remain, and
     * flash blinks it when a touch finds none left.
     */
    private class BreaksCounter extends Actor {
        Texture breaksCounterTexture;
        boolean scalingDown, scalingUp;

        public BreaksCounter() {
            breaksCounterTexture = host.getAssetManager().get("breaks_counter.png", Texture.class);
            setWidth(breaksCounterTexture.getWidth() / 100f);
            setHeight(breaksCounterTexture.getHeight() / 100f);
            setOrigin(getWidth() / 2f, getHeight() / 2f);
            setBounds(0.16f, host.WORLD_HEIGHT - getHeight() - 0.16f, getWidth(), getHeight());
            scalingDown = true;
        }

        @Override
        public void act(float delta) {
            // The scale swings between 0.9 and 1 at 0.2 per second, so each half of the pulse
            // takes half a second. With no breaks left it stays at 1.
            if (breaksLeft > 0) {
                if (scalingDown) {
                    setScale(getScaleX() - Gdx.graphics.getDeltaTime() / 5f);
                    if (getScaleX() < 0.9f) {
                        setScale(0.9f);
                        scalingUp = true;
                        scalingDown = false;
                    }
                }
                if (scalingUp) {
                    setScale(getScaleX() + Gdx.graphics.getDeltaTime() / 5f);
                    if (getScaleX() > 1) {
                        setScale(1);
                        scalingUp = false;
                        scalingDown = true;
                    }
                }
            } else {
                setScale(1);
            }

            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.setColor(getColor());
            batch.draw(new TextureRegion(breaksCounterTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(),
                    getHeight(), getScaleX(), getScaleY(), getRotation());
            batch.setColor(1, 1, 1, 1);
        }

        /**
         * Runs only when the counter has no actions, so repeated touches cannot stack blinks. The
         * sequence is transparent, 0.25 s, opaque, 0.25 s, transparent, 0.25 s, opaque: two blinks
         * over 0.75 s.
         */
        public void flash() {
            if (getActions().size == 0) {
                SequenceAction sequenceAction = new SequenceAction();
                RunnableAction setToTransparentOneRunnableAction = new RunnableAction();
                RunnableAction setToTransparentTwoRunnableAction = new RunnableAction();
                RunnableAction setToWhiteOneRunnableAction = new RunnableAction();
                RunnableAction setToWhiteTwoRunnableAction = new RunnableAction();
                DelayAction delayActionOne = new DelayAction();
                DelayAction delayActionTwo = new DelayAction();
                DelayAction delayActionThree = new DelayAction();

                setToTransparentOneRunnableAction.setRunnable(new Runnable() {
                    @Override
                    public void run() {
                        setColor(1, 1, 1, 0f);
                    }
                });

                delayActionOne.setDuration(0.25f);

                setToWhiteOneRunnableAction.setRunnable(new Runnable() {
                    @Override
                    public void run() {
                        setColor(1, 1, 1, 1f);
                    }
                });

                delayActionTwo.setDuration(0.25f);

                setToTransparentTwoRunnableAction.setRunnable(new Runnable() {
                    @Override
                    public void run() {
                        setColor(1, 1, 1, 0f);
                    }
                });

                delayActionThree.setDuration(0.25f);

                setToWhiteTwoRunnableAction.setRunnable(new Runnable() {
                    @Override
                    public void run() {
                        setColor(1, 1, 1, 1f);
                    }
                });

                sequenceAction.addAction(setToTransparentOneRunnableAction);
                sequenceAction.addAction(delayActionOne);
                sequenceAction.addAction(setToWhiteOneRunnableAction);
                sequenceAction.addAction(delayActionTwo);
                sequenceAction.addAction(setToTransparentTwoRunnableAction);
                sequenceAction.addAction(delayActionThree);
                sequenceAction.addAction(setToWhiteTwoRunnableAction);

                addAction(sequenceAction);
            }
        }
    }

    /**
     * Top-right button that shrinks while held and opens the exit popup when released on it.
     */
    private class MainMenuButton extends Actor {
        Texture mainMenuButtonTexture;
        boolean pressed;

        public MainMenuButton() {
            mainMenuButtonTexture = host.getAssetManager().get("main_menu_button.png", Texture.class);
            setWidth(mainMenuButtonTexture.getWidth() / 100f);
            setHeight(mainMenuButtonTexture.getHeight() / 100f);
            setOrigin(getWidth() / 2f, getHeight() / 2f);
            setBounds(host.WORLD_WIDTH - 0.8f, host.WORLD_HEIGHT - 0.8f, getWidth(),
                    getHeight());
            pressed = false;
            addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    pressed = true;
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Ignored during a page switch or the cleared animation, the same rule the
                    // back key follows.
                    if (pressed && !switchingPage && !stampClearedAnimationRunning) {
                        popup.setVisible(true);
                        yesStamp.setVisible(true);
                        yesStamp.setTouchable(Touchable.enabled);
                        noStamp.setVisible(true);
                        noStamp.setTouchable(Touchable.enabled);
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
            // When released, the button grows back toward 1 at one unit per second. While held it
            // shrinks at the same rate and stops at 0.95.
            if (!pressed && getScaleX() < 1) {
                setScale(getScaleX() + Gdx.graphics.getDeltaTime());
                if (getScaleX() > 1) {
                    setScale(1);
                }
            }
            if (pressed && getScaleX() > 0.9f) {
                setScale(getScaleX() - Gdx.graphics.getDeltaTime());
                if (getScaleX() < 0.95f) {
                    setScale(0.95f);
                }
            }
            super.act(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(new TextureRegion(mainMenuButtonTexture), getX(), getY(), getOriginX(), getOriginY(), getWidth(),
                    getHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }

    /**
     * The stamp picture, centered in the world. It is untouchable, so touches on its uncovered
     * parts do not stop at it.
     */
    private class Stamp extends Actor {
        Texture stampTexture;

        public Stamp(String stampTextureFilename) {
            stampTexture = host.getAssetManager().get(stampTextureFilename, Texture.class);
            setWidth(stampTexture.getWidth() / 100f);
            setHeight(stampTexture.getHeight() / 100f);
            setBounds(host.WORLD_WIDTH / 2f - getWidth() / 2f, host.WORLD_HEIGHT / 2f - getHeight() / 2f, getWidth(),
                    getHeight());
            setTouchable(Touchable.disabled);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(stampTexture, getX(), getY(), getWidth(), getHeight());
        }
    }

    /**
     * Full-screen white overlay that hides the page swap. fadeToWhite schedules the swap, and act
     * moves the alpha up and then down around it.
     */
    private class WhiteScreen extends Actor {
        Texture whiteScreenTexture;
        boolean fadingUp, fadingDown;

        public WhiteScreen() {
            whiteScreenTexture = host.getAssetManager().get("white_screen.jpg", Texture.class);
            setWidth(whiteScreenTexture.getWidth() / 100f);
            setHeight(whiteScreenTexture.getHeight() / 100f);
            setBounds(0, 0, getWidth(), getHeight());
            setColor(1, 1, 1, 0f);
            fadingUp = false;
            fadingDown = false;
            setTouchable(Touchable.disabled);
            setVisible(false);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.setColor(getColor());
            batch.draw(whiteScreenTexture, getX(), getY(), getWidth(), getHeight());
            batch.setColor(1, 1, 1, 1);
        }

        @Override
        public void act(float delta) {
            if (fadingUp) {
                // Alpha rises by twice the frame time and reaches 1 in about 0.5 s, then falls at
                // the same rate. These two halves match the two 0.5 s delays in fadeToWhite.
                float tempAlpha = getColor().a + Gdx.graphics.getDeltaTime() * 2f;
                if (tempAlpha >= 1f) {
                    tempAlpha = 1f;
                    fadingUp = false;
                    fadingDown = true;
                }
                setColor(1, 1, 1, tempAlpha);
            }

            if (fadingDown) {
                float tempAlpha = getColor().a - Gdx.graphics.getDeltaTime() * 2f;

                if (tempAlpha <= 0f) {
                    tempAlpha = 0f;
                    fadingDown = false;
                }
                setColor(1, 1, 1, tempAlpha);
            }

            super.act(delta);
        }

        /**
         * Shows the overlay and starts the fade up, then waits 0.5 s until it is fully white. It
         * then swaps the page stage's actors and moves the active indicator, and waits 0.5 s for
         * the fade down. Finally it hides the overlay and clears switchingPage so swipes and
         * breaks work again.
         */
        public void fadeToWhite() {
            SequenceAction sequenceAction = new SequenceAction();
            DelayAction delayActionOne = new DelayAction();
            DelayAction delayActionTwo = new DelayAction();
            RunnableAction showWhiteScreenRunnableAction = new RunnableAction();
            RunnableAction clearAndSwitchRunnableAction = new RunnableAction();
            RunnableAction hideWhiteScreenRunnableAction = new RunnableAction();

            showWhiteScreenRunnableAction.setRunnable(new Runnable() {
                @Override
                public void run() {
                    setVisible(true);
                    fadingUp = true;
                }
            });

            delayActionOne.setDuration(0.5f);

            clearAndSwitchRunnableAction.setRunnable(new Runnable() {
                @Override
                public void run() {
                    // currentPage was already changed by the fling, so the stage is emptied and
                    // refilled with the new page's stamp and hexagons.
                    currentPageStage.clear();
                    addHexagonsToStage(currentPage);

                    for(PageIndicator p: pageIndicatorArrayList){
                        p.active = false;
                    }

                    pageIndicatorArrayList.get(currentPage).active = true;
                }
            });

            delayActionTwo.setDuration(0.5f);

            hideWhiteScreenRunnableAction.setRunnable(new Runnable() {
                @Override
                public void run() {
                    setVisible(false);
                    switchingPage = false;
                }
            });

            sequenceAction.addAction(showWhiteScreenRunnableAction);
            sequenceAction.addAction(delayActionOne);
            sequenceAction.addAction(clearAndSwitchRunnableAction);
            sequenceAction.addAction(delayActionTwo);
            sequenceAction.addAction(hideWhiteScreenRunnableAction);

            addAction(sequenceAction);
        }
    }
}
