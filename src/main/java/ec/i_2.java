/*
 * Thin static wrappers over the kotlinx.coroutines builders async, launch, runBlocking and
 * withContext. Arguments pass through unchanged, except in the masked variants, which put
 * EmptyCoroutineContext or CoroutineStart.DEFAULT in place of flagged arguments. Nothing is stored
 * between calls.
 */
package ec;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

/**
 * Static forwarders: every method passes its arguments to BuildersKt.
 */
public final class i_2 {
  /**
   * Starts a coroutine in the scope and returns a Deferred whose await yields the block's result.
   */
  public static final <T> Deferred<T> a(final CoroutineScope coroutineScope, final CoroutineContext coroutineContext, final CoroutineStart coroutineStart, final Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> function2) {
    return BuildersKt.async(coroutineScope, coroutineContext, coroutineStart, function2);
  }
  
  /**
   * The b, d and f variants also take a mask and an Object, as Kotlin's $default methods do: bit 1
   * of the mask defaults the context, bit 2 the start.
   */
  public static Deferred b(final CoroutineScope coroutineScope, final CoroutineContext coroutineContext, final CoroutineStart coroutineStart, final Function2 function2, final int n, final Object o) {
    // Mask 3 applies both defaults, while mask 2 keeps the given context and sets only the start
    // to DEFAULT; the Object argument is not read.
    return BuildersKt.async(coroutineScope, (n & 1) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext, (n & 2) != 0 ? CoroutineStart.DEFAULT : coroutineStart, function2);
  }
  
  public static final Job c(final CoroutineScope coroutineScope, final CoroutineContext coroutineContext, final CoroutineStart coroutineStart, final Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> function2) {
    // Like async, but for blocks producing Unit; the returned Job tracks completion and can cancel
    // the coroutine.
    return BuildersKt.launch(coroutineScope, coroutineContext, coroutineStart, function2);
  }
  
  public static Job d(final CoroutineScope coroutineScope, final CoroutineContext coroutineContext, final CoroutineStart coroutineStart, final Function2 function2, final int n, final Object o) {
    return BuildersKt.launch(coroutineScope, (n & 1) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext, (n & 2) != 0 ? CoroutineStart.DEFAULT : coroutineStart, function2);
  }
  
  public static final <T> T e(final CoroutineContext coroutineContext, final Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> function2) throws InterruptedException {
    // Blocks the calling thread until the block finishes and returns its value.
    return BuildersKt.runBlocking(coroutineContext, function2);
  }
  
  public static Object f(final CoroutineContext coroutineContext, final Function2 function2, final int n, final Object o) throws InterruptedException {
    // Only bit 1 is checked, because runBlocking here takes no start argument; mask 0 passes the
    // given context.
    return BuildersKt.runBlocking((n & 1) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext, function2);
  }
  
  public static final <T> Object g(final CoroutineContext coroutineContext, final Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> function2, final Continuation<? super T> continuation) {
    // A suspend call that returns the block's result, or the COROUTINE_SUSPENDED marker when the
    // continuation is resumed later.
    return BuildersKt.withContext(coroutineContext, function2, continuation);
  }
}
