/*
 * Checks that the registry keeps one client per token: asking again for a token returns the same
 * instance, a new token gets a new client, and each client keeps its token.
 */
package app.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import component.TokenClient;

import org.junit.Test;

public class InstanceRegistryTest {
    @Test
    public void eachTokenGetsOneSharedClient() {
        InstanceRegistry registry = new InstanceRegistry(null, () -> null);
        TokenClient first = registry.get("a");
        assertSame(first, registry.get("a"));
        assertNotSame(first, registry.get("b"));
        assertEquals("b", registry.get("b").token);
    }
}
