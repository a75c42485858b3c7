/*
 * Reports a fixed priority of 20. Each createFuture call submits a new SignalTask to the
 * TaskExecutor and returns the future it gives back.
 */
package ads4;

public final class FuturePriorityTask implements PriorityTask {
    public final TaskExecutor client;

    public FuturePriorityTask(TaskExecutor client) {
        this.client = client;
    }

    @Override
    public final int getPriority() {
        return 20;
    }

    @Override
    public final async.ResultFuture createFuture() {
        SignalTask request = new SignalTask();
        return this.client.submit(request);
    }
}
