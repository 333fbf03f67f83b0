/*
 * Shrinks an image file for upload. It reads only the dimensions first, picks an integer
 * subsampling factor aimed at 480x800, then decodes and re-encodes the image as JPEG at quality
 * 100.
 */
package com.selnora.carrier.utils.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageUtils {
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原始图片的宽高
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // 计算图片的缩放比例
        if (height > reqHeight || width > reqWidth) {

            // Example: a 2000x4000 image against 480x800 gives heightRatio round(5.0)=5 and
            // widthRatio round(4.17)=4. The smaller factor, 4, keeps both sides near or above the
            // requested size.
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);

            // 使用宽高的较小缩放比例进行缩放
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    // 压缩图片
    public static byte[] compressImage(String imagePath) {

        // 对图片进行压缩
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile returns null and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(imagePath, options);

        // BitmapFactory rounds inSampleSize down to a power of two, so a factor of 3 decodes at
        // half size.
        options.inSampleSize = calculateInSampleSize(options, 480, 800);

        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 100 means the size saving comes only from subsampling. An undecodable file
        // leaves bitmap null and throws NullPointerException here.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//参数：图片格式，图片质量，输出流
        return bos.toByteArray();
    }
}
