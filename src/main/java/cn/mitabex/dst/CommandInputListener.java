/*
 * Receives the text typed into the command dialog that CommandHandler opens. If a session exists,
 * it trims the text and sends it after "fwg", and it always clears the UI handler's image.
 */
package cn.mitabex.dst;

import unnamed.Component;
import unnamed.Form;

final class CommandInputListener extends Component {
	private CommandHandler holder;
	CommandInputListener(CommandHandler holder) {
		this.holder = holder;
	}

	protected final void setText(String text) {
		if(Mitabex.getSessionOf(holder.game) != null)
			Mitabex.getSessionOf(holder.game).sendCommand(new StringBuffer().append("fwg").append(text.trim()).toString());
		Mitabex.getUiHandlerOf(holder.game).setImage(null);
	}

	public final Form getForm() {
		return Mitabex.getMainViewOf(holder.game);
	}
}
