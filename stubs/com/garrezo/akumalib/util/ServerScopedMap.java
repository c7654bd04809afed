// Stand-in for the maker's library: a map whose entries last as long as the running server.
package com.garrezo.akumalib.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServerScopedMap<K, V> extends HashMap<K, V> {
    private static final List<ServerScopedMap<?, ?>> ALL = new ArrayList<>();

    private ServerScopedMap() {}

    public static synchronized <K, V> ServerScopedMap<K, V> create() {
        ServerScopedMap<K, V> map = new ServerScopedMap<>();
        ALL.add(map);
        return map;
    }

    public static <K, V> ServerScopedMap<K, V> perPlayer() {
        return create();
    }

    /** Called when the server stops. */
    public static synchronized void clearAll() {
        ALL.forEach(ServerScopedMap::clear);
    }
}
