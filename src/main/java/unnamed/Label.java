package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * One-line text field. Fire or a click opens the native text prompt with the field's MIDP input
 * constraint; a confirmed text is taken over and the input listener is told.
 */
public class Label extends Component {
    private String text;
    private int constraint = 0;
    private InputListener listener;

    public Label(String text) {
        // Null becomes the empty string, so text is never null.
        this.text = text != null ? text : "";
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text != null ? text : "";
        // A new text can change the preferred size, so the size is measured again.
        setShouldRecalcSize(true);
        repaint();
    }

    /**
     * The text as drawn: a password field shows one '*' per character.
     */
    String getShownText() {
        // Only the PASSWORD bit is tested. Other constraint bits leave the text visible.
        if ((constraint & javax.microedition.lcdui.TextField.PASSWORD) == 0) {
            return text;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    public void setConstraint(int constraint) {
        this.constraint = constraint;
        repaint();
    }

    public void setInputListener(InputListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the native prompt on the current text.
     */
    void reload() {
        // The label itself is the target, with its constraint and its current text.
        GameDisplay.getInstance().dispatchEvent(this, 512, constraint, text, false, "");
    }

    void onTextChanged() {
        if (listener != null) {
            // Type 0 and index -1 are used because a one-line field has no item index.
            listener.onAction(0, -1);
        }
    }

    public void onKeyReleased(int keyCode) {
        // Only fire opens the prompt, and only when the key is released.
        if (GameDisplay.getInstance().getGameAction2(keyCode) == Canvas.FIRE) {
            reload();
        }
    }

    public void pointerReleased(int x, int y) {
        // Any pointer release opens the prompt, after the base handling has run.
        super.pointerReleased(x, y);
        reload();
    }

    public void paint(Canvas2 g) {
        if (isFocused()) {
            AppContext.getInstance().getRenderer().drawSelectedLabel(g, this);
        } else {
            AppContext.getInstance().getRenderer().drawLabel(g, this);
        }
    }

    protected Size calcPreferredSize() {
        return AppContext.getInstance().getRenderer().measureLabel(this);
    }

    protected String getTypeName() {
        return "Label";
    }
}
