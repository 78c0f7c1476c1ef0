package com.samsung.android.mdx.logger;

/** Where a log call came from: the first stack frame outside the logger classes, taken when made. */
public final class Info {
    private final StackTraceElement frame;

    public Info() {
        StackTraceElement found = null;
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            if (!e.getClassName().startsWith(Info.class.getPackage().getName() + ".")) {
                found = e;
                break;
            }
        }
        this.frame = found;
    }

    /** The caller's simple class name. */
    public String getTag() {
        if (frame == null) {
            return "";
        }
        String name = frame.getClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }

    public String getMethodName() {
        return frame == null ? "" : frame.getMethodName();
    }

    public int getLine() {
        return frame == null ? -1 : frame.getLineNumber();
    }
}
