/*
 * A plain holder of one update file's fields, each starting at an empty string or zero, with
 * getters and setters that do no checks; the name's setter is setFileNameString rather than
 * setFileName.
 */
package com.utils;

/**
 * One file of an update: its name on the CDN, size, MD5 and type (22 resources, 23 library).
 */
public class UpdateEntry {
	private String fileMd5 = "";
	private String fileName = "";
	private long fileSize = 0;
	/**
	 * The default 0 is neither 22 nor 23, so an entry whose type was never set counts as neither
	 * resources nor library.
	 */
	private int fileType = 0;

	public String getFileMd5() {
		return fileMd5;
	}

	public void setFileMd5(String fileMd5) {
		this.fileMd5 = fileMd5;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileNameString(String fileName) {
		this.fileName = fileName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}
}
