/*
 * Button that only shows a status message when Mitabex.skillIds is null. Otherwise it passes a
 * LoadTask wrapping this button to TaskScheduler.schedule with a delay argument of 100.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;

final class ReaderUnlockAction extends Button {
  final MainPanel owner;

  ReaderUnlockAction(MainPanel owner, String label) {
    super(label);
    this.owner = owner;
  }

  public final void onAction(ActionEvent e) {
    if (Mitabex.skillIds == null) {
      Mitabex.getInstance().showStatus("需要要开启读门数据才能使用此功能");
      return;
    }
    //执行加载
    cn.mitabex.dst.TaskScheduler.schedule(new LoadTask(this), 100L);
  }
}
