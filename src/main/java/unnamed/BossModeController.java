/*
 * Sends "npc <id> h" commands over the server session each time a revival, a fight end or an input
 * request arrives. The id comes from a mode picked in a choice box: mode 0 always uses 1000, mode
 * 1 uses 1001, and any other mode alternates between the two. start clears the arming flag, so the
 * first such event after starting sends nothing. A server message beginning with a fixed text
 * schedules a RestBossTask five seconds later.
 */
package unnamed;

import cn.mitabex.dst.TaskScheduler;

public final class BossModeController extends TaskEntry implements
		GameListener {

	/**
	 * Doubles as the choice box index; the default of 2 selects the alternating branch.
	 */
	private byte mode;
	/**
	 * Stays 0 or 1 and is added to 1000 in the alternating mode.
	 */
	private byte bossIndex;
	private boolean started;

	public BossModeController() {
		this.mode = 2;
		this.bossIndex = 0;
		this.started = false;
	}

	protected final void sendBossCommand() {
		// An inactive task sends nothing and leaves the arming flag unchanged.
		if (!this.isActive()) {
			return;
		}
		// The first call after construction or start only arms the controller. No command goes
		// out until the next event.
		if (this.started) {
			if (this.mode == 0) {
				this.mitabex.getSession().sendCommand("npc 1000 h");
			} else if (this.mode == 1) {
				this.mitabex.getSession().sendCommand("npc 1001 h");
			} else {
				// Alternate between both bosses
				final int npcId = 1000 + this.bossIndex;
				this.mitabex.getSession().sendCommand(
						new StringBuffer("npc ").append(npcId).append(" h")
								.toString());
				// Flips the index, so a call that sends npc 1001 sets it back to 0 and the next
				// call sends npc 1000.
				this.bossIndex = (byte) ((this.bossIndex + 1) % 2);
			}
		} else {
			this.started = true;
		}
	}

	public final void onMessage(final String msg) {
		super.onMessage(msg);
		// Only a message starting with this exact prefix triggers the rest task.
		if (msg
				.startsWith("\u4f60\u73b0\u5728\u5f88\u7d2f\u4e86\uff0c\u7b49\u4e00\u4f1a\u518d\u6765\u6218\u6597\u5427")) {
			// The rest task runs after a delay of 5000 ms.
			TaskScheduler.schedule(new RestBossTask(this), 5000L);
		}
	}

	public final void onRevived() {
		super.onRevived();
		this.sendBossCommand();
	}

	public final void onEndFight() {
		super.onEndFight();
		this.sendBossCommand();
	}

	/**
	 * Re-arms from scratch, so alternation starts again at npc 1000 after the first event.
	 */
	public final void start() {
		super.start();
		this.started = false;
		this.bossIndex = 0;
	}

	public final void onInputRequest(final String command, final String prompt) {
		super.onInputRequest(command, prompt);
		this.sendBossCommand();
	}

	public final void buildUi(final ComponentContainer panel) {
		super.buildUi(panel);
		final ChoiceBox modeChoice = new ChoiceBox(new String[] {
				"Boss1", "Boss2", "\u8f6e\u6d41" });
		// The three choices line up with modes 0, 1 and 2, so the stored byte is used directly as
		// the index.
		modeChoice.setSelectedIndex(this.mode);
		modeChoice.addSelectionListener(new BossModeListener(this, modeChoice));
		panel.addComponent(TaskScheduler.labeledRow("\u6a21\u5f0f", modeChoice, 50));
	}

	public final String toString() {
		return "\u5237Boss";
	}

	/**
	 * Gives code outside the class a way to write the private mode; later commands use it.
	 */
	static void setMode(final BossModeController controller, final byte mode) {
		controller.mode = mode;
	}
}
