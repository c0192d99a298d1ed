package app.core;

/**
 * PIN pad listener of the reset screens; the same calls as {@link PinListener}.
 */
public interface PinLockListener extends PinListener {
}
