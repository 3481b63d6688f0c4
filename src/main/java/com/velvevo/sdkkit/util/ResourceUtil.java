/*
 * Looks up resource ids by name through Resources.getIdentifier, searching the package the context
 * reports. Each public method only fixes the resource type, such as layout, string or drawable,
 * and passes the name through unchanged.
 */
package com.velvevo.sdkkit.util;

import android.content.Context;

/**
 * Finds the app's resources by name at run time; 0 when the name is not there.
 */
public class ResourceUtil {

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getStringId(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static int getColorId(Context context, String name) {
		return getIdentifier(context, name, "color");
	}

	public static int getStyleId(Context context, String name) {
		return getIdentifier(context, name, "style");
	}

	public static int getAnimId(Context context, String name) {
		return getIdentifier(context, name, "anim");
	}

	private static int getIdentifier(Context context, String name, String type) {
		// Searching by name at run time needs no compiled R field. A name that does not exist in
		// that package for that type gives 0. Passing 0 on to inflate or getDrawable then throws
		// Resources.NotFoundException.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
