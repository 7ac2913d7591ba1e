package com.lorvilix;

import android.content.Context;

import java.io.File;

/** Resolves the director's cache source into the folder where AdCache keeps its files. */
public class CacheHelper {
	public static File resolve(Context source) {
		return source.getCacheDir();
	}
}
