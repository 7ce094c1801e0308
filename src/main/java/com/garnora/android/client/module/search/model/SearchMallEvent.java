/*
 * Carries a keyword string in its one public field.
 */
package com.garnora.android.client.module.search.model;

public class SearchMallEvent {
    public String keyWords;
}
