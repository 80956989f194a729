package unnamed;

import cn.mitabex.dst.Mitabex;

final class CacheXyFlistCommand extends Button {
    private MainPanel panel;

    CacheXyFlistCommand(MainPanel mainPanel, String str) {
        super(str);
        this.panel = mainPanel;
    }

    public final void onAction(ActionEvent actionEvent) {
        // The command is sent only while Mitabex.loginState is 1; otherwise pressing does nothing.
        if (Mitabex.loginState == 1) {
            MainPanel.getPlatform(this.panel).getSession().sendCommand("cache xy_flist");
        }
    }
}
