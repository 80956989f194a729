package unnamed;

// 菜单：本线聊天、圣旨广播

final class LineChatItem extends Button {
    private final MainPanel screen;

    LineChatItem(MainPanel screen, String text) {
        super(text);
        this.screen = screen;
    }

    /**
     * Opens the text prompt under the item's caption; ChannelChatInput sends the entry after the
     * 本线广播 prefix.
     */
    public final void onAction(ActionEvent event) {
        // Unlike ReplyChatItem, this prompt is titled with the item's own caption. The entry
        // starts empty.
        GameDisplay.getInstance().dispatchEvent(new ChannelChatInput(this.screen, ChannelSource.BROADCAST.getName()), 512, 0, "", true,
                getText());
    }
}
