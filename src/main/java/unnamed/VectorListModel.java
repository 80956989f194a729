package unnamed;

import java.util.Vector;

/**
 * List model over a Vector that the caller may keep changing; it also holds the selection.
 */
class VectorListModel {
    private Vector items;
    private int selectedIndex = 0;
    private Vector dataListeners = new Vector();
    private Vector selectionListeners = new Vector();

    VectorListModel(Vector items) {
        this.items = items;
    }

    Object itemAt(int index) {
        return (index >= 0 && index < items.size()) ? items.elementAt(index) : null;
    }

    int size() {
        return items.size();
    }

    void addItem(Object item) {
        items.addElement(item);
        for (int i = 0; i < dataListeners.size(); i++) {
            ((InputListener) dataListeners.elementAt(i)).onAction(1, items.size() - 1);
        }
    }

    int getSelectedIndex() {
        return selectedIndex;
    }

    // Listeners hear every call, also one that keeps the index (ConfigPanel relies on it).
    void setSelectedIndex(int index) {
        selectedIndex = index;
        for (int i = 0; i < selectionListeners.size(); i++) {
            ((SelectionListener) selectionListeners.elementAt(i)).onSelectionChanged(index);
        }
    }

    void addDataListener(InputListener l) {
        dataListeners.addElement(l);
    }

    void addSelectionListener(SelectionListener l) {
        selectionListeners.addElement(l);
    }
}
