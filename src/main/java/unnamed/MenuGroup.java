package unnamed;

import cn.mitabex.dst.Mitabex;
import cn.mitabex.dst.TaskScheduler;

/**
 * Root-menu entry that opens its submenu. Like the other entries that open a menu, it shows it
 * 100 ms later, after the soft key that chose it has been released.
 */
class MenuGroup extends Button implements Runnable {
    /**
     * Package access lets HelpItem fill the items after calling super with null.
     */
    Button[] items;

    MenuGroup(String title, Button[] items) {
        super(title);
        this.items = items;
    }

    public final void onAction(ActionEvent event) {
        TaskScheduler.schedule(this, 100L);
    }

    public final void run() {
        MainPanel view = Mitabex.getInstance().getMainView();
        view.markLoggedIn(true);
        // The entry's own caption becomes the title of the submenu.
        Mitabex.getInstance().getUiHandler().setTitledMenu(getText(), items);
        view.refreshButtons();
    }
}
