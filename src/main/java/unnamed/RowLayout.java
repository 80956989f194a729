/*
 * Flow layout that places children left to right and starts a new row when the next child would
 * reach the right edge inside padding and scrollbar. Each child is first clamped to the space left
 * after its margins; each finished row is then shifted by arrangeRow for alignment and centred
 * vertically on its tallest item. preferredSize asks for one single row: summed widths, the
 * tallest height, plus padding. Padding and margin index 1 serves as the left side here, 0 the
 * top, 3 the right and 2 the bottom.
 */
package unnamed;

// 组件排列器（行）

public final class RowLayout extends Layout {
    /**
     * Starts at 1, which arrangeRow treats as the default with no shift; 3 moves a row right by
     * its free space and 4 by half of it.
     */
    private int alignment;

    public RowLayout() {
        alignment = 1;
    }

    public final void arrange(ComponentContainer container) {
        int rightEdge = container.getPreferredWidth() - container.getScrollbarWidth() - container.getStyle().getPadding(3);
        int x = container.getStyle().getPadding(1);
        int y = container.getStyle().getPadding(0);
        int rowHeight = 0;
        int rowStart = 0;
        int maxWidth = rightEdge - container.getStyle().getPadding(1);
        int maxHeight = container.getPreferredHeight() - y - container.getStyle().getPadding(2);
        int count = container.getComponentCount();

        for (int index = 0; index < count; ++index) {
            Component child;
            int verticalMargin = (child = container.getChild(index)).getStyle().getMargin(0) + child.getStyle().getMargin(2);
            // e.g. 100 of usable width, side margins 2 and 2 and a preferred width of 120 give 96.
            child.setWidth(Math.min(maxWidth - (child.getStyle().getMargin(1) + child.getStyle().getMargin(3)), child.getPreferredSize().getWidth()));
            child.setHeight(Math.min(child.getPreferredSize().getHeight(), maxHeight - verticalMargin));
            // The first child of a row never wraps, even when wider than the space, so no row is
            // left empty.
            if (x != container.getStyle().getPadding(1) && x + child.getWidth() >= rightEdge) {
                // 当前行放不下，先排好已有的行再换行
                arrangeRow(container, container.getStyle().getPadding(1), y, rightEdge - x, rowHeight, rowStart, index);
                int left = container.getStyle().getPadding(1);
                y += rowHeight;
                child.setX(left + child.getStyle().getMargin(1));
                child.setY(y + child.getStyle().getMargin(0));
                // The new row's height starts from this child alone rather than from the old row.
                rowHeight = child.getHeight() + child.getStyle().getMargin(0) + child.getStyle().getMargin(2);
                x = left + (child.getWidth() + child.getStyle().getMargin(3));
                rowStart = index;
            } else {
                child.setX(x + child.getStyle().getMargin(1));
                child.setY(y + child.getStyle().getMargin(0));
                x += child.getWidth() + child.getStyle().getMargin(3);
                rowHeight = Math.max(rowHeight, child.getHeight() + child.getStyle().getMargin(0) + child.getStyle().getMargin(2));
            }
        }

        // The last row is flushed after the loop; with no children the range is empty and nothing
        // moves.
        arrangeRow(container, container.getStyle().getPadding(1), y, rightEdge - x, rowHeight, rowStart, count);
    }

    // 按对齐方式平移一行的组件，并在行内垂直居中
    private void arrangeRow(ComponentContainer container, int left, int top, int freeSpace, int rowHeight, int from, int to) {
        switch (alignment) {
            case 3:
                left += freeSpace;
                break;
            case 4:
                left += freeSpace / 2;
                break;
            default:
                break;
        }

        for (int index = from; index < to; ++index) {
            Component child;
            (child = container.getChild(index)).setX(child.getX() + left - container.getStyle().getPadding(1));
            // e.g. row height 30, child height 20 and top margin 2 put the child at top + 2 + 5.
            child.setY(top + child.getStyle().getMargin(0) + (rowHeight - child.getHeight()) / 2);
        }
    }

    public final Size preferredSize(ComponentContainer container) {
        int totalWidth = 0;
        int maxHeight = 0;
        int count = container.getComponentCount();

        for (int index = 0; index < count; ++index) {
            Component child = container.getChild(index);
            maxHeight = Math.max(maxHeight, child.getPreferredSize().getHeight() + child.getStyle().getMargin(0) + child.getStyle().getMargin(2));
            totalWidth += child.getPreferredSize().getWidth() + child.getStyle().getMargin(3) + child.getStyle().getMargin(1);
        }

        return new Size(totalWidth + container.getStyle().getPadding(1) + container.getStyle().getPadding(3), maxHeight + container.getStyle().getPadding(0) + container.getStyle().getPadding(2));
    }
}
