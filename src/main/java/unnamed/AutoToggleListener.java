/*
 * Stores the gate-data setting from a choice box: index 0 turns it on, and any other index turns
 * it off.
 */
package unnamed;

import cn.mitabex.dst.Settings;

final class AutoToggleListener implements SelectionListener {
	AutoToggleListener(ConfigPanel panel) {
	}

	public final void onSelectionChanged(int newIndex) {
		Settings.getInstance().setGateDataEnabled((newIndex == 0));
	}
}
