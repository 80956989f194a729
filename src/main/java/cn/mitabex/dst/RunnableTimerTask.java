/*
 * Wraps a Runnable so that a java.util.Timer can run it as a TimerTask.
 */
package cn.mitabex.dst;

import java.util.TimerTask;

final class RunnableTimerTask extends TimerTask {
	private final Runnable task;
	RunnableTimerTask(Runnable task) {
		this.task = task;
	}

	public final void run() {
		task.run();
	}
}
