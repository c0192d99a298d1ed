/*
 * Keeps a string-to-string map that is loaded once, lazily, from the default SharedPreferences as
 * a JSON object and held in a concurrent cache. Callers go through ensureInitialized or getUserID,
 * and both run initStore on first use. getUserID then turns the cache back into JSON.
 */
package app.core;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUserDataStore {
  private static final String TAG = AppUserDataStore.class.getSimpleName();
  private static final String USER_DATA_KEY = "com.facebook.appevents.UserDataStore.userData";
  private static SharedPreferences preferences;
  private static ConcurrentHashMap<String, String> cache;
  /**
   * Set only after cache is filled, so a true value means cache is ready to read.
   */
  private static AtomicBoolean initialized = new AtomicBoolean(false);

  static void ensureInitialized() {
    if (!AppUserDataStore.initialized.get()) {
      initStore();
    }
  }

  static String getUserID() {
    String result;

    if (!initialized.get()) {
      Log.w(TAG, "initStore should have been called before calling setUserID");
      initStore();
    }

    result = toJson(AppUserDataStore.cache);

    return result;
  }

  /**
   * Synchronized and rechecks the flag, so two threads that both saw false load the preferences
   * only once.
   */
  private static synchronized void initStore() {
    if (!initialized.get()) {
      preferences = PreferenceManager
          .getDefaultSharedPreferences(AndrognitoApplication.getAppContext());
      String userDataString = preferences.getString(
          USER_DATA_KEY, "");
      // A stored string that is empty or not valid JSON gives an empty cache. For example,
      // {"a":"1"} gives a cache with a mapped to 1.
      cache = new ConcurrentHashMap<>(AppUserDataStore.fromJson(userDataString));
      initialized.set(true);
    }
  }

  private static String toJson(Map<String, String> map) {
    // An empty map gives "" rather than "{}", which fromJson treats as no data.
    if (map.isEmpty()) {
      return "";
    }
    try {
      JSONObject jsonObject = new JSONObject();
      for (String key : map.keySet()) {
        jsonObject.put(key, map.get(key));
      }
      return jsonObject.toString();
    } catch (JSONException e) {
      return "";
    }
  }

  private static Map<String, String> fromJson(String jsonString) {

    if (jsonString.isEmpty()) {
      return new HashMap<>();
    }
    try {
      Map<String, String> map = new HashMap<>();
      JSONObject jsonObject = new JSONObject(jsonString);
      Iterator<String> keys = jsonObject.keys();
      while (keys.hasNext()) {
        String k = keys.next();
        String v = jsonObject.getString(k);
        map.put(k, v);
      }
      return map;
    } catch (JSONException e) {
      return new HashMap<>();
    }
  }


}
