/*
 * Stores connection type 2 when the second entry, index 1, is chosen, and type 1 for any other
 * index.
 */
package unnamed;

import cn.mitabex.dst.Settings;

final class ConnectionTypeListener implements SelectionListener {
	ConnectionTypeListener(ConfigPanel panel) {
	}

	public final void onSelectionChanged(int newIndex) {
		if (newIndex == 1) {
			Settings.getInstance().setConnectionType(2);
		} else {
			Settings.getInstance().setConnectionType(1);
		}
	}
}
