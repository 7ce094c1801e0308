/*
 * Builds a map of field names to string values from a request object by reflection, with keys kept
 * sorted. Fields are read from every class in the chain that is a BaseRequest, superclasses first.
 * Null values and serialVersionUID are left out.
 */
package com.garnora.android.client.chbase.ui.view;

import com.garnora.android.client.chbase.model.BaseRequest;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.TreeMap;

public class ParamConvert extends TreeMap<String, String> {

	Object mParamObj;

	public ParamConvert(Object param) {
		// Keys are ordered by their string form.
		super(new Comparator<Object>() {

			@Override
			public int compare(Object o1, Object o2) {
				if (o1 == null || o2 == null)
					return 0;
				return String.valueOf(o1).compareTo(String.valueOf(o2));
			}

		});
		mParamObj = param;
		parseFromObjectAsClass(param.getClass());
	}

	private void parseFromObjectAsClass(Class<?> clz) {
		if (BaseRequest.class.isAssignableFrom(clz)) {
			// Recursing first puts superclass fields before subclass ones, so a subclass field
			// with the same name replaces the earlier value. The walk stops at the first ancestor
			// that is not a BaseRequest.
			parseFromObjectAsClass(clz.getSuperclass());
			Field[] fs = clz.getDeclaredFields();
			for (int i=0;i<fs.length;i++) {
				Field f = fs[i];
				f.setAccessible(true);
				String val = null;
				try {
					val = String.valueOf(f.get(mParamObj));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
				// String.valueOf turns a null field into "null", so null fields are skipped, and
				// so is a String field that holds the text "null".
				if ("null".equals(val)) {
					continue;
				}
				if ("serialVersionUID".equals(f.getName())) {
					continue;
				}
				put(f.getName(), val);
			}
		}

	}

}
