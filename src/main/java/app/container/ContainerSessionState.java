package app.container;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * One intercepted start-activity request, kept by the manager so that an identical repeat within
 * two seconds can be dropped (see MultiDisplayCallback.onStartActivityIntercepted).
 */
public final class ContainerSessionState {
    public final Intent intent;
    public final Bundle options;
    public final ActivityInfo activityInfo;
    public final int requestCode;
    public final boolean hasFlag;
    public final int runningTaskId;
    public final int runningTaskDisplayId;
    public final int interceptType;

    public ContainerSessionState(Intent intent, Bundle options, ActivityInfo activityInfo, int requestCode,
            boolean hasFlag, int runningTaskId, int runningTaskDisplayId, int interceptType) {
        this.intent = intent;
        this.options = options;
        this.activityInfo = activityInfo;
        this.requestCode = requestCode;
        this.hasFlag = hasFlag;
        this.runningTaskId = runningTaskId;
        this.runningTaskDisplayId = runningTaskDisplayId;
        this.interceptType = interceptType;
    }
}
