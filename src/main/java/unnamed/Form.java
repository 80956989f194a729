package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * Top-level container shown by GameDisplay: a title bar, the content, and a bar of up to three
 * soft-key commands. It owns the focus, the per-frame Selectables and the key handling.
 */
public class Form extends ComponentContainer {
	/**
	 * Mutable so devices with other codes can be mapped. rightSoftKey2 starts equal to
	 * rightSoftKey, so its branch in getCommand only matches once it is set to a different code.
	 */
	public static int leftSoftKey = -6;
	public static int rightSoftKey = -7;
	public static int rightSoftKey2 = -7;
	public static int backKey = -11;
	public static int clearKey = -8;
	/**
	 * When true, soft-key commands fire on press instead of on release.
	 */
	public static boolean softAutoRelease;
	/** The left and right soft keys of the common devices. */
	public static final int FIRST_CODE = -6;
	public static final int SECOND_CODE = -7;

	private String title;
	private Style titleStyle = AppContext.getInstance().getStyle("Title");
	private Style barStyle = AppContext.getInstance().getStyle("SoftButton");
	private Vector commands = new Vector();
	private ActionHandler actionHandler;
	private Component focused;
	private Vector focusOrder;
	private Vector selectables = new Vector();
	private Form underlying;
	private Screen2 entryTransition;
	private Screen2 exitTransition;
	/** Popup insets, indexed like the style sides. */
	private int[] insets = new int[4];
	/** What applyInsets added to the padding of paddedStyle. */
	private int[] added = new int[4];
	private Style paddedStyle;

	public Form() {
		this(null);
	}

	public Form(String title) {
		this.title = title;
		applyInsets();
	}

	public void setTitle(String title) {
		this.title = title;
		applyInsets();
		repaint();
	}

	public void setTitleStyle(Style style) {
		titleStyle = style;
		applyInsets();
	}

	public void setStyle(Style style) {
		super.setStyle(style);
		applyInsets();
	}

	private int titleHeight() {
		return title == null ? 0 : barHeight(titleStyle);
	}

	private int commandBarHeight() {
		return commands.size() == 0 ? 0 : barHeight(barStyle);
	}

	private static int barHeight(Style s) {
		return s.getFont().getHeight() + s.getPadding(0) + s.getPadding(2);
	}

	/**
	 * The title, the command bar and the popup insets are kept in the form's padding, so every
	 * layout places the content between them.
	 */
	private void applyInsets() {
		// Padding is changed by difference: what was added before is taken off and the new amount
		// added, so repeated calls do not pile up. For example, a 14-pixel title adds 14 to the
		// top padding once; a second call takes off 14 and adds 14 again. A new Style starts from
		// zero because it never received the old amounts.
		Style s = getStyle();
		if (s != paddedStyle) {
			paddedStyle = s;
			added = new int[4];
		}
		// Side order is top, left, bottom, right, the same as the style padding.
		int[] want = { insets[0] + titleHeight(), insets[1], insets[2] + commandBarHeight(), insets[3] };
		for (int i = 0; i < 4; i++) {
			s.setPadding(i, s.getPadding(i) - added[i] + want[i]);
		}
		added = want;
		setShouldRecalcSize(true);
	}

	/**
	 * Content first, then the title and the command bar over it.
	 */
	public void paint(Canvas2 canvas) {
		super.paint(canvas);
		// The translate by the scroll offset is undone at the end, so later painting sees the
		// original origin.
		canvas.translate(getScrollX(), getScrollY());
		int left = getX() + insets[1];
		int width = getWidth() - insets[1] - insets[3];
		int th = titleHeight();
		if (th > 0) {
			fillBar(canvas, titleStyle, left, getY() + insets[0], width, th);
			drawText(canvas, titleStyle, title, left, getY() + insets[0], width, 1);
		}
		int bh = commandBarHeight();
		if (bh > 0) {
			int top = getY() + getHeight() - insets[2] - bh;
			fillBar(canvas, barStyle, left, top, width, bh);
			// At most three commands are drawn; the keys and the pointer also only reach indices 0
			// to 2.
			int n = Math.min(3, commands.size());
			for (int i = 0; i < n; i++) {
				// 0 on the left, 1 on the right, 2 in the middle
				drawText(canvas, barStyle, ((Button) commands.elementAt(i)).getText(), left, top, width,
						i == 0 ? 0 : i == 1 ? 2 : 1);
			}
		}
		canvas.translate(-getScrollX(), -getScrollY());
	}

