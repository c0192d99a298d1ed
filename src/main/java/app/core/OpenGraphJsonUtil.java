/*
 * Turns Open Graph share actions into JSON trees by walking their keys and converting each value
 * through toJsonValue, which dispatches on type. Null becomes JSONObject.NULL, strings and boxed
 * Boolean, Double, Float, Integer and Long pass through unchanged, and nested Open Graph objects
 * and lists recurse back into it. Photos are handed to a caller-supplied PhotoJsonConverter. Any
 * other type, such as a Map or a Short, stops the walk with IllegalArgumentException.
 */
package app.core;

import android.support.annotation.Nullable;

import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.model.SharePhoto;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OpenGraphJsonUtil {
    public static JSONObject actionToJson(ShareOpenGraphAction openGraphAction, PhotoJsonConverter photoJSONProcessor) throws JSONException {
        JSONObject result = new JSONObject();
        for (String key : openGraphAction.keySet()) {
            result.put(key, toJsonValue(openGraphAction.ˋ(key), photoJSONProcessor));
        }
        return result;
    }

    private static JSONObject objectToJson(ShareOpenGraphObject openGraphObject, PhotoJsonConverter photoJSONProcessor) throws JSONException {
        JSONObject result = new JSONObject();
        for (String key : openGraphObject.keySet()) {
            result.put(key, toJsonValue(openGraphObject.ˋ(key), photoJSONProcessor));
        }
        return result;
    }

    /**
     * Keeps element order, and a nested list becomes a nested JSONArray.
     */
    private static JSONArray listToJson(List<Object> list, PhotoJsonConverter photoJSONProcessor) throws JSONException {
        JSONArray result = new JSONArray();
        for (Object o : list) {
            result.put(toJsonValue(o, photoJSONProcessor));
        }
        return result;
    }

    /**
     * A photo with no converter yields Java null, not JSONObject.NULL. When that result goes into
     * JSONObject.put, the key is removed, so the photo entry is dropped from its parent object.
     */
    public static Object toJsonValue(@Nullable Object object, PhotoJsonConverter photoJSONProcessor) throws JSONException {
        if (object == null) {
            return JSONObject.NULL;
        }
        if (object instanceof String) {
            return object;
        }
        if ((object instanceof Boolean) || (object instanceof Double) || (object instanceof Float) || (object instanceof Integer) || (object instanceof Long)) {
            return object;
        }
        if (object instanceof SharePhoto) {
            if (photoJSONProcessor != null) {
                return photoJSONProcessor.convert((SharePhoto) object);
            }
            return null;
        } else if (object instanceof ShareOpenGraphObject) {
            return objectToJson((ShareOpenGraphObject) object, photoJSONProcessor);
        } else {
            if (object instanceof List) {
                return listToJson((List) object, photoJSONProcessor);
            }
            throw new IllegalArgumentException("Invalid object found for JSON serialization: " + object.toString());
        }
    }

    public interface PhotoJsonConverter {
        JSONObject convert(SharePhoto sharePhoto);
    }
}
