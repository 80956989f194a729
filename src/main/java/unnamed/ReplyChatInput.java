/*
 * Text-entry target that sends replies through the owning ReplyChatItem's panel, which is also
 * returned as its form.
 */
package unnamed;

final class ReplyChatInput extends Component {
    private ReplyChatItem command;

    ReplyChatInput(ReplyChatItem command) {
        this.command = command;
    }

    protected final void setText(String str) {
        // Null or whitespace-only text sends nothing. Otherwise the text follows "chat 22" with no
        // separating space.
        if (str != null && str.trim().length() >= 1) {
            MainPanel.executeCommand(this.command.panel, new StringBuffer("chat 22").append(str).toString());
        }
    }

    public final Form getForm() {
        return this.command.panel;
    }
}
