/*
 * Copies the account field's text, trimmed of surrounding spaces, into Settings on each input
 * action.
 */
package unnamed;

import cn.mitabex.dst.Settings;

final class AccountListener implements InputListener {
	private final Label field;

	AccountListener(ConfigPanel panel, Label field) {
		this.field = field;
	}

	public final void onAction(int type, int index) {
		Settings.getInstance().setAccount(field.getText().trim());
	}
}
