package unnamed;

final class TaskRunner implements Runnable {
  private MenuUpdater menu;
  private final MessageSink handler;
  private final Button[] items;

  TaskRunner(MenuUpdater menu, MessageSink handler, Button[] items) {
    this.menu = menu;
    this.handler = handler;
    this.items = items;
  }

  public final void run() {
    handler.setTitledMenu(null, items);

    (menu).owner.refreshButtons();
  }
}
