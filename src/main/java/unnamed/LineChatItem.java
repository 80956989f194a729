package unnamed;

// 菜单：本线聊天

final class LineChatItem extends Button {
    private final MainPanel screen;

    LineChatItem(MainPanel screen, String text) {
        super(text);
        this.screen = screen;
    }

    /**
     * Mitabex's input prompt sends the entry after the 本线广播 prefix.
     */
    public final void onAction(ActionEvent event) {
        MainPanel.getPlatform(this.screen).onInputRequest(ChannelSource.FIRST.getName(), "本线聊天");
    }
}
