/*
 * Button that switches Mitabex.autoFightOn on and, while logged in, sends one multi-line command
 * through the panel's session.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;

final class OfflineExpItem extends Button {
    private MainPanel panel;

    OfflineExpItem(MainPanel mainPanel, String str) {
        super(str);
        this.panel = mainPanel;
    }

    public final void onAction(ActionEvent actionEvent) {
        Mitabex.autoFightOn = true;
        if (Mitabex.loginState == 1) {
            // One sendCommand call carries five CRLF-separated lines, and "leave_exp free" appears
            // twice.
            MainPanel.getPlatform(this.panel).getSession().sendCommand("map move lsp 101\r\nnpc 1000 0\r\nleave_exp wap\r\nleave_exp free\r\nleave_exp free");
        }
    }
}
