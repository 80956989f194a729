package unnamed;

// 界面基类
abstract public class Screen2 implements Selectable {
	/**
	 * Either screen may be null. setScreens revalidates whichever one is a ComponentContainer.
	 */
	private Component front;
	private Component back;

	/**
	 * 设置界面场景
	 * @param front 前界面
	 * @param back 后界面
	 */
	final public void setScreens(Component front, Component back) {
		// 设置前界面
		this.front = front;
		// 设置后界面
		this.back = back;

		// 前界面为ComponentContainer类型组件容器时
		if (front != null && front instanceof ComponentContainer) {
			// 刷新前界面
			((ComponentContainer) front).revalidate();
		}

		// 后界面为ComponentContainer类型组件容器时
		if (back != null && back instanceof ComponentContainer) {
			// 刷新后界面
			((ComponentContainer) back).revalidate();
		}
	}

	// 开始场景
	public void onShow() {
	}

	// 获得后面界面
	final public Component getBack() {
		// Returns null after release.
		return back;
	}

	// 获得前面界面
	final public Component getFront() {
		return front;
	}

	// 释放前后界面
	public void release() {
		// Both references are cleared before gc, so the screens can be reclaimed unless they are
		// held elsewhere.
		this.front = null;
		this.back = null;
		Runtime.getRuntime().gc();
	}

	// 创建下一个界面
	abstract public Screen2 createNext();

	// 界面是否被选中
	abstract public boolean isSelected();

	// 界面被选择
	abstract public void select(Canvas2 canvas);
}
