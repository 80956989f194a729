/*
 * Sends non-blank text as a command on the chat item's main panel, with "chat 11" prepended and no
 * space, so "hi" becomes "chat 11hi"; null or blank text is ignored.
 */
package unnamed;

final class ChatInput extends Component {
	private ChatItem chatItem;

	ChatInput(ChatItem chatItem) {
		this.chatItem = chatItem;
	}

	protected final void setText(String text) {
		if (text != null && text.trim().length() >= 1) {
			MainPanel screen = chatItem.screen;
			StringBuffer buffer = new StringBuffer("chat 11");
			buffer.append(text);
			MainPanel.executeCommand(screen, buffer.toString());
		}
	}

	public final Form getForm() {
		return this.chatItem.screen;
	}
}
