/*
 * Marks the main view as logged in, shows a page filled with HelpContent's text, then refreshes
 * the main view's buttons.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;

final class HelpOpenTask implements Runnable {
	HelpOpenTask(MainPanel panel) {
	}

	public final void run() {
		Mitabex.getInstance().getMainView().markLoggedIn(true);
		Mitabex.getInstance().getUiHandler().showPage("\u5173\u4e8e/\u5e2e\u52a9", HelpContent
				.getInstance().getText());
		Mitabex.getInstance().getMainView().refreshButtons();
	}
}
