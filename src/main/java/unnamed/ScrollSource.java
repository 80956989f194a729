/*
 * Abstract paintable scroll item with two factories, one for coloured text and one for a fixed
 * item picked by index. paint draws with the given canvas, font and position and returns an int.
 */
package unnamed;

public abstract class ScrollSource {
  public abstract int paint(Canvas2 g, GameFont font, int x, int y);

  public static ScrollSource createText(String text, int color) {
    return new TextScrollSource(color, text);
  }

  public static ScrollSource createFixed(int index) {
    return new FixedScrollSource(index);
  }
}
