package app.core;

import android.view.View;

import butterknife.internal.Utils;

/**
 * The view lookups of the generated view bindings, under the names those bindings use, done by
 * ButterKnife's {@link Utils}. The "required" lookups throw an IllegalStateException naming the
 * field when the view is missing; the others return null.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredView(View source, int id, String who, Class<T> type) {
        return Utils.findRequiredViewAsType(source, id, who, type);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> type) {
        return Utils.findRequiredViewAsType(source, id, who, type);
    }

    public static <T> T findRequiredViewAs(View source, int id, String who, Class<T> type) {
        return Utils.findRequiredViewAsType(source, id, who, type);
    }

    public static <T> T findRequiredTypedView(View source, int id, String who, Class<T> type) {
        return Utils.findRequiredViewAsType(source, id, who, type);
    }

    /** The view, or null when the layout has none with this id. */
    public static View find(View source, int id, String who) {
        return source.findViewById(id);
    }

    public static <T> T find(View source, int id, String who, Class<T> type) {
        return Utils.findOptionalViewAsType(source, id, who, type);
    }

    public static View findView(View source, int id, String who) {
        return source.findViewById(id);
    }

    public static <T> T findView(View source, int id, String who, Class<T> type) {
        return Utils.findOptionalViewAsType(source, id, who, type);
    }

    public static <T> T findViewAsType(View source, int id, String who, Class<T> type) {
        return Utils.findOptionalViewAsType(source, id, who, type);
    }

    /** The view as the given type; an IllegalStateException names the field if it is not. */
    public static <T> T castView(View view, int id, String who, Class<T> type) {
        return Utils.castView(view, id, who, type);
    }

    public static <T> T castRequiredView(View view, int id, String who, Class<T> type) {
        return Utils.castView(view, id, who, type);
    }
}
