/*
 * Button handler. If the owning MainPanel's key-suppressed flag is set, a press only clears it.
 * Otherwise it clears the panel's host, marks the panel logged in and refreshes its buttons, in
 * that order.
 */
package unnamed;

final class ToggleAction2 extends Button {
  private MainPanel owner;

  ToggleAction2(MainPanel owner, String label) {
    super(label);
    this.owner = owner;
  }

  public final void onAction(ActionEvent e) {
    if (MainPanel.isKeySuppressed(this.owner)) {
      MainPanel.clearKeySuppressed(this.owner, false);
      return;
    }
    MainPanel.getHost(this.owner).clear();
    MainPanel.setLoggedIn(this.owner, true);
    this.owner.refreshButtons();
  }
}
