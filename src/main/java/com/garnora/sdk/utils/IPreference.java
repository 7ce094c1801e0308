/*
 * Collects preference file names and keys as constants, so callers share one spelling of each.
 */
package com.garnora.sdk.utils;

public interface IPreference {

	public static final String TABLE_CACHE = "CachePreferences";

	public static final String KEY_ADDRESSES = "addresses";

	public static final String DEFAULT_PREFERENCE = "GenAndPreference";


	public static final String KEY_USER_ADDRESS = "user_address_cache";

	public static final String TABLE_ADDRESS = "AddressPreferences";


}
