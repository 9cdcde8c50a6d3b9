package com.alnoria.mq.core.extension;

import org.apache.commons.lang3.StringUtils;

import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the extensions of one type through META-INF/services/&lt;type name&gt;. An extension's name is
 * its SpiMeta name, or its simple class name where that is blank. It does not log, because
 * LoggerUtil itself loads through it.
 */
public class ExtensionLoader<T> {

    private static final Map<Class<?>, ExtensionLoader<?>> LOADERS = new ConcurrentHashMap<>();

    private final Class<T> type;
    private final Map<String, T> singletons = new ConcurrentHashMap<>();

    private ExtensionLoader(Class<T> type) {
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    public static <T> ExtensionLoader<T> getExtensionLoader(Class<T> type) {
        return (ExtensionLoader<T>) LOADERS.computeIfAbsent(type, ExtensionLoader::new);
    }

    /**
     * The extension registered under the name, or null when none is.
     */
    public T getExtension(String name) {
        Spi spi = type.getAnnotation(Spi.class);
        if (spi == null || spi.scope() == Scope.SINGLETON) {
            T instance = singletons.get(name);
            if (instance == null) {
                instance = create(name);
                if (instance != null) {
                    T existing = singletons.putIfAbsent(name, instance);
                    instance = existing == null ? instance : existing;
                }
            }
            return instance;
        }
        return create(name);
    }

    private T create(String name) {
        for (ServiceLoader.Provider<T> provider : ServiceLoader.load(type, classLoader()).stream().toList()) {
            if (nameOf(provider.type()).equals(name)) {
                return provider.get();
            }
        }
        return null;
    }

    private static String nameOf(Class<?> clazz) {
        SpiMeta meta = clazz.getAnnotation(SpiMeta.class);
        return meta == null || StringUtils.isBlank(meta.name()) ? clazz.getSimpleName() : meta.name();
    }

    private ClassLoader classLoader() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader == null ? type.getClassLoader() : loader;
    }
}
