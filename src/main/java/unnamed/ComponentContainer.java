/*
 * Holds an ordered list of child components, arranges them with a pluggable Layout, and passes
 * painting, hit testing, pointer events, enabling and initialization down the tree. Adding or
 * removing a child sets or clears its parent link, marks sizes stale through setShouldRecalcSize,
 * and asks the owning Form to lay out again. Layout is lazy: needsLayout is set when sizes go
 * stale and cleared by layoutContainer, which paint calls first, so children are arranged again
 * only after a change. Preferred width and height add scrollbar room when this container scrolls,
 * and otherwise depend on whether an ancestor scrolls.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class ComponentContainer extends Component {
	/**
	 * Children in insertion order; this is also paint order, and getComponentAt searches it
	 * backwards.
	 */
	private Vector children;
	private Layout layout;
	/**
	 * True when the children must be arranged again; it starts true so the first paint lays them
	 * out.
	 */
	private boolean needsLayout;
	/**
	 * Scrolling requested on this axis; isScrollableX reports true only when the content is also
	 * wider than the container.
	 */
	private boolean scrollableX;
	private boolean scrollableY;

	public ComponentContainer(Layout layout) {
		children = new Vector();
		needsLayout = true;
		scrollableX = false;
		scrollableY = false;
		this.layout = layout;
		setFocusable(false);
	}

	public ComponentContainer() {
		this(new RowLayout());
	}

	public void setLayout(Layout layout) {
		this.layout = layout;
	}

	/**
	 * A true flag is passed down to every nested container, while a false flag clears only this
	 * one. In both cases the owning form's layout is invalidated.
	 */
	protected final void setShouldRecalcSize(boolean flag) {
		super.setShouldRecalcSize(flag);
		needsLayout = flag;
		Enumeration enumeration = children.elements();
		if (needsLayout) {
			while (enumeration.hasMoreElements()) {
				Component component = (Component) enumeration.nextElement();
				if (component instanceof ComponentContainer) {
					((ComponentContainer) component).setShouldRecalcSize(flag);
				}
			}
		}
		Form form = getForm();
		if (form != null) {
			form.invalidateLayout();
		}
	}

	/**
	 * Example: with scrollableX, a width of 100, a preferred width of 150 and a scroll width of 4,
	 * the result is max(104, 154) = 154. Inside an X-scrolling ancestor it returns max(width,
	 * preferred), so the content may be wider than the view. Otherwise the current width wins, and
	 * the preferred width is used only while the width is still 0 or less.
	 */
	public final int getPreferredWidth() {
		if (isScrollableX()) {
			int extra = SkinRenderer.getScrollWidth();
			return Math.max(getWidth() + extra, getPreferredSize().getWidth() + extra);
		}
		ComponentContainer container = findScrollableAncestor();
		if (container != null && container.isScrollableX()) {
			return Math.max(getWidth(), getPreferredSize().getWidth());
		}
		int k = getWidth();
		if (k <= 0) {
			return getPreferredSize().getWidth();
		} else {
			return k;
		}
	}

	/**
	 * Mirrors getPreferredWidth for the vertical axis, using the scroll height as the scrollbar
	 * room.
	 */
	public final int getPreferredHeight() {
		if (isScrollableY()) {
			int extra = SkinRenderer.getScrollHeight();
			return Math.max(getHeight() + extra, getPreferredSize().getHeight() + extra);
		}
		ComponentContainer container = findScrollableAncestor();
		if (container != null && container.isScrollableY()) {
			return Math.max(getHeight(), getPreferredSize().getHeight());
		}
		int k = getHeight();
		if (k <= 0) {
			return getPreferredSize().getHeight();
		} else {
			return k;
		}
	}

	/**
	 * Walks up the parent chain and returns the first ancestor whose isScrollable() is true, or
	 * null if there is none.
	 */
	private ComponentContainer findScrollableAncestor() {
		ComponentContainer componentContainer;
		for (componentContainer = getParent(); componentContainer != null
				&& !componentContainer.isScrollable(); componentContainer = componentContainer
				.getParent()) {
		}
		return componentContainer;
	}

	/**
	 * A MenuModel layout needs a placement constraint, so this one-argument form rejects it;
	 * callers use addComponent(Object, Component) instead, as ConfigPanel does with "Center".
	 */
	public void addComponent(Component component) {
		if (layout instanceof MenuModel) {
			throw new IllegalArgumentException(
					"Cannot add component to BorderLayout Container without constraint parameter");
		} else {
			insertComponent(children.size(), component);
			return;
		}
	}

	/**
	 * Registers the constraint with the layout first, then appends the child at the end of the
	 * list.
	 */
	public final void addComponent(Object obj, Component component) {
		layout.addChild(obj, component, this);
		insertComponent(children.size(), component);
	}

	/**
	 * Rejects a child that already has a parent, and rejects a Form. After linking and inserting
	 * at index i, sizes are marked stale. The child is initialized at once only if this container
	 * is already initialized, so a late addition does not miss initialization.
	 */
	private void insertComponent(int i, Component component) {
		if (GameCanvas2.verifyString7()) {
			return;
		} else {
			if (component.getParent() != null) {
				throw new IllegalArgumentException(
						(new StringBuffer(
								"Component is already contained in Container: "))
								.append(component.getParent()).toString());
			}
			if (component instanceof Form) {
				throw new IllegalArgumentException(
						"A form cannot be added to a container");
			}
			component.setParent(this);
			children.insertElementAt(component, i);
			setShouldRecalcSize(true);
			if (isInitialized()) {
				component.initialize();
			}
			Form form = getForm();
			if (form != null) {
				form.invalidateLayout();
			}
			return;
		}
	}

	/**
	 * super.initialize runs only once, but the children are asked to initialize again on every
	 * call.
	 */
	final void initialize() {
		if (!isInitialized()) {
			super.initialize();
		}
		for (Enumeration enumeration = children.elements(); enumeration
				.hasMoreElements(); ((Component) enumeration.nextElement())
				.initialize()) {
		}
	}

	/**
	 * The form is read while the child is still linked to its parent, and the layout and the child
	 * are told about the removal before it leaves the list. Focus is cleared if it is on the child
	 * or anywhere inside it, and a selectable child is removed from the form's selectables.
	 */
	public void removeComponent(Component component) {
		Form form = component.getForm();
		layout.onChildRemoved(component);
		component.deinitialize();
		children.removeElement(component);
		component.setParent(null);
		component.setShouldRecalcSize(true);
		if (form != null) {
			if (form.getFocused() == component
					|| component instanceof ComponentContainer
					&& ((ComponentContainer) component).contains(form.getFocused())) {
				form.setFocused(null);
			}
			form.invalidateLayout();
			if (component.isSelectable()) {
				form.removeSelectable((Selectable) component);
			}
		}
		setShouldRecalcSize(true);
	}

	final void deinitialize() {
		super.deinitialize();
		int k = children.size();
		for (int i = 0; i < k; i++) {
			((Component) children.elementAt(i)).deinitialize();
		}

	}

	/**
	 * Loops over a copy because removeComponent shrinks the children vector; looping over the
	 * vector itself would skip elements.
	 */
	public void removeAll() {
		Form form = getForm();
		if (form != null) {
			Component component = form.getFocused();
			if (component != null && contains(component)) {
				form.setFocused(null);
			}
		}
		Object aobj[] = new Object[children.size()];
		children.copyInto(aobj);
		for (int i = 0; i < aobj.length; i++) {
			removeComponent((Component) aobj[i]);
		}

	}

	/**
	 * When attached to a form, the whole form is laid out and repainted; a detached container only
	 * handles itself.
	 */
	public final void revalidate() {
		setShouldRecalcSize(true);
		Form form = getForm();
		if (form != null) {
			form.layoutContainer();
			form.repaint();
		} else {
			layoutContainer();
			repaint();
		}
	}

	/**
	 * Children paint in this container's coordinate space, and the translation is undone
	 * afterwards so the caller's canvas origin is left unchanged.
	 */
	public void paint(Canvas2 canvas2) {
		layoutContainer();
		canvas2.translate(getX(), getY());
		Enumeration enumeration = children.elements();
		while (enumeration.hasMoreElements()) {
			((Component) enumeration.nextElement()).paintComponent(canvas2);
		}
		canvas2.translate(-getX(), -getY());
	}

	public final void layoutContainer() {
		if (GameCanvas2.verifyString7()) {
			return;
		}
		// The flag is cleared before arranging, so a layoutContainer call made during doLayout
		// does not start another pass.
		if (needsLayout) {
			needsLayout = false;
			doLayout();
		}
	}

	/**
	 * Arranges this container, then recurses into every nested container whatever its own
	 * needsLayout flag is.
	 */
	final void doLayout() {
		layout.arrange(this);
		int k = children.size();
		for (int i = 0; i < k; i++) {
			Component component = getChild(i);
			if (component instanceof ComponentContainer) {
				((ComponentContainer) component).doLayout();
			}
		}

	}

	public final int getComponentCount() {
		return children.size();
	}

	public final Component getChild(int i) {
		return (Component) children.elementAt(i);
	}

	/**
	 * Depth-first search using equals, so a match may be a direct child or any descendant.
	 */
	private boolean contains(Component component) {
		int k = children.size();
		for (int i = 0; i < k; i++) {
			Component component1 = getChild(i);
			if (component1.equals(component)) {
				return true;
			}
			if (component1 instanceof ComponentContainer
					&& ((ComponentContainer) component1)
							.contains(component)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Does nothing unless this container scrolls. For the form's first component, the rectangle
	 * runs from the origin to the component's far corner, so the area above and to the left is
	 * shown too. Any other component scrolls to just its own bounds.
	 */
	protected void scrollComponentToVisible(Component component) {
		if (!isScrollable() || component == null) {
			return;
		}
		if (component.getParent() != null) {
			Form form = getForm();
			if (form != null && form.indexOfComponent(component) == 0) {
				scrollRectToVisible(new Rect(0, 0, component.getX()
						+ component.getWidth(), component.getY()
						+ component.getHeight()), component);
				return;
			}
		}
		scrollRectToVisible(component.getBounds(), component);
	}

	/**
	 * Searches from the last child to the first, so the child painted last, on top, wins. A hit on
	 * a nested container descends into it, and that search may return null if no grandchild
	 * contains the point.
	 */
	public final Component getComponentAt(int i, int j) {
		if (GameCanvas2.verifyString7()) {
			return null;
		}
		for (int k = children.size() - 1; k >= 0; k--) {
			Component component;
			if ((component = getChild(k))
					.containsPoint(i, j)) {
				if (component instanceof ComponentContainer) {
					return ((ComponentContainer) component)
							.getComponentAt(i, j);
				}
				return component;
			}
		}

		return null;
	}

	/**
	 * Presses are ignored while a drag is active; otherwise the press goes to the innermost child
	 * under the point, if there is one.
	 */
	public void pointerPressed(int i, int j) {
		if (isDragActive()) {
			return;
		}
		Component component = getComponentAt(i, j);
		if (component != null) {
			component.pointerPressed(i, j);
		}
	}

	/**
	 * During a drag, the release is handled by Component's own pointerReleased instead of being
	 * sent to a child.
	 */
	public void pointerReleased(int i, int j) {
		if (isDragActive()) {
			super.pointerReleased(i, j);
			return;
		}
		Component component = getComponentAt(i, j);
		if (component != null) {
			component.pointerReleased(i, j);
		}
	}

	protected Size calcPreferredSize() {
		if (GameCanvas2.verifyString7()) {
			return null;
		}
		return layout.preferredSize(this);
	}

	/**
	 * Strips the package from the layout class name, so unnamed.RowLayout becomes RowLayout.
	 */
	protected String describe() {
		String s = layout.getClass().getName();
		String s1 = s.substring(s.lastIndexOf('.') + 1);
		return (new StringBuffer(String.valueOf(super.describe())))
				.append(", layout = ").append(s1).append(", scrollableX = ")
				.append(scrollableX).append(", scrollableY = ")
				.append(scrollableY).append(", components = ")
				.append(describeComponents()).toString();
	}

	/**
	 * Builds a bracketed list of child class names without their packages, for example "[Label,
	 * Button]" for two children and "[]" for none.
	 */
	private String describeComponents() {
		String s = "[";
		Enumeration enumeration = children.elements();
		while (enumeration.hasMoreElements()) {
			String s1 = enumeration.nextElement().getClass().getName();
			s1 = s1.substring(s1.lastIndexOf('.') + 1);
			s += (new StringBuffer(String.valueOf(s1))).append(", ").toString();
		}
		// drop the trailing separator, if any entry was written
		if (s.length() > 1) {
			s = s.substring(0, s.length() - 2);
		}
		return (new StringBuffer(String.valueOf(s))).append("]").toString();
	}

	/**
	 * For example, with scrolling requested and a preferred width of 150 in a 100-wide container,
	 * this returns true; at a preferred width of 100 it returns false.
	 */
	public final boolean isScrollableX() {
		return scrollableX && getPreferredSize().getWidth() > getWidth();
	}

	public final boolean isScrollableY() {
		return scrollableY && getPreferredSize().getHeight() > getHeight();
	}

	public void setScrollableX(boolean flag) {
		scrollableX = flag;
	}

	public void setScrollableY(boolean flag) {
		scrollableY = flag;
	}

	public void setScrollable(boolean flag) {
		setScrollableX(flag);
		setScrollableY(flag);
	}

	/**
	 * Does nothing when the state is unchanged; otherwise the state goes to this container and to
	 * each direct child, and nested containers pass it on further down.
	 */
	public final void setEnabled(boolean flag) {
		if (isEnabled() == flag) {
			return;
		}
		super.setEnabled(flag);
		int k = children.size();
		for (int i = 0; i < k; i++) {
			getChild(i).setEnabled(flag);
		}

	}

	protected String getTypeName() {
		return "Container";
	}
}
