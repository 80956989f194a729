package unnamed;

/**
 * Editable field drawn in the renderer's text-field look.
 */
class TextField extends Label {
    TextField(String text) {
        super(text);
    }

    public void paint(Canvas2 g) {
        AppContext.getInstance().getRenderer().drawTextField(g, this);
    }

    protected Size calcPreferredSize() {
        return AppContext.getInstance().getRenderer().measureTextField(this);
    }

    protected String getTypeName() {
        return "TextField";
    }
}
