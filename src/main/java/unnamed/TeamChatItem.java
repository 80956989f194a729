package unnamed;

// 菜单：队伍聊天

final class TeamChatItem extends Button {
    final MainPanel panel;

    TeamChatItem(MainPanel panel, String text) {
        super(text);
        this.panel = panel;
    }

    public final void onAction(ActionEvent event) {
        // ChatInputHandler sends the entry with the "chat 62" prefix.
        GameDisplay.getInstance().dispatchEvent(new ChatInputHandler(this), 512, 0, "", true, "队伍聊天");
    }
}
