package unnamed;

final class stuzn12 extends Button {
    final MainPanel panel;

    stuzn12(MainPanel mainPanel, String str) {
        super(str);
        this.panel = mainPanel;
    }

    public final void onAction(ActionEvent actionEvent) {
        // Opens a text input whose entry stuzn13 sends with the "chat bp" prefix.
        GameDisplay.getInstance().dispatchEvent(new stuzn13(this), 512, 0, "", true, "帮派聊天");
    }
}
