/*
 * Calls static methods of i_2 and g2_2 directly from Java with Kotlin coroutine contexts, scopes
 * and lambdas, and checks what they return or cause.
 */
package ec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.GlobalScope;

import org.junit.Test;

public class ForwardersTest {
    @Test
    public void runBlockingReturnsTheBlockResult() throws Exception {
        int result = i_2.<Integer>e(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> 42);
        assertEquals(42, result);
        // The form with a null context and the extra int and null arguments also returns the
        // lambda's value.
        assertEquals(7, i_2.f(null, (scope, continuation) -> 7, 1, null));
    }

    @Test
    public void launchWithDefaultsRunsTheBlock() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        // Only the scope and block are supplied here. The nulls, the 3 and the trailing null are
        // passed as they stand.
        i_2.d(GlobalScope.INSTANCE, null, null, (scope, continuation) -> {
            ran.countDown();
            return Unit.INSTANCE;
        }, 3, null);
        // The latch is needed because the block may run on another thread. Five seconds limits how
        // long the test waits.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void cancelledJobFailsEnsureActive() {
        CompletableJob job = g2_2.b(null, 1, null);
        g2_2.g(job);
        g2_2.d(job, null, 1, null);
        // g2_2.g passed on the fresh job, so the CancellationException comes from the g2_2.d call
        // made before it.
        assertThrows(CancellationException.class, () -> g2_2.g(job));
    }
}
