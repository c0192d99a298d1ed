/*
 * OperationFilter that accepts an operation only when its name maps to a required level strictly
 * above minLevel and at most maxLevel; it rejects names missing from the map and every operation
 * when the range is empty.
 */
package app.core;

import android.support.annotation.NonNull;

import java.util.Map;

final class RangeFilter implements OperationFilter {
    private final int minLevel;
    private final int maxLevel;
    private final boolean enabled;

    private final Map<String, Integer> allowedLevels;

    public RangeFilter(
            final int minLevel, final int maxLevel,
            @NonNull final Map<String, Integer> operationRequiredLevels,
            final boolean enabled) {
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
        this.allowedLevels = Checks.requireNonNull(operationRequiredLevels);
        // the flag argument is not used; filtering is always on
        this.enabled = true;
    }

    @Override
    public final boolean accepts(Operation<?, ?> operation) {
        if (!enabled) {
            return true;
        }

        // An empty or inverted range rejects everything; for example, with minLevel 3 and maxLevel
        // 3, no level can pass.
        if (maxLevel <= minLevel) {
            return false;
        }

        Integer requiredLevel = allowedLevels.get(operation.getName());

        // A null here means the name has no entry or maps to null; either way the operation is
        // refused.
        if (requiredLevel == null) {
            return false;
        }

        // The lower bound is exclusive and the upper bound inclusive: with minLevel 1 and maxLevel
        // 3, levels 2 and 3 pass, while 1 and 4 fail.
        return requiredLevel > minLevel && maxLevel >= requiredLevel;
    }
}
