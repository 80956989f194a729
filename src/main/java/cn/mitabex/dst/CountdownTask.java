/*
 * Counts down the configured retry seconds, one per second, and stops early if a retry starts.
 * When no retry is running, it then toggles login, and in every case it clears the reconnecting
 * flag.
 */
package cn.mitabex.dst;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	private Mitabex game;
	private int remainingSeconds;
	CountdownTask(Mitabex game) {
		this.game = game;
		remainingSeconds = Settings.getInstance().getRetrySeconds();
	}

	public final void run() {
		// With 30 retry seconds, the first pass leaves 29 and shows it, then 24, 19 and so on are
		// shown.
		while(remainingSeconds-- > 0 && !Mitabex.isRetrying(game)) {
			try {
				Thread.sleep(1000L);
			}
			catch(InterruptedException ie) {
				ie.printStackTrace();
			}
			// show the countdown at the start and then every five seconds
			if(remainingSeconds + 1 == Settings.getInstance().getRetrySeconds()) {
				Mitabex.showRetryCountdown(game, remainingSeconds);
			} else if((remainingSeconds + 1) % 5 == 0)
				Mitabex.showRetryCountdown(game, remainingSeconds);
		}
		if(!Mitabex.isRetrying(game))
			game.toggleLogin();
		Mitabex.setReconnecting(game, false);
	}
}
