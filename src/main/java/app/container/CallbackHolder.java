package app.container;

import app.multidisplay.MultiDisplayCallback;

/**
 * Holds the application callback and its adapter.
 */
public final class CallbackHolder {
	/**
	 * May be null, and every forward checks it first.
	 */
	public MultiDisplayCallback callback;
	/**
	 * Created once by the manager's init and kept across later calls.
	 */
	public CallbackAdapter adapter;

	/**
	 * Sets the callback instance.
	 * @param callback MultiDisplayCallback or null
	 */
	public void setCallback(MultiDisplayCallback callback) {
		this.callback = callback;
	}
}
