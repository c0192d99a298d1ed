/*
 * Collects a free-text issue report and hands it to an e-mail app as a send with several
 * attachments. Each onResume binds the views again and reads the recipient address and the
 * with_info flag from the launching intent. With the flag set, two text blobs from DeviceInfo are
 * written to the external cache and attached, and a linked notice is shown. The attach button
 * checks the storage permission before it launches an image picker, whose result sets imagePath
 * and fills the preview. Submitting a non-blank message builds the send intent, calls requestLock
 * on SessionWriter and finishes the screen.
 */
package app.core;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvozo.andrognito.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity that lets the user send an issue report by e-mail, optionally with
 * device/user info files and an attached image.
 */
public class ReportActivity extends AuthGuardActivity implements View.OnClickListener {

    private ImageView previewImage;
    /**
     * Request code that links the picker launched in pickImage to its result in onActivityResult.
     */
    private int imageRequestCode;
    private EditText emailInput;
    private String imagePath;
    /**
     * Holds text content, not a path: createFileUri writes it into userInfo.txt when withInfo is
     * set.
     */
    String userInfoDir;
    /**
     * Holds text content that createFileUri writes into deviceInfo.txt when withInfo is set.
     */
    String deviceInfoDir;
    private String email;
    /**
     * Read from the "with_info" extra and false when it is absent; it decides both whether the
     * info files are attached and whether the notice text is shown.
     */
    private boolean withInfo;
    private LinearLayout infoLayout;
    private ThemeManager prefs;
    private Toolbar toolbar;

    public ReportActivity() {
        imageRequestCode = 125;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = ThemeManager.getInstance();
        prefs.apply(this);
        setContentView(R.layout.activity_report);
    }

