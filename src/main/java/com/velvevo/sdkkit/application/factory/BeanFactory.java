/*
 * Caches one instance per int key in a static map, creating it by reflection the first time that
 * key is asked for.
 */
package com.velvevo.sdkkit.application.factory;

import java.util.HashMap;
import java.util.Map;

/**
 * One bean per key of CacheKey.Bean, made on first use and kept: whoever fills it and whoever
 * reads it share that instance.
 */
public class BeanFactory {
	private static final Map<Integer, Object> beans = new HashMap<Integer, Object>();

	public static synchronized <T> T get(int key, Class<T> cls) {
		Object bean = beans.get(key);
		if (bean == null) {
			try {
				bean = cls.newInstance();
			} catch (ReflectiveOperationException e) {
				// The class needs an accessible no-argument constructor; without one, the
				// reflection failure comes back wrapped with the class name.
				throw new IllegalArgumentException(cls.getName(), e);
			}
			beans.put(key, bean);
		}
		// Asking for a key with a class other than the stored bean's makes this cast throw
		// ClassCastException.
		return cls.cast(bean);
	}
}
