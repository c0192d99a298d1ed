package com.lanvozo.andrognito.filesModule;

import com.lanvozo.andrognito.filesModule.fileBrowser.FileItem;

import java.util.ArrayList;

/**
 * The files shared to the app for import: FileImportFragment queues them, FileImportBucket
 * encrypts them into the chosen vault.
 */
public class FileImport {
    public static ArrayList<FileItem> bucketList = new ArrayList<>();
}
