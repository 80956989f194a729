/*
 * Button that sends the text command "5" through the platform session, but only while
 * Mitabex.loginState equals 1; in any other state a press does nothing.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;

final class FiveCommandAction extends Button {
  private MainPanel owner;

  FiveCommandAction(MainPanel owner, String label) {
    super(label);
    this.owner = owner;
  }

  public final void onAction(ActionEvent e) {
    if (Mitabex.loginState == 1)
      MainPanel.getPlatform(this.owner).getSession().sendCommand("5");
  }
}
