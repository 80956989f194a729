package unnamed;

/**
 * A chat channel of the auto chat task: getName is the command prefix, toString the label.
 */
interface ChannelSource {
    ChannelSource FIRST = new BroadcastChannel();

    ChannelSource SECOND = new ShoutChannel();

    ChannelSource THIRD = new TeamChannel();

    ChannelSource FOURTH = new GuildChannel();

    String getName();
}
