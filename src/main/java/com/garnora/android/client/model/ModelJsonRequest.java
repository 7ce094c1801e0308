package com.garnora.android.client.model;

/**
 * Base of the request bodies that OKHttpUtil.enqueuePostJson sends as JSON; the subclasses hold
 * the fields.
 */
public class ModelJsonRequest implements ModelJsonDataRequest {

}
