package routinemodel;

/**
 * Stand-in for the routine SDK's action result: a result code and optional output parameters.
 */
public final class ActionResult {
    private final int resultCode;
    private final ActionParams outputParams;

    public ActionResult(int resultCode, ActionParams outputParams) {
        this.resultCode = resultCode;
        this.outputParams = outputParams;
    }

    public int getResultCode() {
        return resultCode;
    }

    public ActionParams getOutputParams() {
        return outputParams;
    }
}
