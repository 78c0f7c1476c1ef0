/*
 * Reports fatal crashes and assertion cases to the DiagMon service, but only on user builds and
 * only after initialize has configured the service. Both report paths first write the throwable's
 * stack trace to diagmon.log in a diagmon folder under the app's files directory. They then point
 * the report at that folder. getLogFile creates the folder and file on demand, and writeStackTrace
 * replaces the file's contents on each write.
 */
package app.diagnostics;

import graphics.compat.EnumNames;

import diagmon.DiagMonConfig;
import diagmon.DiagMonReport;
import diagmon.DiagMonService;

import logging.Logger2;

import android.app.Application;
import android.content.Context;
import android.os.SemSystemProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public abstract class DiagMonLogger {

    /**
     * 진단모니터링 로깅
     */

    public static boolean isInitialized;

    /**
     * Returns null when the folder cannot be created. Returns a File that may not exist when
     * createNewFile fails; writeStackTrace then skips it because of its exists() check.
     */
    public static File getLogFile(Context context) {
        String logPath = getLogDirectory(context);
        File logDir = new File(logPath);

        if(!logDir.exists()) {
            boolean ret = logDir.mkdirs();
            if(!ret) {
                Logger2.e("DiagMonLogger", "make directory failed");
            }
        }

        File logFile = null;

        if (logDir.isDirectory()) {
            logFile = new File(EnumNames.concatTwo(logPath, "diagmon.log"));
            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                    Logger2.e("DiagMonLogger", "makeFile: " + e.getMessage());
                }
            }
        }
        return logFile;
    }

    public static String getLogDirectory(Context context) {
        // The trailing slash lets callers append a file name directly, as the path log in
        // initialize does with "diagmon.log".
        return context.getFilesDir().getAbsolutePath() + "/diagmon/";
    }

    /**
     * Overwrites the given file with the stack trace of the throwable.
     */
    public static void writeStackTrace(File file, Throwable throwable) {
        // A missing file or a null throwable returns without writing, so the earlier contents stay
        // in place.
        if (file == null || !file.exists()) {
            return;
        }
        if (throwable == null) {
            return;
        }
        // Passing false for append truncates the file, so only the latest stack trace survives.
        try (FileOutputStream out = new FileOutputStream(file, false);
             PrintStream ps = new PrintStream(out, false, "UTF-8")) {
            throwable.printStackTrace(ps);
        } catch (Exception e) {
            Logger2.e("DiagMonLogger", "writeFile: " + e.getMessage());
        }
    }

    public static boolean isUserBuild() {
        // A missing property reads as "none", so only an exact "user" value counts as a user
        // build.
        String buildType = SemSystemProperties.get("ro.build.type", "none");
        return buildType.equals("user");
    }

    public static void initialize(Application application) {
        Logger2.d("DiagMonLogger", "initialize() in");
        Logger2.d("DiagMonLogger", "initialize() LOG PATH = [" + getLogDirectory(application.getApplicationContext()) + "diagmon.log]");

        DiagMonConfig diagMonConfig =  new DiagMonConfig(application)
                .setAgree("D")
                .setServiceId("YOUR_SERVICE_ID");
        DiagMonService.setConfiguration(diagMonConfig);
        isInitialized = true;
    }

    public static void uncaughtException(Context context, Throwable throwable) {
        // Non-user builds return here before the initialization check, so nothing is written or
        // reported.
        if (!isUserBuild()) {
            Logger2.e("DiagMonLogger", "uncaughtException - Is not User binary!!");
            return;
        }

        if(!isInitialized) {
            Logger2.e("DiagMonLogger", "uncaughtException : DiagMonLogger is not initialized");
        }
        else {
            // A null throwable still sends the report, but the folder then holds whatever trace an
            // earlier report left behind.
            if (throwable != null) {
                File file = getLogFile(context);
                writeStackTrace(file, throwable);
            }
            DiagMonReport diagMonReport = new DiagMonReport(context)
                                .setErrorCode("FATAL EXCEPTION")
                                .setLogPath(getLogDirectory(context));

            DiagMonService.customEventReport(context, diagMonReport);
        }
    }

    public static void customEventReport(Context context, String className, String methodName, String description, Throwable throwable) {
        Logger2.d("DiagMonLogger", "customEventReport in");
        // These debug lines run before the build check, so they appear on every build type.
        Logger2.d("DiagMonLogger", "customEventReport in className = " + className);
        Logger2.d("DiagMonLogger", "customEventReport in methodName = " + methodName);
        Logger2.d("DiagMonLogger", "customEventReport in description = " + description);

        if (!isUserBuild()) {
            Logger2.e("DiagMonLogger", "customEventReport - Is not User binary!!");
            return;
        }

        if(!isInitialized) {
            Logger2.e("DiagMonLogger", "customEventReport : DiagMonLogger is not initialized");
        }
        else {
            if (throwable != null) {
                File file = getLogFile(context);
                writeStackTrace(file, throwable);
            }
            DiagMonReport diagMonReport = new DiagMonReport(context)
                                .setErrorCode("ASSERTION ERROR")
                                .setServiceDefinedKey("ltws-assertion")
                                .setDescription(className + " : " + methodName + " >> " + "Assertion case : " + description)
                                .setLogPath(getLogDirectory(context));

            DiagMonService.customEventReport(context, diagMonReport);
        }
    }

}
