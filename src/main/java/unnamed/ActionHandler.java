package unnamed;

/**
 * Receives the action of a command, button or edited component.
 */
public interface ActionHandler {
	/**
	 * CheckBox calls this after flipping, so isChecked already holds the new state.
	 */
	void onAction(ActionEvent event);
}
