package app.multidisplay;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;
import android.view.InputEvent;
import android.view.Surface;

import java.util.List;

import app.container.AppExecutionContainer;
import drag.DragCallback;
import drag.DragCallbackStub;
import model.CloseReason;
import clipboard.RoutineActions;

/**
 * Server side of the container-manager binder interface. Every call in onTransact is handed to
 * AppExecutionContainerBinder through a cast, so a concrete subclass has to be that type, or the
 * first call throws ClassCastException.
 */
public abstract class AppExecutionContainerManagerStub extends Binder implements IInterface {
  public AppExecutionContainerManagerStub() {
    // Registers this object under the interface descriptor. An in-process caller asking for that
    // descriptor then gets this object back and skips marshalling.
    this.attachInterface(this,
        "com.samsung.android.mdx.telvitra.interactor.multidisplay.IAppExecutionContainerManager");
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Only codes in the user range 1 to 16777215 (0x00FFFFFF) have to begin with the interface
    // token. System codes such as INTERFACE_TRANSACTION carry no token and must not be checked.
    if (code >= 1 && code <= 16777215) {
      data.enforceInterface("com.samsung.android.mdx.telvitra.interactor.multidisplay.IAppExecutionContainerManager");
    }
    // Answers a descriptor query with the same string the constructor registered, so the two have
    // to stay identical.
    if (code == INTERFACE_TRANSACTION) {
      reply.writeString("com.samsung.android.mdx.telvitra.interactor.multidisplay.IAppExecutionContainerManager");
      return true;
    }
    // In every case the fields are read in exactly the order the caller wrote them. Reordering,
    // adding or dropping a read shifts every later field, and the reads then return the wrong
    // values.
    switch (code) {
    case 1: {
      ((AppExecutionContainerBinder)this).init();
      // The exception header always goes first in the reply, before any result, because the caller
      // reads it before anything else.
      reply.writeNoException();
      return true;
    }
    case 2: {
      ((AppExecutionContainerBinder)this).deinit();
      reply.writeNoException();
      return true;
    }
    // Layout: appId, Intent, Bundle and Surface (each nullable), then displayId, width and height
    // as ints.
    case 3: {
      String appId = data.readString();
      Intent intent =
        RoutineActions.readNullableParcelable(data, Intent.CREATOR);
      Bundle options =
        RoutineActions.readNullableParcelable(data, Bundle.CREATOR);
      Surface surface =
        RoutineActions.readNullableParcelable(data, Surface.CREATOR);
      int displayId = data.readInt();
      int width = data.readInt();
      int height = data.readInt();
      AppExecutionContainer result =
             ((AppExecutionContainerBinder)this).createAppInstance(appId, intent, options, surface, displayId, width, height);

      reply.writeNoException();
      RoutineActions.writeNullableParcelable(reply, result);
      return true;
    }
    case 4: {
      String appId = data.readString();
      ((AppExecutionContainerBinder)this).launch(appId);

      reply.writeNoException();
      return true;
    }
    case 5: {
      Intent intent =
        RoutineActions.readNullableParcelable(data, Intent.CREATOR);
      Bundle options =
        RoutineActions.readNullableParcelable(data, Bundle.CREATOR);
      ((AppExecutionContainerBinder)this).startActivityOnMainDisplay(intent, options);

      reply.writeNoException();
      return true;
    }
    case 6: {
      String appId = data.readString();
      InputEvent inputEvent =
        RoutineActions.readNullableParcelable(data, InputEvent.CREATOR);
      ((AppExecutionContainerBinder)this).notifyInput(appId, inputEvent);

      reply.writeNoException();
      return true;
    }
    case 7: {
      Intent intent =
        RoutineActions.readNullableParcelable(data, Intent.CREATOR);
      Bundle options =
        RoutineActions.readNullableParcelable(data, Bundle.CREATOR);
      String appId = data.readString();
      ((AppExecutionContainerBinder)this).setInterceptedIntent(intent, options, appId);

      reply.writeNoException();
      return true;
    }
    case 8: {
      String containerId = data.readString();
      CloseReason reason =
        RoutineActions.readNullableParcelable(data, CloseReason.CREATOR);
      ((AppExecutionContainerBinder)this).close(containerId, reason);

      reply.writeNoException();
      return true;
    }
    case 9: {
      String containerId = data.readString();
      int width = data.readInt();
      int height = data.readInt();
      int density = data.readInt();
      Surface contentSurface =
        RoutineActions.readNullableParcelable(data, Surface.CREATOR);
      ((AppExecutionContainerBinder)this).setSize(containerId, width, height, density, contentSurface);

      reply.writeNoException();
      return true;
    }
    case 10: {
      String containerId = data.readString();
      Surface surface =
        RoutineActions.readNullableParcelable(data, Surface.CREATOR);
      ((AppExecutionContainerBinder)this).setSurface(containerId, surface);

      reply.writeNoException();
      return true;
    }
    case 11: {
      String appId = data.readString();
      boolean result =
             ((AppExecutionContainerBinder)this).isResizeSupported(appId);

      reply.writeNoException();
      // A boolean travels as an int, 1 for true and 0 for false. The caller treats any nonzero
      // value as true.
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 12: {
      String appId = data.readString();
      int result =
             ((AppExecutionContainerBinder)this).getDisplayIdFromAppId(appId);

      reply.writeNoException();
      reply.writeInt(result);
      return true;
    }
    case 13: {
      List<AppExecutionContainer> result =
             ((AppExecutionContainerBinder)this).getContainers();

      reply.writeNoException();
      // A null list is encoded as a count of -1, so the reader can tell it apart from an empty
      // list, whose count is 0.
      if (result == null) {
        reply.writeInt(-1);
      } else {
        final int n = result.size();
        reply.writeInt(n);
        for (int i = 0; i < n; i++) {
          // Each element goes through the same nullable writer as single results, so the reader
          // must decode it element by element the same way.
          RoutineActions.writeNullableParcelable(reply, result.get(i));
        }
      }
      return true;
    }
    case 14: {
      String containerId = data.readString();
      AppExecutionContainer result =
             ((AppExecutionContainerBinder)this).getContainerById(containerId);

      reply.writeNoException();
      RoutineActions.writeNullableParcelable(reply, result);
      return true;
    }
    case 15: {
      int result =
             ((AppExecutionContainerBinder)this).getMaxContainersCount();

      reply.writeNoException();
      reply.writeInt(result);
      return true;
    }
    case 16: {
      CloseReason reason =
        RoutineActions.readNullableParcelable(data, CloseReason.CREATOR);
      ((AppExecutionContainerBinder)this).closeAll(reason);

      reply.writeNoException();
      return true;
    }
    case 17: {
      int taskId = data.readInt();
      CloseReason reason =
        RoutineActions.readNullableParcelable(data, CloseReason.CREATOR);
      ((AppExecutionContainerBinder)this).closeTask(taskId, reason);

      reply.writeNoException();
      return true;
    }
    // The incoming binder becomes a callback. That is either a local object or a proxy, depending
    // on whether the caller shares this process.
    case 18: {
      MultiDisplayCallback cb =
        MultiDisplayCallbackStub.asInterface(data.readStrongBinder());
      ((AppExecutionContainerBinder)this).registerCallback(cb);

      reply.writeNoException();
      return true;
    }
    case 19: {
      String appId = data.readString();
      ((AppExecutionContainerBinder)this).reportStateOnFocus(appId);

      reply.writeNoException();
      return true;
    }
    case 20: {
      String appId = data.readString();
      ((AppExecutionContainerBinder)this).reportStateOnNotInFocus(appId);

      reply.writeNoException();
      return true;
    }
    case 21: {
      String appId = data.readString();
      ((AppExecutionContainerBinder)this).reportStateOnSuspend(appId);

      reply.writeNoException();
      return true;
    }
    case 22: {
      String appId = data.readString();
      boolean result =
             ((AppExecutionContainerBinder)this).isTouchScreenRequired(appId);

      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 23: {
      String result =
             ((AppExecutionContainerBinder)this).willLaunchCloseContainer();

      reply.writeNoException();
      reply.writeString(result);
      return true;
    }
    case 24: {
      String result =
             ((AppExecutionContainerBinder)this).getLeastRecentlyUsedContainerId();

      reply.writeNoException();
      reply.writeString(result);
      return true;
    }
    case 25: {
      PendingIntent intent =
        RoutineActions.readNullableParcelable(data, PendingIntent.CREATOR);
      ((AppExecutionContainerBinder)this).sendPendingIntent(intent);

      reply.writeNoException();
      return true;
    }
    case 26: {
      // Any nonzero int counts as true, not just 1.
      boolean on = data.readInt() != 0;
      ((AppExecutionContainerBinder)this).setForceOverheated(on);

      reply.writeNoException();
      return true;
    }
    case 27: {
      float result =
             ((AppExecutionContainerBinder)this).getDeviceTemperature();

      reply.writeNoException();
      reply.writeFloat(result);
      return true;
    }
    case 28: {
      String appId = data.readString();
      ((AppExecutionContainerBinder)this).turnOffVirtualDisplay(appId);

      reply.writeNoException();
      return true;
    }
    case 29: {
      String appId = data.readString();
      Surface surface =
        RoutineActions.readNullableParcelable(data, Surface.CREATOR);
      ((AppExecutionContainerBinder)this).turnOnVirtualDisplay(appId, surface);

      reply.writeNoException();
      return true;
    }
    case 30: {
      int result =
             ((AppExecutionContainerBinder)this).getTopFocusedDisplayId();

      reply.writeNoException();
      reply.writeInt(result);
      return true;
    }
    case 31: {
      // The callback binder comes before appId here, the reverse of most other calls, and the read
      // order has to follow it.
      DragCallback callback =
                DragCallbackStub.asInterface(data.readStrongBinder());
      String appId = data.readString();
      ((AppExecutionContainerBinder)this).registerDragCallback(callback, appId);

      reply.writeNoException();
      return true;
    }
    case 32: {
      ClipData clipData =
        RoutineActions.readNullableParcelable(data, ClipData.CREATOR);
      String appId = data.readString();
      ((AppExecutionContainerBinder)this).startDrag(clipData, appId);

      reply.writeNoException();
      return true;
    }
    case 33: {
      String appId = data.readString();
      ((AppExecutionContainerBinder)this).cancelDrag(appId);

      reply.writeNoException();
      return true;
    }
    case 34: {
      String deviceId = data.readString();
      ((AppExecutionContainerBinder)this).requestOwnership(deviceId);

      reply.writeNoException();
      return true;
    }
    case 35: {
      StatusBarNotification notification =
        RoutineActions.readNullableParcelable(data, StatusBarNotification.CREATOR);
      boolean result =
             ((AppExecutionContainerBinder)this).sendNotificationContent(notification);

      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 36: {
      StatusBarNotification notification =
        RoutineActions.readNullableParcelable(data, StatusBarNotification.CREATOR);
      int actionIndex = data.readInt();
      Intent actionIntent =
        RoutineActions.readNullableParcelable(data, Intent.CREATOR);
      boolean result =
                ((AppExecutionContainerBinder)this).sendNotificationAction(notification, actionIndex, actionIntent);

      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 37: {
      String appId = data.readString();
      boolean result =
             ((AppExecutionContainerBinder)this).isGamePackage(appId);

      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 38: {
      int displayId = data.readInt();
      boolean result =
             ((AppExecutionContainerBinder)this).isGameRunningOnDisplay(displayId);

      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 39: {
      StatusBarNotification notification =
        RoutineActions.readNullableParcelable(data, StatusBarNotification.CREATOR);
      boolean result =
             ((AppExecutionContainerBinder)this).isTargetToActivity(notification);

      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 40: {
      String packageName = data.readString();
      int taskId = data.readInt();
      ((AppExecutionContainerBinder)this).bringTaskFromMainDisplay(packageName, taskId);

      reply.writeNoException();
      return true;
    }
    case 41: {
      Intent options =
        RoutineActions.readNullableParcelable(data, Intent.CREATOR);
      Bundle activityOptions =
        RoutineActions.readNullableParcelable(data, Bundle.CREATOR);
      int taskId = data.readInt();
      ((AppExecutionContainerBinder)this).moveTaskToMainDisplay(options, activityOptions, taskId);

      reply.writeNoException();
      return true;
    }
    case 42: {
      boolean result =
             ((AppExecutionContainerBinder)this).wakeUpDisplay();

      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 43: {
      boolean on = data.readInt() != 0;
      ((AppExecutionContainerBinder)this).toggleControlTemperatureManually(on);

      reply.writeNoException();
      return true;
    }
    case 44: {
      float temp = data.readFloat();
      ((AppExecutionContainerBinder)this).setManualTemperature(temp);

      reply.writeNoException();
      return true;
    }
    // Same layout as code 3, with one trailing int that is read as the isTouchable flag.
    case 45: {
      String appId = data.readString();
      Intent intent =
        RoutineActions.readNullableParcelable(data, Intent.CREATOR);
      Bundle options =
        RoutineActions.readNullableParcelable(data, Bundle.CREATOR);
      Surface surface =
        RoutineActions.readNullableParcelable(data, Surface.CREATOR);
      int displayId = data.readInt();
      int width = data.readInt();
      int height = data.readInt();
      boolean isTouchable = data.readInt() != 0;
      AppExecutionContainer result =
             ((AppExecutionContainerBinder)this).createAppInstanceWithCDM(appId, intent, options, surface, displayId, width, height, isTouchable);

      reply.writeNoException();
      RoutineActions.writeNullableParcelable(reply, result);
      return true;
    }
    }
    // Codes not listed above, including system codes, go to Binder's default handling, which
    // returns false for unknown ones.
    return super.onTransact(code, data, reply, flags);
  }
}
