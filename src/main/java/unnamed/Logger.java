/*
 * Prints messages whose level is at least the logger's level (1), prefixed with time since
 * startTime as unpadded hour:minute:second,millis.
 */
package unnamed;

/**
 * 程序的日志记录器
 * 设置日志的记录的单例模式
 */
public final class Logger {

	private int level = 1;

	private static Logger instance = new Logger();

	private long startTime;

	/**
	 * 默认初始化
	 */
	public Logger() {
		startTime = GameCanvas2.nowMillis();
	}

	/**
	 * 输出日志到控制台，带上自启动以来经过的时间
	 * @param msg 日志
	 */
	public static void log(String msg, int level) {
		Logger logger = instance;
		if (logger.level <= level) {
			// Example: 3723456 ms elapsed gives 3723 s, printed as "1:2:3,456".
			long elapsed = System.currentTimeMillis() - logger.startTime;
			long millis = elapsed % 1000;
			long seconds = (elapsed / 1000) % 60;
			long minutes = ((elapsed / 1000) / 60) % 60;
			long hour = ((elapsed / 1000) / 60 / 60) % 60;
			StringBuffer logMessage = new StringBuffer();
			logMessage.append(hour).append(":").append(minutes).append(":").append(seconds).append(",").append(millis);
			logMessage.append(" - ").append(msg);
			System.out.println(logMessage.toString());
		}
	}
}
