/*
 * Action handler that copies the selected index of the ConfigPanel's mode choice into Settings as
 * the device mode on each action.
 */
package unnamed;

import cn.mitabex.dst.Settings;

final class ScoreListener implements ActionHandler {
  private ConfigPanel owner;

  ScoreListener(ConfigPanel owner) {
    this.owner = owner;
  }

  public final void onAction(ActionEvent e) {
    Settings.getInstance().setDeviceMode(ConfigPanel.getModeChoice(this.owner).getSelectedIndex());
  }
}
