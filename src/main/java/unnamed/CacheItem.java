/*
 * Menu button that sets Mitabex.cacheRequested on every press, then sends the "cache 0st" command
 * through the screen's session only while loginState is 1.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;

final class CacheItem extends Button {
    private MainPanel screen;

    CacheItem(MainPanel screen, String text) {
        super(text);
        this.screen = screen;
    }

    public final void onAction(ActionEvent event) {
        Mitabex.cacheRequested = true;
        if (Mitabex.loginState == 1) {
            MainPanel.getPlatform(this.screen).getSession().sendCommand("cache 0st");
        }

    }
}
