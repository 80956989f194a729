/*
 * Button that waits 500 ms and then runs MoveTask, which rebuilds the page menu from the next page
 * of its paged list.
 */
package cn.mitabex.dst;

import unnamed.ActionEvent;
import unnamed.Button;
import unnamed.PagedStrings;

final class DelayedMapMoveCommand extends Button {
	final Mitabex game;
	private final PagedStrings move;

	DelayedMapMoveCommand(Mitabex game, String label, PagedStrings moves) {
		super(label);
		this.game = game;
		move = moves;
	}

	public final void onAction(ActionEvent ae) {
		TaskScheduler.schedule(new MoveTask(this, move), 500L);
	}
}
