/*
 * Text-entry target for one private message. Non-blank input is sent as "im <targetId> say <text>"
 * through the command's panel, then echoed to the status line with the target's name.
 */
package unnamed;

final class PrivateChatListener extends Component {
    private PrivateChatCommand command;
    private final String targetId;
    private final String targetName;

    PrivateChatListener(PrivateChatCommand privateChatCommand, String str, String name) {
        this.command = privateChatCommand;
        // Receives the Message title from PrivateChatCommand and inserts it into the im command.
        this.targetId = str;
        this.targetName = name;
    }

    protected final void setText(String str) {
        if (str != null && str.trim().length() >= 1) {
            // Sending comes before the status echo. Null or blank text triggers neither.
            MainPanel.executeCommand(this.command.panel, new StringBuffer("im ").append(this.targetId).append(" say ").append(str).toString());
            MainPanel.getPlatform(this.command.panel).showStatus(new StringBuffer("【私】你对").append(this.targetName).append("说：").append(str).toString());
        }
    }

    public final Form getForm() {
        return this.command.panel;
    }
}
