/*
 * Drives a canvas UI from one worker thread. Platform input callbacks turn presses, releases,
 * drags and size changes into small int arrays on an event queue, and repaint requests fill a
 * bounded paint queue; both are guarded by GameDisplay.lock, whose notify wakes the worker. run
 * loops forever on processPending, which serves the display's screen stack first, otherwise waits
 * out the frame, dispatches events to the current screen, paints queued items, flushes the touched
 * area and fires frame and key-repeat callbacks. Text input swaps the canvas for a TextBox plus a
 * TaskRunner2 that stays unfinished until a command closes it. loadAppProperties must run first,
 * since only it sets the static display used by show, playAlert, showTextInput and the colour
 * queries.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

/**
 * Manages the event thread, input dialogs, and paint passes.
 */
final class GameScreen extends GameCanvas implements Runnable, CommandListener {

    /** Delay between event loop frames in milliseconds */
    private int frameIntervalMs = 1000 / 33;

    /**
     * playAlert indexes this with alertType - 1, so codes 1 to 5 pick these entries in order (1 is
     * ALARM, 5 is WARNING); any other code throws ArrayIndexOutOfBoundsException.
     */
    private static final AlertType[] alertTypes = {
        AlertType.ALARM,
        AlertType.CONFIRMATION,
        AlertType.ERROR,
        AlertType.INFO,
        AlertType.WARNING };

    /* Text input dialog */
    private TextBox textBox;
    /**
     * Receives the dialog text on OK and supplies the form shown again when the dialog closes.
     */
    private Component inputListener;
    /**
     * Both commands are rebuilt on every showTextInput and commandAction compares them by
     * identity, so only the latest pair is recognised.
     */
    private static Command okCommand;
    private static Command extraCommand;

    private boolean active;
    /**
     * Wraps the canvas Graphics; processPending rebinds it before every paint pass.
     */
    private Canvas2 drawContext;
    /**
     * Double buffered with spareQueue: requestPaint appends here, and processPending swaps the
     * arrays under the lock and paints from spareQueue outside it, so requests made while painting
     * land in the other array.
     */
    private Selectable[] paintQueue;
    private Selectable[] spareQueue;
    private int paintQueueSize;
    /**
     * Holds int arrays whose first element is the event code (1 pointer pressed, 2 pointer
     * released, 3 dragged, 4 key pressed, 5 key released, 7 size changed), followed by x and y,
     * the key code, or the new width and height.
     */
    private Vector eventQueue;
    /**
     * Created once and reused by every text dialog.
     */
    private TaskRunner2 inputDialog;

    /** Platform-specific painting behaviour */
    private boolean fullCanvasFlush;
    /**
     * When positive, handleQueuedItem waits this many milliseconds on the lock after each full
     * flush; -1 skips the wait.
     */
    private int paintWaitMs;

    /** Time at which the held key repeats next */
    private long nextRepeatTime;

    /** Whether a key is currently pressed */
    private volatile boolean keyHeld;

    /** Currently pressed key, if any */
    private int heldKey;

    /** Last key pressed, for releasing */
    private int lastKey;

    /**
     * Static and shared by all instances; null until loadAppProperties runs.
     */
    private static Display display;

    /** Delay in milliseconds until a repeating operation is initiated */
    private int repeatDelay = 800;

    /** Interval in milliseconds with which a repeating operation is repeated */
    private int repeatInterval = 10;

    /**
     * Creates a new GameScreen instance.
     */
    public GameScreen() {
        // Passing false keeps key events flowing to keyPressed and keyReleased instead of
        // suppressing them.
        super(false);
        active = false;
        // Fixed capacity of 50 distinct items per frame; requestPaint drops anything beyond that.
        paintQueue = new Selectable[50];
        spareQueue = new Selectable[50];
        paintQueueSize = 0;
        drawContext = new Canvas2();
        eventQueue = new Vector();
        setTitle(null);
        setFullScreenMode(true);

        String platform = System.getProperty("microedition.platform");
        // A platform string containing this vendor name selects partial flushes plus a 1 ms pause
        // after screen-stack draws; every other platform flushes the whole canvas and never
        // pauses.
        if (platform != null && platform.toUpperCase().indexOf("NOKIA") >= 0) {
            fullCanvasFlush = false;
            paintWaitMs = 1;
        }
        else {
            fullCanvasFlush = true;
            paintWaitMs = -1;
        }
        // Bound here so drawing through drawContext works before the first paint pass rebinds it.
        drawContext.setGraphics(getGraphics());
    }

