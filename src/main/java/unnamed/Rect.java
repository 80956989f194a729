package unnamed;

/**
 * Mutable rectangle; the size is kept as a Size.
 */
public final class Rect {
	private int x;
	private int y;
	private Size size;

	public Rect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		// Width and height live in the Size; of the position, only y has a setter.
		this.size = new Size(width, height);
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final void setY(int y) {
		this.y = y;
	}

	public final Size getSize() {
		return size;
	}
}
