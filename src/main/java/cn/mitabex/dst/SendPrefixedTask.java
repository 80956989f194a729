/*
 * Deferred step of CommandHandler. With a non-empty prefix, it titles the command menu "prefix
 * command" and turns off the shared auto-defend flag. A null or empty prefix gives a menu for the
 * plain command and leaves the flag unchanged.
 */
package cn.mitabex.dst;

final class SendPrefixedTask implements Runnable {
	private CommandHandler owner;
	private final String prefix;
	private final String command;
	private final String[] args;
	SendPrefixedTask(CommandHandler owner, String prefix, String command, String[] args) {
		this.owner = owner;
		this.prefix = prefix;
		this.command = command;
		this.args = args;
	}

	public final void run() {
		if(prefix != null && !prefix.equals("")) {
			Mitabex.invokeBuildCommandMenu(owner.game, null, new StringBuffer().append(prefix).append(" ").append(command).toString(), args, null);
			Mitabex.autoDefendOn = false;
		}
		else
			Mitabex.invokeBuildCommandMenu(owner.game, null, command, args, null);
	}
}
