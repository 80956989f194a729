package cn.mitabex.dst;

import unnamed.ActionEvent;
import unnamed.Button;

final class DestroyCommand extends Button {
	private VisitPromptTask game;

	DestroyCommand(VisitPromptTask game, String label) {
		super(label);
		this.game = game;
	}

	/**
	 * destroyApp failures are only printed, and notifyDestroyed still runs.
	 */
	public final void onAction(ActionEvent ae) {
		try {
			game.owner.destroyApp(true);
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		}
		game.owner.notifyDestroyed();
	}
}
