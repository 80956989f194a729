package unnamed;

// Helper class to bind a listener callback to each text field.
final class ListItemBinding implements InputListener {

    private AutoChatModule owner;
    private final Label source;
    private final int index;

    ListItemBinding(AutoChatModule owner, Label source, int index) {
        this.owner = owner;
        this.source = source;
        this.index = index;
    }

    public final void onAction(int from, int to) {
        // from and to are ignored. index must already exist in sentences, or setElementAt throws.
        owner.sentences.setElementAt(this.source.getText().trim(), index);
    }
}
