/*
 * Turns direct verification on only when index 1 is chosen, and off otherwise.
 */
package unnamed;

import cn.mitabex.dst.Settings;

final class VerifyListener implements SelectionListener {
	VerifyListener(ConfigPanel panel) {
	}

	public final void onSelectionChanged(int newIndex) {
		Settings.getInstance().setVerifyDirect((newIndex == 1));
	}
}
