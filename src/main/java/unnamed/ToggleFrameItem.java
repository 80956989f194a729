/*
 * Button that flips the platform's muted flag, then reads it back to show 圣频已经关闭 when muted or
 * 圣频已经打开 otherwise, both in the same colour.
 */
package unnamed;

final class ToggleFrameItem extends Button {
    private MainPanel screen;

    ToggleFrameItem(MainPanel screen, String text) {
        super(text);
        this.screen = screen;
    }

    public final void onAction(ActionEvent event) {
        MainPanel.getPlatform(this.screen).setMuted(!MainPanel.getPlatform(this.screen).getMuted());
        if (MainPanel.getPlatform(this.screen).getMuted()) {
            MainPanel.getPlatform(this.screen).showColored("圣频已经关闭", 16719904);
        } else {
            MainPanel.getPlatform(this.screen).showColored("圣频已经打开", 16719904);
        }

    }
}
