/*
 * Timer task that calls Heartbeat.sendPing only when Heartbeat.isReady reports the owner ready and
 * the owner is also alive; otherwise the run does nothing.
 */
package unnamed;

import java.util.TimerTask;

final class CheckTask extends TimerTask {
  private Heartbeat owner;

  CheckTask(Heartbeat owner) {
    this.owner = owner;
  }

  public final void run() {
    if ((!Heartbeat.isReady(this.owner)) || (!this.owner.isAlive()))
      return;
    Heartbeat.sendPing(this.owner);
  }
}
