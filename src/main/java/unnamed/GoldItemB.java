/*
 * Button that sends "gj" through the screen's session only while loginState is 1, setting no
 * request flag first.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;

final class GoldItemB extends Button {
    private MainPanel screen;

    GoldItemB(MainPanel screen, String text) {
        super(text);
        this.screen = screen;
    }

    public final void onAction(ActionEvent event) {
        if (Mitabex.loginState == 1) {
            MainPanel.getPlatform(this.screen).getSession().sendCommand("gj");
        }

    }
}
