package cn.mitabex.dst;

import java.util.Calendar;
import java.util.Timer;
import java.util.Vector;

import unnamed.Component;
import unnamed.ComponentContainer;
import unnamed.ImageWidget;
import unnamed.RowLayout;
import unnamed.Size;

/**
 * The shared timer, the text helpers for server lines and typed commands, and the form row.
 */
public final class TaskScheduler {
	private static final Timer timer = new Timer();

	/**
	 * Every task runs on this one Timer thread, so a slow task delays the others. Each task runs
	 * once.
	 */
	public static void schedule(Runnable task, long delay) {
		timer.schedule(new RunnableTimerTask(task), delay);
	}

	/**
	 * Splits on every separator; a separator at the very end adds no empty last part.
	 */
	public static String[] split(String text, String separator) {
		Vector parts = new Vector();
		int start = 0;
		int end;
		while((end = text.indexOf(separator, start)) != -1) {
			parts.addElement(text.substring(start, end));
			start = end + separator.length();
		}
		// Keeps the whole text as one part when no separator occurs, including empty text:
		// split("", ",") gives {""}, and ",a" gives {"", "a"}.
		if(start < text.length() || parts.isEmpty())
			parts.addElement(text.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	/**
	 * Removes the inline {name} tags. An unclosed '{' and the rest of the text stay.
	 */
	public static String stripMarkup(String text) {
		StringBuffer out = new StringBuffer();
		int pos = 0;
		int open;
		int close;
		// The closing brace is searched from the opening one, so "{a{b}c}" gives "c}".
		while((open = text.indexOf('{', pos)) != -1 && (close = text.indexOf('}', open)) != -1) {
			out.append(text.substring(pos, open));
			pos = close + 1;
		}
		return out.append(text.substring(pos)).toString();
	}

	public static String trimLabel(String text) {
		return text.trim();
	}

	/**
	 * Drops control characters, except those the parser and the menus still read: \025 ends an
	 * action text, \026 and \027 mark map data, \030 separates an option from its state and \034
	 * starts the input command "\034fanwg".
	 */
	public static String filterText(String text) {
		StringBuffer out = new StringBuffer();
		for(int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Newline and tab are below ' ' and are dropped here.
			if(c >= ' ' || c == '\025' || c == '\026' || c == '\027' || c == '\030' || c == '\034')
				out.append(c);
		}
		return out.toString();
	}

	/**
	 * A typed text is one command: line breaks and other control characters become spaces.
	 */
	public static String prepareCommand(String text) {
		if(text == null)
			return null;
		StringBuffer out = new StringBuffer(text);
		for(int i = 0; i < out.length(); i++) {
			// Replaced rather than dropped, so the length stays the same: "a\nb" gives "a b".
			if(out.charAt(i) < ' ')
				out.setCharAt(i, ' ');
		}
		return out.toString();
	}

	/**
	 * Date and time as yyyy-MM-dd HH:mm:ss.
	 */
	public static String format(Calendar time) {
		StringBuffer out = new StringBuffer();
		out.append(time.get(Calendar.YEAR)).append('-');
		// Calendar.MONTH counts from 0, hence the +1.
		appendTwoDigits(out, time.get(Calendar.MONTH) + 1).append('-');
		appendTwoDigits(out, time.get(Calendar.DAY_OF_MONTH)).append(' ');
		appendTwoDigits(out, time.get(Calendar.HOUR_OF_DAY)).append(':');
		appendTwoDigits(out, time.get(Calendar.MINUTE)).append(':');
		return appendTwoDigits(out, time.get(Calendar.SECOND)).toString();
	}

	/**
	 * A duration in minutes, e.g. 125 gives "2小时5分钟".
	 */
	public static String format(int minutes) {
		StringBuffer out = new StringBuffer();
		if(minutes >= 60)
			out.append(minutes / 60).append("小时");
		// 45 gives "45分钟", and 60 gives "1小时0分钟".
		return out.append(minutes % 60).append("分钟").toString();
	}

	public static String format(short id) {
		return String.valueOf(id);
	}

	/**
	 * One form row: a caption of the given width, then the widget.
	 */
	public static ComponentContainer labeledRow(String caption, Component widget, final int captionWidth) {
		// Only the caption width is forced; its height stays at its preferred value.
		ComponentContainer row = new ComponentContainer(new RowLayout());
		row.addComponent(new ImageWidget(caption) {
			protected Size calcPreferredSize() {
				Size size = super.calcPreferredSize();
				size.setWidth(captionWidth);
				return size;
			}
		});
		row.addComponent(widget);
		return row;
	}

	private static StringBuffer appendTwoDigits(StringBuffer out, int value) {
		if(value < 10)
			out.append('0');
		return out.append(value);
	}
}
