package unnamed;

/**
 * On an action, copies the text area's current content into the owner's stored chat text.
 */
final class SetTextListener implements ActionHandler {
    private CustomTask owner;

    private final WrappedTextArea target;

    SetTextListener(CustomTask owner, WrappedTextArea msgTA) {
        this.owner = owner;
        this.target = msgTA;
    }

    public final void onAction(ActionEvent event) {
        CustomTask.setChatText(owner, target.getText());
    }
}
