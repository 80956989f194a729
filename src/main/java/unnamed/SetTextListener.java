package unnamed;

final class SetTextListener implements ActionHandler {
    private ChatController owner;

    private final WrappedTextArea target;

    SetTextListener(ChatController owner, WrappedTextArea msgTA) {
        this.owner = owner;
        this.target = msgTA;
    }

    public final void onAction(ActionEvent event) {
        ChatController.setChatText(owner, target.getText());
    }
}
