/*
 * Appends one line of text to a named file in app-private storage. If external storage is mounted,
 * it also appends to a same-named file in the app's external files directory. Any exception is
 * printed and swallowed, so callers never see a failure.
 */
package cn.cyritra.app.driver.maputills;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtils {
	/** 将数据存入文件 */
	public final static void writeToFile(String filename, String log, Context c) {
		try {
			// 换行打印
		     log = log + "\n";

			FileOutputStream outputStream = c.openFileOutput(filename,
					Context.MODE_APPEND);

			outputStream.write(log.getBytes());

			outputStream.close();

			// appDir是/mnt/sdcard/Android/data/包名/files，这个路径SD卡已经挂载，并且包名是APP唯一的，不会有冲突。
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) { // 判断sd卡是否存在
				File appDir = new File(c.getExternalFilesDir(null), filename);
				 FileOutputStream fout = new FileOutputStream(appDir, true);
				 fout.write(log.getBytes());
				 fout.close();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
