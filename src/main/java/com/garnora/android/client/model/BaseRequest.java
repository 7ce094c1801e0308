package com.garnora.android.client.model;

/**
 * Body posted to the C-client PHP endpoints (issue.php, pay_app_insurance.php): fun names the
 * call, token and openid name the user. Jackson writes it through the getters.
 */
public class BaseRequest implements ModelJsonDataRequest {

    private String fun;
    private String token;
    private String openid;
    private String issue;
    private String payMode;
    private String insurance_id;

    public String getFun() {
        return fun;
    }

    public void setFun(String fun) {
        this.fun = fun;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getInsurance_id() {
        return insurance_id;
    }

    public void setInsurance_id(String insurance_id) {
        this.insurance_id = insurance_id;
    }
}
