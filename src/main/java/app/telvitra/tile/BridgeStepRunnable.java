/*
 * Runs one step of the bridge activity's check sequence, and each check step gets further
 * instances of this class as its success and failure continuations. Step 0 checks the stub
 * package, step 2 checks network access, step 1 finishes the activity, and any other number routes
 * to the target app.
 */
package app.telvitra.tile;

import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;
import com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneBridgeActivity;

import app.tile.ChinaNetworkAccessCheckStep;
import app.tile.CheckStep;
import app.tile.StubApkCheckStep;

public final class BridgeStepRunnable implements Runnable {

    public final int step;
    public final SeYourPhoneBridgeActivity activity;

    public BridgeStepRunnable(SeYourPhoneBridgeActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (step) {
            case 0: {
                CheckStep checkStep = new StubApkCheckStep(activity, activity.telviTraDataSource);
                // checkerChain holds whichever check step is currently running; step 2 replaces it
                // with its own step.
                activity.checkerChain = checkStep;

                TelviTraDataSource dataSource = TileComponentProvider.provideTelviTraDataSource(activity);
                // A stub target runs 0 → 2 → 3, while any other target goes straight 0 → 3. The
                // package name comes from a freshly provided data source, not from the activity's
                // own.
                if (SystemInjection.provideSystemDataSource(activity).isStubApplication(dataSource.getTargetPackageName())) {
                    checkStep.setNextSuccessAction(new BridgeStepRunnable(activity, 2)); // China Network Access
                } else {
                    checkStep.setNextSuccessAction(new BridgeStepRunnable(activity, 3)); // Route
                }
                checkStep.setNextFailAction(new BridgeStepRunnable(activity, 1)); // Finish

                // Both continuations must be set before this call, because this call runs the
                // check and then follows one of them.
                checkStep.checkAndDoNext();
                break;
            }
            case 1: // Finish
                activity.finish();
                break;
            case 2: { // China Network Access
                CheckStep nextStep = new ChinaNetworkAccessCheckStep(activity);
                activity.checkerChain = nextStep;
                nextStep.setNextSuccessAction(new BridgeStepRunnable(activity, 3));
                nextStep.setNextFailAction(new BridgeStepRunnable(activity, 1));
                nextStep.checkAndDoNext();
                break;
            }
            default: // Route
                activity.routeToTargetApp();
                break;
        }
    }
}
