/*
 * Text-entry target that sends guild chat through the owning GuildChatItem's panel, which is also
 * returned as its form.
 */
package unnamed;

final class GuildChatInput extends Component {
    private GuildChatItem command;

    GuildChatInput(GuildChatItem command) {
        this.command = command;
    }

    protected final void setText(String str) {
        // Null or whitespace-only text sends nothing. Otherwise the text follows "chat bp" with no
        // separating space.
        if (str != null && str.trim().length() >= 1) {
            MainPanel.executeCommand(this.command.panel, new StringBuffer("chat bp").append(str).toString());
        }
    }

    public final Form getForm() {
        return this.command.panel;
    }
}
