package unnamed;

public final class TextRecord {
	/**
	 * 记录的标题
	 */
	public String title;
	/**
	 * 记录的原作者
	 */
	public String author;
	/**
	 * 记录的内容
	 */
	public String content;
	/**
	 * 保存的备注
	 */
	public String remark = "";
	/**
	 * 保存的标签
	 */
	public String tag = "";
}
