/*
 * Text-input listener that sends the typed text, untrimmed, straight after a fixed prefix when a
 * session exists. Its form is the game's main view.
 */
package cn.mitabex.dst;

import unnamed.Component;
import unnamed.Form;

final class PrefixedInputListener extends Component {
	private Mitabex game;
	private final String prefix;
	PrefixedInputListener(Mitabex game, String prefix) {
		this.game = game;
		this.prefix = prefix;
	}

	protected final void setText(String text) {
		if(Mitabex.getSessionOf(game) != null)
			Mitabex.getSessionOf(game).sendCommand(new StringBuffer().append(prefix).append(text).toString());
	}

	public final Form getForm() {
		return Mitabex.getMainViewOf(game);
	}
}
