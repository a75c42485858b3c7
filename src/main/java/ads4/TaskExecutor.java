/*
 * Takes a SignalTask and returns its pending result as a ResultFuture.
 */
package ads4;

public interface TaskExecutor {
    async.ResultFuture submit(SignalTask task);
}
