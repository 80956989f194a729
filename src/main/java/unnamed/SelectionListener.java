package unnamed;

/**
 * Told the new index when a list selection changes.
 */
public interface SelectionListener {
	/**
	 * index is 0-based. The listeners add 1 where the setting is 1-based.
	 */
	void onSelectionChanged(int index);
}
