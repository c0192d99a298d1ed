// Stand-in for Glide 3's GlideUrl, bundled as app.core.StreamModel.
package app.core;

/** A url to load from; holds the string it is handed. */
public class StreamModel {

    private final String url;

    public StreamModel(String url) {
        this.url = url;
    }
}
