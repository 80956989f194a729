package unnamed;

/**
 * Look of one component: colors, fill, background image or painter, font, and margins and
 * paddings indexed 0 top, 1 left, 2 bottom, 3 right.
 */
public class Style {
	private int accentColor;
	private int backgroundColor = 0xFFFFFF;
	private int focusColor = 0x0066CC;
	private int baseColor = 0x808080;
	private int borderColor = 0xCCCCCC;
	private byte fillMode = (byte) 0xFF;
	private Image2 backgroundImage;
	private boolean imageStretched;
	private GameFont font;
	private PaintHandler painter;
	private int[] margin = new int[4];
	private int[] padding = new int[4];

	public Style() {
	}

	public Style(Style source) {
		accentColor = source.accentColor;
		backgroundColor = source.backgroundColor;
		focusColor = source.focusColor;
		baseColor = source.baseColor;
		borderColor = source.borderColor;
		fillMode = source.fillMode;
		backgroundImage = source.backgroundImage;
		imageStretched = source.imageStretched;
		font = source.font;
		painter = source.painter;
		System.arraycopy(source.margin, 0, margin, 0, 4);
		System.arraycopy(source.padding, 0, padding, 0, 4);
	}

	public final int getMargin(int side) {
		return margin[side];
	}

	public final void setMargin(int side, int value) {
		margin[side] = value;
	}

	public final int getPadding(int side) {
		return padding[side];
	}

	public final void setPadding(int side, int value) {
		padding[side] = value;
	}

	public final GameFont getFont() {
		return font != null ? font : GameFont.getDefault();
	}

	public final void setFont(GameFont font) {
		this.font = font;
	}

	public final int getAccentColor() {
		return accentColor;
	}

	public final void setAccentColor(int color) {
		accentColor = color;
	}

	public final int getFocusColor() {
		return focusColor;
	}

	public final void setFocusColor(int color) {
		focusColor = color;
	}

	public final int getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * The flag says whether the program, not the theme, sets the value; no theme is applied again
	 * later, so the value is simply taken.
	 */
	public final void setBackgroundColor(int color, boolean override) {
		backgroundColor = color;
	}

	public final int getBaseColor() {
		return baseColor;
	}

	public final void setBaseColor(int color) {
		baseColor = color;
	}

	public final int getBorderColor() {
		return borderColor;
	}

	public final void setBorderColor(int color) {
		borderColor = color;
	}

	public final byte getFillMode() {
		return fillMode;
	}

	public final void setFillMode(byte mode) {
		fillMode = mode;
	}

	public final Image2 getBackgroundImage() {
		return backgroundImage;
	}

	public final void setBackgroundImage(Image2 image, boolean override) {
		backgroundImage = image;
	}

	/**
	 * True scales the background image to the area, false tiles it.
	 */
	public final boolean isImageStretched() {
		return imageStretched;
	}

	public final void setImageStretched(boolean stretched) {
		imageStretched = stretched;
	}

	/**
	 * Sets the background painter; null means the component's default background.
	 */
	public final void applyTo(PaintHandler painter) {
		this.painter = painter;
	}

	public final PaintHandler getPainter() {
		return painter;
	}
}
