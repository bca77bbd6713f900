package com.selsario.memo.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

	public static boolean isFileCanReadAndWrite(String path) {
		File file = new File(path);
		return file.exists() && file.canRead() && file.canWrite();
	}

	/**
	 * Copies the stream into the file at path, replacing what it held. The stream is not closed.
	 */
	public static void writeToFile(String path, InputStream is) throws IOException {
		OutputStream os = new FileOutputStream(path);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
		} finally {
			os.close();
		}
	}
}
