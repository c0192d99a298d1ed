package app.core;

/**
 * A stream that is also an observer: what it is told as an observer ({@code T}) it emits to its
 * own subscribers ({@code R}).
 */
public abstract class Subject<T, R> extends Observable<R> implements Observer<T> {
}
