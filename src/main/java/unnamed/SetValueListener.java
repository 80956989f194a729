package unnamed;

final class SetValueListener implements ActionHandler {
    private ChatController owner;

    private final WrappedTextArea target;

    SetValueListener(ChatController owner, WrappedTextArea loopsTA) {
        this.owner = owner;
        this.target = loopsTA;
    }

    public final void onAction(ActionEvent event) {

        ChatController.setCommandText(owner, target.getText());
    }
}
