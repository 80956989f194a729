package unnamed;

/**
 * Empty gap of a fixed size in a layout.
 */
class Spacer extends Component {
    final int gapWidth;
    final int gapHeight;

    Spacer(int gapWidth, int gapHeight) {
        this.gapWidth = gapWidth;
        this.gapHeight = gapHeight;
        setFocusable(false);
    }

    protected Size calcPreferredSize() {
        return AppContext.getInstance().getRenderer().measureSpacer(this);
    }
}
