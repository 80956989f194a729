/*
 * Button that switches Mitabex.autoFightOn on and, while logged in, sends "9 1" through the
 * panel's session.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;

final class CurrentQuestItem extends Button {
    private MainPanel panel;

    CurrentQuestItem(MainPanel mainPanel, String str) {
        super(str);
        this.panel = mainPanel;
    }

    public final void onAction(ActionEvent actionEvent) {
        // Set before the login check, so it turns on even when nothing is sent.
        Mitabex.autoFightOn = true;
        if (Mitabex.loginState == 1) {
            MainPanel.getPlatform(this.panel).getSession().sendCommand("9 1");
        }
    }
}
