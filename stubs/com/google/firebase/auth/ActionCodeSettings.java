// Stand-in for Firebase Auth's ActionCodeSettings: options of e-mail action links.
package com.google.firebase.auth;

/** Options for e-mail action links; the callers only pass it along. */
public class ActionCodeSettings {
}
