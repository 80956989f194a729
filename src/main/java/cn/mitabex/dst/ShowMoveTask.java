/*
 * Deferred step of DelayedMoveCommand. It moves the list back one page and rebuilds the page menu
 * on the owner's game.
 */
package cn.mitabex.dst;

import unnamed.PagedStrings;

final class ShowMoveTask implements Runnable {
	private DelayedMoveCommand owner;
	private final PagedStrings move;
	ShowMoveTask(DelayedMoveCommand owner, PagedStrings move) {
		this.owner = owner;
		this.move = move;
	}

	public final void run() {
		Mitabex.invokeBuildPageMenu(owner.game, move.previousPage(), move);
	}
}
