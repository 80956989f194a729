/*
 * Timer task that behaves like PingTask: it pings only when the owner is neither running nor
 * paused, then sets the waiting flag to false through the !true argument.
 */
package unnamed;

import java.util.TimerTask;

final class ReconnectTask extends TimerTask {
  private Heartbeat owner;

  ReconnectTask(Heartbeat owner) {
    this.owner = owner;
  }

  public final void run() {
    //未运行且未暂停时发送心跳
    if (!this.owner.running && !this.owner.paused) {
      Heartbeat.sendPing(this.owner);
    }
    Heartbeat.setWaiting(this.owner, !true);
  }
}
