package unnamed;

/**
 * One 16-pixel emoticon, drawn by its Emoticons index and centred on the text row.
 */
final class FixedScrollSource extends ScrollSource {
    private int index;

    FixedScrollSource(int index) {
        this.index = index;
    }

    public final int paint(Canvas2 g, GameFont font, int x, int y) {
        // Centres the 16-pixel cell on the font height. For example, a 12-pixel font gives top = y
        // - 2.
        int top = y + (font.getHeight() - 16) / 2;
        if (index == 0) {
            // [R]: a white R on a red disc
            g.setColor(0xE00000);
            g.fillArc(x + 1, top + 1, 14, 14, 0, 360);
            g.setColor(0xFFFFFF);
            // The letter is placed at y, the text row, not at top.
            font.drawChar(g, 'R', x + (16 - font.charWidth('R')) / 2, y);
            return 16;
        }
        g.setColor(0xFFCC00);
        g.fillArc(x + 1, top + 1, 14, 14, 0, 360);
        g.setColor(0);
        g.fillRect(x + 5, top + 5, 2, 2);
        g.fillRect(x + 9, top + 5, 2, 2);
        // Index 1 draws the lower arc (a smile); any other index draws the upper arc lower down.
        if (index == 1) {
            g.drawArc(x + 4, top + 6, 8, 6, 180, 180);
        } else {
            g.drawArc(x + 4, top + 10, 8, 5, 0, 180);
        }
        return 16;
    }
}
