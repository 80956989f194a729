package unnamed;

/**
 * 短文本数据模型，同时保存键与值。
 */
public final class LabeledText {
	/** 值 */
	public String value = null;
	/** 键 */
	public String label = null;

	/**
	 * 使用给定的标签与值创建一条信息记录。
	 *
	 * @param label 键
	 * @param value 值
	 */
	public LabeledText(String label, String value) {
		this.label = label;
		this.value = value;
	}

	/**
	 * 以易读的形式输出信息，尖括号包围标签。
	 */
	public final String toString() {
		// For example, label "a" and value "b" give "<a>b". Null fields print as "null".
		return new StringBuffer("<").append(this.label).append(">").append(this.value).toString();
	}
}
