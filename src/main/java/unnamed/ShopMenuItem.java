/*
 * Menu button that pauses or resumes through the SessionManager singleton; the screen is not kept.
 */
package unnamed;

// 菜单：店铺

final class ShopMenuItem extends Button {
    ShopMenuItem(MainPanel screen, String text) {
        super(text);
    }

    public final void onAction(ActionEvent event) {
        SessionManager.getInstance().pauseOrResume();
    }
}
