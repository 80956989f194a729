/*
 * Sets the shared login state to -1 and sends "quit" and "s" as one command joined by a newline.
 */
package cn.mitabex.dst;

import unnamed.ActionEvent;
import unnamed.Button;

final class QuitCommand extends Button {
	private Mitabex game;

	QuitCommand(Mitabex game, String label) {
		super(label);
		this.game = game;
	}

	public final void onAction(ActionEvent ae) {
		Mitabex.loginState = -1;
		Mitabex.getSessionOf(game).sendCommand("quit\ns");
	}
}
