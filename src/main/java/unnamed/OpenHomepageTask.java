/*
 * Timer task that asks the platform to open a fixed web address and, if the request throws, sends
 * a message with the exception text through the callback.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;

import java.util.TimerTask;

final class OpenHomepageTask extends TimerTask {

	private final MessageSink callback;

	/**
	 * The HomeItem argument is accepted but never stored.
	 */
	OpenHomepageTask(final HomeItem homeItem,
			final MessageSink callback) {
		this.callback = callback;
	}

	public final void run() {
		try {
			Mitabex.getInstance().platformRequest("http://homepage.example");
		} catch (Exception ex) {
			this.callback
					.sendMessage(new StringBuffer(
							"\u6253\u5f00\u4e3b\u9875\u5931\u8d25\uff1a").append(
							ex.getMessage()).toString());
		}
	}
}
