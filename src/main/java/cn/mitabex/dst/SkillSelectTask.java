/*
 * Shows the skill notice unless the user is set to quiet, then sends a newline-joined batch of
 * skill and pet commands in one call.
 */
package cn.mitabex.dst;

import unnamed.UserManager;

final class SkillSelectTask implements Runnable {
	private Mitabex game;
	SkillSelectTask(Mitabex game) {
		this.game = game;
	}

	public final void run() {
		if(!UserManager.getInstance().isQuiet())
			Mitabex.getUiHandlerOf(game).showMessage(Settings.getInstance().getSkillNotice(), 15990100);
		Mitabex.getSessionOf(game).sendCommand("selspl\ncnt\npetcmd pet\n0 skill\ncnt");
	}
}
