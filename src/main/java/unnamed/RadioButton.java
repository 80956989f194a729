package unnamed;

/**
 * A button with its own checked flag that is flipped on each toggle; painting and preferred size
 * come from the application's renderer.
 */
public final class RadioButton extends Button {
    private boolean checked = false;

    private RadioButton(String label) {
        this(label, null);
    }

    public RadioButton() {
        this("");
    }

    /**
     * The icon argument is not passed to Button; the superclass always receives null.
     */
    private RadioButton(String label, Image2 icon) {
        super(label, null);
    }

    public final String toString() {
        return new StringBuffer().append("Radio Button ").append(getText()).toString();
    }

    protected final String getTypeName() {
        return "RadioButton";
    }

    public final boolean isChecked() {
        return checked;
    }

    /**
     * The local flag is flipped before the superclass toggle runs.
     */
    public final void toggle() {
        checked = !checked;

        super.toggle();
    }

    public final void paint(Canvas2 canvas) {
        AppContext.getInstance().getRenderer().drawRadioButton(canvas, this);
    }

    protected final Size calcPreferredSize() {
        return AppContext.getInstance().getRenderer().measureRadioButton(this);
    }

    final void resetState() {
        super.resetState();
    }
}
