/*
 * Single shared object that owns the game canvas, its event thread and screen switching.
 * initialize must run first: it loads properties, sets the low-memory flag and starts one event
 * thread on the canvas. Other threads pass work to that thread through a pending queue guarded by
 * a shared lock; flushQueue drains the queue, and invokeAndWait blocks until its task has
 * finished. setCurrent changes screens on the event thread and pushes transition objects onto
 * screenStack when either screen carries one. showScreen makes a form current and asks the canvas
 * to paint it.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class GameDisplay {

	private boolean lowMemory;
	private static final GameDisplay instance = new GameDisplay();
	private Form currentScreen;
	private GameScreen gameCanvas = new GameScreen();
	private Vector pendingTasks;
	/**
	 * Stays false until setThirdSoftButton is called.
	 */
	private boolean thirdSoftButton;
	private boolean inMessage;
	private Thread eventThread;
	private Vector screenStack;
	/**
	 * Public monitor that guards pendingTasks; every wait and notify for queued work goes through
	 * it.
	 */
	public static final Object lock = new Object();

	private GameDisplay() {
		this.pendingTasks = new Vector();
		this.screenStack = new Vector();
		this.thirdSoftButton = false;
	}

	final Vector getScreenStack() {
		return this.screenStack;
	}

	public static void initialize(final Object appBundle) {
		GameDisplay.instance.gameCanvas.loadAppProperties(appBundle);
		final int width = GameDisplay.instance.gameCanvas.getCanvasWidth();
		final int height = GameDisplay.instance.gameCanvas.getCanvasHeight();
		final boolean isColorDisplay = GameScreen.colorCount() > 65536;
		// For a 240x320 canvas this gives 240*320*30 = 2,304,000.
		long totalMemory = width * height * 30;
		final long maxMemory = Runtime.getRuntime().totalMemory();
		// Set when a high-color screen needs more memory than the runtime currently holds
		GameDisplay.instance.lowMemory = (isColorDisplay && totalMemory > maxMemory);
		// Repeated calls reload properties and recompute lowMemory but start no second thread.
		if (GameDisplay.instance.eventThread == null) {
			GameDisplay.instance.gameCanvas.hasPointerEvents();
			(GameDisplay.instance.eventThread = new Thread(GameDisplay.instance.gameCanvas)).start();
		}
	}

	public static GameDisplay getInstance() {
		return GameDisplay.instance;
	}

	public final boolean isEventThread() {
		return this.eventThread == Thread.currentThread();
	}

	final void playAlert(final int alertType) {
		GameScreen.playAlert(alertType);
	}

	private void queueRunnable(final Runnable r) {
		// Queuing from the event thread is refused because a caller waiting there would block the
		// only thread that drains the queue.
		if (this.isEventThread()) {
			throw new IllegalStateException("Call serially must never be invoked from the EDT");
		}
		synchronized (GameDisplay.lock) {
			this.pendingTasks.addElement(r);
			// Wakes one thread waiting on the lock so the new task can be picked up.
			GameDisplay.lock.notify();
		}
	}

	public final void invokeAndWait(final Runnable r) {
		final TaskRunner2 run = new TaskRunner2(r, 0);
		this.queueRunnable(run);
		synchronized (GameDisplay.lock) {
			// Rechecks after every wakeup because the lock is shared with other waiters;
			// interrupts are swallowed, so the wait lasts until the task reports finished.
			while (!run.isFinished()) {
				try {
					GameDisplay.lock.wait();
				} catch (InterruptedException ex) {
				}
			}
		}
	}

	final void processEvents() {
		while (!this.gameCanvas.isIdle()) {
			this.gameCanvas.processPending();
		}
	}

	final boolean isQueueEmpty() {
		return this.pendingTasks.size() == 0;
	}

	final void flushQueue() {
		final int sz;
		final Runnable[] r;
		// Copies and clears the queue under the lock and then runs the tasks outside it; tasks
		// added while the batch runs wait for the next flush.
		synchronized (GameDisplay.lock) {
			sz = this.pendingTasks.size();
			r = new Runnable[sz];
			for (int i = 0; i < sz; ++i) {
				r[i] = (Runnable) this.pendingTasks.elementAt(i);
			}
			this.pendingTasks.removeAllElements();
		}
		if (sz > 0) {
			for (int i = 0; i < sz; ++i) {
				r[i].run();
			}
			// Wakes one waiter after the batch so that invokeAndWait can see its finished flag.
			synchronized (GameDisplay.lock) {
				GameDisplay.lock.notify();
			}
		}
	}

	public final void runSerially(final Runnable r) {
		// On the event thread, r runs on a new thread while this thread keeps serving canvas work;
		// on any other thread r simply runs in place.
		if (this.isEventThread()) {
			synchronized (GameDisplay.lock) {
				final TaskRunner2 run = new TaskRunner2(r, 1);
				final Thread t;
				(t = new Thread(run)).start();
				// Keep the event thread serving events while the task runs on its own thread
				while (t.isAlive()) {
					try {
						if (this.gameCanvas.shouldWait()) {
							// Waiting releases the lock for up to 50 ms, so other threads can
							// queue work meanwhile.
							GameDisplay.lock.wait(50L);
						} else {
							this.gameCanvas.processPending();
						}
					} catch (InterruptedException err) {
						err.printStackTrace();
					}
				}
				// A failure recorded by the runner is rethrown on the event thread.
				if (run.getFailure() != null) {
					throw run.getFailure();
				}
			}
		} else {
			r.run();
		}
	}

	final void setCurrent(final Form scr) {
		// eventThread is set only by initialize, so this enforces the call order.
		if (this.eventThread == null) {
			throw new IllegalStateException(
					"Initialize must be invoked before setCurrent!");
		}
		if (!this.isEventThread()) {
			// Off the event thread, scr is wrapped in a TaskRunner2 and queued, and the method
			// returns without waiting.
			this.queueRunnable(new TaskRunner2(scr, null));
			return;
		}
		// The outgoing screen is told it is leaving and is deinitialized before the new one is
		// initialized and laid out.
		if (this.currentScreen != null) {
			this.currentScreen.onLeave();
			if (this.currentScreen.isInitialized()) {
				this.currentScreen.deinitialize();
			}
		}
		if (!scr.isInitialized()) {
			scr.initialize();
		}
		scr.setShouldRecalcSize(true);
		scr.layoutContainer();
		synchronized (GameDisplay.lock) {
			boolean pushTrans = false;
			Form previous = this.currentScreen;
			// When transitions are pending, the back form of the last one stands in for
			// currentScreen as the screen being left.
			if (this.screenStack != null && this.screenStack.size() > 0) {
				final Object o = this.screenStack.lastElement();
				if (o instanceof Screen2) {
					final Screen2 t = (Screen2) o;
					previous = (Form) t.getBack();
				}
			}
			// A closed dialog is skipped: its own transition, if any, is queued toward the screen
			// under it, and that screen becomes previous.
			if (previous != null && previous instanceof Dialog && ((Dialog) previous).isClosed()) {
				final Screen2 t2;
				if ((t2 = previous.getTransition()) != null) {
					this.pushTransition(t2.createNext(), previous,
							((Dialog) previous).getUnderlying());
				}
				previous = ((Dialog) previous).getUnderlying();
			}
			// Transitions are considered only when the screen actually changes and previous has an
			// outgoing transition or scr has a pending one.
			if (scr != previous
					&& (previous != null && previous.getTransition() != null || scr
					.getPendingTransition() != null)) {
				if (this.screenStack == null) {
					this.screenStack = new Vector();
				}
				// Showing a dialog does not use the outgoing transition of previous.
				if (previous != null && !(scr instanceof Dialog)) {
					final Screen2 t = previous.getTransition();
					if (previous != null && t != null) {
						this.pushTransition(t.createNext(), previous, scr);
						pushTrans = true;
					}
				}
				final Screen2 t;
				// The incoming transition of scr is skipped when previous is a dialog.
				if (previous != null && !(previous instanceof Dialog)
						&& (t = scr.getPendingTransition()) != null) {
					this.pushTransition(t.createNext(), previous, scr);
					pushTrans = true;
				}
			}
			GameDisplay.lock.notify();
			// With no transition queued, scr is shown at once if the stack is empty; otherwise a
			// default transition is queued behind the pending ones to keep them in order.
			if (!pushTrans) {
				if (this.screenStack == null || this.screenStack.size() == 0) {
					this.showScreen(scr);
				} else {
					this.pushTransition(TransitionFactory.createDefault(), previous, scr);
				}
			}
		}
	}

	private void pushTransition(final Screen2 t, final Form from,
			final Form to) {
		to.setActive(true);
		t.setScreens(from, to);
		this.screenStack.addElement(t);
		// Only the first entry starts at once through onShow; later entries wait in the stack.
		if (this.screenStack.size() == 1) {
			t.onShow();
		}
	}

	public final void showScreen(final Form scr) {
		if (this.currentScreen != null) {
			this.currentScreen.setActive(false);
		}
		this.currentScreen = scr;
		this.currentScreen.setActive(true);
		this.gameCanvas.show();
		// Resizing happens only on the event thread; for example, a form laid out at 240x320 on a
		// 320x240 canvas is resized and laid out again.
		if (this.isEventThread()
				&& (this.currentScreen.getWidth() != this.gameCanvas
				.getCanvasWidth() || this.currentScreen.getHeight() != this.gameCanvas
				.getCanvasHeight())) {
			this.currentScreen.setSize(new Size(this.gameCanvas.getCanvasWidth(),
					this.gameCanvas.getCanvasHeight()));
			this.currentScreen.setShouldRecalcSize(true);
			this.currentScreen.layoutContainer();
		}
		this.addLayer(this.currentScreen);
	}

	public final void dispatchEvent(final Component component,
			final int maxLength, final int constraints, final String text,
			final boolean withEmoticons, final String title) {
		// The flag stays true only while showTextInput has not returned.
		this.inMessage = true;
		this.gameCanvas.showTextInput(component, maxLength, constraints, text,
				withEmoticons, title);
		this.inMessage = false;
	}

	/**
	 * True while the native text prompt of dispatchEvent is open.
	 */
	public final boolean isInMessage() {
		return this.inMessage;
	}

	final Form getCurrentScreen() {
		return this.currentScreen;
	}

	final Form getActiveScreen() {
		// The loop keeps the back form of the last transition; if that one is null, the result
		// falls back to getTopScreen even when earlier entries had a back form.
		Form scr = null;
		if (this.screenStack != null) {
			final Enumeration en = this.screenStack.elements();
			while (en.hasMoreElements()) {
				final Object o = en.nextElement();
				if (o instanceof Screen2) {
					final Screen2 t = (Screen2) o;
					scr = (Form) t.getBack();
				}
			}
		}
		return (scr == null) ? this.getTopScreen() : scr;
	}

	public final Form getTopScreen() {
		// For a closed dialog this returns the screen under it, otherwise the back form of the
		// first stacked transition, which may be null, and otherwise the dialog itself.
		if (this.currentScreen != null && this.currentScreen instanceof Dialog
				&& ((Dialog) this.currentScreen).isClosed()) {
			final Form underlying;
			if ((underlying = this.currentScreen.getUnderlying()) != null) {
				return underlying;
			}
			final Enumeration en = this.screenStack.elements();
			while (en.hasMoreElements()) {
				final Object o = en.nextElement();
				if (o instanceof Screen2) {
					final Screen2 t = (Screen2) o;
					return (Form) t.getBack();
				}
			}
			return this.currentScreen;
		}
		return this.currentScreen;
	}

	public final int getAlphaLevelCount() {
		return GameScreen.alphaLevelCount();
	}

	public final int getColorCount() {
		return GameScreen.colorCount();
	}

	public final boolean isLowMemory() {
		return this.lowMemory;
	}

	public final int getCanvasWidth() {
		return this.gameCanvas.getCanvasWidth();
	}

	public final int getCanvasHeight() {
		return this.gameCanvas.getCanvasHeight();
	}

	final void addLayer(final Selectable l) {
		this.gameCanvas.requestPaint(l);
	}

	public final int getGameAction2(final int keyCode) {
		// Digit keys never map to game actions
		if (keyCode >= 48 && keyCode <= 57) {
			return 0;
		}
		// Keys that the canvas rejects with IllegalArgumentException also map to 0.
		try {
			return this.gameCanvas.getGameAction(keyCode);
		} catch (IllegalArgumentException err) {
			return 0;
		}
	}

	public final boolean hasThirdSoftButton() {
		return this.thirdSoftButton;
	}

	public final void setThirdSoftButton(final boolean supported) {
		this.thirdSoftButton = supported;
	}

}
