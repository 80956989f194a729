/*
 * Button for one entry of an ItemSource page: it sends the command the source gives for its index
 * over the server link and then resets the source to page 0.
 */
package unnamed;

import cn.mitabex.dst.ServerLink;

final class PageEntryItem extends Button {

	private final ServerLink menu;
	private final ItemSource pager;
	private final int pageIndex;

	PageEntryItem(final NpcDialogItem owner, final String label,
			final ServerLink menu, final ItemSource chat,
			final int index) {
		super(label);
		this.menu = menu;
		this.pager = chat;
		this.pageIndex = index;
	}

	public final void onAction(final ActionEvent e) {
		// Without a link nothing is sent and the page position stays unchanged.
		if (this.menu != null) {
			this.menu.sendCommand(this.pager.getCommand(this.pageIndex));
			this.pager.setPage(0);
		}
	}
}
