/*
 * The scope values for Spi declarations; QModule uses SINGLETON.
 */
package com.alnoria.mq.core.extension;

public enum Scope {
    SINGLETON, PROTOTYPE,
}
