/*
 * Selection listener for UserManager auto-heal: index 1 turns it on, and any other index turns it
 * off.
 */
package unnamed;

final class IntSettingListenerB implements SelectionListener {
  IntSettingListenerB(ConfigPanel owner) {}

  public final void onSelectionChanged(int index) {
    UserManager.getInstance().setAutoHeal((index == 1));
  }
}
