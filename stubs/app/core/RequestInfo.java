// Stand-in for the Facebook SDK's info on a graph request, which a bundled GraphCallbackAdapter passes along.
package app.core;

/** Nothing is declared here. */
public interface RequestInfo {
}
