/*
 * Runnable that passes the item buttons to the handler's setTitledMenu with a null title, then
 * calls refreshButtons on the NpcDialogItem's owner, so the refresh comes after the items are set.
 */
package unnamed;

final class TaskRunner implements Runnable {
  private NpcDialogItem menu;
  private final MessageSink handler;
  private final Button[] items;

  TaskRunner(NpcDialogItem menu, MessageSink handler, Button[] items) {
    this.menu = menu;
    this.handler = handler;
    this.items = items;
  }

  public final void run() {
    handler.setTitledMenu(null, items);

    (menu).owner.refreshButtons();
  }
}
