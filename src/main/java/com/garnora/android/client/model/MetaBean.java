/*
 * Wraps one loosely typed JSON scalar so callers can read it as text, number, boolean or date,
 * whatever form the server sent it in. MetaDeserialize stores the raw token in metaObj as a
 * Boolean, Integer, Long, Float, Double, String or null, and MetaSerialize writes that object back
 * unchanged. Every to* reader works from metaObj, mostly through its toString text. The date
 * readers share a per-pattern formatter cache and clone an entry on each call.
 */
package com.garnora.android.client.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MetaBean implements Serializable {
	public static String TEXT_DATE = "yyyy-MM-dd HH:mm:ss";
	
	public static String TEXT_FALSE = "0";
	public static String TEXT_TRUE = "1";
	
	protected static Map<String, SimpleDateFormat> DATE_FORMATTERS = new ConcurrentHashMap<String, SimpleDateFormat>();
	
	/**
	 * Caches one formatter per pattern string and hands out a copy of it on each call.
	 */
	protected static SimpleDateFormat getDateFormatter(String dateFormat) {
		SimpleDateFormat formatter = DATE_FORMATTERS.get(dateFormat);
		if (formatter == null) {
			synchronized (DATE_FORMATTERS) {
				formatter = new SimpleDateFormat(dateFormat);
				DATE_FORMATTERS.put(dateFormat, formatter);
			}
		}
		// Cloning gives each caller its own parse state, because one SimpleDateFormat shared
		// across threads is not thread-safe.
		return (SimpleDateFormat) formatter.clone();
	}
	
	/**
	 * Raw decoded value; its runtime type decides how toBool and toDate read it.
	 */
	protected Object metaObj;
	/**
	 * Pattern used by the no-argument toDate and toDateText.
	 */
	protected String mDateFormat = TEXT_DATE;

	@Override
	public String toString() {
		return metaObj == null ? null : metaObj.toString();
	}

	public String toText() {
		return toString();
	}

	/**
	 * The numeric readers parse the text form, so an Integer 7 and a String "7" both give 7, while
	 * "7.5" makes toInt throw NumberFormatException; a null value also throws.
	 */
	public int toInt() {
		return Integer.valueOf(toText());
	}

	public long toLong() {
		return Long.valueOf(toText());
	}

	public float toFloat() {
		return Float.valueOf(toText());
	}
	
	public double toDouble() {
		return Double.valueOf(toText());
	}

	/**
	 * Null and "" read as false. Otherwise only a Boolean, the strings "0", "1", "false" and
	 * "true", or an Integer 0 or 1 are accepted, so a Long 1 or a String "yes" throws
	 * IllegalArgumentException.
	 */
	public boolean toBool() {
		boolean bln = false;
		if (!isEmpty()) {
			if (metaObj instanceof Boolean) {
				bln = ((Boolean) metaObj).booleanValue();
			} else if (metaObj instanceof String) {
				if (metaObj.equals(TEXT_FALSE) || metaObj.equals("false")) {
					bln = false;
				} else if (metaObj.equals(TEXT_TRUE)) {
					bln = true;
				} else if (metaObj.equals("true")) {
					bln = true;
				} else {
					throw new IllegalArgumentException(
							"Meta Object is illegal boolean:" + metaObj);
				}
			} else if (metaObj instanceof Integer) {
				if (metaObj.toString().equals(TEXT_FALSE)) {
					bln = false;
				} else if (metaObj.toString().equals(TEXT_TRUE)) {
					bln = true;
				} else {
					throw new IllegalArgumentException("Meta Object is illegal boolean:" + metaObj);
				}
			} else {
				throw new IllegalArgumentException(
						"Meta Object is illegal boolean:" + metaObj);
			}
		}
		return bln;
	}

	/**
	 * Compares metaObj itself with equals, so the types must match: an Integer 1 never equals "1"
	 * and throws; metaObj must not be null.
	 */
	public boolean toBool(String falseValue, String trueValue) {
		if (metaObj.equals(falseValue)) {
			return false;
		} else if (metaObj.equals(trueValue)) {
			return true;
		} else {
			throw new IllegalArgumentException("Meta Object is illegal boolean:" + metaObj);
		}
	}

	public Date toDate() {
		return toDate(mDateFormat);
	}

	/**
	 * Text that parses as a long is taken as seconds since the epoch, so 1600000000 becomes
	 * 1600000000000 ms; anything else is parsed with the pattern. metaObj must not be null.
	 */
	public Date toDate(String dateFormat) {
		if (isLong()) {
			return new Date(toLong() * 1000);
		} else {
			Date date = null;
			try {
				date = getDateFormatter(dateFormat).parse(metaObj.toString());
			} catch (ParseException e) {
				// ignore this exceptions
			}
			return date;
		}
	}

	public String toDateText() {
		return toDateText(mDateFormat);
	}

	/**
	 * Like toDate, text that does not match the pattern gives null.
	 */
	public String toDateText(String dateFormat) {
		// Formatting with the same pattern normalizes the output, so a seconds value comes back as
		// pattern text in the default time zone.
		Date date = toDate(dateFormat);
		return date == null ? null : getDateFormatter(dateFormat).format(date);
	}

	public boolean isNull() {
		return metaObj == null;
	}

	/**
	 * Only a String "" counts as empty; a Boolean false or an Integer 0 does not.
	 */
	public boolean isEmpty() {
		return metaObj == null || metaObj.equals("");
	}
	
	protected boolean isDateText(String dateFormat) {
		try {
			Date date = getDateFormatter(dateFormat).parse(toText());
			return date != null;
		} catch (Exception ex) {

		}
		return false;
	}
	
	/**
	 * Accepts an optional sign and digits only, so "12.0" and null both give false.
	 */
	protected boolean isLong() {
		try {
			Long.valueOf(toText());
			return true;
		} catch (Exception ex) {
			
		}
		return false;
	}
	
	public static class MetaSerialize extends JsonSerializer<MetaBean> {
		@Override
		public void serialize(MetaBean value, JsonGenerator jgen,
				SerializerProvider provider) throws IOException {
			// Writing the raw object keeps the JSON type that was read, so a Boolean goes back out
			// as true or false, not as "1".
			Object metaObj = value.metaObj;
			jgen.writeObject(metaObj);
		}
	}

	public static class MetaDeserialize extends JsonDeserializer<MetaBean> {
		@Override
		public MetaBean deserialize(JsonParser jp, DeserializationContext ctxt)
				throws IOException {
			MetaBean strObj = new MetaBean();
			// The current token decides the stored type; any token not listed, such as the start
			// of an object or array, leaves metaObj null.
			JsonToken json = jp.getCurrentToken();
			if (JsonToken.VALUE_FALSE.equals(json)) {
				strObj.metaObj = Boolean.FALSE;
			} else if (JsonToken.VALUE_TRUE.equals(json)) {
				strObj.metaObj = Boolean.TRUE;
			} else if (JsonToken.VALUE_NULL.equals(json)) {
				strObj.metaObj = null;
			} else if (JsonToken.VALUE_NUMBER_FLOAT.equals(json)) {
				// Example: 0.5 is exact as a float and becomes a Float, while 0.1 is not exact and
				// stays a Double.
				double d = jp.getDoubleValue();
				// Narrowed to Float only when exact and strictly between Float.MIN_VALUE, the smallest
				// positive float, and Float.MAX_VALUE. Zero and negatives stay Double.
				if (d < Float.MAX_VALUE && d > Float.MIN_VALUE && (double) (float) d == d) {
					strObj.metaObj = Float.valueOf((float) d);
				} else {
					strObj.metaObj = Double.valueOf(d);
				}
			} else if (JsonToken.VALUE_NUMBER_INT.equals(json)) {
				// The bounds are strict, so 2147483647 and -2147483648 are themselves stored as
				// Long.
				long l = jp.getLongValue();
				if (l < Integer.MAX_VALUE && l > Integer.MIN_VALUE) {
					strObj.metaObj = Integer.valueOf((int) l);
				} else {
					strObj.metaObj = Long.valueOf(l);
				}
			} else if (JsonToken.VALUE_STRING.equals(json)) {
				strObj.metaObj = jp.getValueAsString();
			} else if (JsonToken.NOT_AVAILABLE.equals(json)) {
				// NOT_AVAILABLE keeps the parser's raw text as a String.
				strObj.metaObj = jp.getText();
			}
			return strObj;
		}
	}
}
