/*
 * A button whose action schedules, through TaskScheduler with a delay argument of 500, an
 * ItemUseTaskB built from this button and the given ItemSource.
 */
package unnamed;

import cn.mitabex.dst.TaskScheduler;

final class DelayedAction
    extends Button
{
    final NpcDialogItem outer;

    private final ItemSource callback;

    DelayedAction(NpcDialogItem outer, String title, ItemSource callback)
    {
        super(title);

        this.outer = outer;
        this.callback = callback;
    }

    public final void onAction(ActionEvent event)
    {
        TaskScheduler.schedule(new ItemUseTaskB(this, callback), 500L);
    }
}
