/*
 * Callback that draws onto a canvas within a given rectangle.
 */
package unnamed;

public interface PaintHandler {
	public abstract void paint(Canvas2 canvas, Rect rect);
}
