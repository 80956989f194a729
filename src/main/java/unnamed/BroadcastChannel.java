/*
 * Chat channel choice: getName gives the command "chat 18", toString the display text.
 */
package unnamed;

// 选项：本线广播

final class BroadcastChannel implements ChannelSource {
    public final String getName() {
        return "chat 18";
    }

    public final String toString() {
        return "本线广播";
    }
}
