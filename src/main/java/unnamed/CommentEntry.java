/*
 * Data holder carrying a single message string for a comment.
 */
package unnamed;

public final class CommentEntry {
	public String message;
}