	private static void fillBar(Canvas2 canvas, Style s, int x, int y, int width, int height) {
		canvas.setColor(s.getBackgroundColor());
		canvas.fillRect(x, y, width, height, s.getFillMode());
	}

	/**
	 * align: 0 left, 1 centre, 2 right.
	 */
	private static void drawText(Canvas2 canvas, Style s, String text, int x, int y, int width, int align) {
		GameFont font = s.getFont();
		int tw = font.measureWidth(text);
		if (align == 0) {
			x += s.getPadding(1);
		} else if (align == 2) {
			x += width - s.getPadding(3) - tw;
		} else {
			// Centred text starts left of x when it is wider than the bar.
			x += (width - tw) / 2;
		}
		canvas.setGameFont(font);
		canvas.setColor(s.getAccentColor());
		canvas.drawString(text, x, y + s.getPadding(0));
	}

	public void addCommand(Button command) {
		commands.addElement(command);
		applyInsets();
		repaint();
	}

	public void removeAllCommands() {
		commands.removeAllElements();
		applyInsets();
		repaint();
	}

	public void setActionHandler(ActionHandler handler) {
		actionHandler = handler;
	}

	/**
	 * Runs the command, then the form's ActionHandler, then setResult.
	 */
	private void fireCommand(Button command) {
		ActionEvent event = new ActionEvent(command);
		command.onAction(event);
		if (actionHandler != null) {
			actionHandler.onAction(event);
		}
		// setResult runs after both handlers.
		setResult(command);
	}

	/**
	 * Hook told which command fired.
	 */
	protected void setResult(Button command) {
	}

	/**
	 * Whether the back key closes this form.
	 */
	protected boolean isClosable() {
		return false;
	}

	/**
	 * Left soft key is command 0, right soft key command 1; the second right key is command 2
	 * where a third soft button exists, else the right one.
	 */
	private Button getCommand(int keyCode) {
		int i = -1;
		if (keyCode == leftSoftKey) {
			i = 0;
		} else if (keyCode == rightSoftKey) {
			i = 1;
		} else if (keyCode == rightSoftKey2) {
			i = GameDisplay.getInstance().hasThirdSoftButton() ? 2 : 1;
		}
		// An index past the command count gives null, and the key then goes on to navigation.
		return i >= 0 && i < commands.size() ? (Button) commands.elementAt(i) : null;
	}

	/**
	 * Commands fire on release, or on press when the device reports no release
	 * (softAutoRelease).
	 */
	public void onKeyPressed(int keyCode) {
		Button command = getCommand(keyCode);
		if (command != null) {
			// A command key stops here even when it does not fire on press, so it never reaches
			// navigation or the focused component.
			if (softAutoRelease) {
				fireCommand(command);
			}
			return;
		}
		if (!navigate(keyCode) && focused != null) {
			focused.onKeyPressed(keyCode);
		}
	}

	public void onKeyReleased(int keyCode) {
		Button command = getCommand(keyCode);
		if (command != null) {
			if (!softAutoRelease) {
				fireCommand(command);
			}
			return;
		}
		// Commands are checked first, so a back key that is also a soft key runs the command
		// instead.
		if (keyCode == backKey && isClosable()) {
			dismiss();
		} else if (focused != null) {
			focused.onKeyReleased(keyCode);
		}
	}

	/**
	 * Repeats only move the focus; other repeated keys are dropped.
	 */
	public void onKeyRepeated(int keyCode) {
		if (getCommand(keyCode) == null) {
			navigate(keyCode);
		}
	}

