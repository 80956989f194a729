package unnamed;

final class ReplyChatItem extends Button {
    /**
     * Package access because ReplyChatInput reads it to send the reply.
     */
    final MainPanel panel;

    ReplyChatItem(MainPanel mainPanel, String str) {
        super(str);
        this.panel = mainPanel;
    }

    public final void onAction(ActionEvent actionEvent) {
        // Opens a text input whose entry ReplyChatInput sends after "chat 22".
        GameDisplay.getInstance().dispatchEvent(new ReplyChatInput(this), 512, 0, "", true, "回复私聊（与当前的会话）：");
    }
}
