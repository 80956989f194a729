/*
 * Draws the items of a VectorListModel as equal cells, stacked as a list or side by side as a tab
 * bar when tabs is set. The model's selected index is the list's only selection state. Keys and
 * clicks change it through the model and fire the action handlers. The model calls back into
 * handleAction and handleSelection when it changes.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * List widget over a VectorListModel: the navigation keys move the selection (UP/DOWN, or
 * LEFT/RIGHT for a tab bar) and fire activates the list. Model changes come in through its
 * ForwardListener.
 */
class ContainerPanel extends Component {
    private VectorListModel model;
    private Vector selectionListeners = new Vector();
    private Vector actionHandlers = new Vector();
    /** Set when the list is the tab bar of this TabPanel: cells side by side, drawn as tabs. */
    TabPanel tabs;

    ContainerPanel(VectorListModel model) {
        this.model = model;
        // One forwarder object is registered for both kinds of model event.
        ForwardListener forward = new ForwardListener(this);
        model.addDataListener(forward);
        model.addSelectionListener(forward);
    }

    VectorListModel getModel() {
        return model;
    }

    int getItemCount() {
        return model.size();
    }

    public int getSelectedIndex() {
        return model.getSelectedIndex();
    }

    public void setSelectedIndex(int index) {
        model.setSelectedIndex(index);
    }

    void addSelectionListener(SelectionListener listener) {
        selectionListeners.addElement(listener);
    }

    void addActionHandler(ActionHandler handler) {
        actionHandlers.addElement(handler);
    }

    /**
     * An item change may alter the widest item and the item count, so the cached preferred size is
     * marked stale before the repaint. The type and index are not used.
     */
    void handleAction(int type, int index) {
        setShouldRecalcSize(true);
        repaint();
    }

    /**
     * Listeners get the model's index read after the change, not a value carried by the event.
     */
    void handleSelection() {
        repaint();
        int index = getSelectedIndex();
        for (int i = 0; i < selectionListeners.size(); i++) {
            ((SelectionListener) selectionListeners.elementAt(i)).onSelectionChanged(index);
        }
    }

    /**
     * A new event naming this list is built for each firing and passed to the handlers in the
     * order they were added.
     */
    void fireAction() {
        ActionEvent event = new ActionEvent(this);
        for (int i = 0; i < actionHandlers.size(); i++) {
            ((ActionHandler) actionHandlers.elementAt(i)).onAction(event);
        }
    }

    /**
     * Text shown for an item: a tab's title, otherwise the item's string.
     */
    static String itemText(Object item) {
        return item instanceof Button ? ((Button) item).getText() : String.valueOf(item);
    }

    /**
     * Size of one cell; all cells are as wide as the widest item. Like the renderer's captions,
     * the text keeps 2 pixels of space on each side.
     */
    Size getCellSize() {
        Style s = getStyle();
        GameFont font = s.getFont();
        int w = 0;
        for (int i = 0; i < model.size(); i++) {
            // Example: items measuring 12 and 24 pixels, with padding 3 on every side, give a cell
            // width of 24+4+3+3 = 34. An empty model gives a width of just the margins and
            // padding.
            w = Math.max(w, font.measureWidth(itemText(model.itemAt(i))));
        }
        return new Size(w + 4 + s.getPadding(1) + s.getPadding(3), font.getHeight() + 4 + s.getPadding(0) + s.getPadding(2));
    }

    protected Size calcPreferredSize() {
        Size cell = getCellSize();
        int n = model.size();
        // Three 34x20 cells give 102x20 as a tab bar or 34x60 as a list. An empty model gives zero
        // along the stacking axis.
        return tabs != null ? new Size(cell.getWidth() * n, cell.getHeight())
                : new Size(cell.getWidth(), cell.getHeight() * n);
    }

    public void onKeyPressed(int keyCode) {
        int action = GameDisplay.getInstance().getGameAction2(keyCode);
        int index = getSelectedIndex();
        // Movement stops at the ends instead of wrapping. A tab bar only takes LEFT/RIGHT and a
        // list only UP/DOWN, so the other arrows do nothing here.
        if (action == (tabs != null ? Canvas.LEFT : Canvas.UP) && index > 0) {
            setSelectedIndex(index - 1);
        } else if (action == (tabs != null ? Canvas.RIGHT : Canvas.DOWN) && index < model.size() - 1) {
            setSelectedIndex(index + 1);
        }
    }

    public void onKeyReleased(int keyCode) {
        if (GameDisplay.getInstance().getGameAction2(keyCode) == Canvas.FIRE) {
            fireAction();
        }
    }

    /**
     * A click selects the cell under the point and activates the list.
     */
    public void pointerReleased(int x, int y) {
        super.pointerReleased(x, y);
        Size cell = getCellSize();
        // The point is turned into content coordinates by removing the screen position and adding
        // the scroll, then divided by the cell size. Example: a list at screen y 40, scrolled by
        // 10, with 20-pixel cells maps a click at y 85 to (85-40+10)/20 = 2. Math.max keeps a
        // zero-sized cell from dividing by zero.
        int index = tabs != null ? (x - getOffsetX() - getX() + getScrollX()) / Math.max(1, cell.getWidth())
                : (y - getOffsetY() - getY() + getScrollY()) / Math.max(1, cell.getHeight());
        // A click outside the cells changes nothing and fires nothing.
        if (index >= 0 && index < model.size()) {
            setSelectedIndex(index);
            fireAction();
        }
    }

    public void paint(Canvas2 g) {
        Style s = getStyle();
        Size cell = getCellSize();
        int selected = getSelectedIndex();
        for (int i = 0; i < model.size(); i++) {
            Object item = model.itemAt(i);
            int cx = getX() + (tabs != null ? i * cell.getWidth() : 0);
            int cy = getY() + (tabs != null ? 0 : i * cell.getHeight());
            if (tabs != null) {
                // In a tab bar each item has to be a Button for this cast.
                Button tab = (Button) item;
                // A tab component is built by the renderer on every paint. It gets the selected
                // state, whether the focused bar marks that tab, the SelectedTab style and the
                // preferred size of the panel's content.
                Component c = AppContext.getInstance().getRenderer().createTab(tabs, tab.getText(), tab.getIcon(),
                        i == selected, i == selected && isFocused(), s, AppContext.getInstance().getStyle("SelectedTab"),
                        cx, cell.getWidth(), cell, TabPanel.getContent(tabs).getPreferredSize());
                c.setY(cy);
                c.paintComponent(g);
            } else {
                // The highlight spans the full list width, not only the cell width.
                if (i == selected) {
                    g.setColor(s.getFocusColor());
                    g.fillRect(cx, cy, getWidth(), cell.getHeight());
                }
                g.setColor(s.getAccentColor());
                g.setGameFont(s.getFont());
                // The text is inset by the left and top padding plus the 2-pixel margin counted in
                // getCellSize.
                g.drawString(itemText(item), cx + s.getPadding(1) + 2, cy + s.getPadding(0) + 2);
            }
        }
    }

    protected String getTypeName() {
        return tabs != null ? "Tab" : "List";
    }
}
