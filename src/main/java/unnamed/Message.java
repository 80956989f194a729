/*
 * Holds one private message's sender, title, text and time, and formats it for display. Each
 * constructor call replaces the instance that getInstance returns.
 */
package unnamed;

import java.util.Calendar;

public final class Message {

	private String name = null;// 發送給我消息的對象
	private String title = null;// 發送給我的消息標題
	private String message = null;// 發送給我的消息

	private Calendar time = null;// 消息時間

	// 單例
	private static Message instance = new Message();

	// 構造時記錄為當前實例
	public Message() {
		instance = this;
	}

	// 獲取發送給我消息的名字
	public final String getName() {
		return name;
	}

	// 設置發送給我消息的名字
	public final void setName(String name) {
		this.name = name;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final void setTime(Calendar time) {
		this.time = time;
	}

	// 重寫toString方法
	public final String toString() {
		StringBuffer info = new StringBuffer();
		// time must be set before toString, since it is read here with no null check.
		int hour = time.get(Calendar.HOUR_OF_DAY);
		int minute = time.get(Calendar.MINUTE);

		// 收到消息的提示信息
		info.append("【私】");

		// Hours and minutes are padded to two digits; hour 9, minute 5 gives
		// "【私】[09:05]name：message".
		info.append("[").append(
				(hour < 10) ? ("0" + hour) : (hour + "")).append(":").append(
						(minute < 10) ? ("0" + minute) : (minute + "")).append(
						"]");

		// 設置名字、消息
		info.append(name).append("：").append(message);

		return info.toString();
	}

	// 獲取到類
	public static Message getInstance() {
		return instance;
	}
}
