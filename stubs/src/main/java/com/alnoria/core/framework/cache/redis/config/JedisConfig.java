package com.alnoria.core.framework.cache.redis.config;

/**
 * Stand-in for the maker's framework Redis settings, which cannot be had. Nothing reads a member.
 */
public class JedisConfig {
}
