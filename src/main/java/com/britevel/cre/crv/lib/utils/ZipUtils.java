package com.britevel.cre.crv.lib.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

	/**
	 * Paths are joined as baseDir + fileName with no separator, so baseDir must end in one. The
	 * root call passes "", so child entry names begin with a separator.
	 */
	private static void ZipFiles(String baseDir, FilenameFilter filter, String fileName, ZipOutputStream zos) throws Exception {
		if (zos == null) {
			return;
		}
		File file = new File(baseDir + fileName);
		if (file.isFile()) {
			ZipEntry entry = new ZipEntry(fileName);
			FileInputStream fis = new FileInputStream(file);
			try {
				// Starts writing the bytes in it
				zos.putNextEntry(entry);
				byte[] bytes = new byte[4096];
				int bytesRead;
				while ((bytesRead = fis.read(bytes)) != -1) {
					zos.write(bytes, 0, bytesRead);
				}
				// 关闭当前条目， 准备下一次循环重新添加新条目
				zos.closeEntry();
			} finally {
				fis.close();
			}
		} else {
			String fileList[] = file.list(filter);

			// If it's an empty directory
			// adding an empty entry to the bundle
			// So that the directory will be present
			// on the zip
			if (fileList.length <= 0) {
				// The trailing separator marks the entry as a directory inside the archive.
				ZipEntry entry = new ZipEntry(fileName + File.separator);
				zos.putNextEntry(entry);
				zos.closeEntry();
			}

			// Reads each files recursively
			for (int i = 0; i < fileList.length; i++) {
				ZipFiles(baseDir, filter, (fileName + File.separator + fileList[i]), zos);
			}
		}
	}

	/**
	 * 获取压缩包中的条目数
	 * 
	 * @return Num of entries in the zip, 0 for an empty file. -1 means failed to read.
	 */
	public static int size(String file) {
		// -1 is returned only when an exception is thrown. A zero-length file reports 0 without
		// being opened as a zip.
		int count = -1;
		try {
			File srcFile = new File(file);
			if (srcFile.length() > 0) {
				ZipFile zip = new ZipFile(srcFile);
				// get a list of entries in ZIP
				count = zip.size();
				zip.close();
			} else {
				count = 0;
			}
		} catch (Exception e) {
			EwjLogUtils.w(e);
		}
		return count;
	}

	public interface IUnZipCallback {
		public void callback(int cur);
	}

	/**
	 * 解压文件
	 * 
	 * @return True succeed,or else false.
	 */
	public static boolean unZip(String file, String unZipDir) {
		return unZip(file, unZipDir, null);
	}

	/**
	 * 解压文件
	 * 
	 * @return True succeed,or else false.
	 */
	public static boolean unZip(String file, String unZipDir, IUnZipCallback callback) {
		ZipFile zip = null;
		// The trailing separator lets entry names be appended directly below.
		if (!unZipDir.endsWith(File.separator)) {
			unZipDir += File.separator;
		}
		byte[] buffer = new byte[1024];// 缓冲
		OutputStream output = null;// 输出流
		InputStream input = null;// 输入流
		try {
			// 1. Figure out the directory where the zipEntry is to be extracted.
			File srcFile = new File(file);
			zip = new ZipFile(srcFile);
			// An empty archive counts as success and does not create unZipDir.
			if (zip.size() <= 0) {
				return true;
			}
			String destDir = new File(unZipDir).getCanonicalPath();
			// 2. get a list of entries in ZIP
			int i = 1;
			Enumeration<?> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				File outFile = new File(unZipDir + entry.getName());
				// 条目名不能指向解压目录之外（如包含 "../"）
				String outPath = outFile.getCanonicalPath();
				// The prefix includes the separator, so for destDir "/data/out" a path resolving
				// to "/data/out2/x" is rejected.
				if (!outPath.equals(destDir) && !outPath.startsWith(destDir + File.separator)) {
					throw new IOException("Illegal zip entry: " + entry.getName());
				}
				// 如果是文件夹，就创建个文件夹
				if (entry.isDirectory()) {
					outFile.mkdirs();
				} else {
					// 如果是文件，就先创建一个文件，然后用io流把内容copy过去
					// 保证文件所在的文件夹要存在
					if (!outFile.getParentFile().exists()) {
						outFile.getParentFile().mkdirs();
					}
					output = new FileOutputStream(outFile);
					input = zip.getInputStream(entry);
					int len = 0;
					while ((len = input.read(buffer)) > 0) {
						output.write(buffer, 0, len);
					}
					output.close();
					input.close();
				}
				if (callback != null) {
					// Gets a 1-based running count that includes directory entries.
					callback.callback(i);
				}
				i++;
			}
			return true;
		} catch (IOException e) {
			EwjLogUtils.w("unZip", e);
			// Entries extracted before the failure stay on disk.
			return false;
		} finally {
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
				if (zip != null) {
					zip.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Compress all the sub files in the assigned folder to a zip file.
	 * 
	 */
	public static void zip(String folder2ZIP, FilenameFilter filter, String outFileName) throws Exception {
		File outFile = new File(outFileName);
		if (!outFile.exists()) {
			outFile.createNewFile();
		}
		ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(outFile)));
		try {
			ZipFiles(folder2ZIP, filter, "", zos);
			// finish() writes the central directory; the archive is unreadable without it.
			zos.finish();
		} finally {
			zos.close();
		}
	}

	public static void zip(String folder2ZIP, String outFileName) throws Exception {
		zip(folder2ZIP, null, outFileName);
	}
}
