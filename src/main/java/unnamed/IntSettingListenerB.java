package unnamed;

final class IntSettingListenerB implements SelectionListener {
  IntSettingListenerB(ConfigPanel owner) {}

  public final void onSelectionChanged(int index) {
    UserManager.getInstance().setSoundEnabled((index == 1));
  }
}
