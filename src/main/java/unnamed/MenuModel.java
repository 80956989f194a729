/*
 * Border layout with five slots named Center, North, South, East and West. arrange splits the
 * container's preferred area among the filled slots, and preferredSize adds them up the same way.
 * Padding and margin indices are read as top, left, bottom, right. Adding under a name already
 * used overwrites that slot. Removing clears every slot that holds the child.
 */
package unnamed;

// 组件排列器（边框：Center/North/South/East/West）

public final class MenuModel extends Layout {
    private static final String[] PLACES = { "Center", "North", "South", "East", "West" };
    /**
     * Indexed like PLACES; a null slot takes no space in arrange or preferredSize.
     */
    private Component[] parts = new Component[5];

    public final void addChild(Object constraint, Component child, ComponentContainer container) {
        for (int i = 0; i < PLACES.length; ++i) {
            if (PLACES[i].equals(constraint)) {
                parts[i] = child;
                return;
            }
        }
        throw new IllegalArgumentException("Unknown constraint " + constraint);
    }

    public final void onChildRemoved(Component child) {
        for (int i = 0; i < parts.length; ++i) {
            if (parts[i] == child) {
                parts[i] = null;
            }
        }
    }

    /**
     * North and South take their preferred height across the width, East and West their
     * preferred width between them, and Center the rest.
     */
    public final void arrange(ComponentContainer container) {
        Style style = container.getStyle();
        int top = style.getPadding(0);
        int left = style.getPadding(1);
        int bottom = container.getPreferredHeight() - style.getPadding(2);
        // The right edge leaves room for the container's scrollbar.
        int right = container.getPreferredWidth() - container.getScrollbarWidth() - style.getPadding(3);
        Component c;
        // North is placed first and pushes top down, then South pulls bottom up. Only afterwards
        // do East and West get the height left between them, so the sides never overlap the top
        // and bottom bands.
        if ((c = parts[1]) != null) {
            int h = outerHeight(c);
            place(c, left, top, right - left, h);
            top += h;
        }
        if ((c = parts[2]) != null) {
            int h = outerHeight(c);
            bottom -= h;
            place(c, left, bottom, right - left, h);
        }
        if ((c = parts[3]) != null) {
            int w = outerWidth(c);
            right -= w;
            place(c, right, top, w, bottom - top);
        }
        if ((c = parts[4]) != null) {
            int w = outerWidth(c);
            place(c, left, top, w, bottom - top);
            left += w;
        }
        // Center gets whatever rectangle remains: in a 240-wide area with no padding, scrollbar or
        // margins, East 40 and West 30 leave Center at x 30, width 170.
        if ((c = parts[0]) != null) {
            place(c, left, top, right - left, bottom - top);
        }
    }

    private static int outerWidth(Component c) {
        return c == null ? 0 : c.getPreferredSize().getWidth() + c.getStyle().getMargin(1) + c.getStyle().getMargin(3);
    }

    private static int outerHeight(Component c) {
        return c == null ? 0 : c.getPreferredSize().getHeight() + c.getStyle().getMargin(0) + c.getStyle().getMargin(2);
    }

    // 在区域内按外边距放置组件
    private static void place(Component c, int x, int y, int width, int height) {
        Style s = c.getStyle();
        c.setX(x + s.getMargin(1));
        c.setY(y + s.getMargin(0));
        // Sizes are clamped at zero when the margins exceed the slot.
        c.setWidth(Math.max(0, width - s.getMargin(1) - s.getMargin(3)));
        c.setHeight(Math.max(0, height - s.getMargin(0) - s.getMargin(2)));
    }

    public final Size preferredSize(ComponentContainer container) {
        int[] w = new int[5];
        int[] h = new int[5];
        for (int i = 0; i < 5; ++i) {
            w[i] = outerWidth(parts[i]);
            h[i] = outerHeight(parts[i]);
        }
        Style style = container.getStyle();
        // Width is the widest of the North band, the South band and the West+Center+East row.
        // Height stacks North, South and the tallest of the middle row. For example, North 100x20,
        // Center 80x50 and East 30x10 give 110 by 70 before padding.
        int width = Math.max(Math.max(w[1], w[2]), w[4] + w[0] + w[3]);
        int height = h[1] + h[2] + Math.max(h[0], Math.max(h[3], h[4]));
        return new Size(width + style.getPadding(1) + style.getPadding(3), height + style.getPadding(0) + style.getPadding(2));
    }
}
