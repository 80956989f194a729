package unnamed;

import cn.mitabex.dst.TaskScheduler;

/**
 * Button that opens the next NPC page through ItemUseTask.
 */
final class Owner
    extends Button
{
    final NpcDialogItem outer;

    private final ItemSource callback;

    Owner(NpcDialogItem outer, String title, ItemSource callback)
    {
        super(title);

        this.outer = outer;
        this.callback = callback;
    }

    public final void onAction(ActionEvent event)
    {
        // The next page is opened 500 milliseconds after the press, like DelayedAction's previous
        // page.
        TaskScheduler.schedule(new ItemUseTask(this, callback), 500L);
    }
}
