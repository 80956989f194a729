/*
 * Button that switches Mitabex.autoFightOn on and, while logged in, sends "czhd & 1 2 1" through
 * the panel's session.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;

final class DailyEventItem extends Button {
    private MainPanel panel;

    DailyEventItem(MainPanel mainPanel, String str) {
        super(str);
        this.panel = mainPanel;
    }

    public final void onAction(ActionEvent actionEvent) {
        // Set before the login check, so it turns on even when nothing is sent.
        Mitabex.autoFightOn = true;
        if (Mitabex.loginState == 1) {
            MainPanel.getPlatform(this.panel).getSession().sendCommand("czhd & 1 2 1");
        }
    }
}
