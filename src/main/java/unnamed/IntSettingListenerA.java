/*
 * Selection listener that stores the chosen index directly as the theme id in Settings.
 */
package unnamed;

final class IntSettingListenerA implements SelectionListener {
  IntSettingListenerA(ConfigPanel owner) {}

  public final void onSelectionChanged(int index) {
    cn.mitabex.dst.Settings.getInstance().setThemeId(index);
  }
}
