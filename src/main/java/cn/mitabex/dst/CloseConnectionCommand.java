package cn.mitabex.dst;

import javax.microedition.io.Connection;

import unnamed.ActionEvent;
import unnamed.Button;

final class CloseConnectionCommand extends Button {
	private ClientContext game;

	CloseConnectionCommand(ClientContext game, String label) {
		super(label);
		this.game = game;
	}

	/**
	 * Closes whatever connection the session hands back. Any exception ends the action silently,
	 * after the visit prompt has already been scheduled.
	 */
	public final void onAction(ActionEvent ae) {
		game.game.showVisitPrompt();
		if(Mitabex.getSessionOf(game.game) != null) {
			try {
				Connection conn = Mitabex.getSessionOf(game.game).openConnection();
				if(conn != null)
					conn.close();
			} catch (Exception ex) {
				return;
			}
		}
	}

}
