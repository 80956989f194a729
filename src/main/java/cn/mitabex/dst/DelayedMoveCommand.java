/*
 * Button that waits 500 ms and then runs ShowMoveTask, which rebuilds the page menu from the
 * previous page of its paged list.
 */
package cn.mitabex.dst;

import unnamed.ActionEvent;
import unnamed.Button;
import unnamed.PagedStrings;

final class DelayedMoveCommand extends Button {
	final Mitabex game;
	private final PagedStrings move;

	DelayedMoveCommand(Mitabex game, String label, PagedStrings moves) {
		super(label);
		this.game = game;
		move = moves;
	}

	public final void onAction(ActionEvent ae) {
		TaskScheduler.schedule(new ShowMoveTask(this, move), 500L);
	}
}
