package unnamed;

import cn.mitabex.dst.Settings;

final class ScoreListener implements ActionHandler {
  private ConfigPanel owner;

  ScoreListener(ConfigPanel owner) {
    this.owner = owner;
  }

  public final void onEvent(ActionEvent e) {
    Settings.getInstance().setRefreshInterval(ConfigPanel.getModeChoice(this.owner).getSelectedIndex());
  }
}
