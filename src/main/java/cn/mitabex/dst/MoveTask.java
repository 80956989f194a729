/*
 * Deferred step of DelayedMapMoveCommand. It advances the list one page and rebuilds the page menu
 * on the owner's game.
 */
package cn.mitabex.dst;

import unnamed.PagedStrings;

final class MoveTask implements Runnable {
	private DelayedMapMoveCommand owner;
	private final PagedStrings move;
	MoveTask(DelayedMapMoveCommand owner, PagedStrings move) {
		this.owner = owner;
		this.move = move;
	}

	public final void run() {
		Mitabex.invokeBuildPageMenu(owner.game, move.nextPage(), move);
	}
}
