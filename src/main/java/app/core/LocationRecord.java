/*
 * Holds one location snapshot: a time, a RecordSource callback, a set of provider names, an
 * enabled flag and a Location. All of them are set once in the constructor, and no member here
 * reads them back.
 */
package app.core;

import android.location.Location;

import java.util.Date;
import java.util.Set;

@Deprecated
public class LocationRecord
{
    private final Date timestamp;
    private final RecordSource.Callback callback;
    private final Set<String> providers;
    private final boolean enabled;
    private final Location location;

    public LocationRecord(Date timestamp, RecordSource.Callback callback, Set<String> providers, boolean enabled, Location location)
    {
        this.timestamp = timestamp;
        this.callback = callback;
        this.providers = providers;
        this.enabled = enabled;
        this.location = location;
    }
}
