/*
 * Callback for item events, given the source object and an integer code.
 */
package unnamed;

public interface InputListener {
	void onEvent(Object source, int code);
}
