/*
 * Contract for a pool that stores and hands back Bitmaps by size and config, evicting the last
 * entry on demand.
 */
package app.core;

import android.graphics.Bitmap;

interface BitmapPool2 {

  String getKey(int width, int height, Bitmap.Config config);

  String getKey(Bitmap bitmap);

  void put(Bitmap bitmap);

  Bitmap removeLast();

  Bitmap get(int width, int height, Bitmap.Config config);

  int getSize(Bitmap bitmap);
}
