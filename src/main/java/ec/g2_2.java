package ec;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Static forwarders: every method passes its arguments to JobKt.
 */
public final class g2_2 {
  public static final CompletableJob a(final Job job) {
    return JobKt.Job(job);
  }
  
  /**
   * b and d also take a mask and an Object, as Kotlin's $default methods do: bit 1 of the mask
   * drops the first optional argument.
   */
  public static CompletableJob b(final Job job, final int n, final Object o) {
    return JobKt.Job((n & 1) != 0 ? null : job);
  }
  
  public static final void c(final CoroutineContext coroutineContext, final CancellationException ex) {
    JobKt.cancel(coroutineContext, ex);
  }
  
  public static void d(final CoroutineContext coroutineContext, final CancellationException ex, final int n, final Object o) {
    JobKt.cancel(coroutineContext, (n & 1) != 0 ? null : ex);
  }
  
  public static final void e(final CancellableContinuation<?> continuation, final Future<?> future) {
    JobKt.cancelFutureOnCancellation(continuation, future);
  }
  
  public static final DisposableHandle f(final Job job, final DisposableHandle disposableHandle) {
    return JobKt.disposeOnCompletion(job, disposableHandle);
  }
  
  public static final void g(final Job job) {
    JobKt.ensureActive(job);
  }
  
  public static final void h(final CoroutineContext coroutineContext) {
    JobKt.ensureActive(coroutineContext);
  }
}
