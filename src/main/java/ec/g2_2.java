package ec;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

/**
 * Static forwarders: e passes its arguments to h2.a, and every other method passes them unchanged
 * to i2.
 */
public final class g2_2 {
  public static final a0_2 a(final c2 job) {
    return i2.a(job);
  }
  
  /**
   * b and d also take an int and an Object and pass both on as given.
   */
  public static a0_2 b(final c2 job, final int n, final Object o) {
    return i2.b(job, n, o);
  }
  
  public static final void c(final lb.g_2 coroutineContext, final CancellationException ex) {
    i2.c(coroutineContext, ex);
  }
  
  public static void d(final lb.g_2 coroutineContext, final CancellationException ex, final int n, final Object o) {
    i2.d(coroutineContext, ex, n, o);
  }
  
  public static final void e(final o_2<?> continuation, final Future<?> future) {
    h2.a(continuation, future);
  }
  
  public static final i1_2 f(final c2 job, final i1_2 disposableHandle) {
    return i2.e(job, disposableHandle);
  }
  
  public static final void g(final c2 job) {
    i2.f(job);
  }
  
  public static final void h(final lb.g_2 coroutineContext) {
    i2.g(coroutineContext);
  }
}
