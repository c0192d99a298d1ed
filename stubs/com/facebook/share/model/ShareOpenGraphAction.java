// Stand-in for the Facebook SDK's com.facebook.share.model.ShareOpenGraphAction.
package com.facebook.share.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** An Open Graph action to share: named values (strings, numbers, booleans, photos, objects, lists). */
public final class ShareOpenGraphAction {

    private final Map<String, Object> values;

    public ShareOpenGraphAction(Map<String, Object> values) {
        this.values = new LinkedHashMap<>(values);
    }

    /** Names of the values held. */
    public Set<String> keySet() {
        return Collections.unmodifiableSet(values.keySet());
    }

    /** The value under {@code key}, or null. */
    public Object ˋ(String key) {
        return values.get(key);
    }
}
