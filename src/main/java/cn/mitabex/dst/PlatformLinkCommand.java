package cn.mitabex.dst;

import javax.microedition.io.ConnectionNotFoundException;

import unnamed.ActionEvent;
import unnamed.Button;

final class PlatformLinkCommand extends Button {
	private VisitPromptTask game;

	PlatformLinkCommand(VisitPromptTask game, String label) {
		super(label);
		this.game = game;
	}

	/**
	 * The MIDlet exits even when the platform cannot handle the server link.
	 */
	public final void onAction(ActionEvent ae) {
		try {
			game.owner.platformRequest(Mitabex.getServerUrlOf(game.owner));
		}
		catch(ConnectionNotFoundException cnfe) {
		}
		game.owner.notifyDestroyed();
	}
}
