/*
 * Stores the new task-choice index as the panel's mode, then clears the task tab and adds back
 * only the selector row, which drops any task UI built before.
 */
package unnamed;

final class ModeChangeListener implements SelectionListener {
	private ConfigPanel owner;
	private final ComponentContainer panel;
	private final ComponentContainer resultPanel;

	ModeChangeListener(ConfigPanel owner, ComponentContainer panel, ComponentContainer resultPanel) {
		this.owner = owner;
		this.panel = panel;
		this.resultPanel = resultPanel;
	}

	public final void onSelectionChanged(int newIndex) {
		ConfigPanel.setMode(owner, newIndex);
		panel.removeAll();
		panel.addComponent(resultPanel);
		panel.repaint();
	}
}
