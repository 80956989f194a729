/*
 * Builds one LevelSendAction button per entry of Mitabex.skillIds, each labelled with its
 * formatted id and given the array and its index, then shows them as an untitled menu.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;
import cn.mitabex.dst.TaskScheduler;

final class LoadTask implements Runnable {
    final ReaderUnlockAction owner;

    LoadTask(ReaderUnlockAction owner) {
        this.owner = owner;
    }

    public final void run() {
        short[] skillIds;
        Button[] buttons = new Button[(skillIds = Mitabex.skillIds).length];

        for (int index = 0; index < skillIds.length; ++index) {
            buttons[index] = new LevelSendAction(this, TaskScheduler.format(skillIds[index]), skillIds, index);
        }

        Mitabex.getInstance().getUiHandler().setTitledMenu(null, buttons);
    }
}
