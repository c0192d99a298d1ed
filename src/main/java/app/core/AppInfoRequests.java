package app.core;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an app's public details from its Google Play store page: {@link #fetchDetails} downloads
 * the page once per package, and the readers take values marked with an {@code itemprop}
 * attribute (for example "softwareVersion" or "datePublished") from it.
 */
final class AppInfoRequests {

    private static final String DETAILS_URL = "https://play.google.com/store/apps/details?hl=en&id=";
    private static final int TIMEOUT_MS = 15000;

    /** Downloaded pages by package name. */
    private static final Map<String, String> PAGES = new ConcurrentHashMap<>();

    private AppInfoRequests() {
    }

    /** Downloads the store page of the package; emits true once it is available. */
    static AsyncResult<Boolean> fetchDetails(Context context, final String packageName) {
        return AsyncResult.from(() -> {
            if (!PAGES.containsKey(packageName)) {
                PAGES.put(packageName, download(DETAILS_URL + packageName));
            }
            return Boolean.TRUE;
        });
    }

    /** The text of the first element with {@code itemprop="property"} on the fetched page. */
    static AsyncResult<String> readProperty(Context context, final String packageName, final String property) {
        return AsyncResult.from(() -> {
            ArrayList<String> values = findProperty(page(packageName), property);
            if (values.isEmpty()) {
                throw new IOException("No " + property + " on the store page of " + packageName);
            }
            return values.get(0);
        });
    }

    /** Every version string ({@code itemprop="softwareVersion"}) on the fetched page. */
    static AsyncResult<ArrayList<String>> readList(Context context, final String packageName) {
        return AsyncResult.from(() -> findProperty(page(packageName), "softwareVersion"));
    }

    private static String page(String packageName) throws IOException {
        String page = PAGES.get(packageName);
        if (page == null) {
            throw new IOException("Store page of " + packageName + " not fetched");
        }
        return page;
    }

    private static ArrayList<String> findProperty(String page, String property) {
        Pattern pattern = Pattern.compile("itemprop=\"" + Pattern.quote(property) + "\"[^>]*>\\s*([^<]*?)\\s*<");
        Matcher matcher = pattern.matcher(page);
        ArrayList<String> values = new ArrayList<>();
        while (matcher.find()) {
            values.add(matcher.group(1));
        }
        return values;
    }

    private static String download(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + address);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
