package app.core;

import com.lanvozo.andrognito.custom.patternLock.LockPatternView;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns a drawn lock pattern into the string that is stored and compared: the grid index of each
 * cell (0-8, row by row) in drawing order, e.g. "03678". All encode names give the same string.
 */
public final class PatternCodec {

    private static final int GRID_CELLS = 9;

    private PatternCodec() {
    }

    public static String encodePattern(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(pattern.size());
        for (LockPatternView.Cell cell : pattern) {
            builder.append(cell.getId());
        }
        return builder.toString();
    }

    /** Same as {@link #encodePattern(List)}. */
    @SuppressWarnings("unchecked")
    public static String encode(List pattern) {
        return encodePattern((List<LockPatternView.Cell>) pattern);
    }

    /** Same as {@link #encodePattern(List)}. */
    public static String patternToString(List<LockPatternView.Cell> pattern) {
        return encodePattern(pattern);
    }

    /** Same as {@link #encodePattern(List)}. */
    public static String toPatternString(List<LockPatternView.Cell> pattern) {
        return encodePattern(pattern);
    }

    /** A pattern of {@code count} different cells in random order, for a demo animation. */
    public static List<LockPatternView.Cell> createPattern(int count) {
        List<Integer> ids = new ArrayList<>(GRID_CELLS);
        for (int i = 0; i < GRID_CELLS; i++) {
            ids.add(i);
        }
        Collections.shuffle(ids, new SecureRandom());
        List<LockPatternView.Cell> pattern = new ArrayList<>();
        for (int i = 0; i < Math.min(count, GRID_CELLS); i++) {
            pattern.add(LockPatternView.Cell.of(ids.get(i)));
        }
        return pattern;
    }
}
