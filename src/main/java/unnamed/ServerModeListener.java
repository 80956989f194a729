/*
 * Saves the server-mode choice in Settings; any index other than 1 turns the backup server off.
 */
package unnamed;

import cn.mitabex.dst.Settings;

final class ServerModeListener implements SelectionListener {
	ServerModeListener(ConfigPanel panel) {
	}

	/**
	 * Index 1 is the backup server.
	 */
	public final void onSelectionChanged(int index) {
		Settings.getInstance().setBackupServer(index == 1);
	}
}