	/**
	 * Up and down move the focus, unless the focused component uses them itself or the focus
	 * cannot move; then the key goes to it. Returns false for any other key.
	 */
	private boolean navigate(int keyCode) {
		int action = GameDisplay.getInstance().getGameAction2(keyCode);
		if (action != Canvas.UP && action != Canvas.DOWN) {
			return false;
		}
		// A focused component that handles input keeps up and down for itself.
		if (focused == null || !focused.handlesInput()) {
			Vector order = getFocusOrder();
			// indexOf gives -1 for a null focus, so DOWN goes to the first entry; UP is then set
			// to the last.
			int i = order.indexOf(focused) + (action == Canvas.UP ? -1 : 1);
			if (focused == null && action == Canvas.UP) {
				i = order.size() - 1;
			}
			// At either end the focus stays put and the key goes to the focused component, but
			// true is still returned.
			if (i >= 0 && i < order.size()) {
				setFocused((Component) order.elementAt(i));
				return true;
			}
		}
		if (focused != null) {
			focused.onKeyPressed(keyCode);
		}
		return true;
	}

	/**
	 * Cached until invalidateLayout. The order is depth-first, with a container before its
	 * children.
	 */
	private Vector getFocusOrder() {
		if (focusOrder == null) {
			focusOrder = new Vector();
			addFocusable(this, focusOrder);
		}
		return focusOrder;
	}

	private static void addFocusable(ComponentContainer container, Vector order) {
		int n = container.getComponentCount();
		for (int i = 0; i < n; i++) {
			Component c = container.getChild(i);
			if (c.isFocusable() && c.isEnabled()) {
				order.addElement(c);
			}
			if (c instanceof ComponentContainer) {
				addFocusable((ComponentContainer) c, order);
			}
		}
	}

	public Component getFocused() {
		return focused;
	}

	public void setFocused(Component component) {
		// Giving the focus to the component that already has it sends no focus events.
		if (focused == component) {
			return;
		}
		Component old = focused;
		focused = component;
		// The old component loses focus before the new one gains it.
		if (old != null) {
			old.setFocus(false);
		}
		if (component != null) {
			component.setFocus(true);
			if (component.getParent() != null) {
				component.getParent().scrollComponentToVisible(component);
			}
		}
	}

	/**
	 * Drops the cached focus order after the content changed.
	 */
	public void invalidateLayout() {
		focusOrder = null;
	}

