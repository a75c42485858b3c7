package ec;

/**
 * Static forwarders: a to d and g pass their arguments unchanged to k_2, while e and f go to j_2.
 */
public final class i_2 {
  public static final <T> x0_2<T> a(final p0_2 coroutineScope, final lb.g_2 coroutineContext, final r0_2 coroutineStart, final tb.p_2<? super p0_2, ? super lb.d_2<? super T>, ? extends Object> function2) {
    return k_2.a(coroutineScope, coroutineContext, coroutineStart, function2);
  }
  
  /**
   * The b, d and f variants also take an int and an Object and pass both on as given.
   */
  public static x0_2 b(final p0_2 coroutineScope, final lb.g_2 coroutineContext, final r0_2 coroutineStart, final tb.p_2 function2, final int n, final Object o) {
    return k_2.b(coroutineScope, coroutineContext, coroutineStart, function2, n, o);
  }
  
  public static final c2 c(final p0_2 coroutineScope, final lb.g_2 coroutineContext, final r0_2 coroutineStart, final tb.p_2<? super p0_2, ? super lb.d_2<? super hb.s_2>, ? extends Object> function2) {
    return k_2.c(coroutineScope, coroutineContext, coroutineStart, function2);
  }
  
  public static c2 d(final p0_2 coroutineScope, final lb.g_2 coroutineContext, final r0_2 coroutineStart, final tb.p_2 function2, final int n, final Object o) {
    return k_2.d(coroutineScope, coroutineContext, coroutineStart, function2, n, o);
  }
  
  /**
   * Unlike the other forwarders, e and f declare InterruptedException, so callers must catch or
   * rethrow it.
   */
  public static final <T> T e(final lb.g_2 coroutineContext, final tb.p_2<? super p0_2, ? super lb.d_2<? super T>, ? extends Object> function2) throws InterruptedException {
    return j_2.a(coroutineContext, function2);
  }
  
  public static Object f(final lb.g_2 coroutineContext, final tb.p_2 function2, final int n, final Object o) throws InterruptedException {
    return j_2.b(coroutineContext, function2, n, o);
  }
  
  public static final <T> Object g(final lb.g_2 coroutineContext, final tb.p_2<? super p0_2, ? super lb.d_2<? super T>, ? extends Object> function2, final lb.d_2<? super T> continuation) {
    return k_2.e(coroutineContext, function2, continuation);
  }
}
