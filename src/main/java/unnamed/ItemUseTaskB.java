package unnamed;

final class ItemUseTaskB implements Runnable {
    private final ItemSource item;
    private DelayedAction owner;

    ItemUseTaskB(DelayedAction owner, ItemSource item) {
        this.owner = owner;
        this.item = item;
    }

    public final void run() {
        // Uses the item's secondary value, where ItemUseTask uses the primary one.
        NpcDialogItem.openPage(owner.outer, item.getSecondaryValue(), item);
    }
}
