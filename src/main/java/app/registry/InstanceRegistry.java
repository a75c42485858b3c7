/*
 * Caches TokenClient objects in a HashMap by token. Each one is built from the stored context and
 * provider the first time get is called for that token.
 */
package app.registry;

import android.content.Context;

import component.TokenClient;

import connector.ServiceConnector;

import inject.InstanceProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Lazily provides a single {@link TokenClient} per token.
 */
public class InstanceRegistry {

    public final Context context;
    public final InstanceProvider<ServiceConnector> provider;
    public final Map<String, TokenClient> instances = new HashMap<>();

    public InstanceRegistry(Context context,
                                       InstanceProvider<ServiceConnector> provider) {
        this.context = context;
        this.provider = provider;
    }

    /**
     * Builds a fresh client on every call; only get caches the result.
     */
    public TokenClient create(String token) {
        return new TokenClient(context, provider, token);
    }


    /**
     * Synchronized so that two threads asking for the same token at once receive the same
     * instance.
     */
    public synchronized TokenClient get(String token) {
        if (!instances.containsKey(token)) {
            instances.put(token, create(token));
        }
        return instances.get(token);
    }
}
