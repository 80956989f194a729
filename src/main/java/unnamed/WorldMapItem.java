package unnamed;

import cn.mitabex.dst.Mitabex;

// 菜单：世界地图

final class WorldMapItem extends Button {
    private final MainPanel screen;

    WorldMapItem(MainPanel screen, String text) {
        super(text);
        this.screen = screen;
    }

    /**
     * "map" is the head of the map commands ("map move <map> <id>").
     */
    public final void onAction(ActionEvent event) {
        if (Mitabex.loginState == 1) {
            MainPanel.getPlatform(this.screen).getSession().sendCommand("map");
        }
    }
}
