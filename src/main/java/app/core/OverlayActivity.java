/*
 * Ad overlay activity whose onCreate reports an invalid overlay parcel, sets state to 3 and then
 * finishes the host activity.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzadh;
import com.google.android.gms.internal.ads.zzakb;

@zzadh
public final class OverlayActivity extends AdOverlayBase {
    public OverlayActivity(Activity activity) {
        super(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        zzakb.v("AdOverlayParcel is null or does not contain valid overlay type.");
        this.state = 3;
        // Finishes the activity passed to the constructor.
        this.activity.finish();
    }
}
