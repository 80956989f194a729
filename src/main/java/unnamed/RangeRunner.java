/*
 * Runnable that passes its fixed start and end to Worker.processRange for its owner.
 */
package unnamed;

final class RangeRunner implements Runnable {
	private Worker owner;
	final private int start, end;
	RangeRunner(Worker owner, int from, int to) {
		this.owner = owner;
		start = from;
		end = to;
	}

	public final void run() {
		Worker.processRange(owner, start, end);
	}
}