	public int indexOfComponent(Component component) {
		int n = getComponentCount();
		for (int i = 0; i < n; i++) {
			if (getChild(i) == component) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Gives the focus to the first focusable component if none has it.
	 */
	public void prepare() {
		if (focused == null && getFocusOrder().size() > 0) {
			// Reads the field directly because getFocusOrder has just filled it.
			setFocused((Component) focusOrder.elementAt(0));
		}
	}

	public void setActive(boolean active) {
		super.setActive(active);
		if (active) {
			prepare();
		}
	}

	public Style getInheritedStyle() {
		return AppContext.getInstance().getStyle(getTypeName());
	}

	public void onPointerPressed(int px, int py) {
		// A press on the command bar does nothing; the command fires on release.
		if (getBarCommand(px, py) != null) {
			return;
		}
		Component c = getComponentAt(px, py);
		if (c != null && c.isFocusable() && c.isEnabled()) {
			setFocused(c);
		}
		pointerPressed(px, py);
	}

	public void onPointerReleased(int px, int py) {
		Button command = getBarCommand(px, py);
		if (command != null) {
			// The command under the release point fires, wherever the press was.
			fireCommand(command);
		} else {
			pointerReleased(px, py);
		}
	}

	public void onPointerDragged(int px, int py) {
		Component c = getComponentAt(px, py);
		if (c == null) {
			c = this;
		}
		c.pointerDragged(px, py);
	}

	/**
	 * The command drawn under the point, split like the bar: left third 0, right third 1,
	 * middle 2 (halves with fewer than three commands).
	 */
	private Button getBarCommand(int px, int py) {
		int bh = commandBarHeight();
		int top = getY() + getHeight() - insets[2] - bh;
		int left = getX() + insets[1];
		int width = getWidth() - insets[1] - insets[3];
		if (bh == 0 || py < top || py >= top + bh || px < left || px >= left + width) {
			return null;
		}
		int x = px - left;
		// With a width of 90: x below 30 is command 0, x of 60 or more is command 1, and the rest
		// is 2. With fewer than three commands, the split is at 45 instead.
		int i = x < width / 3 ? 0 : x >= width - width / 3 ? 1 : 2;
		if (i == 2 && commands.size() < 3) {
			i = x < width / 2 ? 0 : 1;
		}
		return i < commands.size() ? (Button) commands.elementAt(i) : null;
	}

	public void setSelectable(Selectable selectable) {
		// Registering the same Selectable twice keeps one entry.
		if (!selectables.contains(selectable)) {
			selectables.addElement(selectable);
		}
	}

	public void removeSelectable(Selectable selectable) {
		selectables.removeElement(selectable);
	}

	/**
	 * Each frame: repaints every registered Selectable that asks for it.
	 */
	public void onFrame() {
		for (int i = 0; i < selectables.size(); i++) {
			Selectable s = (Selectable) selectables.elementAt(i);
			if (s.isSelected()) {
				if (s instanceof Component) {
					((Component) s).repaint();
				} else {
					GameDisplay.getInstance().addLayer(s);
				}
			}
		}
	}

	public boolean isAnimating() {
		// Counts as animating while anything is registered, whether or not it is selected.
		return selectables.size() > 0;
	}

	public boolean usesPartialFlush() {
		return false;
	}

	/**
	 * Sets the entry and the exit transition; null means none.
	 */
	public void setScreens(Screen2 entry, Screen2 exit) {
		entryTransition = entry;
		exitTransition = exit;
	}

	public Screen2 getTransition() {
		return exitTransition;
	}

	public Screen2 getPendingTransition() {
		return entryTransition;
	}

	/**
	 * After a transition only the current screen stays active.
	 */
	public void endTransition() {
		if (this != GameDisplay.getInstance().getCurrentScreen()) {
			setActive(false);
		}
	}

	/**
	 * Hook run when the form stops being current.
	 */
	public void onLeave() {
	}

	/**
	 * Hook run after the form has been shown as a dialog.
	 */
	protected void onShown() {
	}

	public Form getUnderlying() {
		return underlying;
	}

	/**
	 * Shows this form over the current one. A modal show (dialogs) paints the covered form
	 * behind it and blocks until the dialog is hidden.
	 */
	public void openPanel(boolean modal) {
		GameDisplay display = GameDisplay.getInstance();
		// Recorded before the switch so dismiss can return to it.
		underlying = display.getCurrentScreen();
		if (!modal) {
			display.setCurrent(this);
			onShown();
			return;
		}
		Style s = getStyle();
		PaintHandler old = s.getPainter();
		// Without a painter, a ChildRenderer for this form is used; it is then wrapped so the
		// covered form paints behind.
		if (old == null) {
			old = new ChildRenderer(this);
		}
		ChildRenderer behind = new ChildRenderer(this, underlying, old);
		behind.setOverlay(underlying);
		s.applyTo(behind);
		display.runSerially(new TaskRunner2(this, old));
	}

	/**
	 * Shows this form as a popup of the given size; centred places it in the middle of the
	 * screen, otherwise at left, top.
	 */
	public void showPopup(int left, int top, int width, int height, boolean centered, boolean modal) {
		GameDisplay display = GameDisplay.getInstance();
		int sw = display.getCanvasWidth();
		int sh = display.getCanvasHeight();
		if (centered) {
			// Centring ignores the left and top passed in.
			left = (sw - width) / 2;
			top = (sh - height) / 2;
		}
		// Insets are distances from each canvas edge, clamped at 0 when the popup runs off. For
		// example, a 200 by 100 popup centred on 240 by 320 gives 110, 20, 110, 20.
		insets[0] = Math.max(0, top);
		insets[1] = Math.max(0, left);
		insets[2] = Math.max(0, sh - top - height);
		insets[3] = Math.max(0, sw - left - width);
		applyInsets();
		openPanel(modal);
	}

	/**
	 * Closes the form: the form it covered becomes current again.
	 */
	public void dismiss() {
		// A form never opened through openPanel has no underlying form, so dismiss does nothing.
		if (underlying != null) {
			GameDisplay.getInstance().setCurrent(underlying);
		}
	}

	/**
	 * The canvas changed size.
	 */
	protected void layoutSize(int width, int height) {
		setSize(new Size(width, height));
		setShouldRecalcSize(true);
		layoutContainer();
		repaint();
	}

	/**
	 * Shows this form.
	 */
	public void onIdle() {
		GameDisplay.getInstance().setCurrent(this);
	}

	/**
	 * A short notice, shown in the title bar.
	 */
	public void showMessage(String message) {
		setTitle(message);
	}

	protected String getTypeName() {
		return "Form";
	}
}
