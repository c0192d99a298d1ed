// Stand-in for the Facebook SDK's FacebookRequestErrorClassification, held in its fetched app settings.
package app.core;

/** How request errors are classified; nothing is declared here. */
public interface ErrorClassification {
}
