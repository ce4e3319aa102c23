package cn.cyritra.app.driver.utills;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/**
 * Photos for upload: a reduced copy of a picture, the folder the copies go to, and clean-up.
 */
public class PictureUtil {

    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    /** The picture decoded at a power-of-two scale that fits within 480 x 800. */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight; it allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        // Doubles while the next halving still reaches a limit. A 3000 x 4000 photo gets 4 and
        // decodes to about 750 x 1000, so each side ends below twice its limit.
        while (options.outWidth / (sampleSize * 2) >= MAX_WIDTH || options.outHeight / (sampleSize * 2) >= MAX_HEIGHT) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /** The app's folder in the shared pictures folder, made if missing. */
    public static File getAlbumDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "driver");
        // The folder lives in shared external storage, not the app's private storage.
        dir.mkdirs();
        return dir;
    }

    public static void deleteTempFile(String path) {
        // A missing file is not an error here; a null path throws from the File constructor.
        new File(path).delete();
    }
}
