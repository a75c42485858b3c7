/*
 * Exercises two Android wrappers under Robolectric. ServiceProxy sends a request parcel to a
 * Binder and reads its reply, and MainThreadHandler delivers messages to a callback on a given
 * Looper. The local Binder calls enforceInterface with DESCRIPTOR, so a doubled reply only comes
 * back if the parcel from obtainRequestParcel carries that descriptor.
 */
package app.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BinderTest {
    static final String DESCRIPTOR = "test.Doubler";

    @Test
    public void transactionIsSentThroughTheProxy() throws Exception {
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(DESCRIPTOR);
                int value = data.readInt();
                // A negative input takes the exception path, and transactAndRead is expected to
                // rethrow it from the reply as IllegalArgumentException.
                if (value < 0) {
                    reply.writeException(new IllegalArgumentException("negative"));
                } else {
                    reply.writeNoException();
                    reply.writeInt(value * 2);
                }
                return true;
            }
        };
        ServiceProxy proxy = new ServiceProxy(remote, DESCRIPTOR);
        Parcel data = proxy.obtainRequestParcel();
        data.writeInt(21);
        // 21 goes in and the remote writes 21 * 2, so the reply's first int is 42.
        Parcel reply = proxy.transactAndRead(1, data);
        assertEquals(42, reply.readInt());
        reply.recycle();
        Parcel bad = proxy.obtainRequestParcel();
        bad.writeInt(-1);
        assertThrows(IllegalArgumentException.class, () -> proxy.transactAndRead(1, bad));
    }

    @Test
    public void handlerRunsMessagesOnItsLooper() {
        boolean[] ran = new boolean[1];
        new MainThreadHandler(Looper.getMainLooper(), message -> ran[0] = message.what == 5).sendEmptyMessage(5);
        // The message waits on the main looper until the test idles it; only then does the
        // callback record whether what was 5.
        ShadowLooper.idleMainLooper();
        assertTrue(ran[0]);
    }
}
