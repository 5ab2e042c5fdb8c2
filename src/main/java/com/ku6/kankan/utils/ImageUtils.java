package com.ku6.kankan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Saving pictures to the public pictures folder and shrinking bitmaps for upload.
 */
public class ImageUtils {

    /** The file a picture of this URL is saved to: named after the URL's MD5. */
    private static File imageFile(String url) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "kankan");
        return new File(dir, Tools.StringMD5_LowerCase(String.valueOf(url)) + ".jpg");
    }

    /** The saved file's path, or "" when this URL's picture was not saved. */
    public static String checkImageIsExists(String url) {
        File file = imageFile(url);
        return file.exists() ? file.getAbsolutePath() : "";
    }

    /** Saves the bitmap as JPEG and returns its path, or "" when it can't be saved. */
    public static String save_Image(Bitmap bitmap, String url) {
        if (bitmap == null) {
            return "";
        }
        File file = imageFile(url);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            Ku6Log.e("ImageUtils", "save failed " + e);
            return "";
        }
    }

    /** Lowers the JPEG quality until the picture is under 100 KB. */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > 100 && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
