package unnamed;

/**
 * An item polled every frame (isSelected true asks for a repaint) and painted on a Canvas2.
 */
public interface Selectable {
    boolean isSelected();

    void select(Canvas2 canvas2);
}
