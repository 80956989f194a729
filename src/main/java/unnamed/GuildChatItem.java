package unnamed;

final class GuildChatItem extends Button {
    final MainPanel panel;

    GuildChatItem(MainPanel mainPanel, String str) {
        super(str);
        this.panel = mainPanel;
    }

    /**
     * Starts the input empty and titled 帮派聊天.
     */
    public final void onAction(ActionEvent actionEvent) {
        // Opens a text input whose entry GuildChatInput sends with the "chat bp" prefix.
        GameDisplay.getInstance().dispatchEvent(new GuildChatInput(this), 512, 0, "", true, "帮派聊天");
    }
}
