/*
 * Shared US-locale date formatters for month/day/year, ISO year-month-day and eight-digit compact
 * dates, plus a set of four identity type names.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

final class DateFormats {
    static final SimpleDateFormat usFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    static final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    static final SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    static final Set<String> identityTypes = new HashSet(Arrays.asList("Identity", "Email", "FBID", "GPID"));
}
