/*
 * Two callbacks that map a bounded value and a ProgressEvent onto a View: one applies a transform,
 * the other returns an offset.
 */
package app.core;

import android.view.View;

public interface ViewTransformer {

  void onTransform(float value, float min, float max, ProgressEvent event, View view);

  float computeOffset(float value, float min, float max, ProgressEvent event, View view);
}
