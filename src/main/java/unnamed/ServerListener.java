package unnamed;

import cn.mitabex.dst.Settings;

final class ServerListener implements SelectionListener {
	ServerListener(ConfigPanel panel, ChoiceBox choice) {
	}

	/**
	 * Server ids are 1-based, so index 31, the test server, stores 32.
	 */
	public final void onSelectionChanged(int index) {
		Settings.getInstance().setServerId(index + 1);
	}
}
