package ads3;

import ads.AdLoadCallback;

/**
 * A wrapper for {@link AdLoadCallback}.
 */
public class AdCallbackHolder {
    /**
     * BaseAdWrapper.load replaces this whenever it is given a non-null callback.
     */
    public AdLoadCallback callback;

    public void setCallback(AdLoadCallback callback) {
        this.callback = callback;
    }
}
