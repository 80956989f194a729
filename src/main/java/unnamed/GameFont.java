package unnamed;

import java.util.Hashtable;

/**
 * Gives text drawing one interface over two kinds of font: glyph-sheet fonts stored under a string
 * key, and system-font wrappers made from face, style and size. Subclasses supply the width, the
 * height and how one character is drawn; width measuring and run drawing are built here on
 * charWidth, so both use the same per-character widths.
 */
public abstract class GameFont {

    private static GameFont defaultFont;

    /**
     * Shared by all callers; registering an existing key replaces the earlier font.
     */
    private static Hashtable registry = new Hashtable();

    protected GameFont() {
    }

    /**
     * Returns null when nothing was registered under the key.
     */
    public static GameFont getByName(String key) {
        return (GameFont) registry.get(key);
    }

    public void setMode(byte mode) {
    }

    public static GameFont register(String key, Image2 sheet, int[] offsets, int[] widths, String chars) {
        GlyphFont created = new GlyphFont(sheet, offsets, widths, chars);
        registry.put(key, created);
        return created;
    }

    /**
     * Each call builds a new wrapper; it is not put in the registry.
     */
    public static GameFont create(int face, int style, int size) {
        return new FontWrapper(face, style, size);
    }

    public abstract int charWidth(char ch);

    public abstract int getHeight();

    abstract void drawChar(Canvas2 canvas, char ch, int x, int y);

    /**
     * Sums per-character widths over data[offset] up to data[offset+length-1]; for example widths
     * 5, 7 and 5 give 17.
     */
    public int measureChars(char[] data, int offset, int length) {
        int total = 0;
        for (int i = 0; i < length; i++) {
            total += charWidth(data[i + offset]);
        }
        return total;
    }

    public int measureString(String text, int offset, int length) {
        return measureChars(text.toCharArray(), offset, length);
    }

    /**
     * Null or empty text measures 0 without calling charWidth.
     */
    public int measureWidth(String text) {
        return (text == null || text.length() == 0) ? 0 : measureString(text, 0, text.length());
    }

    /**
     * Set lazily on first request and then reused.
     */
    public static GameFont getDefault() {
        if (defaultFont == null) {
            defaultFont = FontWrapper.DEFAULT;
        }
        return defaultFont;
    }

    /**
     * Each character is drawn at the current x, which then moves right by that character's width;
     * y stays fixed.
     */
    void drawChars(Canvas2 canvas, char[] text, int offset, int length, int sx, int sy) {
        for (int i = 0; i < length; i++) {
            char ch = text[offset + i];
            drawChar(canvas, ch, sx, sy);
            sx += charWidth(ch);
        }
    }
}
