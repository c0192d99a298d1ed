package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/**
 * Loads data for a {@link Uri}: local uris are handed to the subclass, http/https uris to the
 * given url loader.
 */
public abstract class FileDescriptorLoaderBase<T> implements ModelLoader<Uri, T> {
    private final Context appContext;
    private final ModelLoader<StreamModel, T> urlLoader;

    public FileDescriptorLoaderBase(Context context, ModelLoader<StreamModel, T> urlLoader) {
        appContext = context;
        this.urlLoader = urlLoader;
    }

    @Override
    public DataFetcher<T> loadModel(Uri model, int width, int height) {
        return loadUri(model, width, height);
    }

    /**
     * Fetches a {@link DataFetcher} for a data type <T> using the provided Uri.
     *
     * @return the fetcher, or {@code null} if the scheme is not supported.
     */
    public final DataFetcher<T> loadUri(Uri model, int width, int height) {
        DataFetcher<T> result = null;
        // A uri without a scheme yields null here. No comparison then matches, and the method
        // returns null.
        String scheme = model.getScheme();
        if (isLocalScheme(scheme)) {
            // Media-provider documents are loaded by their document id. Other file, content and
            // android.resource uris go to loadFromContentUri.
            if (UriUtils.isMediaDocument(model)) {
                String id = UriUtils.getDocumentId(model);
                result = loadFromMediaId(appContext, id);
            } else {
                result = loadFromContentUri(appContext, model);
            }
        } else if (urlLoader != null && ("http".equals(scheme) || "https".equals(scheme))) {
            // The url loader receives the whole uri string wrapped in a StreamModel; width and
            // height pass through unchanged.
            result = urlLoader.loadModel(new StreamModel(model.toString()), width, height);
        }
        return result;
    }

    protected abstract DataFetcher<T> loadFromMediaId(Context context, String id);

    protected abstract DataFetcher<T> loadFromContentUri(Context context, Uri uri);

    private static boolean isLocalScheme(String scheme) {
        return ContentResolver.SCHEME_FILE.equals(scheme)
                || ContentResolver.SCHEME_CONTENT.equals(scheme)
                || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme);
    }
}
