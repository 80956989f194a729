package unnamed;

/**
 * 数字输入框的监听器，用于校验自动聊天间隔设置。
 */
final class NumberInputListener implements InputListener {
	private AutoChatModule owner;
	/** 绑定的输入 label。 */
	private final Label textField;

	/**
	 * 记录绑定的输入 label。
	 *
	 * @param owner     接收间隔秒数的模块
	 * @param textField label 实例
	 */
	NumberInputListener(AutoChatModule owner, Label textField) {
		this.owner = owner;
		this.textField = textField;
	}

	/**
	 * 校验并更新间隔秒数。
	 *
	 * @param x 未使用
	 * @param y 未使用
	 */
	public final void onAction(int x, int y) {
		// Empty or non-numeric text restores the field to the current interval. So does any
		// exception thrown by setIntervalSeconds. No range is checked here.
		try {
			// 尝试将当前文本解析为秒数并更新模型
			AutoChatModule.setIntervalSeconds(owner, Integer.parseInt(this.textField.getText()
					.trim()));
		} catch (Exception exception) {
			// 解析失败时恢复原值，避免非法输入影响自动聊天逻辑
			this.textField.setText(new StringBuffer(String.valueOf(AutoChatModule.getIntervalSeconds(owner)))
					.toString());
		}
	}
}
