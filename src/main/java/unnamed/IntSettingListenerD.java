/*
 * Selection listener for UserManager auto-avoid: index 1 turns it on, and any other index turns it
 * off.
 */
package unnamed;

final class IntSettingListenerD implements SelectionListener {
  IntSettingListenerD(ConfigPanel owner) {}

  public final void onSelectionChanged(int index) {
    UserManager.getInstance().setAutoAvoid((index == 1));
  }
}
