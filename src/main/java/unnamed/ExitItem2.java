/*
 * Button that calls refresh on the host returned by MainPanel.getHost for its screen.
 */
package unnamed;

final class ExitItem2 extends Button {
    private MainPanel screen;

    ExitItem2(MainPanel screen, String text) {
        super(text);
        this.screen = screen;
    }

    public final void onAction(ActionEvent event) {
        MainPanel.getHost(this.screen).refresh();
    }
}
