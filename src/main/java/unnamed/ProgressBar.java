package unnamed;

/**
 * Bar filled to a percentage.
 */
class ProgressBar extends Component {
    private int percent;

    int getPercent() {
        return percent;
    }

    void setPercent(int percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        repaint();
    }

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
