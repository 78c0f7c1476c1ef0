package app.archive;

/** Log tag of the archive helpers. */
public abstract class LogTags {
    public static final String TAG = "ZipUtils";
}
