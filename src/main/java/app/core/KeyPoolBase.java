package app.core;

import java.util.Queue;

import com.bumptech.glide.util.Util;

/**
 * Keeps up to 20 keys for reuse; poll makes a new one when none is kept.
 */
abstract class KeyPoolBase {
    private static final int MAX_SIZE = 20;
    private final Queue<Callback2> keyPool = Util.createQueue(MAX_SIZE);

    protected Callback2 poll() {
        Callback2 result = keyPool.poll();
        if (result == null) {
            result = createItem();
        }
        return result;
    }

    public void offer(Callback2 key) {
        if (keyPool.size() < MAX_SIZE) {
            keyPool.offer(key);
        }
    }

    protected abstract Callback2 createItem();
}