    final int getCanvasWidth() {
        return getWidth();
    }

    final int getCanvasHeight() {
        return getHeight();
    }

    /**
     * Throws NullPointerException until loadAppProperties has set display.
     */
    public static int colorCount() {
        return display.numColors();
    }

    /**
     * Runs in two phases. Until a current screen exists it serves the screen stack or flushes the
     * display queue, holding the lock and waiting whenever shouldWait reports nothing to do. After
     * that it loops forever, waiting under the lock but calling processPending outside it.
     */
    public final void run() {
        Vector screenStack = GameDisplay.getInstance().getScreenStack();
        try {
            synchronized (GameDisplay.lock) {
                // processPending dereferences the current screen unconditionally, so the main loop
                // must not start before one exists.
                while (GameDisplay.getInstance().getCurrentScreen() == null) {
                    if (shouldWait())
                        GameDisplay.lock.wait();
                    if (screenStack != null && screenStack.size() > 0)
                        handleQueuedItem();
                    else
                        GameDisplay.getInstance().flushQueue();
                }
            }
        }
        catch (Throwable ex) {
            ex.printStackTrace();
            // The catch sits outside the while, so any error ends the first phase early and
            // control falls through to the main loop.
            Dialog.confirm("Error", "An internal application error occured: " + ex.toString(), "OK", null);
        }

        for (;;)
            try {
                synchronized (GameDisplay.lock) {
                    if (shouldWait()) {
                        GameDisplay.lock.wait();
                    }
                }
                processPending();
            }
            catch (Throwable ex) {
                ex.printStackTrace();
                // Errors are reported and the loop carries on, so one failing frame does not stop
                // the worker.
                Dialog.confirm("Error", "An internal application error occured: " + ex.toString(), "OK", null);
            }
    }

    /**
     * Adding and notifying under the same lock wakes a worker blocked in run or in the frame wait.
     */
    private void enqueueEvent(int[] is) {
        synchronized (GameDisplay.lock) {
            eventQueue.addElement(is);
            GameDisplay.lock.notify();
        }
    }

