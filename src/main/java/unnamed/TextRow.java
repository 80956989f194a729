package unnamed;

import java.util.Vector;

/**
 * One display row of the message pane: text pieces and emoticons, painted left to right.
 */
final class TextRow {
    private Vector pieces = new Vector();

    void add(ScrollSource piece) {
        pieces.addElement(piece);
    }

    boolean isEmpty() {
        return pieces.isEmpty();
    }

    void paint(Canvas2 g, GameFont font, int x, int y) {
        for (int i = 0; i < pieces.size(); i++) {
            x += ((ScrollSource) pieces.elementAt(i)).paint(g, font, x, y);
        }
    }
}
