/*
 * Adapts a MIDP lcdui Font to GameFont: every measuring call forwards to the Font, and drawing
 * either sets it on the canvas before drawChar or passes it along with the chars.
 */
package unnamed;

import javax.microedition.lcdui.Font;

// 字体

final class FontWrapper extends GameFont {
    /**
     * Shared system, plain, small font, built once when the class loads.
     */
    static GameFont DEFAULT;
    private Font font;

    public FontWrapper(int face, int style, int size) {
        this.font = Font.getFont(face, style, size);
    }

    private FontWrapper(Font source) {
        // Copies face, style and size, then looks the font up again through Font.getFont.
        this(source.getFace(), source.getStyle(), source.getSize());
    }

    public final int charWidth(char ch) {
        return this.font.charWidth(ch);
    }

    public final int measureChars(char[] chars, int offset, int length) {
        return this.font.charsWidth(chars, offset, length);
    }

    public final int measureString(String text, int offset, int length) {
        return this.font.substringWidth(text, offset, length);
    }

    public final int measureWidth(String text) {
        return this.font.stringWidth(text);
    }

    public final int getHeight() {
        return this.font.getHeight();
    }

    final void drawChar(Canvas2 canvas, char ch, int x, int y) {
        // drawChar takes no font, so the canvas font is set first.
        canvas.setFont(this.font);
        canvas.drawChar(ch, x, y);
    }

    final void drawChars(Canvas2 canvas, char[] chars, int offset, int length, int x, int y) {
        canvas.drawChars(this.font, chars, offset, length, x, y);
    }

    static {
        DEFAULT = new FontWrapper(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    }

}
