/*
 * Callbacks for a user profile screen: each setter takes display text for one field,
 * setSignedState takes a flag, and the raw ILoadingView parent makes hasExtra take an Object.
 */
package com.garnora.android.client.module.petroleumcard.view;

public interface IpresentUserNewView extends ILoadingView {


    void setUserName(String o);

    void setLevel(String o);

    void setLevelName(String o);

    void setYuE(String o);

    void setShareMoney(String o);

    void setBankStatus(String o);

    void setMyCar(String o);

    void setMyOilCard(String o);

    void setMyCoupon(String o);

    void setZheKou(String o);

    void setIntegral(String o);

    void setPorit(String o);

    void setSignedState(boolean o);


}
