/*
 * Sends non-blank text entered in this component through the holder's panel as a command that
 * starts with "chat 62".
 */
package unnamed;

final class ChatInputHandler extends Component {

	private TeamChatItem holder;

	ChatInputHandler(final TeamChatItem holder) {
		this.holder = holder;
	}

	protected final void setText(final String msg) {
		if (msg != null && msg.trim().length() >= 1) {
			MainPanel.executeCommand(this.holder.panel, new StringBuffer("chat 62").append(msg).toString());
		}
	}

	public final Form getForm() {
		return this.holder.panel;
	}
}
