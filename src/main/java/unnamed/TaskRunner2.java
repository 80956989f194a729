package unnamed;

/**
 * 后台任务执行器，负责根据构造方式执行不同的 UI 逻辑。
 */
final class TaskRunner2 implements Runnable {
	/** 任务是否已完成，用以兼容外部轮询等待。 */
	private boolean finished = false;
	/** 要执行的任务。 */
	private Runnable task;
	/** 执行方式：0 执行后通知，1 执行并捕获异常，2 轮询等待完成。 */
	private int mode;
	/** 记录任务执行过程中捕获的异常。 */
	private RuntimeException failure;
	/** 需要展示的目标窗体；在任务模式下为空。 */
	private Form form;
	/** 目标窗体关闭后的回调句柄。 */
	private PaintHandler callback;

	/**
	 * 构造显示窗体的执行器。
	 *
	 * @param form     待显示的窗体
	 * @param callback 窗体关闭后要执行的回调；为空时仅切换显示
	 */
	public TaskRunner2(Form form, PaintHandler callback) {
		// This constructor leaves task null and mode 0. run() checks form first, so the task branch
		// is never reached.
		this.form = form;
		this.callback = callback;
	}

	/**
	 * 构造执行任务的执行器。
	 *
	 * @param task 要执行的任务
	 * @param mode 执行方式
	 */
	public TaskRunner2(Runnable task, int mode) {
		this.task = task;
		this.mode = mode;
	}

	/** 供外部读取异常信息。 */
	public final RuntimeException getFailure() {
		return this.failure;
	}

	/** 手动设置完成标记。 */
	public final void setFinished(boolean finished) {
		this.finished = finished;
	}

	/** 查询任务是否执行完毕。 */
	public final boolean isFinished() {
		return this.finished;
	}

	/** 按构造方式执行对应的后台逻辑。 */
	public final void run() {
		if (this.form != null) {
			if (callback == null) {
				// 直接切换到目标窗体
				GameDisplay.getInstance().setCurrent(this.form);
			} else {
				// 准备窗体内容并显示
				this.form.prepare();
				if ((this.form.getStyle() == null) && (this.form.getInheritedStyle() == null)) {
					this.form.setStyle(AppContext.getInstance().getDefaultStyle());
				}
				this.form.layoutContainer();
				GameDisplay.getInstance().setCurrent(this.form);
				this.form.onShown();
				// 等待窗体关闭
				Dialog dialog = (Dialog) this.form;
				while (!dialog.isHidden()) {
					try {
						synchronized (GameDisplay.lock) {
							// The 40 ms timeout rechecks isHidden even if no notify arrives.
							GameDisplay.lock.wait(40L);
						}
					} catch (InterruptedException ignored) {
					}
				}

				// 将窗体结果交给回调
				this.form.getStyle().applyTo(callback);
			}
		} else {
			switch (this.mode) {
			case 0:
				// 执行任务并在完成后通知等待者
				task.run();
				// finished is set before notify so a mode-2 waiter sees it when woken. If task
				// throws, neither happens.
				finished = true;
				synchronized (GameDisplay.lock) {
					GameDisplay.lock.notify();
				}
				break;
			case 1:
				// 执行任务并捕获异常
				try {
					task.run();
				} catch (RuntimeException e) {
					// Only RuntimeException is captured. Mode 1 never sets finished.
					failure = e;
				}
				break;
			case 2:
				// 轮询等待任务完成
				while (!finished) {
					synchronized (GameDisplay.lock) {
						try {
							GameDisplay.lock.wait(40L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				break;

			default:
				break;
			}
		}
	}
}
