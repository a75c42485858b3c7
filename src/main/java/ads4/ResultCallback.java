package ads4;

/**
 * Callback with one method for a result and one for an error.
 */
public interface ResultCallback {
    void onResult(Object result);
    void onError(Throwable error);
}
