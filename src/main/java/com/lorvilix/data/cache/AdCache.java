package com.lorvilix.data.cache;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** A plain store of cached ad data: one serialized file a key, in the given folder. */
public class AdCache {
	/** The value stored under key, or null when there is none or it cannot be read. */
	public Object read(String key, File dir) {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, key)))) {
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			return null;
		}
	}

	public void write(String key, Serializable value, File dir) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
			out.writeObject(value);
		} catch (IOException e) {
			Log.w("AdCache", "cannot write " + key, e);
		}
	}
}
