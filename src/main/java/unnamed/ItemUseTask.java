package unnamed;

final class ItemUseTask implements Runnable {
    private final ItemSource item;
    private Owner owner;

    ItemUseTask(Owner owner, ItemSource item) {
        this.owner = owner;
        this.item = item;
    }

    public final void run() {
        // Opens the page for the item's primary value; ItemUseTaskB uses the secondary one.
        NpcDialogItem.openPage(owner.outer, item.getPrimaryValue(), item);
    }
}
