// Stand-in for the Hikvision video SDK's OnVMSNetSDKBusiness: the result callback of every SDK
// request; both callbacks do nothing unless overridden.
package com.hikvision.sdk.net.business;

public class OnVMSNetSDKBusiness {

    public void onSuccess(Object obj) {
    }

    public void onFailure() {
    }
}
