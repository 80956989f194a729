/*
 * Action that flips the check box's checked state, then refreshes the check box.
 */
package unnamed;

final class ToggleAction implements ActionHandler {
    private CheckBox panel;

    ToggleAction(CheckBox panel) {
        this.panel = panel;
    }

    public final void onAction(ActionEvent event) {
        this.panel.setChecked(!this.panel.isChecked());
        this.panel.refresh();
    }
}
