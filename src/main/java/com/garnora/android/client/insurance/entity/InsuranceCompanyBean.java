/*
 * Data holder for one insurance company, with public string fields filled when JSON is parsed.
 */
package com.garnora.android.client.insurance.entity;

import com.garnora.android.client.model.ModelJsonDataRequest;

public class InsuranceCompanyBean implements ModelJsonDataRequest {
    public String id;
    public String name;
    public String phoneNumber;
    public String pictureUrl;
}
