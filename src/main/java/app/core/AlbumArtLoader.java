/*
 * Reads the picture embedded in a media file, using a path taken from a ValueHolder, and returns
 * it as an in-memory stream. The loading method ˏ(JobPriority) delegates to extractArtwork, and ˎ
 * returns the path. Every method updates the two static counters, which all instances share.
 */
package app.core;

import android.media.MediaMetadataRetriever;

import app.core.u3b9u279;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

class AlbumArtLoader implements u3b9u279 {
    // Counters that select branches below; some of those branches fail on purpose
    private static int branchCounter;
    private static int branchSeed = 1;
    /**
     * The path is read from the holder on each call, not stored at construction.
     */
    private final ValueHolder pathHolder;

    @Override
    public Object ˏ(JobPriority prority) throws Exception {
        // On the first call branchSeed is 1, so check is 92 and branchCounter becomes 92. Each
        // counter is always reduced modulo 128, so it stays in 0..127.
        int check = branchSeed + 91;
        branchCounter = check % 128;
        InputStream inputStream = extractArtwork(prority);
        check = branchSeed + 29;
        branchCounter = check % 128;
        return inputStream;
    }

    public AlbumArtLoader(ValueHolder artworkValueHolder) {
        this.pathHolder = artworkValueHolder;
    }

    @Override
    public String ˎ() {
        int check = branchCounter + 111;
        branchSeed = check % 128;
        String path = this.pathHolder.getValue();
        if (check % 2 == 0) {
            int i6 = 70 / 0;
        }
        check = branchSeed + 21;
        branchCounter = check % 128;
        return path;
    }

    /**
     * Returns null when the file has no embedded picture and also when setDataSource or
     * getEmbeddedPicture throws. A caller gets the same null in both cases.
     */
    public InputStream extractArtwork(JobPriority prority) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        InputStream stream = null;
        try {
            int check = branchSeed + 83;
            branchCounter = check % 128;
            retriever.setDataSource(this.pathHolder.getValue());
            byte[] bytes = retriever.getEmbeddedPicture();
            if (check % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            if (bytes != null) {
                // The stream reads from the retrieved byte array, so the whole picture is held in
                // memory.
                stream = new ByteArrayInputStream(bytes);
            }
        } catch (Exception ignored) {
            return null;
        } finally {
            // Runs after the try and after the early return in catch, so the retriever is released
            // on every path.
            retriever.release();
        }
        if (stream != null) {
            int check = branchCounter + 101;
            branchSeed = check % 128;
            if (check % 2 == 0) {
                ((AlbumArtLoader) null).superHashCode();
            }
            return stream;
        }
        int value = branchSeed + 59;
        branchCounter = value % 128;
        value = branchCounter + 71;
        branchSeed = value % 128;
        value = branchSeed + 79;
        branchCounter = value % 128;
        return null;
    }

    @Override
    public void ˊ() {
        int check = branchCounter + 105;
        branchSeed = check % 128;
        if (check % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public void ˏ() {
        // Only moves branchSeed forward from branchCounter. No loader state is touched.
        int check = branchCounter + 119;
        branchSeed = check % 128;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
