// Stand-in for the CleverTap SDK's validation result, the error sent along with the next event.
package app.core;

/** An analytics error: a numeric code and its details. */
final class ErrorInfo {

    private final int code;
    private final String details;

    ErrorInfo(int code, String details) {
        this.code = code;
        this.details = details;
    }

    int getCode() {
        return code;
    }

    String getDetails() {
        return details;
    }
}
