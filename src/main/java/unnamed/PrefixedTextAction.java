/*
 * Button that sends its text to the server link, dropping a leading '~'; "~abc" sends "abc". A
 * null link sends nothing.
 */
package unnamed;

import cn.mitabex.dst.ServerLink;

final class PrefixedTextAction extends Button {
	final private ServerLink game;
	final private String text;

	PrefixedTextAction(GameCanvas2 g, String n, ServerLink game, String text){
		super(n);
		this.game = game;
		this.text = text;
	}

	public final void onAction(ActionEvent a){
		if(game != null){
			game.sendCommand(text.charAt(0) == '~' ? text.substring(1) : text);
		}
	}
}
