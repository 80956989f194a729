package unnamed;

import cn.mitabex.dst.ServerLink;

/**
 * Keep-alive for a game session, driven by CheckTask, PingTask and ReconnectTask. Nothing in the
 * program creates it or schedules those tasks.
 */
final class Heartbeat extends StoppableThread {
  boolean paused;
  private boolean waiting;
  private ServerLink link;

  Heartbeat(ServerLink link) {
    // Keeps the link so sendPing can write to it.
    super(0);
    this.link = link;
  }

  // Ready while no ping is waiting for its answer.
  static boolean isReady(Heartbeat h) {
    return !h.waiting;
  }

  // "?" is what the client answers to the server's own poll line <pop>.
  static void sendPing(Heartbeat h) {
    // Waiting is set before the send, so isReady is false until setWaiting clears it.
    h.waiting = true;
    h.link.sendCommand("?");
  }

  /**
   * Only this method and sendPing change waiting.
   */
  static void setWaiting(Heartbeat h, boolean waiting) {
    h.waiting = waiting;
  }
}
