package unnamed;

final class ItemUseTask implements Runnable {
    private final ItemSource item;
    private Owner owner;

    ItemUseTask(Owner owner, ItemSource item) {
        this.owner = owner;
        this.item = item;
    }

    public final void run() {
        // Opens the next page; ItemUseTaskB opens the previous one.
        NpcDialogItem.openPage(owner.outer, item.nextPage(), item);
    }
}
