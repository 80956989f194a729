package unnamed;

/**
 * Tells an ActionHandler which component or command fired.
 */
public class ActionEvent {
	private Object source;

	/**
	 * Button passes itself here, and getSource returns that same object.
	 */
	public ActionEvent(Object source) {
		this.source = source;
	}

	public Object getSource() {
		return source;
	}
}
