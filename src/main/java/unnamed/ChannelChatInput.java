package unnamed;

/**
 * Text input of the 本线聊天 and 圣旨广播 prompts: sends the channel prefix followed by the entry
 * through the typed-command path (nothing for blank text or while not logged in).
 */
final class ChannelChatInput extends Component {
    private final MainPanel screen;
    private final String prefix;

    ChannelChatInput(MainPanel screen, String prefix) {
        this.screen = screen;
        this.prefix = prefix;
    }

    protected final void setText(String text) {
        // Text of only spaces is dropped; otherwise the untrimmed text is sent after the prefix.
        if (text != null && text.trim().length() >= 1) {
            MainPanel.executeCommand(screen, prefix + text);
        }
    }

    public final Form getForm() {
        return screen;
    }
}
