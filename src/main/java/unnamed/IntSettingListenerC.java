/*
 * Selection listener for auto-reconnect in Settings: index 1 turns it on, and any other index
 * turns it off.
 */
package unnamed;

final class IntSettingListenerC implements SelectionListener {
  IntSettingListenerC(ConfigPanel owner) {}

  public final void onSelectionChanged(int index) {
    cn.mitabex.dst.Settings.getInstance().setAutoReconnect((index == 1));
  }
}
