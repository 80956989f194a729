package cn.mitabex.dst;

/**
 * Called only by PageSelectionHandler, which nothing creates; the files do not say which pages
 * it switches, so showPage has nothing to show.
 */
public final class PageManager {
	private static final PageManager instance = new PageManager();

	public static PageManager getInstance() {
		return instance;
	}

	public void showPage(int page) {
	}
}
