/*
 * Button handler. If the owning MainPanel's key-suppressed flag is set, a press only clears that
 * flag. Otherwise it calls toggleLogin on the panel's platform.
 */
package unnamed;

final class ConfirmAction extends Button {
  private MainPanel owner;

  ConfirmAction(MainPanel owner, String label) {
    super(label);
    this.owner = owner;
  }

  public final void onAction(ActionEvent e) {
     if (MainPanel.isKeySuppressed(this.owner)) {
       MainPanel.clearKeySuppressed(this.owner, false);
       return;
     }

     MainPanel.getPlatform(this.owner).toggleLogin();
   }
}
