package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;

import java.util.HashMap;

/**
 * Helper class to read various meta data from manifest.
 */
final class MetaDataReader {
    /**
     * This cache is static, is never cleared and is not synchronized.
     */
    private static HashMap<String, String> cache = new HashMap<>();

    public static String getMetaData(Context context, String key) throws CleverTapMetaDataNotFoundException {
        // These two keys prefer the values already set on AnalyticsHub. Those values are never
        // cached.
        if (key.equals("CLEVERTAP_ACCOUNT_ID") && AnalyticsHub.accountId != null) {
            return AnalyticsHub.accountId;
        } else if (key.equals("CLEVERTAP_TOKEN") && AnalyticsHub.accountToken != null) {
            return AnalyticsHub.accountToken;
        }

        String value = cache.get(key);
        if (value != null) {
            return value;
        }
        try {
            // 128 is PackageManager.GET_META_DATA. Without it, metaData is not filled in.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            if (metaData == null) {
                throw new PackageManager.NameNotFoundException();
            }
            Object entry = metaData.get(key);
            if (entry == null) {
                throw new Exception();
            }
            // The value is stored as its string form, so numeric entries come back as text.
            cache.put(key, entry.toString());
            return entry.toString();
        } catch (Throwable e) {
            throw new CleverTapMetaDataNotFoundException("Required meta data entry " + key + " is not specified");
        }
    }
}
