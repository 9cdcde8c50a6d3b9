package com.alnoria.mq.core.guice;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.Provider;
import com.google.inject.name.Names;

import java.util.ServiceLoader;

/**
 * Holds the one injector, built on first use from every QModule registered on the classpath.
 */
public class DefaultInjectContext {

    private static Injector injector;

    public static synchronized void init() {
        if (injector == null) {
            injector = Guice.createInjector(ServiceLoader.load(QModule.class));
        }
    }

    public static <T> T getInstance(Class<T> type) {
        init();
        return injector.getInstance(type);
    }

    public static <T> T getInstance(Class<T> type, String named) {
        init();
        return injector.getInstance(Key.get(type, Names.named(named)));
    }

    /**
     * The provider itself, built by the injector, so its get() gives what it provides.
     */
    public static <T> Provider<T> getProvider(Class<? extends Provider<T>> providerType) {
        return getInstance(providerType);
    }
}
