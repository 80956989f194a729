package unnamed;

// 菜单：圣旨广播

final class HolyBroadcastItem extends Button {
    private final MainPanel screen;

    HolyBroadcastItem(MainPanel screen, String text) {
        super(text);
        this.screen = screen;
    }

    /**
     * Opens the text prompt; ChannelChatInput sends the entry after the broadcast prefix.
     */
    public final void onAction(ActionEvent event) {
        GameDisplay.getInstance().dispatchEvent(new ChannelChatInput(this.screen, ChannelSource.FIRST.getName()), 512, 0, "", true,
                "圣旨广播");
    }
}
