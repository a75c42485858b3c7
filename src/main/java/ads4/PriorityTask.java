/*
 * A task that reports an int priority and creates its own ResultFuture.
 */
package ads4;

public interface PriorityTask {
    int getPriority();

    async.ResultFuture createFuture();
}
