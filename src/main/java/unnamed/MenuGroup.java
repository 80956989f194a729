package unnamed;

import cn.mitabex.dst.Mitabex;

/**
 * Root-menu entry that opens its submenu.
 */
class MenuGroup extends Button {
    Button[] items;

    MenuGroup(String title, Button[] items) {
        super(title);
        this.items = items;
    }

    public final void onAction(ActionEvent event) {
        MainPanel view = Mitabex.getInstance().getMainView();
        view.markLoggedIn(true);
        Mitabex.getInstance().getUiHandler().setTitledMenu(getText(), items);
        view.refreshButtons();
    }
}
