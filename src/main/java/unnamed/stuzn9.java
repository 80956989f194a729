package unnamed;

final class stuzn9 extends Button {
    final MainPanel panel;

    stuzn9(MainPanel mainPanel, String str) {
        super(str);
        this.panel = mainPanel;
    }

    public final void onAction(ActionEvent actionEvent) {
        // Opens a text input whose entry stuzn10 sends after "chat 22".
        GameDisplay.getInstance().dispatchEvent(new stuzn10(this), 512, 0, "", true, "回复私聊（与当前的会话）：");
    }
}
