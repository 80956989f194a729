package unnamed;

// 选项：队伍聊天

final class TeamChannel implements ChannelSource {
    /**
     * The prefix TeamChatItem's input sends.
     */
    public final String getName() {
        return "chat 62";
    }

    public final String toString() {
        return "队伍聊天";
    }
}
