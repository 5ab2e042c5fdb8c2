// Stand-in for the WiFi-key auth SDK's request parameters (com.elbebex.auth.openapi.WkSDKParams): the fields WkApiImpl reads.
package com.elbebex.auth.openapi;

public class WkSDKParams {
    public String mWhat;
    public String mAppId;
    public String mPackageName;
    public String mParams;
    public String mScope;
    public String mAppName;
    public String mAppIcon;
    public String mOpenId;
    public String mSign;
    public String mGoodsName;
    public String mOrderAmount;
    public String mMerchantNo;
    public String mMerchantOrderNo;
    public String mNotifyUrl;
    public String mExt;
}
