package unnamed;

/**
 * List选择切换Panel事件监听模块
 */
/*
 * 当List进行选择的时候，会回调 onSelectionChanged(int) 方法。
 * 此方法从缓存中取出选择对应的Panel，移除原有Panel后装入选择的Panel，
 * 最后调用validate()刷新。
 */
final class ListSelectionHandler implements SelectionListener {
	// 外部类的引用
	private TabPanel owner;

	// 构造方法
	ListSelectionHandler(TabPanel p) {
		// Selections read this owner's list, content and panel cache through TabPanel's static
		// accessors.
		owner = p;
	}

	/**
	 * 选中某项时切换显示的Panel
	 * @param i int 选中索引
	 */
	public final void onSelectionChanged(int i) {
		// 从列表获取选择值转换为Component类型引用
		Component v = (Component) TabPanel.getList(owner).getModel().itemAt(i);
		// 移除原有Panel
		TabPanel.getContent(owner).removeAll();
		// 选择中的Panel从Cache加入要显示的Panel上
		TabPanel.getContent(owner).addComponent("Center", (Component) TabPanel.getPanelCache(owner).get(v));
		// 验证revalidate()
		owner.revalidate();
	}
}
