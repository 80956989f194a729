package cn.mitabex.dst;

import unnamed.TabPanel;

/**
 * The pages of the config form: ConfigPanel hands over its tabs, and showPage switches to one.
 */
public final class PageManager {
	private static final PageManager instance = new PageManager();
	private TabPanel pages;

	public static PageManager getInstance() {
		return instance;
	}

	public void setPages(TabPanel tabs) {
		pages = tabs;
	}

	/**
	 * Shows page number page (1 = the first tab).
	 */
	public void showPage(int page) {
		// Until setPages has been called, this call does nothing.
		if (pages != null) {
			pages.selectTab(page - 1);
		}
	}
}
