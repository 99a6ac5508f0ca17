/*
 * Receives the outcome of an operation: a value on success, or the Throwable on failure, with
 * onError returning a boolean.
 */
package unnamed;

public interface ResultCallback {
    boolean onError(Throwable error);

    void onSuccess(Object value);
}
