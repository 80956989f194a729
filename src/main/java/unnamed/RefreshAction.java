/*
 * Button whose every press calls openStats on the MainPanel it was created with.
 */
package unnamed;

final class RefreshAction extends Button {
  private MainPanel owner;

  RefreshAction(MainPanel owner, String label) {
    super(label);
    this.owner = owner;
  }

  public final void onAction(ActionEvent e) {
    this.owner.openStats();
  }
}
