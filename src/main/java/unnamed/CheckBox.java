/*
 * A Button with a checked flag. A click or the fire key flips the flag, repaints, then fires the
 * action, which reaches the listener if one is set. paint draws a square box sized from the font
 * height, with a tick when checked.
 */
package unnamed;

/**
 * On/off box: each click flips it and then tells its ActionHandler.
 */
class CheckBox extends Button {
    private boolean checked;
    private ActionHandler listener;

    CheckBox() {
        super("");
    }

    boolean isChecked() {
        return checked;
    }

    /**
     * Does not repaint; call refresh afterwards when the change should show.
     */
    void setChecked(boolean checked) {
        this.checked = checked;
    }

    void refresh() {
        repaint();
    }

    void setListener(ActionHandler listener) {
        this.listener = listener;
    }

    public void toggle() {
        // The flag flips before super.toggle fires the action, so the listener already reads the
        // new state.
        checked = !checked;
        refresh();
        super.toggle();
    }

    public void onAction(ActionEvent event) {
        if (listener != null) {
            listener.onAction(event);
        }
    }

    /**
     * A square of the font's height with a tick when checked.
     */
    public void paint(Canvas2 g) {
        Style s = getStyle();
        // The box is two pixels smaller than the font and centred vertically. Example: font height
        // 14 gives size 12 and an outline drawn at 11 by 11, which covers 12 pixels. The tick runs
        // from (x+2, y+6) to (x+5, y+9) to (x+9, y+2).
        int size = s.getFont().getHeight() - 2;
        int x = getX() + s.getPadding(1);
        int y = getY() + (getHeight() - size) / 2;
        g.setColor(s.getAccentColor());
        g.drawRect(x, y, size - 1, size - 1);
        if (checked) {
            g.drawLine(x + 2, y + size / 2, x + size / 2 - 1, y + size - 3);
            g.drawLine(x + size / 2 - 1, y + size - 3, x + size - 3, y + 2);
        }
    }

    protected Size calcPreferredSize() {
        Style s = getStyle();
        int size = s.getFont().getHeight();
        return new Size(size + s.getPadding(1) + s.getPadding(3), size + s.getPadding(0) + s.getPadding(2));
    }

    protected String getTypeName() {
        return "CheckBox";
    }
}
