/*
 * Button bound to one entry of a paged list. When a session exists, it sends "map move", the
 * list's title and that entry's id, separated by spaces.
 */
package cn.mitabex.dst;

import unnamed.ActionEvent;
import unnamed.Button;
import unnamed.PagedStrings;

final class MapMoveCommand extends Button {
	private Mitabex game;
	private final PagedStrings move;
	private final int moveIndex;
	MapMoveCommand(Mitabex game, String label, PagedStrings move, int moveIndex) {
		super(label);
		this.game = game;
		this.move = move;
		this.moveIndex = moveIndex;
	}

	public final void onAction(ActionEvent ae) {
		if(Mitabex.getSessionOf(game) != null)
			Mitabex.getSessionOf(game).sendCommand(new StringBuffer().append("map move ").append(move.getTitle()).append(" ").append(move.getId(moveIndex)).toString());
	}
}
