package unnamed;

/**
 * On an action, copies the text area's current content into the owner's stored command text.
 */
final class SetValueListener implements ActionHandler {
    private CustomTask owner;

    private final WrappedTextArea target;

    SetValueListener(CustomTask owner, WrappedTextArea commandArea) {
        this.owner = owner;
        this.target = commandArea;
    }

    public final void onAction(ActionEvent event) {

        CustomTask.setCommandText(owner, target.getText());
    }
}