    /**
     * One worker pass: a pending screen-stack entry short-circuits the pass; otherwise it waits
     * for the frame, dispatches events, paints, and fires frame and repeat callbacks.
     */
    public final void processPending() {
        long time = 0L;
        long currTime = GameCanvas2.nowMillis();

        // wait until the next frame (and be signalled when there's an event)
        try {
            Vector screenStack;
            // Only one screen-stack entry is handled per call, and no input or painting happens
            // while entries remain.
            if ((screenStack = GameDisplay.getInstance().getScreenStack()) != null && screenStack.size() != 0) {
                handleQueuedItem();
                return;
            }
            // The +1 makes the loop end one millisecond early. With frameIntervalMs = 1000 / 33 =
            // 30, a pass starting at 1000 and reading 1010 gets time 1011 and waits min(1, 30 -
            // 11) = 1 ms; it exits once the clock reads 1029.
            time = GameCanvas2.nowMillis() + 1L;
            while (time - currTime < frameIntervalMs) {
                synchronized (GameDisplay.lock) {
                    // Each wait is capped at 1 ms, so the clock is rechecked about every
                    // millisecond; a notify only ends the current slice, not the frame wait.
                    GameDisplay.lock.wait(Math.min(1L, frameIntervalMs - (time - currTime)));
                }
                time = GameCanvas2.nowMillis() + 1L;
            }
        }
        catch (InterruptedException ie) {
        }

        // process any pending events
        while (eventQueue.size() > 0) {
            // Removes from index 0, so events are handled first in, first out; this read happens
            // outside the lock, on the worker thread only.
            int[] anevent = (int[]) eventQueue.elementAt(0);
            eventQueue.removeElementAt(0);
            switch (anevent[0]) {
            case 4: // key pressed
                GameDisplay.getInstance().getCurrentScreen().onKeyPressed(anevent[1]);
                break;
            case 5: // key released
                GameDisplay.getInstance().getCurrentScreen().onKeyReleased(anevent[1]);
                break;
            case 7: // size changed
                // The size case falls into default, which only breaks.
                GameDisplay.getInstance().getCurrentScreen().layoutSize(anevent[1], anevent[2]);
            default:
                break;
            case 3: // pointer dragged
                GameDisplay.getInstance().getCurrentScreen().onPointerDragged(anevent[1], anevent[2]);
                break;
            case 2: // pointer released
                GameDisplay.getInstance().getCurrentScreen().onPointerReleased(anevent[1], anevent[2]);
                break;
            case 1: // pointer pressed
                GameDisplay.getInstance().getCurrentScreen().onPointerPressed(anevent[1], anevent[2]);
                break;
            }
        }

        // repaint queued objects

        Selectable selectable[];
        int i;
        // Taking the count and swapping arrays under the lock lets requestPaint keep appending to
        // the fresh array while this pass paints the old one.
        synchronized (GameDisplay.lock) {
            i = paintQueueSize;
            selectable = paintQueue;
            paintQueue = spareQueue;
            spareQueue = selectable;
            paintQueueSize = 0;
        }
        try {
            if (i > 0) {
                drawContext.setGraphics(getGraphics());
                // The bounding box starts inverted (minimum at full size, maximum at zero) so the
                // first painted component sets both edges.
                int widthMin = getWidth();
                int widthMax = 0;
                int heightMin = getHeight();
                int heightMax = 0;

                for (int index = 0; index < i; ++index) {
                    Selectable element = spareQueue[index];
                    // Translation and clip are reset before each item so one item's drawing state
                    // cannot leak into the next.
                    drawContext.translate(-drawContext.getTranslateX(), -drawContext.getTranslateY());
                    drawContext.setClip(0, 0, getWidth(), getHeight());
                    if (element instanceof Component) {
                        Component component = (Component) element;

                        // Check if the component needs to clean up a previous dirty rect
                        Rect dirtyRegion = component.getDirtyRegion();
                        if (dirtyRegion != null)
                        {
                            // A pending dirty region narrows the clip for this paint only and is
                            // then cleared, so it is used exactly once.
                            drawContext.setClip(
                                dirtyRegion.getX(),
                                dirtyRegion.getY(),
                                dirtyRegion.getSize().getWidth(),
                                dirtyRegion.getSize().getHeight());
                            component.setDirtyRegion(null);
                        }

                        component.paint(drawContext, true);
                        // Bounds are taken in canvas coordinates as offset plus position. For
                        // example x 10, offsetX 5, width 40 spans 15 to 55.
                        widthMin = Math.min(component.getOffsetX() + component.getX(), widthMin);
                        widthMax = Math.max(component.getWidth() + component.getX() + component.getOffsetX(), widthMax);
                        heightMin = Math.min(component.getOffsetY() + component.getY(), heightMin);
                        heightMax = Math.max(component.getHeight() + component.getY() + component.getOffsetY(), heightMax);
                    }
                    else {
                        // Any item that is not a Component forces the flush area to the whole
                        // canvas.
                        widthMax = getWidth();
                        heightMax = getHeight();
                        widthMin = 0;
                        heightMin = 0;
                        element.select(drawContext);
                    }
                }
                Form display_screen = GameDisplay.getInstance().getCurrentScreen();
                if (fullCanvasFlush
                    && (display_screen == null || !display_screen.usesPartialFlush())) {
                    flushGraphics();
                }
                else {
                    flushGraphics(widthMin, heightMin, widthMax - widthMin, heightMax - heightMin);
                }
            }
        }
        catch (Exception ex) {
        }

        // Called on every pass that reaches this point, whether or not anything was painted.
        GameDisplay.getInstance().getCurrentScreen().onFrame();
        // keyPressed schedules the first repeat 800 ms after the press; each later repeat becomes
        // due 10 ms after the previous one, but since this runs once per pass, at most one repeat
        // fires per frame.
        if (keyHeld) {
            long time2 = GameCanvas2.nowMillis();
            if (nextRepeatTime <= time2) {
                GameDisplay.getInstance().getCurrentScreen().onKeyRepeated(heldKey);
                nextRepeatTime = GameCanvas2.nowMillis() + repeatInterval;
            }
        }
        // Lets GameDisplay run its own queued work after painting, at the end of every full pass.
        GameDisplay.getInstance().flushQueue();
    }

