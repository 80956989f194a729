/*
 * Stores the chosen index plus one as the channel id, so the first entry is 1.
 */
package unnamed;

import cn.mitabex.dst.Settings;

final class ChannelListener implements SelectionListener {
	ChannelListener(ConfigPanel panel, ChoiceBox choice) {
	}

	public final void onSelectionChanged(int index) {
		Settings.getInstance().setChannelId(index + 1);
	}
}
