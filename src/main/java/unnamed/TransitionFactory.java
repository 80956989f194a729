package unnamed;

/**
 * The default transition queued behind running ones: it is finished at once, so the queue shows
 * its back screen when it reaches it.
 */
final class TransitionFactory extends Screen2 {
	static Screen2 createDefault() {
		return new TransitionFactory();
	}

	public final Screen2 createNext() {
		return new TransitionFactory();
	}

	public final boolean isSelected() {
		return false;
	}

	public final void select(Canvas2 canvas) {
		if (getBack() != null) {
			getBack().paint(canvas, true);
		}
	}
}
