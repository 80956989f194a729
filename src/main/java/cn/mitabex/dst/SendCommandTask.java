/*
 * Deferred step of CommandHandler. It builds a command menu for the command and its args on the
 * owner's game, passing null for the other two parameters.
 */
package cn.mitabex.dst;

final class SendCommandTask implements Runnable {
	private CommandHandler owner;
	private final String command;
	private final String[] args;
	SendCommandTask(CommandHandler owner, String command, String[] args) {
		this.owner = owner;
		this.command = command;
		this.args = args;
	}

	public final void run() {
		Mitabex.invokeBuildCommandMenu(owner.game, null, command, args, null);
	}
}
