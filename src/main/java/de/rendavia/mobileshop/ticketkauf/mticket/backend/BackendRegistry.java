/*
 * Keeps registered backends by backend id in registration order and chooses one active backend.
 * register must run before selectActive, and getActiveBackend fails until selectActive has found a
 * backend. All state is static and shared across the process.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.backend;

import android.content.Context;

import de.rendavia.android.libesp.MobileShopPrefKey;
import de.rendavia.android.libesp.PreferenceUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

// registers and provides all backends

public class BackendRegistry {

    /**
     * Insertion-ordered, so the "first" fallback in selectActive is the earliest registered id.
     * Registering a duplicate id replaces the value but keeps its original position.
     */
    private static LinkedHashMap<String, Backend> backends = new LinkedHashMap<String, Backend>();
    private static Backend activeBackend;
    private static String defaultBackendId;

    public static void register(final Backend backend) {
        if (backend != null && backend.isConfigured()) {
            backends.put(backend.getBackendId(), backend);
            if (backend.isDefaultFlag()) {
                // When several backends carry the default flag, the last one registered wins.
                defaultBackendId = backend.getBackendId();
            }
        }
    }

    public static Backend getBackend(final String key) {
        return backends.get(key);
    }


    /**
     * Tries the stored preference first, then the default id, then the first registered backend.
     * With nothing registered it throws, so callers must load backends first.
     */
    public static void selectActive(final Context context) {
        final String activeId = PreferenceUtils.getString(context,
                MobileShopPrefKey.ACTIVE_BACKEND,
                defaultBackendId);

        if (backends.containsKey(activeId)) {
            activeBackend = backends.get(activeId);
        } else if (backends.containsKey(defaultBackendId)) {
            activeBackend = backends.get(defaultBackendId);
        } else if (backends.size() > 0) {
            final Iterator<Map.Entry<String, Backend>> iterator = backends.entrySet().iterator();
            if (iterator.hasNext()) {
                activeBackend = iterator.next().getValue();
            }
        } else {
            throw new RuntimeException("No active backend found. Please check backend configuration.");
        }
    }

    public static boolean isInitialized() {
        return activeBackend != null;
    }

    public static Backend getActiveBackend() {
        if (activeBackend != null) {
            return activeBackend;
        }
        throw new IllegalStateException("Backend is not initialized.");
    }
}
