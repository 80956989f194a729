/*
 * Chat channel choice: command name "chat 11", display text 大声说.
 */
package unnamed;

// 选项：大声说

final class ShoutChannel implements ChannelSource {
    public final String getName() {
        return "chat 11";
    }

    public final String toString() {
        return "大声说";
    }
}
