package unnamed;

// 选项：帮派聊天

final class GuildChannel implements ChannelSource {
    /**
     * The prefix the 帮派聊天 input (GuildChatInput) sends.
     */
    public final String getName() {
        // Must match the prefix GuildChatInput puts in front of the text.
        return "chat bp";
    }

    public final String toString() {
        return "帮派聊天";
    }
}
