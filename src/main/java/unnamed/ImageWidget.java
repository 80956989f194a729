/*
 * Non-focusable caption holding a text, an icon or both; the AppContext renderer both paints it
 * and measures its preferred size, reading the text and icon through the getters.
 */
package unnamed;

/**
 * Static caption: a text, an icon, or both; it takes no focus.
 */
public class ImageWidget extends Component {
    private String text;
    private Image2 icon;

    public ImageWidget(String text) {
        this(text, null);
    }

    public ImageWidget(Image2 icon) {
        this(null, icon);
    }

    ImageWidget(String text, Image2 icon) {
        this.text = text;
        this.icon = icon;
        setFocusable(false);
    }

    public String getText() {
        return text;
    }

    public Image2 getIcon() {
        return icon;
    }

    public void paint(Canvas2 g) {
        AppContext.getInstance().getRenderer().drawImageWidget(g, this);
    }

    protected Size calcPreferredSize() {
        return AppContext.getInstance().getRenderer().measureImageWidget(this);
    }

    /**
     * Gives "Label", the same type name Label reports, not one of its own.
     */
    protected String getTypeName() {
        return "Label";
    }
}
