/*
 * Hands the boss choice's selected index, cast to a byte, to its controller as the mode.
 */
package unnamed;

final class BossModeListener implements SelectionListener {
	private final BossModeController controller;

	BossModeListener(BossModeController controller, ChoiceBox choice) {
		this.controller = controller;
	}

	public final void onSelectionChanged(int index) {
		BossModeController.setMode(controller, (byte) index);
	}
}
