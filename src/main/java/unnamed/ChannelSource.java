package unnamed;

/**
 * A chat channel of the auto chat task: getName is the command prefix, toString the label.
 */
interface ChannelSource {
    ChannelSource BROADCAST = new BroadcastChannel();

    ChannelSource SHOUT = new ShoutChannel();

    ChannelSource TEAM = new TeamChannel();

    ChannelSource GUILD = new GuildChannel();

    /**
     * Put directly before the sentence, with no separator added.
     */
    String getName();
}
