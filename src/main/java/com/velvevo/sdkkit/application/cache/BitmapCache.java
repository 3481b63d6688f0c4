/*
 * Two-level bitmap cache: an in-memory LruCache whose misses fall through to JPEG files on
 * external storage, then to a subclass-supplied default. On a get miss, create tries getBitmapBySD
 * with the file named after the MD5 of the key, and otherwise asks defaultBitmap. The static
 * addBitmap2SD methods write into that same directory, so other code can fill the disk tier before
 * the memory tier asks for it.
 */
package com.velvevo.sdkkit.application.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.util.LruCache;

import com.velvevo.sdkkit.util.MD5Code;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap 缓存类
 * 
 */
public abstract class BitmapCache extends LruCache<String, Bitmap> {

	/**
	 * Computed once when the class loads, so the directory stays fixed for the life of the
	 * process.
	 */
	public static final String CACHE_IMAGE_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/gameplatform/cache/";

	/**
	 * maxSize counts entries unless a subclass overrides sizeOf.
	 */
	public BitmapCache(int maxSize) {
		super(maxSize);
	}

	/**
	 * LruCache stores whatever create returns. A default bitmap therefore stays cached under its
	 * key until evicted, even if a file for that key is written later.
	 */
	@Override
	protected Bitmap create(String key) {
		Bitmap map = getBitmapBySD(key);
		if (map != null)
			return map;
		return defaultBitmap(key);
	}

	protected abstract Bitmap defaultBitmap(String key);

	/**
	 * 从sd卡读取缓存
	 */
	public static Bitmap getBitmapBySD(String key) {
		String state = Environment.getExternalStorageState();
		// Reading also accepts read-only media, whereas addBitmap2SD requires MEDIA_MOUNTED
		// because it writes.
		if (!(state.equals(Environment.MEDIA_MOUNTED) || state
				.equals(Environment.MEDIA_MOUNTED_READ_ONLY))) {
			return null;
		}
		Bitmap result = null;
		String path = getCachePath(key);
		File file = new File(path);
		if (file.exists()) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true; // 只读取图片尺寸
			BitmapFactory.decodeFile(getCachePath(key), opts);
			// Each side is divided by 400 and rounded up, and the larger result becomes the sample
			// size, but only when both sides exceed 400. For example, 1000x600 gives 3 and 2, so
			// inSampleSize is 3, while 1000x300 gives 3 and 1 and decodes at full size.
			int scale1 = (int) Math.ceil(opts.outWidth / 400.0f);
			int scale2 = (int) Math.ceil(opts.outHeight / 400.0f);
			if (scale1 > 1 && scale2 > 1) {
				if (scale1 > scale2)
					opts.inSampleSize = (scale1);
				else
					opts.inSampleSize = (scale2);
			}
			opts.inJustDecodeBounds = false; // 读取图片内容
			result = BitmapFactory.decodeFile(path, opts);
		}
		return result;
	}

	/**
	 * 把图片缓存到SD卡
	 * 
	 * @return 缓存成功或失败
	 */
	public static boolean addBitmap2SD(String key, Bitmap bitmap) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return false;
		}
		File file = getCacheFile(key);
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(file);
			// Saves as JPEG at quality 100, so any alpha channel is dropped. The compress result
			// is returned, and the finally block closes the stream on both paths.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		} catch (FileNotFoundException e) {
			return false;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 把图片缓存到SD卡
	 */
	public static boolean addBitmap2SD(String key, byte[] bytes) {
		// Returns false when the bytes do not decode to a bitmap.
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		return bitmap != null && addBitmap2SD(key, bitmap);
	}

	/**
	 * 获取缓存文件，并确保所在目录存在
	 */
	private static File getCacheFile(String key) {
		File file = new File(getCachePath(key));
		// If mkdirs fails, the FileOutputStream in the caller throws FileNotFoundException, which
		// is reported as false.
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		return file;
	}

	/**
	 * 获取缓存文件路径
	 * 
	 * @param key
	 *            文件路径通过key的MD5值确定
	 * @return 文件路径
	 */
	private static String getCachePath(String key) {
		// Deriving the name from the key is what lets getBitmapBySD find files written by
		// addBitmap2SD for the same key.
		return CACHE_IMAGE_PATH + MD5Code.encode(key) + ".jpg";
	}

}
