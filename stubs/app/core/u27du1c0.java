// Stand-in for the Facebook SDK's GraphRequestAsyncTask, bundled under the obfuscated name app.core.u27du1c0.
package app.core;

/** A batch of Graph API requests running in the background; never made in this build. */
public class u27du1c0 {
}
