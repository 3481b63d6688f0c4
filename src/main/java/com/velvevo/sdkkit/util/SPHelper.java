/*
 * Static helpers that read, write and clear string and boolean entries in a single private
 * SharedPreferences file, so every caller shares one key space. Writes use commit, which blocks
 * until the data is stored. A null Context makes writes do nothing and makes reads return a fixed
 * fallback.
 */
package com.velvevo.sdkkit.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences 操作辅助类
 */

public class SPHelper {
    /**
     * Every method opens this same file, so renaming it leaves previously stored values
     * unreachable.
     */
    private static final String FILENAME = "config";

    /**
     * 保存配置
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putValue(Context context, String key, String value) {
        if (context != null) {
            // Any write failure is printed and swallowed, so callers never learn that a value was
            // not stored.
            try {
                // 生成一个SharedPreferences文件对象,存储在xml文件当中
                SharedPreferences.Editor editor = context.getSharedPreferences(FILENAME,
                        Context.MODE_PRIVATE).edit();
                editor.putString(key, value);
                // commit runs synchronously, and its success flag is discarded.
                editor.commit(); // 提交
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存布尔值
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putValue(Context context, String key, Boolean value) {
        if (context != null) {
            try {
                // 生成一个SharedPreferences文件对象,存储在xml文件当中
                SharedPreferences.Editor editor = context.getSharedPreferences(FILENAME,
                        Context.MODE_PRIVATE).edit();
                // The Boolean is unboxed here, so a null value throws inside the try and is only
                // printed.
                editor.putBoolean(key, value);
                editor.commit(); // 提交
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取配置
     *
     * @param context
     * @param key
     * @return
     */
    public static String getValue(Context context, String key) {
        // A missing key or a null context both yield an empty string, never null.
        String value = "";
        if (context == null) {
            return value;
        }
        SharedPreferences pres = context.getSharedPreferences(FILENAME,
                Context.MODE_PRIVATE); // 从xml获得文件名字
        value = pres.getString(key, ""); // 从SharedPreferences文件对象当中读取出数据
        return value;
    }

    /**
     * 获取配置
     *
     * @param context
     * @param key
     * @param defValue 默认值
     * @return
     */
    public static String getValue(Context context, String key, String defValue) {
        String value;
        if (context == null) {
            // A null context returns an empty string rather than defValue, e.g. getValue(null,
            // "k", "x") gives "".
            return "";
        }
        SharedPreferences pres = context.getSharedPreferences(FILENAME,
                Context.MODE_PRIVATE); // 从xml获得文件名字
        value = pres.getString(key, defValue); // 从SharedPreferences文件对象当中读取出数据
        return value;
    }

    /**
     * 获取布尔值
     *
     * @param context
     * @param key
     * @param defValue 默认值
     * @return
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (context != null) {
            SharedPreferences pres = context.getSharedPreferences(FILENAME,
                    Context.MODE_PRIVATE); // 从xml获得文件名字
            return pres.getBoolean(key, defValue); // 从SharedPreferences文件对象当中读取出数据
        }
        // A null context returns false even when defValue is true.
        return false;
    }

    /**
     * 清空文件内容
     *
     * @param context
     */
    public static void emptyFile(Context context) {
        if (context != null) {

            SharedPreferences pres = context.getSharedPreferences(FILENAME,
                    Context.MODE_PRIVATE); // 从xml获得文件名字
            // clear removes every key in the file, including keys written by other callers.
            pres.edit().clear().commit(); // 清空内容
        }
    }

    /**
     * Returns null for a null context; otherwise every entry in the file, keyed by name.
     */
    public static Map getAllByFileName(Context context) {
        return context == null ? null : context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getAll();
    }
}
