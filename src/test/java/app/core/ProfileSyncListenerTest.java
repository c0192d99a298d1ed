package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProfileSyncListenerTest {

    @Test
    public void signedInUsersProfileIsTakenThenTheHiddenNodeStepIsReached() {
        FirebaseAuth.getInstance().ˎ("ann@example.com", "secret12");
        String uid = FirebaseAuth.getInstance().getCurrentUser().ॱ();
        FirebaseDatabase.getInstance().getReference("users").child(uid).child("me")
                .setValue(Collections.singletonMap("p_n", "Ann"));
        shadowOf(Looper.getMainLooper()).idle();

        try {
            AuthManager.getInstance().dispatch(null);
            shadowOf(Looper.getMainLooper()).idle();
            fail("the next profile node is read by a class hidden behind ReflectionLoader");
        } catch (Exception e) {
            assertTrue(String.valueOf(e), e instanceof ClassNotFoundException);
        }
        assertEquals("Ann", UserSessionStore.getInstance().getProfileName());
    }

    @Test
    public void syncedProfileLoadsTheAdSettingsKeepingTheStoredOnes() {
        // The sync makes this call after the hidden steps above, so it is made here as the sync makes it.
        InterstitialAdSettings settings = InterstitialAdSettings.getInstance();
        settings.setSettingsViewCount("4");
        settings.loadSettings();

        int threshold = Integer.parseInt(settings.getEncryptionThreshold());
        assertTrue(String.valueOf(threshold), threshold >= 3 && threshold <= 5);
        assertEquals("1", settings.getEncryptionViewCount());
        assertEquals("4", settings.getSettingsViewCount());
    }
}
