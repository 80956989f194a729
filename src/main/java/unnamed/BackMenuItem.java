/*
 * Button whose action switches its owning MainPanel back to the command input.
 */
package unnamed;

final class BackMenuItem extends Button {

	private MainPanel owner;

	BackMenuItem(final MainPanel owner, final String label) {
		super(label);
		this.owner = owner;
	}

	public final void onAction(final ActionEvent e) {
		this.owner.showCommandInput();
	}
}
