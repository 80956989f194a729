/*
 * Wraps the current lcdui Graphics, which setGraphics must supply before any drawing, clip or
 * translate call. Most calls pass straight through with a top-left anchor. It adds translucent
 * rectangle fills built from drawRGB rows, Image2 drawing through the image's own drawTo, and text
 * drawing through a GameFont, which is lazily set to the default one.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stateful wrapper over an lcdui Graphics: adds alpha fills, drawing of Image2 and text drawn
 * with a GameFont.
 */
public class Canvas2 {
	/**
	 * Top-left anchoring makes x, y the corner of each image or character, not its baseline.
	 */
	private static final int ANCHOR = Graphics.TOP | Graphics.LEFT;
	private Graphics graphics;
	/**
	 * Stays null until setGameFont or the first getGameFont, which fills in the default font.
	 */
	private GameFont gameFont;

	Canvas2() {
	}

	final void setGraphics(Graphics graphics) {
		this.graphics = graphics;
	}

	public final void setColor(int color) {
		graphics.setColor(color);
	}

	public final int getColor() {
		return graphics.getColor();
	}

	public final void setFont(Font font) {
		graphics.setFont(font);
	}

	public final void setGameFont(GameFont font) {
		gameFont = font;
	}

	public final GameFont getGameFont() {
		if (gameFont == null) {
			gameFont = GameFont.getDefault();
		}
		return gameFont;
	}

	public final void drawChar(char ch, int x, int y) {
		graphics.drawChar(ch, x, y, ANCHOR);
	}

	public final void drawChars(Font font, char[] data, int offset, int length, int x, int y) {
		graphics.setFont(font);
		graphics.drawChars(data, offset, length, x, y, ANCHOR);
	}

	/**
	 * Draws the text with the current GameFont, its top left corner at x, y.
	 */
	public final void drawString(String text, int x, int y) {
		// GameFont draws the glyphs and calls back into this canvas to do it.
		getGameFont().drawChars(this, text.toCharArray(), 0, text.length(), x, y);
	}

	public final int getClipX() {
		return graphics.getClipX();
	}

	public final int getClipY() {
		return graphics.getClipY();
	}

	public final int getClipWidth() {
		return graphics.getClipWidth();
	}

	public final int getClipHeight() {
		return graphics.getClipHeight();
	}

	public final void clipRect(int x, int y, int width, int height) {
		graphics.clipRect(x, y, width, height);
	}

	public final void setClip(int x, int y, int width, int height) {
		graphics.setClip(x, y, width, height);
	}

	/**
	 * The image draws itself, so it can use this canvas's other drawing methods.
	 */
	public final void drawImage(Image2 image, int x, int y) {
		image.drawTo(this, x, y);
	}

	final void drawImage(Image image, int x, int y) {
		graphics.drawImage(image, x, y, ANCHOR);
	}

	public final void drawRgb(int[] rgb, int offset, int scanLength, int x, int y, int width, int height,
			boolean alpha) {
		graphics.drawRGB(rgb, offset, scanLength, x, y, width, height, alpha);
	}

	public final void drawLine(int x1, int y1, int x2, int y2) {
		graphics.drawLine(x1, y1, x2, y2);
	}

	public final void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		graphics.drawArc(x, y, width, height, startAngle, arcAngle);
	}

	public final void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		graphics.fillArc(x, y, width, height, startAngle, arcAngle);
	}

	public final void drawRect(int x, int y, int width, int height) {
		graphics.drawRect(x, y, width, height);
	}

	public final void fillRect(int x, int y, int width, int height) {
		graphics.fillRect(x, y, width, height);
	}

	/**
	 * Alpha 0 draws nothing and 0xFF fills opaquely; any other value blends the current color
	 * row by row.
	 */
	public final void fillRect(int x, int y, int width, int height, byte alpha) {
		// byte is signed, so the mask maps it to 0..255; e.g. (byte) 0x80, which is -128, becomes
		// 128.
		int a = alpha & 0xFF;
		if (a == 0 || width <= 0 || height <= 0) {
			return;
		}
		if (a == 0xFF) {
			graphics.fillRect(x, y, width, height);
			return;
		}
		// One row is reused for every line, so memory is width ints instead of width times height.
		int[] row = new int[width];
		// Example: color 0x336699 with alpha 128 gives 0x80336699; drawRGB with alpha processing
		// on blends it over what is already drawn.
		int argb = (a << 24) | (graphics.getColor() & 0xFFFFFF);
		for (int i = 0; i < width; i++) {
			row[i] = argb;
		}
		for (int i = 0; i < height; i++) {
			// Scan length width and height 1 draw just that row at line y + i.
			graphics.drawRGB(row, 0, width, x, y + i, width, 1, true);
		}
	}

	public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	public final void translate(int x, int y) {
		graphics.translate(x, y);
	}

	public final int getTranslateX() {
		return graphics.getTranslateX();
	}

	public final int getTranslateY() {
		return graphics.getTranslateY();
	}
}
