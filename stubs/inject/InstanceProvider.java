// Stand-in for Firebase's lazy instance provider.
package inject;

public interface InstanceProvider<T> {
	T get();
}
