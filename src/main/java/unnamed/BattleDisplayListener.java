/*
 * Saves the display choice in Settings; only index 1 turns the battle table on.
 */
package unnamed;

import cn.mitabex.dst.Settings;

final class BattleDisplayListener implements SelectionListener {
	BattleDisplayListener(ConfigPanel panel) {
	}

	/**
	 * Index 1 shows the battle table.
	 */
	public final void onSelectionChanged(int index) {
		Settings.getInstance().setBattleShown(index == 1);
	}
}
