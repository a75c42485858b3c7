/*
 * Round-trips two generated protobuf messages through their byte form: a data message with a UTF-8
 * payload, and a request message whose string-to-bytes map is built from the default instance's
 * builder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class MessagesTest {
    @Test
    public void dataMessageIsWrittenAndParsedBack() throws Exception {
        DataMessage message = DataMessage.newBuilder().setData(ByteString.copyFromUtf8("hi")).build();
        assertEquals("hi", DataMessage.parseFrom(new ByteArrayInputStream(message.toByteArray())).getData().toStringUtf8());
    }

    @Test
    public void requestMapIsWrittenAndParsedBackWithoutTouchingTheDefault() throws Exception {
        UniversalRequestMessage message = UniversalRequestMessage.getDefaultInstance().toBuilder()
                .putUniversalRequestMap("k", ByteString.copyFromUtf8("v"))
                .putUniversalRequestMap("gone", ByteString.EMPTY).removeUniversalRequestMap("gone").build();
        UniversalRequestMessage parsed = UniversalRequestMessage.parseFrom(new ByteArrayInputStream(message.toByteArray()));
        assertEquals("v", parsed.getUniversalRequestOrThrow("k").toStringUtf8());
        assertEquals(1, parsed.getUniversalRequestMap().size());
        assertThrows(IllegalArgumentException.class, () -> parsed.getUniversalRequestOrThrow("gone"));
        // Maps read from a built message are unmodifiable, so put throws.
        assertThrows(UnsupportedOperationException.class, () -> parsed.getUniversalRequestMap().put("x", ByteString.EMPTY));
        // Building from toBuilder must leave the shared default instance's map empty.
        assertTrue(UniversalRequestMessage.getDefaultInstance().getUniversalRequestMap().isEmpty());
    }
}
