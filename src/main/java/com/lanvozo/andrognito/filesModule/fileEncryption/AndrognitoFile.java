/*
 * Base type for one encrypted item: it holds the encrypted file, its display data and the Crypter
 * that reads it. getType sorts the item into one of six type strings by the extension of its
 * decrypted name. readFile decrypts the whole file into the temp folder, reports to a
 * CryptStateListener and sets isDecrypting while it runs. readStream instead returns a decrypting
 * stream, which the caller must close. Subclasses must set file, crypter and decryptedFileName
 * before these methods are called.
 */
package com.lanvozo.andrognito.filesModule.fileEncryption;

import android.util.Log;
import android.widget.ProgressBar;

import com.lanvozo.andrognito.backEnd.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AndrognitoFile implements Serializable {

    public static final String TYPE_DOC = "doc";
    public static final String TYPE_DIR = "dir";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VID = "vid";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_OTHER = "other";

    protected File file;
    protected Date timestamp;
    protected String fileSize;
    protected ProgressBar progressBar;
    protected String fileExtension;
    protected String decryptedFileName;

    protected Crypter crypter;


    /**
     * True only while readFile is running, since readFile sets and clears it itself; readStream
     * leaves it alone.
     */
    protected Boolean isDecrypting = false; // Handling the state of On going decryption

    /**
     * Scales a byte count by powers of 1024, and exp picks the unit letter from "KMGTPE": 1536
     * gives exp 1, "K" and "1.5 KB", while anything under 1024, such as 512, prints as "512 B".
     */
    protected static String humanReadableByteCount(long bytes) {
        int unit = 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = ("KMGTPE").charAt(exp - 1) + "";
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    public void setIsDecrypting(Boolean isDecrypting) {
        this.isDecrypting = isDecrypting;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public String getDecryptedFileName() {
        return decryptedFileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    /**
     * Classifies by the decrypted name, not the encrypted file's own name; a path that is neither
     * a directory nor a regular file, such as one that no longer exists, falls through to
     * TYPE_DIR.
     */
    public String getType() {
        boolean flag = false;
        String fileExt = "";
        String fullName = getDecryptedFileName();
        if (file.isDirectory())
            return TYPE_DIR;       //Finding the file type
        else if (file.isFile()) {
            for (int i = 0; i < fullName.length(); i++) {
                if (fullName.charAt(i) == '.') {
                    flag = true;               //There is a '.' in file fullName, thus there is an extension
                    break;
                }
            }
            // The extension runs from the last dot and keeps the dot, so "a.b.JPG" yields ".JPG",
            // which is matched below without regard to case; a name with no dot leaves it empty
            // and ends as TYPE_OTHER.
            if (flag)
                fileExt = fullName.substring(fullName.lastIndexOf("."), fullName.length());
            //Finding images
            if (fileExt.equalsIgnoreCase(".jpg") || fileExt.equalsIgnoreCase(".jpeg") || fileExt.equalsIgnoreCase(".png") || fileExt.equalsIgnoreCase(".bmp") || fileExt.equalsIgnoreCase(".gif") ||
                    fileExt.equalsIgnoreCase(".webp"))
                return TYPE_IMAGE;
            else if (fileExt.equalsIgnoreCase(".mp4") || fileExt.equalsIgnoreCase(".wmv") || fileExt.equalsIgnoreCase(".flv") || fileExt.equalsIgnoreCase(".avi") || fileExt.equalsIgnoreCase(".3gp")
                    || fileExt.equalsIgnoreCase(".mkv") || fileExt.equalsIgnoreCase(".webm"))
                return TYPE_VID;
            else if (fileExt.equalsIgnoreCase(".odt") || fileExt.equalsIgnoreCase(".ods") || fileExt.equalsIgnoreCase(".odp") || fileExt.equalsIgnoreCase(".sxw") || fileExt.equalsIgnoreCase(".sxc") || fileExt.equalsIgnoreCase(".doc") ||
                    fileExt.equalsIgnoreCase(".ppt") || fileExt.equalsIgnoreCase(".xls") || fileExt.equalsIgnoreCase(".docx") || fileExt.equalsIgnoreCase(".pptx") || fileExt.equalsIgnoreCase(".xlsx") || fileExt.equalsIgnoreCase(".txt") ||
                    fileExt.equalsIgnoreCase(".pdf") || fileExt.equalsIgnoreCase(".rtf") || fileExt.equalsIgnoreCase(".csv") || fileExt.equalsIgnoreCase(".tsv") || fileExt.equalsIgnoreCase(".html") || fileExt.equalsIgnoreCase(".htm"))
                return TYPE_DOC;
            else if (fileExt.equalsIgnoreCase(".mp3") || fileExt.equalsIgnoreCase(".flac") || fileExt.equalsIgnoreCase(".ogg") || fileExt.equalsIgnoreCase(".wav"))
                return TYPE_AUDIO;
            else
                return TYPE_OTHER;
        }
        return TYPE_DIR;
    }

    public File getFile() {
        return file;
    }

    public String getTimestamp() {
        DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        return (timestamp == null) ? "" : sdf.format(timestamp);
    }

    public Boolean getIsDecrypting() {
        return isDecrypting;
    }

    ///////////////////////////////////////////////////End of Getters and Setters Methods ////////////////////////////////////////////

    /*Returns a file that is the decrypted clear text of Encrypted file, or null on failure*/
    public File readFile(CryptStateListener listener) {
        isDecrypting = true; //set decryption flag is true
        BufferedOutputStream outputStream = null;
        AndrognitoCipherInputStream andrognitoCipherInputStream = null;
        File outputFile = null;

        try {
            // The clear text goes to the temp folder under the decrypted name and replaces any
            // file already there with that name.
            outputFile = new File(Utils.getTempFolder() + "/" + decryptedFileName);
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile), 4096);
            andrognitoCipherInputStream = crypter.getCipherInputStream(getFile());
            listener.setMax((int) file.length());
            int number;
            int total = 0;
            byte[] buffer = new byte[1024 * 40];
            // Copies in 40 KB chunks; the loop ends when read returns 0 or -1.
            while ((number = andrognitoCipherInputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, number);
                total += number;
                listener.updateProgress(total);
            }
            // The finally block still runs before this return, so on success the listener also
            // gets Finished and both streams are closed.
            return outputFile;

        } catch (FileNotFoundException e) {
            // Raised when the encrypted file is missing, and also when the output file in the temp
            // folder cannot be opened; both cases report code 2.
            listener.onFailed(2);
            Log.d("Andrognito", "Encrypted File is missing" + e.getMessage());
        } catch (IOException e) {
            Log.d("Andrognito", "IO Exception while decrypting" + e.getMessage());
            // Only an IOException whose message contains "pad block corrupted" maps to code 1; any
            // other exception reports no code, so Finished is the only callback the listener gets.
            if (e.getMessage() != null && e.getMessage().contains("pad block corrupted")) {
                listener.onFailed(1);
            } else e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Finished fires on success and on failure, and before the streams are closed.
            listener.Finished();  //trigger finished decryption.
            isDecrypting = false; //Finished decryption, reset flag.
            try {
                if (andrognitoCipherInputStream != null)
                    andrognitoCipherInputStream.close();
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Decryption failed, remove the partial output
        if (outputFile != null) {
            // Reached only after an exception, since a successful run returns inside try; this
            // deletes the partial clear text left in the temp folder.
            Utils.purgeFile(outputFile);
        }
        return null;
    }

    //Returns a decrypting stream over the encrypted file, or null on failure
    public AndrognitoCipherInputStream readStream(CryptStateListener listener) {
        AndrognitoCipherInputStream andrognitoCipherInputStream = null;
        try {
            // A failure to open the stream is logged and becomes a null return, so callers must
            // check for null and close the stream when done.
            andrognitoCipherInputStream = crypter.getCipherInputStream(getFile());
        } catch (Exception e) {
            Log.d("Andrognito", "Error reading file stream!");
        }
        return andrognitoCipherInputStream;
    }

    //deletes encrypted file.
    public void delete() {
        // Removes the encrypted file through Utils.purgeFile; a decrypted copy in the temp folder
        // is not touched here.
        Utils.purgeFile(file);
    }

}
