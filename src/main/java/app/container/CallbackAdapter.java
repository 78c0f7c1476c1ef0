package app.container;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.RemoteException;

import model.CloseReason;
import model.TemperatureState;
import app.multidisplay.MultiDisplayCallbackStub;

/**
 * Implementation of MultiDisplayCallbackStub that forwards callback calls
 * to the registered application callback with null-safe checks.
 */
public final class CallbackAdapter extends MultiDisplayCallbackStub {
	/**
	 * The callback is read from the holder on every call, so setCallback takes effect without
	 * replacing this adapter. With no callback set, every event is dropped.
	 */
	public final CallbackHolder holder;

	/**
	 * Constructor stores reference to the outer CallbackHolder for callback access.
	 * @param callbackHolder the outer holder containing the actual application callback
	 */
	public CallbackAdapter(CallbackHolder callbackHolder) {
		this.holder = callbackHolder;
	}

	/**
	 * Forwards maximum containers changed callback to registered callback if not null.
	 */
	@Override
	public void onMaxContainersChanged() throws RemoteException {
		if (holder.callback != null) {
			holder.callback.onMaxContainersChanged();
		}
	}

	/**
	 * Forwards application terminated callback to registered callback if not null.
	 */
	@Override
	public void onApplicationTerminated(String packageName, CloseReason reason) throws RemoteException {
		if (holder.callback != null) {
			holder.callback.onApplicationTerminated(packageName, reason);
		}
	}

	/**
	 * Forwards application played callback to registered callback if not null.
	 */
	@Override
	public void onApplicationPlayed(String packageName, int playStatus) throws RemoteException {
		if (holder.callback != null) {
			holder.callback.onApplicationPlayed(packageName, playStatus);
		}
	}

	/**
	 * Forwards low memory detected callback to registered callback if not null.
	 */
	@Override
	public void onLowMemoryDetected() throws RemoteException {
		if (holder.callback != null) {
			holder.callback.onLowMemoryDetected();
		}
	}

	/**
	 * Forwards temperature changed callback to registered callback if not null.
	 */
	@Override
	public void onTemperatureChanged(float temperature) throws RemoteException {
		if (holder.callback != null) {
			holder.callback.onTemperatureChanged(temperature);
		}
	}

	/**
	 * Forwards temperature state changed callback to registered callback if not null.
	 */
	@Override
	public void onTemperatureStateChanged(TemperatureState temperatureState) throws RemoteException {
		if (holder.callback != null) {
			holder.callback.onTemperatureStateChanged(temperatureState);
		}
	}

	/**
	 * Forwards start activity intercepted callback with null-safe delegation.
	 */
	@Override
	public void onStartActivityIntercepted(Intent intent, Bundle options, ActivityInfo activityInfo, int userId, boolean newDisplay, int callingPid, int callingWindowingMode, int callingAppId) throws RemoteException {
		if (holder.callback != null) {
			holder.callback.onStartActivityIntercepted(intent, options, activityInfo, userId, newDisplay, callingPid, callingWindowingMode, callingAppId);
		}
	}

	/**
	 * Forwards secure app launched callback to registered callback if not null.
	 */
	@Override
	public void onSecureAppLaunched(String packageName) throws RemoteException {
		if (holder.callback != null) {
			holder.callback.onSecureAppLaunched(packageName);
		}
	}

	/**
	 * Forwards secure app removed callback to registered callback if not null.
	 */
	@Override
	public void onSecureAppRemoved(String packageName) throws RemoteException {
		if (holder.callback != null) {
			holder.callback.onSecureAppRemoved(packageName);
		}
	}

	/**
	 * Forwards orientation changed callback to registered callback if not null.
	 */
	@Override
	public void onOrientationChanged(String packageName, int orientation) throws RemoteException {
		if (holder.callback != null) {
			holder.callback.onOrientationChanged(packageName, orientation);
		}
	}

	/**
	 * Forwards task ID updated callback to registered callback if not null.
	 */
	@Override
	public void onTaskIdUpdated(String packageName, int activityTypes) throws RemoteException {
		if (holder.callback != null) {
			holder.callback.onTaskIdUpdated(packageName, activityTypes);
		}
	}

	/**
	 * Forwards memory state changed callback to registered callback if not null.
	 */
	@Override
	public void onMemoryStateChanged(boolean lowMemory) throws RemoteException {
		if (holder.callback != null) {
			holder.callback.onMemoryStateChanged(lowMemory);
		}
	}

	/**
	 * Forwards game played callback to registered callback if not null.
	 */
	@Override
	public void onGamePlayed(int gameType) throws RemoteException {
		if (holder.callback != null) {
			holder.callback.onGamePlayed(gameType);
		}
	}

	/**
	 * Forwards device lock state changed callback with exception handling.
	 */
	@Override
	public void onDeviceLockStateChanged(boolean isDeviceLocked) {
		// Unlike the other methods, this one logs and swallows RemoteException, so lock-state
		// changes never throw to the caller.
		try {
			if (holder.callback != null) {
				holder.callback.onDeviceLockStateChanged(isDeviceLocked);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards container created callback, allowing RemoteException to propagate.
	 */
	@Override
	public void onContainerCreated(AppExecutionContainer container) throws RemoteException {
		// AppExecutionContainerManager.createAppInstance calls the holder's callback directly
		// rather than this method.
		if (holder.callback != null) {
			holder.callback.onContainerCreated(container);
		}
	}

	/**
	 * Forwards container closed callback, allowing RemoteException to propagate.
	 */
	@Override
	public void onContainerClosed(AppExecutionContainer container, CloseReason reason) throws RemoteException {
		// Reached from AppExecutionContainerManager.close, which logs a thrown RemoteException and
		// still closes the container.
		if (holder.callback != null) {
			holder.callback.onContainerClosed(container, reason);
		}
	}
}
