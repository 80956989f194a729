/*
 * Ends the prompt's owner: it calls destroyApp(true), prints any runtime exception, and still
 * calls notifyDestroyed afterwards.
 */
package cn.mitabex.dst;

import unnamed.ActionEvent;
import unnamed.Button;

final class DestroyCommand extends Button {
	private VisitPromptTask prompt;

	DestroyCommand(VisitPromptTask prompt, String label) {
		super(label);
		this.prompt = prompt;
	}

	public final void onAction(ActionEvent ae) {
		try {
			prompt.owner.destroyApp(true);
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		}
		prompt.owner.notifyDestroyed();
	}
}
