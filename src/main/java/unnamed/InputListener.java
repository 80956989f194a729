package unnamed;

/**
 * Told when data changes: the kind of change and the index it concerns.
 */
public interface InputListener {
	/**
	 * Label calls this with type 0 and index -1 after its text changes.
	 */
	void onAction(int type, int index);
}
