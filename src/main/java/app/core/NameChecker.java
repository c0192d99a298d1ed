/*
 * Contract for checking a full name and reporting the outcome with a message.
 */
package app.core;

public interface NameChecker {
    ValidationResult validate(String fullName);
}
