package unnamed;

/**
 * Progress bar kind the renderer draws; nothing in the program creates one.
 */
class ProgressBar extends Component {
    /**
     * Both the drawing and the size come from the current renderer.
     */
    public void paint(Canvas2 g) {
        AppContext.getInstance().getRenderer().drawProgressBar(g, this);
    }

    protected Size calcPreferredSize() {
        return AppContext.getInstance().getRenderer().measureProgressBar(this);
    }

    protected String getTypeName() {
        return "ProgressBar";
    }
}
