package app.container;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Surface;

import model.CloseReason;

public final class AppExecutionContainerCreator implements Parcelable.Creator<AppExecutionContainer> {
    @Override
    public AppExecutionContainer createFromParcel(Parcel parcel) {
        // Defaults are set first. Fields not read from the parcel keep these values.
        AppExecutionContainer appExecutionContainer = new AppExecutionContainer();
        appExecutionContainer.displayId = -1;
        appExecutionContainer.resizeMode = -1;

        appExecutionContainer.width = -1;
        appExecutionContainer.height = -1;
        appExecutionContainer.density = -1;
        appExecutionContainer.taskId = -1;
        appExecutionContainer.taskCreatedTime = -1L;
        appExecutionContainer.lastUpdatedTime = -1L;
        appExecutionContainer.interceptedForeground = false;
        appExecutionContainer.backgroundLaunched = false;
        appExecutionContainer.dimmingActive = false;
        appExecutionContainer.mainHandler = new Handler(Looper.getMainLooper());
        appExecutionContainer.taskQueue = null;
        appExecutionContainer.executor = null;
        // The read order must exactly match the order the fields were written. Any shift corrupts
        // every later field.
        appExecutionContainer.displayId = parcel.readInt();
        appExecutionContainer.containerId = parcel.readString();
        appExecutionContainer.resizeMode = parcel.readInt();
        appExecutionContainer.packageName = parcel.readString();
        // Both fields reference the same Surface instance.
        appExecutionContainer.cachedSurface = appExecutionContainer.surface =
                ((Surface) parcel.readParcelable(Surface.class.getClassLoader()));
        appExecutionContainer.width = parcel.readInt();
        appExecutionContainer.height = parcel.readInt();
        appExecutionContainer.density = parcel.readInt();
        appExecutionContainer.taskId = parcel.readInt();
        // valueOf throws when the string is null or not a CloseReason name.
        appExecutionContainer.closedReason = CloseReason.valueOf(parcel.readString());
        return appExecutionContainer;
    }

    @Override
    public AppExecutionContainer[] newArray(int i) {
        return new AppExecutionContainer[i];
    }
}
