/*
 * Lists the request kinds the update package chooses among.
 */
package com.garnora.sdk.update;

public enum  HttpRequestMethod {
    POST,GET,POSTJSON;
}
