/*
 * Plain holder of five strings; title, author and authorName start null, the others empty.
 */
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
	 * 评论者的昵称
	 */
	public String authorName;
	/**
	 * 评论的内容
	 */
	public String content = "";
	/**
	 * 保存的标签
	 */
	public String tag = "";
}
