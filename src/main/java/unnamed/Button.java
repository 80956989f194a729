package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * A command (soft key, dialog button) or menu entry. Choosing it runs onAction, which subclasses
 * override; a plain Button does nothing but close what shows it.
 */
public class Button extends Component {
    private String text;
    private Image2 icon;

    public Button(String text) {
        this(text, null);
    }

    public Button(String text, Image2 icon) {
        this.text = text;
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public Image2 getIcon() {
        return icon;
    }

    public void onAction(ActionEvent event) {
    }

    /**
     * Whether choosing this command closes the dialog that shows it.
     */
    public boolean closesOnClick() {
        return true;
    }

    /**
     * The button was clicked: fires its action.
     */
    public void toggle() {
        // CheckBox flips its state before calling this, so its handler sees the new value.
        resetState();
    }

    void resetState() {
        onAction(new ActionEvent(this));
    }

    public void onKeyReleased(int keyCode) {
        // Only a release mapped to the FIRE game action activates the button.
        if (GameDisplay.getInstance().getGameAction2(keyCode) == Canvas.FIRE) {
            toggle();
        }
    }

    public void pointerReleased(int x, int y) {
        // Component's own release handling runs before the action.
        super.pointerReleased(x, y);
        toggle();
    }

    protected String getTypeName() {
        return "Button";
    }
}
