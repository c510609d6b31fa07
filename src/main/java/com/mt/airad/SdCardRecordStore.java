/*
 * Buffers report records in files under .AirAD/tempFile/.cache/ on external storage. Each file is
 * named by a dot and seven digits, such as ".0000001". saveRecord appends a space-prefixed record
 * to the last valid file and moves to the next name once the file would pass 500000. readRecords
 * returns the first valid file's contents and deletes that file. Both paths do nothing when
 * external storage is not mounted, and directory scans delete entries whose names don't fit the
 * pattern.
 */
package com.mt.airad;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

class SdCardRecordStore {
	private String readCacheFile() {
		String record = "";
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			AdLog.logDebug("sd卡 ： 不可读");
		} else {
			try {
				File cacheFile = findCacheFile();
				if (cacheFile == null) {
					return record;
				}
				
				FileInputStream stream = new FileInputStream(cacheFile);
				BufferedReader bis = new BufferedReader(new InputStreamReader(stream));
				StringBuilder sb = new StringBuilder();
				String line;
				// Line breaks are kept by adding '\n' after each line read.
				while ((line = bis.readLine()) != null) {
					sb.append(line).append('\n');
				}
				bis.close();
				// The file is deleted once read, so each record is returned by only one
				// readRecords call.
				cacheFile.delete();
				
				return new String(sb);
			} catch (IOException ex) {
				AdLog.logException("DataCollection reading record", ex);
			}
		}
		return record;
	}

	/**
	 * Scans from the end of the listing, deleting invalid entries until it finds a valid one. With
	 * no listing or no valid file, the first name ".0000001" is used. The found file is kept while
	 * its size plus the record length stays within 500000.
	 */
	private String chooseRecordFile(
			File[] recordFiles,
			int length) {
		File lastFile = null;
		if (recordFiles == null) {
			return ".0000001";
		}
		for (int i = recordFiles.length - 1; i >= 0; i--) {
			if (isRecordFileName(recordFiles[i].getName())) {
				lastFile = recordFiles[i];
				break;
			}
			recordFiles[i].delete();
		}
		if (lastFile == null) {
			return ".0000001";
		}
		if (lastFile.length() + length <= 500000) {
			return lastFile.getName();
		}
		// File names are decimal fractions of seven digits; the next file is the current one plus 0.0000001
		Float nameNumber = Float.valueOf(10000000 * Float.valueOf("0" + lastFile.getName()).floatValue() + 1) / 10000000;
		// Example: ".0000001" parses as 0.0000001 and scales to 1, which becomes 2. Dividing back
		// gives 0.0000002, which formats as "0.0000002" and loses its leading 0.
		return String.format(Locale.US, "%.7f", nameNumber).substring(1);
	}

	/**
	 * Valid names are 8 characters, start with '.', and parse as a float after a leading '0', as
	 * ".0000003" does.
	 */
	private boolean isRecordFileName(String fileName) {
		boolean nameValid = false;
		if (fileName.startsWith(".")) {
			if (fileName.length() == 8) {
				try {
					Float.valueOf("0" + fileName);
					nameValid = true;
				} catch (NumberFormatException ex) {
					AdLog.logException("file is not valid", ex);
				}
			}
		}
		return nameValid;
	}

	/**
	 * Creates the directory if it is missing and deletes invalid entries it passes. It returns the
	 * first valid file in listing order, or null.
	 */
	private File findCacheFile() {
		String tempFilePath = Environment.getExternalStorageDirectory() + "/.AirAD/tempFile/.cache/";
		File file = new File(tempFilePath);
		if (!file.exists()) {
			new File(tempFilePath).mkdirs();
		}
		File[] recordFiles = file.listFiles();
		if (recordFiles != null) {
			for (int i = 0; i < recordFiles.length; i++) {
				if (isRecordFileName(recordFiles[i].getName())) {
					return recordFiles[i];
				}
				recordFiles[i].delete();
			}
		}
		return null;
	}

	private void appendRecord(String record) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			AdLog.logDebug("sd卡 ： 不可读");
		} else {
			try {
				String cacheFilePath = Environment.getExternalStorageDirectory() + "/.AirAD/tempFile/.cache/";
				File dirFile = new File(cacheFilePath);
				// A plain file at the directory path is deleted so that mkdirs can create the
				// directory.
				if (!dirFile.isDirectory()) {
					dirFile.delete();
				}
				if (!dirFile.exists()) {
					new File(cacheFilePath).mkdirs();
				}
				File[] recordFiles = dirFile.listFiles();
				String latestFileName = this.chooseRecordFile(recordFiles, record.length());
				String latestFilePath = cacheFilePath + latestFileName;

				File file = new File(latestFilePath);
				BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file, true));
				// The leading space separates records appended to the same file.
				record = " " + record;
				try {
					out.write(record.getBytes());
					out.flush();
				} finally {
					out.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	protected String readRecords() {
		return readCacheFile();
	}

	protected synchronized void saveRecord(String record) {
		appendRecord(record);
	}

	/**
	 * Byte size of the file readRecords would return next. Unlike the readers, it does not check
	 * whether storage is mounted, and its scan may delete invalid entries.
	 */
	protected int getCacheSize() {
		File file = findCacheFile();
		if (file == null) {
			return 0;
		}

		return (int) file.length();
	}
}
