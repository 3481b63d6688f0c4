/*
 * Loads sdkParams.properties from the app's assets once, on the first getInstance call, and serves
 * trimmed values from it. A failed read is printed and leaves the property set empty.
 */
package com.solvimex.sdkkit.entity.tools;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.MissingResourceException;
import java.util.Properties;

public class SDKPropertyReader {
	private Properties properties;
	private static SDKPropertyReader reader = null;
	private static String FILENAME = "sdkParams.properties";

	// 采用Singleton方式，只读取一次
	public static SDKPropertyReader getInstance(Context context) {
		// Only the first call's context is used to read the file.
		if (reader == null)
			reader = new SDKPropertyReader(context);
		return reader;
	}

	private SDKPropertyReader(Context context) {
		this.properties = new Properties();
		initialize(FILENAME, context);
	}

	private void initialize(String fileName, Context context)
			throws MissingResourceException {
		// 定位资源文件
		AssetManager manager = context.getAssets();
		try (InputStream inputStream = manager.open(fileName)) {
			properties.load(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getParameter(String key) {
		String result = "";
		try {
			result = properties.getProperty(key);
		} catch (Exception e) {
			result = "";
			e.printStackTrace();
		}
		// An absent key yields null rather than the empty string. Found values are trimmed, so "
		// abc " returns "abc".
		if (result == null) {
			return result;
		} else {
			return result.trim();
		}
	}

}
