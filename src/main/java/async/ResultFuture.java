/*
 * A Future whose result type is fixed to Object; it adds no methods.
 */
package async;

import java.util.concurrent.Future;

public interface ResultFuture extends Future<Object> {
}
