/*
 * Loads the launcher icon stored in an APK file named by the source path and returns it as an
 * in-memory PNG stream; fetch simply hands on what loadIconStream produces. Two static counters,
 * sIndex and sLast, are shared by every instance and rewritten on each call. The parity of each
 * derived sum picks the branch a method takes, so results depend on how many calls came earlier in
 * the process and in what order.
 */
package app.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

// The static counters change on every call; for some parities a method fails on purpose.
class ApkIconFetcher implements DataFetcher {
    private final FilePathModel source;
    /**
     * Shared across all instances; together with sLast it carries state from one call to the next,
     * kept in 0..127 by the modulo.
     */
    private static int sIndex;
    private static int sLast = 1;

    public ApkIconFetcher(FilePathModel source) {
        this.source = source;
    }

    @Override
    public String getSourcePath() {
        int counter = sIndex;
        // Reduces to counter + 79, since (a & b) + (a | b) equals a + b; starting from sIndex 0
        // this gives 79.
        int sum = (counter & 79) + ((counter ^ 79) | (counter & 79));
        sLast = sum % 128;
        String path = this.source.getPath();
        counter = sLast;
        // Reduces to sLast + 9; continuing the example, 79 + 9 = 88, which is even, so the path is
        // returned.
        sum = (((counter ^ 9) | (counter & 9)) << 1) - ((counter | 9) & ~(counter & 9));
        sIndex = sum % 128;
        if (sum % 2 == 0) {
            return path;
        }
        int crash = 75 / 0;
        return path;
    }

    @Override
    public void clear() {
        int counter = sIndex;
        // Equals counter + 67, because the xor plus twice the and is the plain sum; an odd result
        // returns at once.
        int sum = (counter ^ 67) + ((counter & 67) << 1);
        sLast = sum % 128;
        if (sum % 2 != 0) {
            return;
        }
        Object[] missing = null;
        int length = missing.length;
    }

    @Override
    public void release() {
        int counter = sIndex;
        // Equals counter + 41 by the same identity.
        int sum = ((counter ^ 41) | (counter & 41)) + (41 & counter);
        sLast = sum % 128;
        if (sum % 2 != 0) {
            return;
        }
        int crash = 74 / 0;
    }

    public InputStream loadIconStream(JobPriority priority) throws Exception {
        int counter = sIndex;
        // Equals counter + 97 and is stored before any work, so the counters advance even when the
        // load later fails.
        int sum = (counter ^ 97) + ((counter & 97) << 1);
        sLast = sum % 128;
        ByteArrayInputStream bais = null;
        try {
            PackageManager manager = AndrognitoApplication.getAppContext().getPackageManager();
            String path = this.source.getPath();
            if (sum % 2 == 0) {
                ((ApkIconFetcher) null).superHashCode();
            }
            counter = sIndex;
            sum = (counter & 123) + (counter | 123);
            sLast = sum % 128;
            lookup:
            {
                // Reads package metadata straight from the archive file, which need not be
                // installed; a null result leaves the block and ends in a null return.
                PackageInfo pkgInfo = manager.getPackageArchiveInfo(path, 1);
                if (pkgInfo == null) {
                    break lookup;
                }
                counter = sLast;
                sum = (counter & 77) + (counter | 77);
                sIndex = sum % 128;
                ApplicationInfo appInfo = pkgInfo.applicationInfo;
                if (sum % 2 != 0) {
                    int crash = 83 / 0;
                }
                if (appInfo == null) {
                    break lookup;
                }
                // Pointing sourceDir and publicSourceDir at the archive makes loadIcon resolve
                // resources from that file rather than from an installed package.
                if (Build.VERSION.SDK_INT >= 8) {
                    counter = sLast;
                    sum = (counter & 4) + (4 | counter);
                    // ~s + (s << 1) equals s - 1, so with the line before, sIndex becomes sLast +
                    // 3.
                    sum = ~sum + (sum << 1);
                    sIndex = sum % 128;
                    appInfo.sourceDir = this.source.getPath();
                    counter = sLast;
                    // Equals sLast + 39: (x & y) + (x | y) is x + y, where x is the xor and y is
                    // twice the and.
                    sum = ((counter ^ 39) & ((counter & 39) << 1)) + (((counter & 39) << 1) | (counter ^ 39));
                    sIndex = sum % 128;
                    appInfo.publicSourceDir = this.source.getPath();
                    if (sum % 2 != 0) {
                        int crash = 19 / 0;
                    }
                }
                Drawable icon = appInfo.loadIcon(AndrognitoApplication.getAppContext().getPackageManager());
                if (icon == null) {
                    break lookup;
                }
                counter = sLast;
                sum = (counter & 5) + (counter | 5);
                sIndex = sum % 128;
                // Any exception in the try ends in a null return; a drawable that is not a
                // BitmapDrawable is drawn onto a new bitmap of its intrinsic size.
                Bitmap bitmap;
                if (icon instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) icon).getBitmap();
                } else {
                    bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    icon.draw(canvas);
                }
                if (bitmap == null) {
                    break lookup;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                counter = sLast;
                sum = (counter ^ 61) + ((counter & 61) << 1);
                sIndex = sum % 128;
                // PNG is lossless, so the quality value 90 does not change the bytes written.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, baos);
                byte[] bitmapBytes = baos.toByteArray();
                bais = new ByteArrayInputStream(bitmapBytes);
            }
        } catch (Exception e) {
            return null;
        }
        // A null here means a break out of lookup: no package info, no application info, no icon
        // or no bitmap.
        if (bais != null) {
            counter = sIndex;
            sum = (counter & 75) + (counter | 75);
            sLast = sum % 128;
            if (sum % 2 != 0) {
                return bais;
            }
            int crash = 37 / 0;
            return bais;
        }
        counter = sIndex;
        // Equals sIndex + 69, but the next assignment replaces sLast with sIndex + 13 before it is
        // read.
        sum = ((counter | 69) & ~(counter & 69)) + ((counter & 69) << 1);
        sLast = sum % 128;
        counter = sIndex;
        sum = (counter ^ 14) + ((counter & 14) << 1) - 1;
        sLast = sum % 128;
        counter = sLast;
        // sIndex becomes (sLast + 115) mod 128; an even sum gives the plain null return.
        sum = counter + 115;
        sIndex = sum % 128;
        if (sum % 2 == 0) {
            return null;
        }
        ((ApkIconFetcher) null).superHashCode();
        return null;
    }

    @Override
    public Object fetch(JobPriority priority) throws Exception {
        int counter = sIndex;
        // Twice the or minus the xor equals the or plus the and, so this is sIndex + 87.
        int sum = ((counter | 87) << 1) - (counter ^ 87);
        sLast = sum % 128;
        // Passes on whatever loadIconStream produced, including null when the icon could not be
        // read.
        InputStream stream = loadIconStream(priority);
        counter = sLast;
        sum = ((counter | 53) << 1) - (counter ^ 53);
        sIndex = sum % 128;
        if (sum % 2 == 0) {
            return stream;
        }
        ((ApkIconFetcher) null).superHashCode();
        return stream;
    }

    /**
     * Returns the hash code inherited from Object, since this class declares no override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
