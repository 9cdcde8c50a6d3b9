/*
 * Abstract base that lets Guice modules extend AbstractModule while also being QModule
 * implementations.
 */
package com.alnoria.mq.core.guice;

import com.google.inject.AbstractModule;

public abstract class BaseModule extends AbstractModule implements QModule {
}
