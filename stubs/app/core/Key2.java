// Stand-in for the Facebook SDK's AccessTokenAppIdPair, the key of a bundled MultiValueMap.
package app.core;

/** Nothing is declared here. */
public interface Key2 {
}
