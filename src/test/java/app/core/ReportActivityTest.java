package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.lanvozo.andrognito.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    private static ReportActivity open(boolean withInfo) throws Exception {
        EncryptedFileJobsTest.forgetFileProviderRoots();
        // Signs up, or in when an earlier test made the account.
        FirebaseAuth.getInstance().ˎ("ann@example.com", "secret12");
        FirebaseAuth.getInstance().ˏ("ann@example.com", "secret12");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("email", "feedback@support.example").putExtra("with_info", withInfo);
        return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    /** The attachment behind the provider's uri: a file in the external cache. */
    private static String read(ReportActivity activity, Uri uri) throws Exception {
        File file = new File(activity.getExternalCacheDir(), uri.getLastPathSegment());
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void submitBuildsTheMailWithDeviceAndUserInfo() throws Exception {
        ReportActivity activity = open(true);
        ((EditText) activity.findViewById(R.id.textInputEmail)).setText("The app crashes");
        activity.findViewById(R.id.btnSubmitReport).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(new String[]{"feedback@support.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("] " + activity.getString(R.string.issueReport)));
        assertEquals("The app crashes", mail.getStringExtra(Intent.EXTRA_TEXT));
        ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, files.size());
        assertEquals(activity.getPackageName() + ".provider", files.get(0).getAuthority());
        assertTrue(read(activity, files.get(0)).contains("Model"));
        assertTrue(read(activity, files.get(1)).contains("ann@example.com"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blankMessageIsRefusedAndInfoTextHiddenWithoutInfo() throws Exception {
        ReportActivity activity = open(false);
        assertEquals(View.GONE, activity.findViewById(R.id.btnMoreInfo).getVisibility());
        EditText message = activity.findViewById(R.id.textInputEmail);
        message.setText("   ");
        activity.findViewById(R.id.btnSubmitReport).performClick();
        assertEquals(activity.getString(R.string.requiredEmail), String.valueOf(message.getError()));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void attachedImageIsSharedWithTheMail() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReportActivity activity = open(false);
        activity.findViewById(R.id.btnAttachImage).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media.example/images/7");
        shadowOf(activity.getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream("picture".getBytes("UTF-8")));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));

        ((EditText) activity.findViewById(R.id.textInputEmail)).setText("See the picture");
        activity.findViewById(R.id.btnSubmitReport).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, files.size());
        assertEquals(activity.getPackageName() + ".provider", files.get(0).getAuthority());
        assertEquals("picture", read(activity, files.get(0)));
    }

    @Test
    public void grantingStorageGoesOnToTheImagePicker() throws Exception {
        ReportActivity activity = open(false);
        activity.findViewById(R.id.btnAttachImage).performClick();
        assertEquals(199, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        activity.onRequestPermissionsResult(199, new String[]{storage}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
