/*
 * Button that turns the current page of the ItemSource singleton into one button per name, adds
 * previous and next page buttons when the source reports them, and hands the array with the
 * callback to a TaskRunner scheduled after 100 ms. When the source reports nothing more at
 * activation, a status message is shown instead and no page is built.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;
import cn.mitabex.dst.ServerLink;
import cn.mitabex.dst.TaskScheduler;

import java.util.Vector;

final class NpcDialogItem extends Button {

	final MainPanel owner;
	private final MessageSink callback;

	NpcDialogItem(final MainPanel owner, final String label,
			final MessageSink panel) {
		super(label);
		this.owner = owner;
		this.callback = panel;
	}

	public final void onAction(final ActionEvent e) {
		final ItemSource source = ItemSource.getInstance();
		if (!ItemSource.getInstance().hasMore()) {
			Mitabex.getInstance().showStatus(
					"\u8be5\u5730\u56fe\u6ca1\u6709\u53ef\u5bf9\u8bdd\u7684NPC");
			return;
		}
		this.buildPage(ItemSource.getInstance().getNames(), source);
	}

	private void buildPage(final String[] npcs, final ItemSource chat) {
		final ServerLink session = Mitabex.getInstance().getSession();
		final Vector items = new Vector();
		for (int i = 0; i < npcs.length; ++i) {
			// Each entry keeps its position i so it can later ask the source for the command at
			// that index.
			items.addElement(new PageEntryItem(this, npcs[i], session, chat, i));
		}
		if (chat.hasPrevious()) {
			items.addElement(new DelayedAction(this, "\u4e0a\u4e00\u9875", chat));
		}
		if (chat.hasMore()) {
			items.addElement(new Owner(this, "\u4e0b\u4e00\u9875", chat));
		}
		final Button[] buttons = new Button[items.size()];
		items.copyInto(buttons);
		// The buttons are delivered 100 ms later through the scheduler, not synchronously.
		TaskScheduler.schedule(new TaskRunner(this, this.callback, buttons), 100L);
	}

	/**
	 * Static route into the private buildPage, so a page can be rebuilt from outside the class.
	 */
	static void openPage(final NpcDialogItem dialogItem, final String[] npcs,
			final ItemSource chat) {
		dialogItem.buildPage(npcs, chat);
	}
}
