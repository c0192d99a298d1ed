// Stand-in for Play services' ObjectWrapper (dynamic), bundled as app.core.ViewWrapper.
package app.core;

/** Wraps an object to hand it over as an {@link ObjectWrapper}; it keeps the object. */
final class ViewWrapper extends ObjectWrapper.Stub {

    private final Object wrapped;

    private ViewWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    static ObjectWrapper wrap(Object object) {
        return new ViewWrapper(object);
    }
}
