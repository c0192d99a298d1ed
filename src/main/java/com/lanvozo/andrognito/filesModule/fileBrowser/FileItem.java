/*
 * Holds one browsed file's details as display strings, plus the row widgets (progress bar, status
 * and delete labels) that adapters attach while it is shown. Items sort by name ignoring case.
 * getFileType assigns one of the TYPE_ constants from the text after the last dot, and counts
 * every non-file as a directory.
 */
package com.lanvozo.andrognito.filesModule.fileBrowser;

import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

public class FileItem implements Comparable<FileItem> {


	/**
	 * Tags returned by getFileType; callers compare them with equals.
	 */
	public static final String TYPE_DIR = "dir";
	public static final String TYPE_IMAGE = "image";
	public static final String TYPE_VID = "vid";
	public static final String TYPE_DOC = "doc";
	public static final String TYPE_AUDIO = "audio";
	public static final String TYPE_OTHER = "other";
	
	private File item;
	/**
	 * Kept exactly as passed in; fileSize is a string, which the media adapter parses as a byte
	 * count.
	 */
	private String fileName, fileSize, fileDate, filePath, fileThumbImage;
	private boolean isFile;
	private boolean isSelected;

	/**
	 * Row widgets attached by the code that displays this item; each stays null until its setter
	 * is called.
	 */
	private ProgressBar progressBar;
	private TextView status, deleteText;

	public FileItem(File item, String fileName, String fileSize, String fileDate, String filePath, String fileImage,
					boolean isSelected, boolean isFile) {
		this.item = item;
		this.fileName = fileName;
		this.fileSize = fileSize;
		this.fileDate = fileDate;
		this.filePath = filePath;
		this.fileThumbImage = fileImage;
		this.isSelected = isSelected;
		this.isFile = isFile;
	}


	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public void setStatus(TextView status) {
		this.status = status;
	}

	public TextView getStatus() {
		return status;
	}

	public void setDel(TextView del) {
		this.deleteText = del;
	}

	public TextView getDel() {
		return deleteText;
	}

	public File getItem() {
		return item;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public boolean isFile() {
		return isFile;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileSize() {
		return fileSize;
	}

	public String getFileDate() {
		return fileDate;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setSelected() {
		this.isSelected = true;
	}

	public void setDeselected() {
		this.isSelected = false;
	}

	public boolean getSelected() {
		return isSelected;
	}

	public String getFileThumbImage() {
		return fileThumbImage;
	}

	@Override
	public int compareTo(FileItem o) {
		// Lower-cased names are compared, so "b.txt" sorts after "A.txt". A null name on this item
		// throws IllegalArgumentException, while a null name on the other item throws
		// NullPointerException.
		if (this.fileName != null) {
			return this.fileName.toLowerCase().compareTo(o.getFileName().toLowerCase());
		} else {
			throw new IllegalArgumentException();
		}
	}

	// To differentiate between types of file (Jpg , pdf, doc, DIR, mp4, etc...)
	public String getFileType() {
		String ext = "";
		String name = getFileName();
		// Starts as TYPE_DIR and stays that way whenever isFile is false, whatever the name looks
		// like.
		String type = TYPE_DIR;

		if (isFile) {
			boolean flag = false;
			// The loop only checks whether any dot exists; the extension is then cut from the last
			// dot. So "archive.tar.gz" gives ".gz" and lands in TYPE_OTHER, and a name with no dot
			// leaves ext empty, also TYPE_OTHER.
			for (int i = 0; i < name.length(); i++) {
				if (name.charAt(i) == '.') {
					flag = true;
					break;
				}
			}

			if (flag) {
				ext = name.substring(name.lastIndexOf("."), name.length());
			}
			// Matching ignores case, so "clip.MKV" comes out as TYPE_VID.
			if (ext.equalsIgnoreCase(".jpg") || ext.equalsIgnoreCase(".png") || ext.equalsIgnoreCase(".jpeg") || ext.equalsIgnoreCase(".bmp") || ext.equalsIgnoreCase(".gif") || ext.equalsIgnoreCase(".webp"))
				type = TYPE_IMAGE;
			else if (ext.equalsIgnoreCase(".mp4") || ext.equalsIgnoreCase(".wmv") || ext.equalsIgnoreCase(".avi") || ext.equalsIgnoreCase(".3gp") || ext.equalsIgnoreCase(".mkv") || ext.equalsIgnoreCase(".webm"))
				type = TYPE_VID;
			else if (ext.equalsIgnoreCase(".odt") || ext.equalsIgnoreCase(".ods") || ext.equalsIgnoreCase(".odp") || ext.equalsIgnoreCase(".sxw") || ext.equalsIgnoreCase(".sxc") || ext.equalsIgnoreCase(".doc") || ext.equalsIgnoreCase(".ppt") || ext.equalsIgnoreCase(".xls") || ext.equalsIgnoreCase(".docx") || ext.equalsIgnoreCase(".pptx") || ext.equalsIgnoreCase(".xlsx") || ext.equalsIgnoreCase(".txt") || ext.equalsIgnoreCase(".pdf") || ext.equalsIgnoreCase(".rtf") || ext.equalsIgnoreCase(".csv") || ext.equalsIgnoreCase(".tsv") || ext.equalsIgnoreCase(".html") || ext.equalsIgnoreCase(".htm"))
				type = TYPE_DOC;
			else if (ext.equalsIgnoreCase(".mp3") || ext.equalsIgnoreCase(".flac") || ext.equalsIgnoreCase(".ogg") || ext.equalsIgnoreCase(".wav"))
				type = TYPE_AUDIO;
			else
				type = TYPE_OTHER;
		}
		return type;
	}
}
