/*
 * Checks how ExtensionLoaderUtils finds LogService extensions by name. A known name yields a
 * DefaultLogService, the same instance on every lookup. An unknown name yields the default
 * extension only when falling back is allowed.
 */
package com.alnoria.mq.core;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.alnoria.mq.core.extension.ExtensionLoaderUtils;
import com.alnoria.mq.core.log.DefaultLogService;
import com.alnoria.mq.core.log.LogService;

import org.junit.jupiter.api.Test;

class ExtensionLoaderTest {

    @Test
    void extensionIsFoundByNameAndSharedInSingletonScope() {
        LogService logService = ExtensionLoaderUtils.getExtensionSingleInstance(LogService.class, "default");
        assertInstanceOf(DefaultLogService.class, logService);
        // The second lookup must return the very same object, not an equal copy.
        assertSame(logService, ExtensionLoaderUtils.getExtensionSingleInstance(LogService.class, "default"));
    }

    @Test
    void unknownNameFallsBackToTheDefaultOnlyWhenEnabled() {
        assertInstanceOf(DefaultLogService.class,
                ExtensionLoaderUtils.getExtensionSingleInstance(LogService.class, "missing", "default"));
        // With the fallback flag false, the unknown name gives null instead of the default.
        assertNull(ExtensionLoaderUtils.getExtensionSingleInstance(LogService.class, "missing", "default", false));
    }
}
