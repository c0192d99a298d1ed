package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FcmManagerTest {

    @Test
    public void issuedPushTokenIsKeptAsFcmToken() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String token = FirebaseInstanceId.ˋ().ˏ();
        assertNotNull(token);

        FcmManager.init(context);

        String stored = null;
        for (int i = 0; i < 200 && stored == null; i++) {
            Thread.sleep(10);
            stored = PrefsHelper.getPreferences(context).getString("fcm_token", null);
        }
        assertEquals(token, stored);
    }
}
