/*
 * Menu entry that sets Mitabex.autoFightOn and, only while loginState is 1 (signed in), sends
 * "petcmd pet" through the panel's platform session.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;

// 菜单：宠物指令

final class PetCommandItem extends Button {
    private final MainPanel screen;

    PetCommandItem(MainPanel screen, String text) {
        super(text);
        this.screen = screen;
    }

    public final void onAction(ActionEvent event) {
        Mitabex.autoFightOn = true;
        if (Mitabex.loginState == 1) {
            MainPanel.getPlatform(this.screen).getSession().sendCommand("petcmd pet");
        }
    }
}
