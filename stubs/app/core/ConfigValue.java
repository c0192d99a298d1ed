// Stand-in for the object a deprecated lifecycle owner (LegacyProvider) hands out, bundled as app.core.ConfigValue.
package app.core;

/** What a {@link LegacyProvider} provides. */
public interface ConfigValue {
}
