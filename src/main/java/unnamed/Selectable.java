package unnamed;

/**
 * An item that reports whether it is enabled and reacts when selected on a Canvas2.
 */
public interface Selectable {
    boolean isEnabled();

    void select(Canvas2 canvas2);
}
