package com.alnoria.core.framework.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's framework cache, which cannot be had: an in-memory map of hashes with
 * only the calls the message store makes.
 */
public class CompositeCache {
    private final Map<String, Map<String, Object>> hashes = new ConcurrentHashMap<>();

    public Object hget(String key, String field) {
        return hash(key).get(field);
    }

    public void hset(String key, String field, Object value) {
        hash(key).put(field, value);
    }

    public void hremove(String key, String field) {
        hash(key).remove(field);
    }

    /**
     * A new mutable list on every call, so callers may filter it in place.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> hvalues(String key) {
        return new ArrayList<>((Collection<T>) hash(key).values());
    }

    private Map<String, Object> hash(String key) {
        return hashes.computeIfAbsent(key, k -> new ConcurrentHashMap<>());
    }
}
