package unnamed;

import cn.mitabex.dst.Mitabex;

/**
 * The player's presence as the tasks ask for it: online while signed in to the game server.
 */
final class Session {
  private static final Session instance = new Session();

  static Session getInstance() {
    return instance;
  }

  boolean isOnline() {
    // Only state 1 counts as online. -1, -2 and all other states are offline.
    return Mitabex.loginState == 1;
  }
}
