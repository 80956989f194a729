/*
 * A menu button whose action schedules an OpenHomepageTask for the given message sink on
 * TaskScheduler, with a delay of 100.
 */
package unnamed;

import cn.mitabex.dst.TaskScheduler;

// 菜单：主页

final class HomeItem extends Button {
    private final MessageSink host;

    HomeItem(MainPanel screen, String text, MessageSink host) {
        super(text);
        this.host = host;
    }

    public final void onAction(ActionEvent event) {
        TaskScheduler.schedule(new OpenHomepageTask(this, host), 100L);
    }
}
