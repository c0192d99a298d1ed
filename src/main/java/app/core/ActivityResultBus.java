/*
 * Process-wide singleton event bus: post hands any object to one shared subject, which is built by
 * wrapping PublishSubject.ˎ() in a SerializedSubject, and getEvents returns that same subject as
 * an Observable for subscribers.
 */
package app.core;

import app.core.Observable;
import app.core.SerializedSubject;
import app.core.PublishSubject;
import app.core.Subject;

public class ActivityResultBus {

    private final Subject<Object, Object> subject;

    public static volatile ActivityResultBus instance;

    private ActivityResultBus() {
        subject = new SerializedSubject<>(PublishSubject.ˎ());

        // Throws once instance is set, so only the first construction, made inside getInstance,
        // can succeed.
        if (instance != null) {
            throw new RuntimeException("Cannot instantiate using constructor. Use its #getInstance() method");
        }
    }

    // Double locking lazy initialization approach
    public static ActivityResultBus getInstance() {
        // The unlocked check skips locking after the first call, and the locked recheck stops two
        // threads that both saw null from each building a bus.
        if (instance == null) {
            synchronized (ActivityResultBus.class) {
                if (instance == null) {
                    instance = new ActivityResultBus();
                }
            }
        }
        return instance;
    }

    public void post(Object object) {
        subject.ˋ(object);
    }

    public Observable<Object> getEvents() {
        return subject;
    }
}
