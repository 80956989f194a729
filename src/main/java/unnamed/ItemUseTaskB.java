package unnamed;

final class ItemUseTaskB implements Runnable {
    private final ItemSource item;
    private DelayedAction owner;

    ItemUseTaskB(DelayedAction owner, ItemSource item) {
        this.owner = owner;
        this.item = item;
    }

    public final void run() {
        // Opens the previous page, where ItemUseTask opens the next one.
        NpcDialogItem.openPage(owner.outer, item.previousPage(), item);
    }
}
