package unnamed;

/**
 * Base of every widget: bounds relative to the parent, cached preferred size, style, focus and
 * scroll state, painting through the style's background painter and the renderer, and the key
 * and pointer hooks a Form calls.
 */
public class Component implements Selectable {
	private int x;
	private int y;
	private int width;
	private int height;
	private int scrollX;
	private int scrollY;
	private Size preferredSize;
	private boolean shouldCalcPreferredSize = true;
	private ComponentContainer parent;
	private Style style;
	private PaintHandler defaultPainter;
	private boolean focusable = true;
	private boolean focused;
	private boolean enabled = true;
	private boolean visible;
	private boolean initialized;
	private boolean handlesInput;
	private boolean dragActive;
	private int dragX;
	private int dragY;
	private Rect dirtyRegion;

	public Component() {
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setSize(Size size) {
		width = size.getWidth();
		height = size.getHeight();
	}

	/**
	 * Computed by calcPreferredSize once, and again after setShouldRecalcSize(true).
	 */
	public Size getPreferredSize() {
		// Cached, so the renderer or the cell measuring runs only when a size is first asked for
		// or has been marked stale.
		if (preferredSize == null || shouldCalcPreferredSize) {
			preferredSize = calcPreferredSize();
			shouldCalcPreferredSize = false;
		}
		return preferredSize;
	}

	/**
	 * Widgets ask the renderer; a bare component needs only its padding.
	 */
	protected Size calcPreferredSize() {
		Style s = getStyle();
		return new Size(s.getPadding(1) + s.getPadding(3), s.getPadding(0) + s.getPadding(2));
	}

	protected void setShouldRecalcSize(boolean flag) {
		shouldCalcPreferredSize = flag;
	}

	public Rect getBounds() {
		return new Rect(x, y, width, height);
	}

	/**
	 * Screen x of the parent's coordinate space, so getOffsetX() + getX() is this component's
	 * screen x.
	 */
	public int getOffsetX() {
		if (parent == null) {
			return 0;
		}
		// Each level adds the parent's position and subtracts its scroll. Example: a parent at y
		// 50, scrolled by 20, whose own offset is 0 gives 30.
		return parent.getOffsetX() + parent.getX() - parent.getScrollX();
	}

	public int getOffsetY() {
		if (parent == null) {
			return 0;
		}
		return parent.getOffsetY() + parent.getY() - parent.getScrollY();
	}

	/**
	 * Hit test in screen coordinates.
	 */
	public boolean containsPoint(int px, int py) {
		int absX = getOffsetX() + x;
		int absY = getOffsetY() + y;
		return px >= absX && px < absX + width && py >= absY && py < absY + height;
	}

	public ComponentContainer getParent() {
		return parent;
	}

	void setParent(ComponentContainer parent) {
		this.parent = parent;
	}

	/**
	 * The form this component sits in, or null when it is not in one.
	 */
	public Form getForm() {
		Component c = this;
		// The walk starts at this component, so a Form returns itself.
		while (c != null && !(c instanceof Form)) {
			c = c.parent;
		}
		return (Form) c;
	}

	void initialize() {
		// The flag makes onAttach run once until deinitialize clears it.
		if (!initialized) {
			initialized = true;
			onAttach();
		}
	}

	void deinitialize() {
		initialized = false;
	}

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * Hook run when the component is initialized.
	 */
	void onAttach() {
	}

	/**
	 * Hook run when the component loses the focus.
	 */
	void onHide() {
	}

	/**
	 * Hook run when the component gains the focus.
	 */
	void refreshScroll() {
	}

	/**
	 * The style from the theme under getTypeName(), fetched on first use.
	 */
	public Style getStyle() {
		if (style == null) {
			// getTypeName is read only here, on first use. A subclass whose type name depends on a
			// field must set that field before the first getStyle.
			style = AppContext.getInstance().getStyle(getTypeName());
		}
		return style;
	}

	public void setStyle(Style style) {
		this.style = style;
		repaint();
	}

	public boolean isFocusable() {
		return focusable;
	}

	public void setFocusable(boolean focusable) {
		this.focusable = focusable;
	}

	public boolean isFocused() {
		return focused;
	}

	/**
	 * Called by the form when the focus moves; runs the focus hooks.
	 */
	final void setFocus(boolean focused) {
		// The flag is set before the hooks run, so they see the new focus state. ChoiceBox closes
		// itself in onHide.
		this.focused = focused;
		if (focused) {
			refreshScroll();
		} else {
			onHide();
		}
		repaint();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		repaint();
	}

	/**
	 * True when the form must remove this component from its per-frame Selectables on removal.
	 */
	protected boolean isSelectable() {
		return false;
	}

	/**
	 * Per-frame poll of a registered Selectable: true asks for a repaint.
	 */
	public boolean isSelected() {
		return false;
	}

	public void select(Canvas2 canvas) {
		paint(canvas, true);
	}

	public boolean isVisible() {
		return visible;
	}

	public void setActive(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Draws the content; widgets hand this to the renderer.
	 */
	public void paint(Canvas2 canvas) {
	}

	/**
	 * Paint-queue entry: draws in screen coordinates, under it the backgrounds of the ancestors
	 * when background is set.
	 */
	public final void paint(Canvas2 canvas, boolean background) {
		int ox = getOffsetX();
		int oy = getOffsetY();
		canvas.translate(ox, oy);
		// The clip is set after the translation, so it is in the parent's coordinate space, like x
		// and y.
		canvas.clipRect(x, y, width, height);
		if (background && parent != null) {
			paintAncestorBackground(parent, canvas, getBounds());
		}
		paintComponent(canvas);
		canvas.translate(-ox, -oy);
	}

	/**
	 * Outermost first. The rectangle is this component's bounds in its parent's space; the
	 * ancestors are painted there, as the canvas is translated only for this component.
	 */
	private static void paintAncestorBackground(Component ancestor, Canvas2 canvas, Rect rect) {
		if (ancestor.parent != null) {
			paintAncestorBackground(ancestor.parent, canvas, rect);
		}
		ancestor.paintBackground(canvas, rect);
	}

	/**
	 * Background, then the content clipped to the bounds and shifted by the scroll offset, then
	 * the scrollbar.
	 */
	public void paintComponent(Canvas2 canvas) {
		onHover(canvas);
		// The clip is saved so the scrollbar is drawn unshifted by the scroll and outside the
		// content clip.
		int clipX = canvas.getClipX();
		int clipY = canvas.getClipY();
		int clipW = canvas.getClipWidth();
		int clipH = canvas.getClipHeight();
		canvas.clipRect(x, y, width, height);
		canvas.translate(-scrollX, -scrollY);
		paint(canvas);
		canvas.translate(scrollX, scrollY);
		canvas.setClip(clipX, clipY, clipW, clipH);
		onDraw(canvas);
	}

	/**
	 * Paints the background through the style's painter.
	 */
	protected void onHover(Canvas2 canvas) {
		paintBackground(canvas, getBounds());
	}

	private void paintBackground(Canvas2 canvas, Rect rect) {
		PaintHandler painter = getStyle().getPainter();
		if (painter == null) {
			if (defaultPainter == null) {
				// Created lazily once and reused while the style has no painter.
				defaultPainter = new ChildRenderer(this);
			}
			painter = defaultPainter;
		}
		painter.paint(canvas, rect);
	}

	/**
	 * Paints the vertical scrollbar when the content is taller than the component.
	 */
	protected void onDraw(Canvas2 canvas) {
		if (!isScrollableY()) {
			return;
		}
		// Both ratios are taken over the content height. Example: height 100, content 400 and
		// scrollY 150 give a position of 0.375 and a thumb of 0.25.
		int total = getPreferredSize().getHeight();
		AppContext.getInstance().getRenderer().drawScrollBar(canvas, this,
				new Decimal(scrollY).divideBy(total), new Decimal(height).divideBy(total));
	}

	/**
	 * Queues this component for the next paint pass.
	 */
	public void repaint() {
		Form form = getForm();
		// Nothing is queued while the form is missing or hidden, so changes made then appear only
		// at the form's next full paint.
		if (form != null && form.isVisible()) {
			GameDisplay.getInstance().addLayer(this);
		}
	}

	public Rect getDirtyRegion() {
		return dirtyRegion;
	}

	public void setDirtyRegion(Rect region) {
		dirtyRegion = region;
	}

	public int getScrollX() {
		return scrollX;
	}

	public int getScrollY() {
		return scrollY;
	}

	public boolean isScrollableX() {
		return false;
	}

	public boolean isScrollableY() {
		return false;
	}

	public boolean isScrollable() {
		return isScrollableX() || isScrollableY();
	}

	/**
	 * Whether the component uses the navigation keys itself instead of moving the focus.
	 */
	public void setHandlesInput(boolean handlesInput) {
		this.handlesInput = handlesInput;
	}

	public boolean handlesInput() {
		return handlesInput;
	}

	public int getScrollbarWidth() {
		return isScrollableY() ? SkinRenderer.getScrollWidth() : 0;
	}

	/**
	 * A scrollable component, or one asking for its own content, scrolls itself so the
	 * rectangle (in its content coordinates) is visible; any other hands it to its parent.
	 */
	protected void scrollRectToVisible(Rect rect, Component target) {
		if (isScrollable() || target == this) {
			int rw = rect.getSize().getWidth();
			int rh = rect.getSize().getHeight();
			// A rectangle left of the view, or wider than it, gets its left edge aligned; one
			// running past the right gets its right edge aligned. Example: width 100, scrollX 0,
			// and a rect at x 150 of width 30 give scrollX 80.
			if (rect.getX() < scrollX || rw > width) {
				scrollX = Math.max(0, rect.getX());
			} else if (rect.getX() + rw > scrollX + width) {
				scrollX = rect.getX() + rw - width;
			}
			if (rect.getY() < scrollY || rh > height) {
				scrollY = Math.max(0, rect.getY());
			} else if (rect.getY() + rh > scrollY + height) {
				scrollY = rect.getY() + rh - height;
			}
			repaint();
		} else if (parent != null) {
			// The rectangle moves into the parent's content space: this component's position minus
			// its own scroll is added.
			parent.scrollRectToVisible(new Rect(x - scrollX + rect.getX(), y - scrollY + rect.getY(),
					rect.getSize().getWidth(), rect.getSize().getHeight()), target);
		}
	}

	public boolean isDragActive() {
		return dragActive;
	}

	public void onKeyPressed(int keyCode) {
	}

	public void onKeyReleased(int keyCode) {
	}

	public void pointerPressed(int px, int py) {
		dragX = px;
		dragY = py;
	}

	/**
	 * A scrollable component follows the drag; others pass it to their parent.
	 */
	public void pointerDragged(int px, int py) {
		if (!isScrollable()) {
			if (parent != null) {
				parent.pointerDragged(px, py);
			}
			return;
		}
		// The first drag event only records the point; later ones scroll by the difference.
		// Example: scrollY 10 with a drag from y 200 to 170 gives 40, held between 0 and the
		// content height minus the height.
		if (dragActive) {
			Size pref = getPreferredSize();
			scrollX = Math.max(0, Math.min(scrollX + dragX - px, pref.getWidth() - width));
			scrollY = Math.max(0, Math.min(scrollY + dragY - py, pref.getHeight() - height));
			repaint();
		}
		dragActive = true;
		dragX = px;
		dragY = py;
	}

	public void pointerReleased(int px, int py) {
		// Clearing the flag makes the next drag start fresh instead of jumping from the old point.
		dragActive = false;
	}

	/**
	 * Text-input result from the native prompt. Text components override it.
	 */
	protected void setText(String text) {
	}

	/**
	 * Run after setText when the native prompt was confirmed.
	 */
	void onTextChanged() {
	}

	protected String describe() {
		return new StringBuffer("x=").append(x).append(" y=").append(y).append(" width=")
				.append(width).append(" height=").append(height).toString();
	}

	/**
	 * Theme id of the component's style.
	 */
	protected String getTypeName() {
		return "Component";
	}

	public String toString() {
		String name = getClass().getName();
		// Only the simple class name is kept, without the package.
		return new StringBuffer(name.substring(name.lastIndexOf('.') + 1)).append('[')
				.append(describe()).append(']').toString();
	}
}
