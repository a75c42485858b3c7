// Stand-in for a Firebase service connector type.
package connector;

public interface ServiceConnector {
}
