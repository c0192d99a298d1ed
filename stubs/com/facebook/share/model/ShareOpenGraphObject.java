// Stand-in for the Facebook SDK's com.facebook.share.model.ShareOpenGraphObject.
package com.facebook.share.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** An Open Graph object inside an action: named values like those of {@link ShareOpenGraphAction}. */
public final class ShareOpenGraphObject {

    private final Map<String, Object> values;

    public ShareOpenGraphObject(Map<String, Object> values) {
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
