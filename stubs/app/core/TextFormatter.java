// Stand-in for a Mobile Ads SDK helper that AdServiceRegistry holds, bundled as app.core.TextFormatter.
package app.core;

/** A helper held by AdServiceRegistry; the callers only create it, so it has no members. */
public final class TextFormatter {
}
