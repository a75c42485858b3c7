package ads4;

/**
 * Each with-method takes one module and returns a SignalRequestBuilder so calls can chain, and
 * buildRequest yields the component.
 */
public interface SignalRequestBuilder extends BaseComponentBuilder {
    SignalRequestBuilder withSource(SourceModule source);
    SignalRequestBuilder withRequest(RequestModule request);
    SignalRequestBuilder withAdSize(AdSizeModule adSize);
    SignalRequestComponent buildRequest();
}
