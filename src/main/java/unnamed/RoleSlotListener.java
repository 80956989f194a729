/*
 * Stores the chosen role slot in Settings, turning the 0-based list index into a 1-based slot.
 */
package unnamed;

import cn.mitabex.dst.Settings;

final class RoleSlotListener implements SelectionListener {
	RoleSlotListener(ConfigPanel panel) {
	}

	public final void onSelectionChanged(int index) {
		Settings.getInstance().setRoleSlot(index + 1);
	}
}
