package unnamed;

/**
 * <p>Title: 飞机任务</p>
 * <p>Description: 飞机任务</p>
 */

public final class FlightTask extends TaskEntry implements GameListener {

  /**
   * 飞机任务刷新
   */
  public final void onFlushComplete() {
    super.onFlushComplete();

    // The superclass onFlushComplete runs first, then losing the session ends this task.
    if (!Session.getInstance().isOnline()) { // 不在线
      finish();

      return;
    }
  }

  /**
   * 飞机任务检测
   */
  public final void onEndFight() {
    super.onEndFight();

    // Offline is checked after the superclass onEndFight, so a dropped session finishes the task on
    // either path.
    if (!Session.getInstance().isOnline()) { // 不在线
      finish();

      return;
    }
  }

  /**
   * 飞机任务事件处理
   * @param message String
   * @param param String
   */
  public final void onInputRequest(String message, String param) {
    super.onInputRequest(message, param);

    // 已经完成
    if (isFinished()) {
      // Finish runs only after the superclass has handled the event and reports it finished.
      finish();
    }
  }

  /**
   * 获得飞机任务名称
   *
   * @return 飞机任务名称
   */
  public final String toString() {

    return "飞机任务";
  }

}
