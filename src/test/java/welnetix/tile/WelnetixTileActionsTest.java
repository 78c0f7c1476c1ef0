package welnetix.tile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;
import com.samsung.android.mdx.telvitra.system.impl.TelviTraRepository;
import com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneBridgeActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.result.ActionResultCallback;
import app.router.ActionRouter;

/** The tile actions that MdxApplication registers with the action router at start-up. */
@RunWith(RobolectricTestRunner.class)
public class WelnetixTileActionsTest {
    private Application app;
    private TelviTraRepository repository;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PackageInfo target = new PackageInfo();
        target.packageName = "com.microsoft.appmanager";
        target.setLongVersionCode(200000);
        target.applicationInfo = new ApplicationInfo();
        target.applicationInfo.packageName = target.packageName;
        target.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(target);
        repository = new TelviTraRepository(app);
    }

    private String run(String action) throws Exception {
        String[] result = new String[1];
        ActionResultCallback callback = json -> result[0] = json;
        assertTrue(ActionRouter.getInstance().executeAction(action, null, callback));
        return new JSONObject(result[0]).getString("result");
    }

    @Test
    public void checkFreDone_answersFromTheStoredState() throws Exception {
        assertEquals("false", run("Tile.CheckFREDone"));
        repository.setState(TelviTraDataSource.State.STATE_OFF);
        assertEquals("true", run("Tile.CheckFREDone"));
    }

    @Test
    public void turnOnAndOff_clickTheTargetAppOnlyWhenTheStateDiffers() throws Exception {
        repository.setState(TelviTraDataSource.State.STATE_OFF);

        assertEquals("success", run("Tile.TurnOn"));
        assertEquals("alreadySet", run("Tile.TurnOff"));
        long clicks = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.samsung.android.mdx.telvitra.Tile.onClick".equals(i.getAction())).count();
        assertEquals(1, clicks);
    }

    @Test
    public void launchAndClose_openTheBridgeAndReportTheTaskRemoval() throws Exception {
        assertEquals("success", run("LaunchApplication"));
        Intent bridge = shadowOf(app).getNextStartedActivity();
        assertEquals(SeYourPhoneBridgeActivity.class.getName(), bridge.getComponent().getClassName());
        assertEquals("welnetix", bridge.getStringExtra("entry"));

        assertEquals("failure", run("CloseApplication"));
    }
}
