package app.core;

/**
 * Asks the media selection grid to scroll to a position.
 */
public class MediaPageEvent {

    private final int page;

    public MediaPageEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
