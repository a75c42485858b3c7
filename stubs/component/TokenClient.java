// Stand-in for a Firebase component client bound to one token, reaching its service through the connector.
package component;

import android.content.Context;

import connector.ServiceConnector;
import inject.InstanceProvider;

public class TokenClient {
	public final Context context;
	public final InstanceProvider<ServiceConnector> connector;
	public final String token;

	public TokenClient(Context context, InstanceProvider<ServiceConnector> connector, String token) {
		this.context = context;
		this.connector = connector;
		this.token = token;
	}
}
