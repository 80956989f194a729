/*
 * Lays children out in one line, top to bottom when axis is 2 and left to right for any other
 * value, and reports the size that line needs. arrange places each child at its preferred length
 * along the axis and stretches it across. preferredSize adds the lengths and takes the widest
 * cross size.
 */
package unnamed;

// 组件排列器（单轴：1 横向，2 纵向）

public final class AxisLayout extends Layout {
    private int axis;

    public AxisLayout(int axis) {
        this.axis = axis;
    }

    /**
     * Children follow each other at their preferred size along the axis and fill the
     * container across it.
     */
    public final void arrange(ComponentContainer container) {
        Style style = container.getStyle();
        int x = style.getPadding(1);
        int y = style.getPadding(0);
        // Based on the container's preferred size, not its current one. Example, vertical:
        // preferred width 100, scrollbar 4, side paddings 2 and 2 leave 92 for each child and its
        // margins.
        int across = axis == 2
                ? container.getPreferredWidth() - container.getScrollbarWidth() - x - style.getPadding(3)
                : container.getPreferredHeight() - y - style.getPadding(2);
        int count = container.getComponentCount();

        for (int index = 0; index < count; ++index) {
            Component child = container.getChild(index);
            Style s = child.getStyle();
            Size pref = child.getPreferredSize();
            child.setX(x + s.getMargin(1));
            child.setY(y + s.getMargin(0));
            if (axis == 2) {
                // Clamped at 0 so margins wider than the space give a zero width instead of a
                // negative one.
                child.setWidth(Math.max(0, across - s.getMargin(1) - s.getMargin(3)));
                child.setHeight(pref.getHeight());
                // The step includes both margins, so the margins of neighbouring children add up
                // rather than overlap.
                y += pref.getHeight() + s.getMargin(0) + s.getMargin(2);
            } else {
                child.setWidth(pref.getWidth());
                child.setHeight(Math.max(0, across - s.getMargin(0) - s.getMargin(2)));
                x += pref.getWidth() + s.getMargin(1) + s.getMargin(3);
            }
        }
    }

    /**
     * Sum along the axis, largest across it, both with margins and the container's padding.
     */
    public final Size preferredSize(ComponentContainer container) {
        int along = 0;
        int across = 0;
        int count = container.getComponentCount();

        // Example, vertical: children 10 and 12 high, each with margin 1 above and below, give
        // along = 12 + 14 = 26. across is the widest child plus its side margins.
        for (int index = 0; index < count; ++index) {
            Component child = container.getChild(index);
            Style s = child.getStyle();
            int w = child.getPreferredSize().getWidth() + s.getMargin(1) + s.getMargin(3);
            int h = child.getPreferredSize().getHeight() + s.getMargin(0) + s.getMargin(2);
            along += axis == 2 ? h : w;
            across = Math.max(across, axis == 2 ? w : h);
        }

        Style style = container.getStyle();
        int padW = style.getPadding(1) + style.getPadding(3);
        int padH = style.getPadding(0) + style.getPadding(2);
        return axis == 2 ? new Size(across + padW, along + padH) : new Size(along + padW, across + padH);
    }
}
