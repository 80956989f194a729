package unnamed;

/**
 * A run of text in one colour.
 */
final class TextScrollSource extends ScrollSource {
    private int color;
    private String text;

    TextScrollSource(int color, String text) {
        this.color = color;
        this.text = text;
    }

    public final int paint(Canvas2 g, GameFont font, int x, int y) {
        g.setColor(color);
        font.drawChars(g, text.toCharArray(), 0, text.length(), x, y);
        return font.measureWidth(text);
    }
}
