/*
 * Button that calls close on the host returned by MainPanel.getHost for its screen.
 */
package unnamed;

final class SaveItem extends Button {
    private MainPanel screen;

    SaveItem(MainPanel screen, String text) {
        super(text);
        this.screen = screen;
    }

    public final void onAction(ActionEvent event) {
        MainPanel.getHost(this.screen).close();
    }
}
