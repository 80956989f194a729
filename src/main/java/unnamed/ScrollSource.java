package unnamed;

public abstract class ScrollSource {
  public abstract int paint(Canvas2 g, GameFont font, int yOffset, int availableWidth);

  public static ScrollSource createText(String text, int maxLinesPerPage) {
    return new TextScrollSource(maxLinesPerPage, text);
  }

  public static ScrollSource createFixed(int lineCount) {
    return new FixedScrollSource(lineCount);
  }
}
