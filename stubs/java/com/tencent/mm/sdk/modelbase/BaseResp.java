// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by any registry): the called members only.
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer: its error code and type (1 login, 2 share, 5 pay). */
public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    public abstract int getType();
}
