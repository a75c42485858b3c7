// Stand-in for the Unity Ads ad adapter's error handler.
package adevents;

public interface AdErrorHandler {
	void handleError(AdError2 error);
}
