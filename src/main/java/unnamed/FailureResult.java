package unnamed;

/**
 * The result of a step that threw: holds the error in place of a value.
 */
public final class FailureResult {
    public final Throwable exception;

    public FailureResult(Throwable exception) {
        this.exception = exception;
    }
}
