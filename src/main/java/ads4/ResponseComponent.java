/*
 * Abstract BaseComponent whose subclasses must supply header, URL, cookie, timer and buffer
 * sources.
 */
package ads4;

public abstract class ResponseComponent extends BaseComponent {
    public abstract HeaderSource getHeaders();
    public abstract com.google.android.gms.internal.ads.pj getUrls();
    public abstract CookieSource getCookies();
    public abstract TimerSource getTimers();
    public abstract BufferSource getBuffers();
}
