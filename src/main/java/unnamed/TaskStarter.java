/*
 * Starts the task picked by the panel's mode: 1, 2 and 3 choose specific tasks, and any other
 * value, including the initial -1, chooses FlightTask. The task builds its UI only if
 * SessionManager accepts it.
 */
package unnamed;

final class TaskStarter implements ActionHandler {
	private ConfigPanel panel;
	private final ComponentContainer taskPanel;

	TaskStarter(ConfigPanel owner, ComponentContainer container) {
		panel = owner;
		taskPanel = container;
	}

	public final void onAction(ActionEvent event) {
		Object task = null;
		switch (ConfigPanel.getMode(this.panel)) {
		case 1:
			task = new BossModeController();
			break;
		case 2:
			task = new AutoChatModule();
			break;
		case 3:
			task = new CustomTask();
			break;
		default:
			task = new FlightTask();
		}

		boolean success = SessionManager.getInstance().startTask((TaskEntry) task);
		if (success) {
			((TaskEntry) task).buildUi(taskPanel);
		}

	}
}
