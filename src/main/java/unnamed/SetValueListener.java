package unnamed;

final class SetValueListener implements ActionHandler {
    private CustomTask owner;

    private final WrappedTextArea target;

    SetValueListener(CustomTask owner, WrappedTextArea loopsTA) {
        this.owner = owner;
        this.target = loopsTA;
    }

    public final void onAction(ActionEvent event) {

        CustomTask.setCommandText(owner, target.getText());
    }
}
