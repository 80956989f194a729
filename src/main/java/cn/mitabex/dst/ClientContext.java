package cn.mitabex.dst;

import unnamed.Button;

/**
 * Asks before leaving: 确定 runs CloseConnectionCommand, 取消 just closes the menu.
 */
final class ClientContext implements Runnable {
	final Mitabex game;

	ClientContext(Mitabex game) {
		this.game = game;
	}

	/**
	 * Sets the confirm menu before refreshButtons, so the refresh sees its two buttons.
	 */
	public final void run() {
		Mitabex.getMainViewOf(game).markLoggedIn(true);
		Mitabex.getUiHandlerOf(game).setTitledMenu("确定退出吗？", new Button[] {
			new CloseConnectionCommand(this, "确定"),
			new Button("取消")
		});
		Mitabex.getMainViewOf(game).refreshButtons();
	}
}
