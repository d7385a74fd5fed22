// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by any registry): the called members only.
// WeChat's answer comes in the intent's extras: wx_type (int: 1 login, 2 share, 5 pay),
// wx_errCode (int) and, for a login, wx_code (String).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

    /**
     * Context and appId are ignored and, unlike the SDK, nothing checks that the intent came from
     * WeChat: any nonzero wx_type is answered.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                final int type = intent.getIntExtra("wx_type", 0);
                if (type == 0) {
                    return false;
                }
                BaseResp resp;
                if (type == 1) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra("wx_code");
                    resp = auth;
                } else {
                    resp = new BaseResp() {
                        @Override
                        public int getType() {
                            return type;
                        }
                    };
                }
                resp.errCode = intent.getIntExtra("wx_errCode", 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
