package com.lanvozo.andrognito.filesModule.fileBrowser;

import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The device-file browser of the older version. Its tabs and bucket share the files picked for
 * encryption through bucketList.
 */
public class FileBrowserMainActivity extends AppCompatActivity {

    public static ArrayList<FileItem> bucketList = new ArrayList<>();
}
