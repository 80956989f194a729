/*
 * Menu button that either sends one game command or builds a follow-up command menu. With no flag
 * range and not silent, it sends the command, with the prefix if one is set, or schedules
 * SendCommandTask to list its args. Otherwise it turns flag letters in rawText into labelled
 * action entries, adds the semicolon-separated commands after them, and schedules SendPrefixedTask
 * with that list. Both scheduled tasks wait 300 ms.
 */
package cn.mitabex.dst;

import java.util.Vector;

import unnamed.ActionEvent;
import unnamed.Button;
import unnamed.GameDisplay;

final class CommandHandler extends Button {
	final Mitabex game;
	private final boolean isSilent;
	private final int argStart;
	private final String rawText;
	private final int argEnd;
	private final String info;
	private final String command;
	private final String[] args;
	private final String prefix;

	CommandHandler(Mitabex game, String label, boolean isSilent, int argStart, String rawText, int argEnd, String info, String command, String[] args, String prefix) {
		super(label);
		this.game = game;
		this.isSilent = isSilent;
		this.argStart = argStart;
		this.rawText = rawText;
		this.argEnd = argEnd;
		this.info = info;
		this.command = command;
		this.args = args;
		this.prefix = prefix;
	}

	public final void onAction(ActionEvent ae) {
		if(!isSilent && argStart == -1) {
			Mitabex.autoFightOn = info != null && info.indexOf("个银币") != -1 && ("r".equals(command) || "l".equals(command));
			if(args != null)
				if("r".equals(command) || "l".equals(command))
					Mitabex.getSessionOf(game).sendCommand(command);
				else
					TaskScheduler.schedule(new SendCommandTask(this, command, args), 300L);
			if("\034fanwg".equals(command)) {
				GameDisplay.getInstance().dispatchEvent(new CommandInputListener(this), 512, 0, "", true, "请输入命令");
			} else {
				if(Mitabex.getSessionOf(game) != null && args == null)
					Mitabex.getSessionOf(game).sendCommand(prefix == null ? new StringBuffer().append(command).toString() : new StringBuffer().append(prefix).append(" ").append(command).toString());
			}
			return;
		}
		// Example: rawText "x(hi)a;b" with argStart 1 and argEnd 4 gives flags "hi" and cmds "a"
		// and "b". An argEnd of -1 splits the whole text, and the flags then run to its end.
		String[] cmds = TaskScheduler.split(rawText.substring(argEnd + 1), ";");
		String flags = rawText.substring(argStart + 1, argEnd < 0 ? rawText.length() : argEnd);
		Vector args_ = new Vector();
		
		// The cases are the character codes of a, d and h to n. Other letters add nothing, and
		// entries keep the order of the flags.
		for(int i = 0; i < flags.length(); i++)
			switch(flags.charAt(i)) {
			case 97:
				args_.addElement("[a\n?]查看");
				break;
			case 100: 
				args_.addElement("[d]组队");
				break;
			case 104: 
				args_.addElement("[h]击杀");
				break;
			case 105: 
				args_.addElement("[i]询问");
				break;
			case 106: 
				args_.addElement("[j]买");
				break;
			case 107: 
				args_.addElement("[k]卖");
				break;
			case 108: 
				args_.addElement("[l]给人");
				break;
			case 109: 
				args_.addElement("[m]丢弃");
				break;
			case 110: 
				args_.addElement("[n]吃");
				break;
			}

		for(int i = 0; i < cmds.length; i++)
			args_.addElement(cmds[i]);
		String commandArgs[] = new String[args_.size()];
		args_.copyInto(commandArgs);
		// Flag entries come first in commandArgs, followed by the split commands.
		TaskScheduler.schedule(new SendPrefixedTask(this, prefix, command, commandArgs), 300L);
	}
}
