/*
 * Button whose every press calls openConfig on the MainPanel it was created with.
 */
package unnamed;

final class CacheAction extends Button {
  private MainPanel owner;

  CacheAction(MainPanel owner, String label) {
    super(label);
    this.owner = owner;
  }

  public final void onAction(ActionEvent e) {
    this.owner.openConfig();
  }
}
