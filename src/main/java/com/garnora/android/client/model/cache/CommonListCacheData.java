package com.garnora.android.client.model.cache;

/**
 *  通用的,Cache用数据类(列表型),如果有需要,可以继承出子类
 */
public class CommonListCacheData<T> extends BaseCacheData {
}
