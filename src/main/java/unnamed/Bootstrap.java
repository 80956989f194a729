package unnamed;

import java.util.Vector;

import cn.mitabex.dst.Settings;

/**
 * Called once by Mitabex.startMainFlow after the task managers start: fills the task list that
 * the config form offers, in the order TaskStarter uses (0 flight, 1 boss, 2 auto chat, 3 custom).
 */
public final class Bootstrap {
    /**
     * List position is the task number the form and TaskStarter use, so the order is fixed. Each
     * further call appends another set.
     */
    public static void run() {
        Vector tasks = Settings.getTaskList();
        tasks.addElement(new FlightTask());
        tasks.addElement(new BossModeController());
        tasks.addElement(new AutoChatModule());
        tasks.addElement(new CustomTask());
    }
}
