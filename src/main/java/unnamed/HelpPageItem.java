/*
 * A menu button that, when activated, asks its owning MainPanel to open the help page.
 */
package unnamed;

/**
 * Opens the 关于/帮助 page.
 */
final class HelpPageItem extends Button {
    private final MainPanel owner;

    HelpPageItem(MainPanel owner, String title) {
        super(title);
        this.owner = owner;
    }

    public final void onAction(ActionEvent event) {
        owner.openHelp();
    }
}
