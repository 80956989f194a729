package unnamed;

// 菜单：退出

final class ExitItem extends Button {
    private final MainPanel screen;

    ExitItem(MainPanel screen, String text) {
        super(text);
        this.screen = screen;
    }

    /**
     * Asks for confirmation before the connection is closed and the MIDlet left.
     */
    public final void onAction(ActionEvent event) {
        // Nothing is closed here; the platform's confirmExit shows the prompt.
        MainPanel.getPlatform(this.screen).confirmExit();
    }
}
