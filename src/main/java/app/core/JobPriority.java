/*
 * Declares five priority constants: IMMEDIATE, HIGH, NORMAL, LOW, then priority.
 */
package app.core;

public enum JobPriority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW,
    priority
}
