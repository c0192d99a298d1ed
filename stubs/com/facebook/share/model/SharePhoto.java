// Stand-in for the Facebook SDK's com.facebook.share.model.SharePhoto.
package com.facebook.share.model;

/** A photo value in shared content; the callers only test for the type and hand it to a converter. */
public final class SharePhoto {
}
