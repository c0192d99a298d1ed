/*
 * Minimal identity contract: an id string and a validity flag.
 */
package app.core;

public interface UserIdentity {

    String getId();

    boolean isValid();

}