    @Override
    public void onResume(){
        super.onResume();
        // initViews runs on every resume, so the views, listeners and intent extras are bound
        // again each time the screen returns, for example after the image picker closes.
        initViews();
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(getResources().getString(R.string.reportTitle));
                getSupportActionBar().setElevation(2.1311653E09F);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            toolbar.setBackgroundColor(prefs.getPrimaryColor());
        }
        applyWindowStyle();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick that carries a data URI is handled; a cancelled pick leaves
        // imagePath null, as pickImage set it.
        if (requestCode == imageRequestCode && resultCode == RESULT_OK && data != null
                && data.getData() != null) {
            // The path is stored before the view check, so sendReport still attaches it even when
            // the else branch shows its warning.
            imagePath = UriPathUtils.getPathFromUri(this, data.getData());
            if (previewImage != null && infoLayout != null) {
                // Decodes a bitmap sampled to the preview's current width and height, then hides
                // the warning container.
                previewImage.setImageBitmap(UriPathUtils.decodeSampledBitmapFromFile(imagePath,
                        previewImage.getWidth(), previewImage.getHeight()));
                infoLayout.setVisibility(View.GONE);
                String imageMessage = getString(R.string.imageSelected);
                ToastUtils.showColoredToast(this, imageMessage, prefs.getPrimaryColor(), Toast.LENGTH_SHORT);
            } else {
                String warning = getString(R.string.imageTypeError);
                ToastUtils.showToast(this, warning, Toast.LENGTH_LONG);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmitReport) {
            // The text of emailInput is the message body; the recipient is the email field taken
            // from the intent.
            String message = emailInput.getText().toString();
            // Input made only of whitespace counts as empty and sets an error on the field instead
            // of sending.
            if (message.trim().length() > 0) {
                sendReport(message);
                SessionWriter.getInstance().requestLock();
                finish();
            } else {
                emailInput.setError(getString(R.string.requiredEmail));
            }
        } else if (v.getId() == R.id.btnAttachImage) {
            requestStoragePermission();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The result of super is returned for every item, including home.
        if (item.getItemId() == android.R.id.home) {
            closeScreen();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeScreen();
    }


    public void sendReport(String message) {
        // The cast applies to the product before the division, so a time of 1,700,000,000,000 ms
        // times a random 0.5 gives 850,000,000,000, and dividing by 100000 gives 8,500,000.
        long uniqueId = (long) (System.currentTimeMillis()*Math.random())/100000L;
        StringBuilder subjectBuilder = new StringBuilder();
        subjectBuilder.append("[#").append(uniqueId).append("] ");
        String subject = subjectBuilder.append(getString(R.string.issueReport)).toString();
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("text/plain");
        // EXTRA_EMAIL takes an array; when the intent had no "email" extra, this is a one-element
        // array holding null.
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);

        ArrayList<Uri> attachments = new ArrayList<>();
        if (withInfo) {
            Uri deviceInfoUri = createFileUri(deviceInfoDir, "deviceInfo.txt");
            Uri userInfoUri = createFileUri(userInfoDir, "userInfo.txt");
            attachments.add(deviceInfoUri);
            attachments.add(userInfoUri);
        }
        // The image is shared through a FileProvider content URI; the authority must match a
        // provider declared for the package, otherwise getUriForFile throws.
        if (imagePath != null){
            String authority = getApplicationContext().getPackageName() + ".provider";
            File file = new File(imagePath);
            Uri imageUri = FileProvider.getUriForFile(this, authority, file);
            attachments.add(imageUri);
        }
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
        // Lets the receiving e-mail app read the content URIs listed in EXTRA_STREAM.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String emailChooserTitle = getString(R.string.chooseEmarketer);
        startActivity(UriPathUtils.createEmailChooser(this, emailIntent, emailChooserTitle));
    }

    /**
     * EasyPermissions calls this method again once request code 199 is granted, so the code passed
     * to requestPermissions below must stay 199.
     */
    @AfterPermissionGranted(199)
    public void requestStoragePermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Without the permission a rationale dialog with OK and Cancel buttons is shown; with it
        // the picker opens at once.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            String message = ResourceUtils.getString(R.string.storageRationale);
            EasyPermissions.requestPermissions(
                    this,
                    message,
                    R.string.btnOk,
                    R.string.btnCancel,
                    199,
                    perms
            );
        } else {
            pickImage();
        }
    }

    private void initViews() {
        emailInput = findViewById(R.id.textInputEmail);
        TextView infoText = findViewById(R.id.btnMoreInfo);
        FrameLayout attachButton = findViewById(R.id.btnAttachImage);
        RelativeLayout submitButton = findViewById(R.id.btnSubmitReport);
        View attachIcon = findViewById(R.id.iconAttach);
        // The iconAttach view is cast to ImageView, so the layout must declare it as one; it
        // serves as the preview target.
        previewImage = (ImageView) attachIcon;
        LinearLayout warningContainer = findViewById(R.id.warningContainer);
        // This container is hidden once an image has been picked.
        infoLayout = warningContainer;
        submitButton.setOnClickListener(this);
        attachButton.setOnClickListener(this);

        Intent intent = getIntent();
        email = intent.getStringExtra("email");
        Intent intent1 = getIntent();
        withInfo = intent1.getBooleanExtra("with_info", false);
        // These return text that createFileUri later writes as file contents, despite the field
        // names.
        deviceInfoDir = DeviceInfo.getDeviceInfo(this);
        userInfoDir = DeviceInfo.getUserInfo();

        if (withInfo) {
            String clickHere = getResources().getString(R.string.clickHere);

            SpannableString clickablePrivacyText = new SpannableString(getResources().getString(R.string.privacyPolicy));
            SpannableString newLineText = new SpannableString(getResources().getString(R.string.preText));
            SpannableString clickTermsText = new SpannableString(getResources().getString(R.string.preText2));

            ClickableLinkSpan clickableSpan = new ClickableLinkSpan(this);
            SecondLinkSpan secondClickableSpan = new SecondLinkSpan(this);

            // Make both link texts clickable
            clickablePrivacyText.setSpan(secondClickableSpan, 0, clickablePrivacyText.length(), 0);
            clickTermsText.setSpan(clickableSpan, 0, clickTermsText.length(), 0);
            String textY = getResources().getString(R.string.preText4);
            // TextUtils.concat keeps the spans, so its result is a Spanned and the cast below
            // holds; LinkMovementMethod is needed for the spans to receive clicks.
            CharSequence concatenatedText = TextUtils.concat(clickHere, clickablePrivacyText, newLineText, clickTermsText, textY);

            infoText.setText((Spanned) concatenatedText);
            infoText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            infoText.setVisibility(View.GONE);
        }

        // Both colors are the secondary color; the drawable gets it once plain and once darkened
        // by 0.08.
        int startColor = prefs.getSecondaryColor();
        int endColor = prefs.getSecondaryColor();
        // setBackground only exists from API 16, so older versions use setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            submitButton.setBackground(SizeFormatter.createDrawable(startColor,
                    ThemeManager.darken(endColor, 0.08f)));
        } else {
            submitButton.setBackgroundDrawable(SizeFormatter.createDrawable(startColor,
                    ThemeManager.darken(endColor, 0.08f)));
        }
    }

    private void pickImage() {
        SessionWriter.getInstance().requestLock();
        // Cleared before launch so that a cancelled or failed pick leaves no earlier image for
        // sendReport to attach.
        imagePath = null;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(
                Intent.createChooser(intent, getString(R.string.selectImage)), imageRequestCode);
    }

    private void closeScreen() {
        finish();
        slideOutTransition(this);
    }


    private Uri createFileUri(String fileContent, String fileName) {

        // The files sit in the external cache under fixed names, so each report overwrites the
        // previous ones.
        File file = new File(getExternalCacheDir(), fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        BufferedWriter bufferedWriter = null;
        try {
            // Passing false for append truncates any existing content before writing.
            FileWriter fileWriter = new FileWriter(file, false);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(fileContent);
            bufferedWriter.close();
        } catch (IOException e) {
            // A write failure is only logged; the URI is still returned and attached, possibly
            // pointing to an empty or partial file.
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        // Same authority as the image attachment, so the same provider declaration must cover the
        // cache directory.
        String authority = getApplicationContext().getPackageName() + ".provider";
        return FileProvider.getUriForFile(this, authority, file);

    }

}
