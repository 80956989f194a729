/*
 * Draws text from one horizontal strip of glyphs whose source red channel is turned into an alpha
 * mask, so the strip can be recolored to any drawing color. Each glyph is found by its position in
 * charSet, which indexes offsets (where the glyph starts in the strip) and widths (how far the pen
 * advances). Before drawing, selectSlot makes currentImage match the canvas color, either by
 * taking it from a two-entry cache or by rebuilding it from the kept alpha mask. On low-memory
 * devices the cache and the working pixel array are dropped, so each color change rebuilds from
 * currentImage.getPixels().
 */
package unnamed;

final class GlyphFont extends GameFont {

    /**
     * Keys and images of the two most recently replaced strips, newest at index 0; absent on
     * low-memory devices.
     */
    private int[] slotKeys;
    private Image2[] slotImages;
    private String charSet;
    /**
     * Color of currentImage with its alpha bits cleared; it starts at 0, so the first strip is
     * black.
     */
    private int currentKey;
    private Image2 currentImage;
    private int[] offsets;
    private int[] widths;
    private int stripWidth;
    private int cellHeight;
    /**
     * Working ARGB buffer: alpha holds the glyph mask and RGB the current color. It is kept
     * between calls except on low-memory devices.
     */
    private int[] pixels;

    public GlyphFont(Image2 image, int[] offsets, int[] widths, String charSet) {
        this.offsets = offsets;
        this.widths = widths;
        this.charSet = charSet;

        stripWidth = image.getWidth();
        cellHeight = image.getHeight();

        pixels = new int[stripWidth * cellHeight];
        image.copyPixels(pixels, 0, stripWidth, 0, 0, stripWidth, cellHeight);

        // the red channel of the source becomes the alpha mask of the glyphs
        for (int i = 0; i < pixels.length; i++) {
            // For example, 0xFF80FF00 becomes 0x80000000: half-opaque black.
            pixels[i] = (pixels[i] & 0xFF0000) << 8;
        }

        currentImage = Image2.createRgbImage(pixels, stripWidth, cellHeight);

        // Both slots start out holding the black strip under key 0.
        if (!GameDisplay.getInstance().isLowMemory()) {
            slotKeys = new int[2];
            slotImages = new Image2[slotKeys.length];
            for (int i = 0; i < slotKeys.length; i++) {
                slotKeys[i] = currentKey;
                slotImages[i] = currentImage;
            }
        } else {
            pixels = null;
        }
    }

    public final int getHeight() {
        return this.cellHeight;
    }

    public final int charWidth(char ch) {
        int index = charSet.indexOf(ch);

        if (index < 0) {
            return 0;
        }

        return this.widths[index];
    }

    /**
     * A cached color is swapped with the current one. Otherwise the current strip is pushed into
     * slot 0 and the oldest slot drops out. A new strip is then built by writing the color's RGB
     * over every pixel while keeping that pixel's alpha.
     */
    private void selectSlot(Canvas2 context) {
        int key = context.getColor();

        if (key == currentKey) {
            return;
        }

        boolean cached = false;

        if (!GameDisplay.getInstance().isLowMemory()) {
            for (int i = 0; i < slotKeys.length; i++) {
                if (slotKeys[i] == key) {
                    slotKeys[i] = currentKey;

                    Image2 tmp = slotImages[i];
                    currentKey = key;
                    slotImages[i] = currentImage;
                    currentImage = tmp;

                    cached = true;
                    break;
                }
            }

            if (!cached) {
                for (int i = slotKeys.length - 1; i > 0; i--) {
                    slotKeys[i] = slotKeys[i - 1];
                    slotImages[i] = slotImages[i - 1];
                }
                slotKeys[0] = currentKey;
                slotImages[0] = currentImage;
            }
        }

        if (!cached) {
            // Alpha bits are cleared so that OR-ing the key into a pixel leaves the pixel's mask
            // alpha intact.
            currentKey = key & ~0xFF000000;

            if (pixels == null) {
                // On the low-memory path the mask is recovered from the current strip, whose alpha
                // matches it.
                pixels = currentImage.getPixels();
            }

            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = currentKey | (pixels[i] & 0xFF000000);
            }

            currentImage = Image2.createRgbImage(pixels, stripWidth, cellHeight);

            if (GameDisplay.getInstance().isLowMemory()) {
                pixels = null;
            }
        }
    }

    /**
     * Clips to the glyph's cell and draws the whole strip shifted left by the glyph's offset. The
     * caller's clip is restored afterwards, even for an unknown character, which draws nothing.
     */
    final void drawChar(Canvas2 context, char ch, int x, int y) {
        int clipX = context.getClipX();
        int clipY = context.getClipY();
        int clipW = context.getClipWidth();
        int clipH = context.getClipHeight();

        int index = charSet.indexOf(ch);

        if (index > -1) {
            selectSlot(context);
            context.clipRect(x, y, this.widths[index], cellHeight);
            context.drawImage(currentImage, x - offsets[index], y);
        }

        context.setClip(clipX, clipY, clipW, clipH);
    }

    /**
     * Every non-transparent pixel gains 30 alpha, capped at 255, and is recolored with currentKey.
     * For example, 128 becomes 158 and 240 becomes 255. The mode argument is not read.
     */
    public final void setMode(byte mode) {
        for (int i = 0; i < pixels.length; i++) {
            int a = pixels[i] >>> 24;
            if (a != 0) {
                a = Math.min(a + 30, 255);
                pixels[i] = ((a << 24) & 0xFF000000) | currentKey;
            }
        }
    }

    /**
     * Characters not in charSet are skipped without advancing x.
     */
    final void drawChars(Canvas2 context, char[] data, int offset, int len, int x, int y) {
        selectSlot(context);

        int clipX = context.getClipX();
        int clipY = context.getClipY();
        int clipW = context.getClipWidth();
        int clipH = context.getClipHeight();

        // The whole line lies above or below the clip, so nothing can show.
        if (clipY > y + cellHeight || clipY + clipH < y) {
            return;
        }

        for (int i = 0; i < len; i++) {
            char ch = data[offset + i];
            int index;

            if ((index = charSet.indexOf(ch)) < 0) {
                continue;
            }

            // Intersects the saved clip with the glyph cell. An empty result means the glyph is
            // off-screen horizontally, so the draw is skipped.
            context.clipRect(x, y, this.widths[index], cellHeight);
            if (context.getClipWidth() > 0 && context.getClipHeight() > 0) {
                context.drawImage(currentImage, x - offsets[index], y);
            }
            x += this.widths[index];
            // The clip is restored each time because clipRect only ever narrows it.
            context.setClip(clipX, clipY, clipW, clipH);
        }
    }
}
