package app.core;

/**
 * The app's name for a reference to one location of the realtime database. Every reference is a
 * {@link th}, a location in the JSON tree kept on the device.
 */
public abstract class JsonNode {

    JsonNode() {
    }

    /** The reference of a child path (keys separated by '/'). */
    public abstract JsonNode child(String path);

    /** Writes the value here (null removes it); the task fails if it cannot be stored. */
    public abstract xy<Void> setValue(Object value);

    /** Whether the location is kept synced; the tree is on the device, so it always is. */
    public abstract void keepSynced(boolean keepSynced);

    /** Tells the listener the current value once. */
    public abstract void addListener(DataListener listener);

    /** Tells the listener the current value now and after every change. */
    public abstract void addValueListener(DataListener listener);

    /** Tells the listener the current value now and after every change; returns the listener. */
    public abstract tu addValueEventListener(tu listener);

    /** Same as {@link #child(String)}. */
    public JsonNode get(String path) {
        return child(path);
    }

    /** Same as {@link #setValue(Object)}, without the task. */
    public void set(Object value) {
        setValue(value);
    }

    /** Same as {@link #keepSynced(boolean)}. */
    public void setKeepSynced(boolean keepSynced) {
        keepSynced(keepSynced);
    }

    /** Same as {@link #keepSynced(boolean)}. */
    public void ˋ(boolean keepSynced) {
        keepSynced(keepSynced);
    }

    /** Same as {@link #addListener(DataListener)}. */
    public void addSingleListener(DataListener listener) {
        addListener(listener);
    }

    /** Same as {@link #addListener(DataListener)}. */
    public void ˋ(DataListener listener) {
        addListener(listener);
    }
}
