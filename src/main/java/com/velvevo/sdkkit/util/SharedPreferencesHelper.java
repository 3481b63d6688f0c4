/*
 * Static helpers that open a named SharedPreferences file with the caller's mode on every call,
 * then read, write or clear it. Writes go through an editor and commit, which saves synchronously;
 * its success flag is dropped here.
 */
package com.velvevo.sdkkit.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPreferencesHelper
{
	public static Map getAllByFileName( Context context, String fileName, int mode )
	{
		SharedPreferences preferences = context.getSharedPreferences( fileName, mode );
		// Returns every stored entry of any type, keyed by name.
		return preferences.getAll();
	}

	public static void putValue( Context context, String fileName, int mode, String key, String value )
	{
		SharedPreferences.Editor editor = context.getSharedPreferences( fileName, mode ).edit();
		editor.putString( key, value );
		editor.commit();
	}

	public static void putValue( Context context, String fileName, int mode, String key, Boolean value )
	{
		SharedPreferences.Editor editor = context.getSharedPreferences( fileName, mode ).edit();
		// A null Boolean throws NullPointerException here before anything is written.
		editor.putBoolean( key, value.booleanValue() );
		editor.commit();
	}

	public static String getValue( Context context, String fileName, int mode, String key )
	{
		SharedPreferences preferences = context.getSharedPreferences( fileName, mode );
		// A missing key yields an empty string rather than null.
		return preferences.getString( key, "" );
	}

	public static String getValue( Context context, String fileName, int mode, String key, String defaultValue )
	{
		SharedPreferences preferences = context.getSharedPreferences( fileName, mode );
		return preferences.getString( key, defaultValue );
	}

	public static void emptyFile( Context context, String fileName, int mode )
	{
		SharedPreferences.Editor editor = context.getSharedPreferences( fileName, mode ).edit();
		// Clear followed by commit removes every key in that file.
		editor.clear();
		editor.commit();
	}
}
