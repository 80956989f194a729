package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * Drop-down single choice. Closed it shows the chosen item; fire opens the item list in place,
 * UP/DOWN move the highlight, and fire again takes the highlighted item (telling the selection
 * listeners) and activates the box.
 */
public class ChoiceBox extends ContainerPanel {
    private boolean open;
    private int highlight;

    public ChoiceBox(Object[] items) {
        this(toVector(items));
    }

    public ChoiceBox(Vector items) {
        this(new VectorListModel(items));
    }

    public ChoiceBox(VectorListModel model) {
        super(model);
    }

    private static Vector toVector(Object[] items) {
        Vector v = new Vector();
        for (int i = 0; i < items.length; i++) {
            v.addElement(items[i]);
        }
        return v;
    }

    boolean isOpen() {
        return open;
    }

    int getHighlight() {
        return highlight;
    }

    private void setOpen(boolean open) {
        this.open = open;
        // Opening or closing always restarts the highlight at the current selection. A close
        // without a choice therefore leaves nothing behind for the next opening.
        highlight = getSelectedIndex();
        // While open the box keeps UP/DOWN; closed they move the focus again.
        setHandlesInput(open);
        // The open and closed sizes differ, so the preferred size is recomputed and the form laid
        // out again. Without a form, only this box repaints.
        setShouldRecalcSize(true);
        Form form = getForm();
        if (form != null) {
            form.revalidate();
        } else {
            repaint();
        }
    }

    public void onKeyPressed(int keyCode) {
        int action = GameDisplay.getInstance().getGameAction2(keyCode);
        if (!open) {
            return;
        }
        if (action == Canvas.UP && highlight > 0) {
            highlight--;
            repaint();
        } else if (action == Canvas.DOWN && highlight < getItemCount() - 1) {
            highlight++;
            repaint();
        }
    }

    public void onKeyReleased(int keyCode) {
        if (GameDisplay.getInstance().getGameAction2(keyCode) == Canvas.FIRE) {
            choose();
        }
    }

    public void pointerReleased(int x, int y) {
        if (open) {
            // Open, the box is one row for the choice and one per item.
            int row = (y - getOffsetY() - getY()) * (getItemCount() + 1) / Math.max(1, getHeight()) - 1;
            if (row >= 0 && row < getItemCount()) {
                highlight = row;
            }
        }
        // A release while closed opens the box, wherever it lands.
        choose();
    }

    void onHide() {
        if (open) {
            setOpen(false);
        }
    }

    private void choose() {
        if (!open) {
            setOpen(true);
            return;
        }
        // The highlight is saved first because setOpen resets it to the old selection.
        int chosen = highlight;
        setOpen(false);
        setSelectedIndex(chosen);
        fireAction();
    }

    public void paint(Canvas2 g) {
        AppContext.getInstance().getRenderer().drawChoiceBox(g, this);
    }

    protected Size calcPreferredSize() {
        return AppContext.getInstance().getRenderer().measureChoiceBox(this);
    }

    protected String getTypeName() {
        return "ComboBox";
    }
}
