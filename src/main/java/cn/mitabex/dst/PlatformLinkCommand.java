/*
 * Asks the platform to open the server URL of the prompt's owner. It ignores
 * ConnectionNotFoundException, so notifyDestroyed runs whether or not the request worked.
 */
package cn.mitabex.dst;

import javax.microedition.io.ConnectionNotFoundException;

import unnamed.ActionEvent;
import unnamed.Button;

final class PlatformLinkCommand extends Button {
	private VisitPromptTask prompt;

	PlatformLinkCommand(VisitPromptTask prompt, String label) {
		super(label);
		this.prompt = prompt;
	}

	public final void onAction(ActionEvent ae) {
		try {
			prompt.owner.platformRequest(Mitabex.getServerUrlOf(prompt.owner));
		}
		catch(ConnectionNotFoundException cnfe) {
		}
		prompt.owner.notifyDestroyed();
	}
}
