/*
 * Button that sets Mitabex.goldRequested on every press, then sends "gold" through the screen's
 * session only while loginState is 1.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;

final class GoldItem extends Button {
    private MainPanel screen;

    GoldItem(MainPanel screen, String text) {
        super(text);
        this.screen = screen;
    }

    public final void onAction(ActionEvent event) {
        Mitabex.goldRequested = true;
        if (Mitabex.loginState == 1) {
            MainPanel.getPlatform(this.screen).getSession().sendCommand("gold");
        }

    }
}
