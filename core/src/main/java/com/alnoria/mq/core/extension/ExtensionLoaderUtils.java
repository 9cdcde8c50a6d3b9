package com.alnoria.mq.core.extension;

/**
 * Looks up one shared extension by name, falling back to a default name where that is enabled.
 */
public class ExtensionLoaderUtils {

    public static <T> T getExtensionSingleInstance(Class<T> type, String name) {
        return ExtensionLoader.getExtensionLoader(type).getExtension(name);
    }

    public static <T> T getExtensionSingleInstance(Class<T> type, String name, String defaultName) {
        return getExtensionSingleInstance(type, name, defaultName, true);
    }

    public static <T> T getExtensionSingleInstance(Class<T> type, String name, String defaultName, boolean enableDefault) {
        T extension = getExtensionSingleInstance(type, name);
        if (extension == null && enableDefault) {
            extension = getExtensionSingleInstance(type, defaultName);
        }
        return extension;
    }
}
