/*
 * Wraps a Jackson ObjectMapper behind cached binders and toJson/fromJson calls that return null
 * instead of throwing. Each build*Binder method goes through a synchronized factory that returns
 * one shared instance per inclusion rule, plus one separate instance that honours annotations.
 * Every binder ignores unknown JSON properties and registers the MetaBean serializer pair. Because
 * instances are shared, setDateFormat or changes made through getMapper on one binder reach every
 * caller of the same factory method.
 */
package com.garnora.android.client.model;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能：AndroidJson对象转换
 */
public class AndroidJsonBinder {
    /**
     * One binder per inclusion value, filled lazily by createBinder; it is a plain HashMap, so
     * every access goes through the synchronized factory.
     */
    private static Map<JsonInclude.Include, AndroidJsonBinder> mappers = new HashMap<>();
    /**
     * Single annotation-aware binder kept apart from the cache above, so buildNonEmptyBinder and
     * buildNonEmptyBinderUseAnnotations hand out different instances.
     */
    private static AndroidJsonBinder useAnnotationJsonBinder = null;

    private ObjectMapper mapper;
    public AndroidJsonBinder(JsonInclude.Include include,boolean abled) {
        mapper = new ObjectMapper();
        //设置输出包含的属性
        mapper.getSerializationConfig().withSerializationInclusion(include);
        //设置输入时忽略在JSON字符串中存在但Java对象实际没有的属性
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Lets raw control characters such as tabs or newlines inside JSON strings parse instead
        // of failing.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        //true, 使用注解, 默认是false.
        mapper.configure(MapperFeature.USE_ANNOTATIONS, abled);
        // Runs after the mapper features are set, so binders from both constructors get the
        // MetaBean handlers.
        registerMetaModule();
    }

    public AndroidJsonBinder(JsonInclude.Include include){
        this(include, false);
    }


    private void registerMetaModule() {
        SimpleModule module = new SimpleModule("ChangHe-Meta");
        module.addDeserializer(MetaBean.class, new MetaBean.MetaDeserialize());
        module.addSerializer(MetaBean.class, new MetaBean.MetaSerialize());
        mapper.registerModule(module);
    }

    /**
     * Returns the cached binder for this inclusion, or creates and stores it; the lock keeps two
     * threads from building two binders for the same key.
     */
    private static synchronized AndroidJsonBinder createBinder(JsonInclude.Include include){
        AndroidJsonBinder returnValue = mappers.get(include);
        if (returnValue == null){
            returnValue = new AndroidJsonBinder(include);
            mappers.put(include, returnValue);
        }
        return returnValue;
    }

    /**
     * Built once, on the first call; the include passed by later calls is ignored, so the first
     * caller fixes the rule.
     */
    private static synchronized AndroidJsonBinder createUseAnnotationBinder(JsonInclude.Include include){
        if (useAnnotationJsonBinder == null){
            useAnnotationJsonBinder = new AndroidJsonBinder(include, true);
        }
        return useAnnotationJsonBinder;
    }

    public static AndroidJsonBinder buildNormalBinder() {
        return createBinder(JsonInclude.Include.ALWAYS);
    }

    public static AndroidJsonBinder buildNonNullBinder() {
        return createBinder(JsonInclude.Include.NON_NULL);
    }

    public static AndroidJsonBinder buildNonEmptyBinder() {
        return createBinder(JsonInclude.Include.NON_EMPTY);
    }

    public static AndroidJsonBinder buildNonEmptyBinderUseAnnotations(){
        return createUseAnnotationBinder(JsonInclude.Include.NON_EMPTY);
    }

    public static AndroidJsonBinder buildNonDefaultBinder() {
        return createBinder(JsonInclude.Include.NON_DEFAULT);
    }

    /**
     * Object转String
     */
    public String toJson(Object object) {
        // Null input and any IOException during writing both give null.
        String jsonString = null;
        if (object != null) {
            try {
                jsonString = mapper.writeValueAsString(object);
            } catch (IOException e) {
            }
        }
        return jsonString;
    }
    /**
     * String转Object
     * @param jsonString json字符串
     * @param object 类
     * @param <T> T
     */
    public <T> T fromJson(String jsonString, Class<T> object){
        // Returns null for a null or empty string and for malformed JSON. The error is logged.
        T bean = null;
        if (!TextUtils.isEmpty(jsonString)){
            try{
                bean = mapper.readValue(jsonString, object);
            } catch (IOException e){
                Log.w("AndroidJsonBinder", "fromJson failed", e);

            }
        }
        return bean;
    }


    /**
     * Same null, empty and failure rules as the Class overload, for generic targets such as a List
     * of beans that a Class cannot express.
     */
    public <T> T fromJson(String jsonString, TypeReference<T> typeReference) {
        T bean = null;
        if (!TextUtils.isEmpty(jsonString)){
            try{
                bean = mapper.readValue(jsonString, typeReference);
            } catch (IOException e){
                Log.w("AndroidJsonBinder", "fromJson failed", e);

            }
        }
        return bean;
    }

    /**
     * 设置日期格式化
     * @param format 格式
     */
    public void setDateFormat(String format) {
        // A null or empty format keeps the current one. The SimpleDateFormat uses the default
        // locale, and since binders are cached, the new format applies to every user of this
        // instance.
        if (!TextUtils.isEmpty(format)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            mapper.setDateFormat(dateFormat);
        }
    }

    /**
     * Returns the live mapper, not a copy, so configuration changes made through it reach all
     * holders of this cached binder.
     */
    public ObjectMapper getMapper() {
        return mapper;
    }
}
