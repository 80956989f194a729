package unnamed;

/**
 * List选择切换Page事件监听模块
 */
final class PageSelectionHandler implements SelectionListener {
	// 带有ConfigPanel的构造方法
	PageSelectionHandler(ConfigPanel configPanel) {
	}

	/**
	 * 选中某页
	 * @param index 选择项编号
	 */
	public final void onSelectionChanged(int index) {
		// 切换到所选页（页码从1开始）
		cn.mitabex.dst.PageManager.getInstance().showPage(index + 1);
	}
}
