package unnamed;

final class PaintDispatcher implements PaintHandler {
	private TabPanel tabs;

	PaintDispatcher(TabPanel tabs) {
		this.tabs = tabs;
	}

	/**
	 * Tab bar state is read on every paint, so the drawing follows the current selection and
	 * scroll.
	 */
	public final void paint(Canvas2 canvas, Rect rect) {
		AppContext
				.getInstance()
				.getRenderer()
				.drawTabs(this.tabs, canvas, rect,
						TabPanel.getTabBar(this.tabs).getTitles(),
						TabPanel.getTabBar(this.tabs).getIcons(),
						TabPanel.getTabBar(this.tabs).getSelectedIndex(),
						TabPanel.getTabBar(this.tabs).getStyle(true),
						TabPanel.getTabBar(this.tabs).getScrollX(),
						TabPanel.getTabBar(this.tabs).getScrollY());
	}
}
