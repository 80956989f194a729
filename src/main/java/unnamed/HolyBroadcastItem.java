package unnamed;

// 菜单：圣旨广播

final class HolyBroadcastItem extends Button {
    private final MainPanel screen;

    HolyBroadcastItem(MainPanel screen, String text) {
        super(text);
        this.screen = screen;
    }

    /**
     * Mitabex's input prompt sends the entry after the broadcast prefix.
     */
    public final void onAction(ActionEvent event) {
        MainPanel.getPlatform(this.screen).onInputRequest(ChannelSource.FIRST.getName(), "圣旨广播");
    }
}
