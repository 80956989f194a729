/*
 * Button that sets Mitabex.autoFightOn on every press and sends "petcmd mount" only while
 * loginState equals 1, so the flag is set even when the command is not sent.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;

final class PetCommandAction extends Button {
  private MainPanel owner;

  PetCommandAction(MainPanel owner, String label) {
    super(label);
    this.owner = owner;
  }

  public final void onAction(ActionEvent e) {
    Mitabex.autoFightOn = true;

    if (Mitabex.loginState == 1) {
      MainPanel.getPlatform(this.owner).getSession().sendCommand("petcmd mount");
    }
  }
}
