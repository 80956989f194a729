package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Image wrapper: holds an lcdui Image, or nothing when a subclass keeps its own pixels.
 */
public class Image2 {
	private Image image;

	/**
	 * A value that is not an lcdui Image fails the cast here.
	 */
	Image2(Object image) {
		this.image = (Image) image;
	}

	/**
	 * The pixels are kept in an RgbImage, not an lcdui Image.
	 */
	public static Image2 createRgbImage(int[] argb, int width, int height) {
		return new RgbImage(argb, width, height);
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	/**
	 * Returns a copy scaled to the given size, or this image when the size is unchanged.
	 */
	public Image2 scale(int width, int height) {
		int w = getWidth();
		int h = getHeight();
		if (w == width && h == height) {
			return this;
		}
		// Example: scaling 40x20 to 20x10 needs a 200-entry array, and rowBuffer holds one source
		// row of 40.
		int[] dest = new int[width * height];
		// Height goes before width here, matching the order scalePixels takes.
		scalePixels(w, h, height, width, new int[w], dest);
		return new RgbImage(dest, width, height);
	}

	public int[] getPixels() {
		int w = getWidth();
		int h = getHeight();
		int[] argb = new int[w * h];
		copyPixels(argb, 0, w, 0, 0, w, h);
		return argb;
	}

	/**
	 * Same argument order as Image.getRGB.
	 */
	void copyPixels(int[] buffer, int offset, int scanLength, int x, int y, int width, int height) {
		image.getRGB(buffer, offset, scanLength, x, y, width, height);
	}

	/**
	 * Nearest-neighbour scaling into dest, reading one source row at a time into rowBuffer.
	 */
	void scalePixels(int srcWidth, int srcHeight, int destHeight, int destWidth, int[] rowBuffer, int[] dest) {
		for (int y = 0; y < destHeight; y++) {
			// The source row is y * srcHeight / destHeight, rounded down: with 20 rows scaled to
			// 10, y=3 reads row 6.
			copyPixels(rowBuffer, 0, srcWidth, 0, y * srcHeight / destHeight, srcWidth, 1);
			int row = y * destWidth;
			for (int x = 0; x < destWidth; x++) {
				// The source column is picked the same way as the row.
				dest[row + x] = rowBuffer[x * srcWidth / destWidth];
			}
		}
	}

	void drawTo(Canvas2 canvas, int x, int y) {
		canvas.drawImage(image, x, y);
	}
}
