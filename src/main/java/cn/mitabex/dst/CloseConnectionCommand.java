package cn.mitabex.dst;

import javax.microedition.io.Connection;

import unnamed.ActionEvent;
import unnamed.Button;

final class CloseConnectionCommand extends Button {
	private ClientContext prompt;

	CloseConnectionCommand(ClientContext prompt, String label) {
		super(label);
		this.prompt = prompt;
	}

	/**
	 * Closes whatever connection the session hands back. Any exception ends the action silently,
	 * after the visit prompt has already been scheduled.
	 */
	public final void onAction(ActionEvent ae) {
		prompt.game.showVisitPrompt();
		if(Mitabex.getSessionOf(prompt.game) != null) {
			try {
				Connection conn = Mitabex.getSessionOf(prompt.game).openConnection();
				if(conn != null)
					conn.close();
			} catch (Exception ex) {
				return;
			}
		}
	}

}
