/*
 * Holds an image purely as an ARGB int array with its own width and height; the superclass is
 * given null instead of a platform image. Scaling fills a new array through the inherited
 * scalePixels, and drawing hands the array to the canvas's drawRgb, while rotation and graphics
 * access throw.
 */
package unnamed;

public final class RgbImage extends Image2 {

    private int width = 0;
    private int height = 0;
    private int[] pixels;

    public RgbImage(int[] pixels, int width, int height) {
        super(null);
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    /**
     * Returns this when the size is unchanged. Otherwise this image is left as it is, and a new
     * image wraps the scaled array.
     */
    public final Image2 scale(int width, int height) {
        int w = this.width;
        int h = this.height;
        if (w == width && h == height) {
            return this;
        }
        // Scratch buffer one source row wide, passed to scalePixels along with the target array of
        // width * height entries.
        int[] t = new int[w];
        int[] p = new int[width * height];
        scalePixels(w, h, height, width, t, p);
        return new RgbImage(p, width, height);
    }

    /**
     * Like scale, but replaces this image's array and size in place.
     */
    public final void setSize(int width, int height) {
        int w = this.width;
        int h = this.height;
        if (w == width && h == height) {
            return;
        }
        int[] t = new int[w];
        int[] p = new int[width * height];
        scalePixels(w, h, height, width, t, p);
        this.width = width;
        this.height = height;
        pixels = p;
    }

    public final Image2 rotate(int angle) {
        throw new RuntimeException("The rotate method is not supported by RGB images at the moment");
    }

    public final Canvas2 getGraphics() {
        throw new RuntimeException("RGBImage objects can't be modified via graphics");
    }

    /**
     * Returns the backing array itself, so writes to it change this image.
     */
    public final int[] getPixels() {
        return pixels;
    }

    /**
     * Copies a width-by-height block from the left edge, starting at source row y, into
     * buffer from index 0 with rows packed width apart. For example, y = 2 starts at
     * pixels[2 * this.width].
     */
    final void copyPixels(int[] buffer, int offset, int scanLength, int x, int y, int width, int height) {
        // buffer needs width * height entries, and y + height must not exceed this image's height,
        // or an index goes out of bounds.
        int index = y * this.width;

        for (int i = 0; i < height; i++) {
            int row = i * width;

            for (int j = 0; j < width; j++) {
                buffer[row + j] = pixels[index + j];
            }

            index += this.width;
        }
    }

    final void drawTo(Canvas2 context, int x, int y) {
        // A scan length of this.width matches the packed rows; true tells drawRgb to use the alpha
        // channel.
        context.drawRgb(pixels, 0, this.width, x, y, width, height, true);
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }
}