    /**
     * Inspects the head of the screen stack. An unselected Screen2 is removed, its front and back
     * forms end their transitions, the back form is shown when the front is null, current or on
     * top, and the next Screen2, if any, is told it is shown. Any other head is drawn and flushed;
     * an unselected non-Screen2 is removed first, but still drawn once.
     */
    private void handleQueuedItem() {
        Vector executionStack;
        Selectable executionScreen = (Selectable) (executionStack = GameDisplay.getInstance().getScreenStack()).elementAt(0);
        if (!executionScreen.isSelected()) {
            executionStack.removeElementAt(0);
            if (executionScreen instanceof Screen2) {
                Form display_screen = GameDisplay.getInstance().getCurrentScreen();

                Form front = (Form) ((Screen2) executionScreen).getFront();
                releaseScreen(front);
                Form release = (Form) ((Screen2) executionScreen).getBack();
                releaseScreen(release);

                if (front == null || front == display_screen
                    || front == GameDisplay.getInstance().getTopScreen()) {
                    GameDisplay.getInstance().showScreen(release);
                }
                ((Screen2) executionScreen).release();

                Selectable nextScreen;
                if (executionStack.size() > 0
                    && ((nextScreen = (Selectable) executionStack.elementAt(0)) instanceof Screen2)) {
                    ((Screen2) nextScreen).onShow();
                }
                return;
            }
        }
        // A selected head stays on the stack and is redrawn with a full flush on every call until
        // it is no longer selected.
        executionScreen.select(drawContext);
        flushGraphics();
        if (paintWaitMs > 0) {
            try {
                synchronized (GameDisplay.lock) {
                    GameDisplay.lock.wait(paintWaitMs);
                }
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Tolerates null, since either form of a Screen2 may be absent.
     */
    private static void releaseScreen(Form front) {
        if (front != null) {
            front.endTransition();
        }
    }

    /**
     * True only when there is nothing to do: no animating current screen, an empty screen stack,
     * no events, no queued paints and an empty display queue. It takes no lock itself, so run
     * calls it while holding GameDisplay.lock.
     */
    public final boolean shouldWait() {
        GameDisplay disp;
        Vector screens = (disp = GameDisplay.getInstance()).getScreenStack();
        Form currDisplay;

        return !((currDisplay = disp.getCurrentScreen()) != null && currDisplay.isAnimating())
            && (screens == null || screens.size() == 0) && eventQueue.size() == 0
            && paintQueueSize == 0 && disp.isQueueEmpty();
    }

    /**
     * The same test as shouldWait without the animation check, taken under the lock itself so it
     * can be called from any thread.
     */
    public final boolean isIdle() {
        GameDisplay disp;
        Vector screens = (disp = GameDisplay.getInstance()).getScreenStack();
        boolean idle;
        synchronized (GameDisplay.lock) {
            idle = (screens == null || screens.size() == 0) && eventQueue.size() == 0
                && paintQueueSize == 0 && disp.isQueueEmpty();
        }
        return idle;
    }

    protected final void sizeChanged(int newWidth, int newHeight) {
        // Ignored before any screen exists, while the text dialog is open (textBox non-null), and
        // when the reported size matches the current one.
        if (GameDisplay.getInstance().getCurrentScreen() != null && textBox == null
            && (newWidth != getWidth() || newHeight != getHeight())) {
            enqueueEvent(new int[] { 7, newWidth, newHeight });
        }
    }

    static void playAlert(int alertType) {
        alertTypes[alertType - 1].playSound(display);
    }

    protected final void pointerPressed(int x, int y) {
        if (GameDisplay.getInstance().getCurrentScreen() == null) {
            return;
        }
        enqueueEvent(makePointerEvent(x, y, true));
    }

    protected final void pointerReleased(int x, int y) {
        if (GameDisplay.getInstance().getCurrentScreen() == null) {
            return;
        }
        enqueueEvent(makePointerEvent(x, y, false));
    }

    protected final void pointerDragged(int x, int y) {
        if (GameDisplay.getInstance().getCurrentScreen() == null) {
            return;
        }
        enqueueEvent(new int[] { 3, x, y });
    }

    /**
     * The held key drives repeats in processPending, and lastKey lets keyReleased match the
     * release to this press.
     */
    protected final void keyPressed(int keyCode) {
        if (GameDisplay.getInstance().getCurrentScreen() == null) {
            return;
        }
        enqueueEvent(makeKeyEvent(keyCode, true));
        heldKey = keyCode;
        nextRepeatTime = GameCanvas2.nowMillis() + repeatDelay;
        keyHeld = true;
        lastKey = keyCode;
    }

    protected final void keyReleased(int keyCode) {
        // Cleared before any check, so every release stops repeating, even when no release event
        // is queued.
        keyHeld = false;
        if (GameDisplay.getInstance().getCurrentScreen() == null) {
            return;
        }

        // Only the most recent key's release is queued: pressing A, then B, then releasing A sends
        // no release for A, and it also stops B repeating.
        if (keyCode != lastKey) {
            return;
        }
        enqueueEvent(makeKeyEvent(keyCode, false));
    }

    protected final void hideNotify() {
    }

    protected final void showNotify() {
    }

    /**
     * Sets the display, detects soft keys, drops back and clear codes that double as game actions,
     * then lets application properties override the results. A non-numeric SoftKey property makes
     * Integer.valueOf throw NumberFormatException, which aborts the rest of this method.
     */
    final void loadAppProperties(Object midlet) {
        // When this check passes, display stays null and later calls that need it fail.
        if (GameCanvas2.verifyString14()) {
            return;
        }

        display = Display.getDisplay((MIDlet) midlet);
        MIDlet m = (MIDlet) midlet;
        Canvas screen = this;

        detectSoftKeys();

        // Drop back and clear key codes that the device maps to navigation or fire actions.
        try {
            // getGameAction throws IllegalArgumentException for codes the device does not know,
            // which the catch ignores.
            int softKey = screen.getGameAction(Form.backKey);
            if (softKey == Canvas.FIRE
                || softKey == Canvas.UP
                || softKey == Canvas.LEFT
                || softKey == Canvas.RIGHT
                || softKey == Canvas.DOWN) {
                Form.backKey = -50000;
            }
        }
        catch (Exception ex) {
        }
        try {
            int softKey = screen.getGameAction(Form.clearKey);
            if (softKey == Canvas.FIRE
                || softKey == Canvas.UP
                || softKey == Canvas.LEFT
                || softKey == Canvas.RIGHT
                || softKey == Canvas.DOWN) {
                Form.clearKey = -50000;
            }
        }
        catch (Exception ex) {
        }

        String autoRelease;
        if ((autoRelease = m.getAppProperty("softAutoRelease")) != null) {
            // Only the exact lowercase "true" enables this, unlike the third-soft-button property
            // below, which is lowercased first.
            Form.softAutoRelease = "true".equals(autoRelease.trim());
        }

        String softRight;
        if ((softRight = m.getAppProperty("SoftKey-Right")) != null
            && !"".equals(softRight)) {
            Form.rightSoftKey = Integer.valueOf(softRight);
        }
        String softRight2;
        if ((softRight2 = m.getAppProperty("SoftKey-Right2")) != null
            && !"".equals(softRight2)) {
            Form.rightSoftKey2 = Integer.valueOf(softRight2);
        }

        String softLeft;
        if ((softLeft = m.getAppProperty("SoftKey-Left")) != null
            && !"".equals(softLeft)) {
            Form.leftSoftKey = Integer.valueOf(softLeft);
        }

        String softBack;
        if ((softBack = m.getAppProperty("SoftKey-Back")) != null
            && !"".equals(softBack)) {
            Form.backKey = Integer.valueOf(softBack);
        }

        String softClear;

        if ((softClear = m.getAppProperty("SoftKey-Clear")) != null
            && !"".equals(softClear)) {
            Form.clearKey = Integer.valueOf(softClear);
        }

        String thirdSoftButton;
        if ((thirdSoftButton = m.getAppProperty("isThirdSoftButtonSupported")) != null
            && "true".equals(thirdSoftButton.toLowerCase().trim())) {
            GameDisplay.getInstance().setThirdSoftButton(true);
        }
    }

    /** Identifies soft keys */
    private void detectSoftKeys() {
        // Probes vendor-specific classes in a fixed order; the first one found fixes the key codes
        // and returns. If none is present, it falls back to key-name checks and then a scan of
        // codes -127 to 126.
        try {
            Class.forName("com.nokia.mid.ui.FullCanvas");
            Form.leftSoftKey = -6;
            Form.rightSoftKey = -7;
            return;
        }
        catch (ClassNotFoundException ignored) {
        }
        try {
            Class.forName("com.siemens.mp.game.Light");
            Form.leftSoftKey = -1;
            Form.rightSoftKey = -4;
            Form.clearKey = -12;
            return;
        }
        catch (ClassNotFoundException ignored) {
        }
        try {
            Class.forName("com.motorola.phonebook.PhoneBookRecord");
            Form.leftSoftKey = -21;
            Form.rightSoftKey = -22;
            return;
        }
        catch (ClassNotFoundException ignored) {
        }
        try {
            Class.forName("net.rim.device.api.system.Application");
            Form.leftSoftKey = 113;
            Form.rightSoftKey = 112;
            Form.rightSoftKey2 = 111;
            Form.clearKey = 8;
            return;
        }
        catch (ClassNotFoundException ignored) {
        }
        try {
            Class.forName("com.mot.iden.util.Base64");
            Form.clearKey = -5000;
            Form.leftSoftKey = -20;
            Form.rightSoftKey = -21;
            return;
        }
        catch (Throwable ignored) {
        }
        try {
            // Unlike the earlier probes, this one sets only the clear key and does not return, so
            // soft-key detection continues.
            Class.forName("mmpp.media.MediaPlayer");
            Form.clearKey = -204;
        }
        catch (ClassNotFoundException ignored) {
        }
        try {
            // getKeyName throws IllegalArgumentException for invalid codes; the catch then moves
            // on to the full scan.
            if (getKeyName(-6).toUpperCase().indexOf("SOFT") >= 0) {
                Form.leftSoftKey = -6;
                Form.rightSoftKey = -7;
                return;
            }
            if (getKeyName(21).toUpperCase().indexOf("SOFT") >= 0) {
                Form.leftSoftKey = 21;
                Form.rightSoftKey = 22;
                return;
            }
        }
        catch (Exception ignored) {
        }
        boolean lsoftkey = false;
        boolean rsoftkey = false;
        // The both-found check runs at the top of each iteration, so the scan stops one step after
        // the second key is found.
        for (int k = -127; k < 127; ++k) {
            if (lsoftkey && rsoftkey) {
                return;
            }
            try {
                if (getKeyName(k).toUpperCase().indexOf("SOFT") >= 0) {
                    // A name containing both digits sets both soft keys to the same code.
                    if (getKeyName(k).indexOf("1") >= 0) {
                        Form.leftSoftKey = k;
                        lsoftkey = true;
                    }
                    if (getKeyName(k).indexOf("2") >= 0) {
                        Form.rightSoftKey = k;
                        rsoftkey = true;
                    }
                }
            }
            catch (Exception ignored) {
            }
        }
    }

    /**
     * Switches the display to this canvas only when it is not already current, reapplying
     * full-screen mode first.
     */
    final void show() {
        if (display == null) {
            throw new IllegalStateException(
                "First call Display.setDisplay(javax.microedition.lcdui.Display d) method");
        }
        if (GameCanvas2.currentDisplayable() != this) {
            if (display == null) {
                throw new IllegalStateException(
                    "First call Display.setDisplay(javax.microedition.lcdui.Display d) method");
            }
            if (this instanceof Canvas) {
                setFullScreenMode(true);
            }
            display.setCurrent(this);
        }
    }

    private static int[] makePointerEvent(int x, int y, boolean pressed) {
        if (pressed) {
            return new int[] { 1, x, y };
        }
        else {
            return new int[] { 2, x, y };
        }
    }

    private static int[] makeKeyEvent(int keyCode, boolean pressed) {
        if (pressed) {
            return new int[] { 4, keyCode };
        }
        else {
            return new int[] { 5, keyCode };
        }
    }

    /**
     * Ignored when GameCanvas2.verifyString14 is true. An item already queued by identity is not
     * added twice, and once 50 entries are waiting new requests are dropped with a warning.
     */
    public final void requestPaint(Selectable toPaint) {
        if (GameCanvas2.verifyString14()) {
            return;
        }

        synchronized (GameDisplay.lock) {
            for (int i = 0; i < paintQueueSize; ++i) {
                if (paintQueue[i] == toPaint) {
                    return;
                }
            }

            if (paintQueueSize >= paintQueue.length) {
                System.out.println("Warning paint queue size exceeded, please watch the amount of repaint calls");
                return;
            }

            paintQueue[paintQueueSize] = toPaint;
            ++paintQueueSize;
            GameDisplay.lock.notify();
        }
    }

    final void showTextInput(Component inputComponent, int maxLength,
                             int inputType, String initialValue, boolean hasEmoji, String title) {
        AppContext locale = AppContext.getInstance();
        // Labels come from AppContext with English fallbacks; when hasEmoji is set, the extra
        // command gets the label that commandAction treats as opening the emoticon screen.
        okCommand = new Command(locale.getString("ok", "OK"), Command.OK, 1);
        if (hasEmoji) {
            extraCommand = new Command("表情", Command.CANCEL, 2);
        }
        else {
            extraCommand = new Command(locale.getString("cancel", "Cancel"), Command.CANCEL, 2);
        }
        if (title == null) {
            title = "";
        } else {
            title = title.trim();
        }

        // The box starts with ANY and empty text; max size, initial text and the caller's
        // constraints are applied afterwards. Per MIDP, setConstraints empties text that does not
        // fit the new constraints.
        textBox = new TextBox(title, "", maxLength, TextField.ANY);
        textBox.setCommandListener(this);
        textBox.addCommand(okCommand);
        textBox.addCommand(extraCommand);
        inputListener = inputComponent;
        textBox.setMaxSize(maxLength);
        textBox.setString(initialValue);
        textBox.setConstraints(inputType);
        display.setCurrent(textBox);

        // One TaskRunner2 is reused. It is reset to unfinished here and finished in
        // commandAction.
        if (inputDialog == null) {
            inputDialog = new TaskRunner2(null, 0x2);
        }
        // Reset to unfinished before handing it to runSerially; only commandAction marks it
        // finished again.
        inputDialog.setFinished(false);
        GameDisplay.getInstance().runSerially(inputDialog);
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Commands from any other displayable are ignored.
        if (displayable == textBox) {
            if (command == extraCommand && extraCommand.getLabel().equals("表情")) {
                // The dialog stays open and the task unfinished while the emoticon screen is
                // shown.
                display.setCurrent(new EmoticonScreen(textBox, textBox));
            }
            else {
                // OK copies the text and notifies the component; any other command closes the
                // dialog without changing it.
                if (command == okCommand) {
                    String input = textBox.getString();
                    inputListener.setText(input);
                    inputListener.onTextChanged();
                }
                // Clearing textBox re-enables size-change events; the caller's form is shown again
                // and the waiting task is finished.
                textBox = null;
                GameDisplay.getInstance().setCurrent(inputListener.getForm());
                inputDialog.setFinished(true);
            }
        }
    }

    /**
     * Like colorCount, this needs loadAppProperties to have set display.
     */
    public static int alphaLevelCount() {
        return display.numAlphaLevels();
    }

}
