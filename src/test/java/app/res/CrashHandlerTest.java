package app.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SemSystemProperties;

import diagmon.DiagMonReport;
import diagmon.DiagMonService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    @After
    public void tearDown() {
        SemSystemProperties.set("ro.build.type", null);
    }

    private static Thread crashingThread(String message) throws InterruptedException {
        Thread t = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        t.start();
        t.join();
        return t;
    }

    /** On a user build, a thread's uncaught exception goes through the app's CrashHandler to a FATAL report with its trace. */
    @Test
    public void uncaughtExceptionBecomesFatalReportWithTrace() throws Exception {
        SemSystemProperties.set("ro.build.type", "user");
        Context app = RuntimeEnvironment.getApplication();
        int before = DiagMonService.getReports().size();

        crashingThread("boom-42");

        List<DiagMonReport> reports = DiagMonService.getReports();
        assertEquals(before + 1, reports.size());
        DiagMonReport report = reports.get(reports.size() - 1);
        assertEquals("FATAL EXCEPTION", report.getErrorCode());
        File log = new File(report.getLogPath(), "diagmon.log");
        assertEquals(new File(app.getFilesDir(), "diagmon").getAbsolutePath() + "/", report.getLogPath());
        String trace = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(trace, trace.contains("IllegalStateException: boom-42"));
    }

    /** Any other build type only logs: nothing is written and no report is sent. */
    @Test
    public void nonUserBuildSendsNoReport() throws Exception {
        SemSystemProperties.set("ro.build.type", "eng");
        int before = DiagMonService.getReports().size();

        crashingThread("eng-crash");

        assertEquals(before, DiagMonService.getReports().size());
        assertTrue(!new File(RuntimeEnvironment.getApplication().getFilesDir(), "diagmon/diagmon.log").exists());
    }
}
