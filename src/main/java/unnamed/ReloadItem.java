/*
 * Button that calls reload on the label it was given when pressed.
 */
package unnamed;

final class ReloadItem extends Button {
    private Label label;

    ReloadItem(Label label, String text) {
        super(text);
        this.label = label;
    }

    public final void onAction(ActionEvent event) {
        this.label.reload();
    }
}
