package unnamed;

import cn.mitabex.dst.Mitabex;

// 菜单：区域地图

final class AreaMapItem extends Button {
    private final MainPanel screen;

    AreaMapItem(MainPanel screen, String text) {
        super(text);
        this.screen = screen;
    }

    /**
     * Asks for the map data the server sends as "mp"; Mitabex shows its exits as a menu.
     */
    public final void onAction(ActionEvent event) {
        // Sends only while loginState is 1; otherwise the click does nothing.
        if (Mitabex.loginState == 1) {
            MainPanel.getPlatform(this.screen).getSession().sendCommand("mp");
        }
    }
}
