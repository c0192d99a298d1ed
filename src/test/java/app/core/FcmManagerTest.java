package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FcmManagerTest {

    @Test
    public void applicationStartRequestsAndCachesThePushToken() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof AndrognitoApplication);

        String stored = null;
        for (int i = 0; i < 200 && stored == null; i++) {
            Thread.sleep(10);
            stored = PrefsHelper.getPreferences(context).getString("fcm_token", null);
        }
        assertEquals(FirebaseInstanceId.ˋ().ˏ(), stored);
    }
}
