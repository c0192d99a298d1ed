package app.core;

import java.util.Map;

import app.PreferencesManager;

import com.lanvozo.andrognito.utils.SecurePreferences;

/**
 * The signed-in user's settings of the "pr" section of the synced settings ("se"). The synced
 * values are kept as strings in the user's general SecurePreferences under their own keys.
 */
public class PrSettingsStore {

    private static volatile PrSettingsStore instance;

    private PrSettingsStore() {
    }

    public static PrSettingsStore getInstance() {
        if (instance == null) {
            synchronized (PrSettingsStore.class) {
                if (instance == null) {
                    instance = new PrSettingsStore();
                }
            }
        }
        return instance;
    }

    /**
     * Takes the plain values (text, numbers, flags) found in a synced node; keys missing from the
     * node keep their stored values.
     */
    public void load(ParsedNode node) {
        Map<?, ?> values = node == null ? null : node.getValue(Map.class);
        if (values == null) {
            return;
        }
        SecurePreferences preferences = PreferencesManager.getInstance().getGeneralPreferences();
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                preferences.putString(String.valueOf(entry.getKey()), String.valueOf(value));
            }
        }
    }
}
