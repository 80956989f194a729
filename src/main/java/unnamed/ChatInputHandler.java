package unnamed;

final class ChatInputHandler extends Component {

	private TeamChatItem holder;

	ChatInputHandler(final TeamChatItem holder) {
		this.holder = holder;
	}

	/**
	 * Null, empty or whitespace-only input is dropped. Anything else goes out appended to a fixed
	 * chat command prefix.
	 */
	protected final void setText(final String msg) {
		if (msg != null && msg.trim().length() >= 1) {
			final TeamChatItem teamChatItem = this.holder;
			MainPanel.executeCommand(teamChatItem.panel, new StringBuffer("chat 62").append(msg).toString());
		}
	}

	public final Form getForm() {
		final TeamChatItem teamChatItem;
		return (teamChatItem = this.holder).panel;
	}
}
