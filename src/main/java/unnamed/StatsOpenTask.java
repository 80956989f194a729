/*
 * Runnable that marks the main view as logged in, shows a menu titled "统计信息" built by
 * PlayerStats.buildStats, and then refreshes the view's buttons.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;

final class StatsOpenTask implements Runnable {
  StatsOpenTask(MainPanel owner) {}

  public final void run() {
    Mitabex.getInstance().getMainView().markLoggedIn(true);
    Mitabex.getInstance().getUiHandler().setTitledMenu("统计信息", PlayerStats.buildStats());
    Mitabex.getInstance().getMainView().refreshButtons();
  }
}
