/*
 * Paints a tab strip by passing the tab panel's list size, item count, selected index, cell size
 * and scroll offsets to the shared renderer.
 */
package unnamed;

final class PaintDispatcher implements PaintHandler {
	private TabPanel tabs;

	PaintDispatcher(TabPanel tabs) {
		this.tabs = tabs;
	}

	public final void paint(Canvas2 canvas, Rect rect) {
		AppContext
				.getInstance()
				.getRenderer()
				.drawTab(this.tabs, canvas, rect,
						TabPanel.getList(this.tabs).getPreferredSize(),
						TabPanel.getList(this.tabs).getItemCount(),
						TabPanel.getList(this.tabs).getSelectedIndex(),
						TabPanel.getList(this.tabs).getCellSize(),
						TabPanel.getList(this.tabs).getScrollX(),
						TabPanel.getList(this.tabs).getScrollY());
	}
}
