/*
 * A thread-safe, one-shot cancellation flag with an optional listener. cancel() sets the flag once
 * and runs the listener outside the lock, so later calls return at once. setOnCancelListener waits
 * until that listener call has finished, then stores the new listener. If the signal was already
 * cancelled, it runs the new listener straight away.
 */
package app.build;

public final class CancelSignal {
	public boolean mCancelInProgress;
	public OnCancelListener mOnCancelListener;
	public boolean mIsCanceled;

	public CancelSignal() {
	}

	public void cancel() {
		OnCancelListener listener;
		synchronized (this) {
			if (mIsCanceled) {
				return;
			}
			mIsCanceled = true;
			mCancelInProgress = true;
			listener = mOnCancelListener;
		}

		try {
			if (listener != null) {
				listener.onCancel();
			}
		} finally {
			// Cleared in finally so that a listener that throws cannot leave setOnCancelListener
			// waiting forever.
			synchronized (this) {
				mCancelInProgress = false;
				notifyAll();
			}
		}
	}

	public void setOnCancelListener(OnCancelListener listener) {
		synchronized (this) {
			// Wait until a running cancel() has finished notifying the old listener.
			while (mCancelInProgress) {
				try {
					wait();
				} catch (InterruptedException ex) {
				}
			}

			if (mOnCancelListener == listener) {
				return;
			}
			mOnCancelListener = listener;
			if (!mIsCanceled || listener == null) {
				return;
			}
		}
		listener.onCancel();
	}
}
