/*
 * Describes one copy in progress: a title, a subtitle, a count of bytes done and a total. It
 * builds a text summary and a 0 to 100 value from those counts.
 */
package app.core;

import com.lanvozo.andrognito.R;

public class TransferProgress {

    private String title;
    private String subtitle;
    private long startBytes;
    private long endBytes;

    public TransferProgress(String title, String subtitle, long dataSizeCopied, long totalSize) {
        this.title = title;
        this.subtitle = subtitle;
        this.startBytes = dataSizeCopied;
        this.endBytes = totalSize;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public long getStartBytes() {
        return startBytes;
    }

    public long getEndBytes() {
        return endBytes;
    }

    /**
     * Despite the local names, the format string gets the formatted startBytes first and the
     * formatted endBytes second.
     */
    public String getSummary() {
        String startSizeText = ExternalStorage.formatSize(getEndBytes());
        String endSizeText = ExternalStorage.formatSize(getStartBytes());

        return ResourceUtils.getFormattedString(
                R.string.copying_details_format, endSizeText, startSizeText);
    }

    /**
     * Passes endBytes minus startBytes, with a source range of 0 to endBytes and a target range of
     * 0 to 100.
     */
    public long getPercent() {
        return MathUtils.mapRange(
                0, endBytes,
                0, 100,
                endBytes - startBytes);
    }
}
