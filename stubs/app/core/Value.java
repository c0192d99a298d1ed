// Stand-in for the Facebook SDK's AppEvent, a value of a bundled MultiValueMap.
package app.core;

/** Nothing is declared here. */
public interface Value {
}
