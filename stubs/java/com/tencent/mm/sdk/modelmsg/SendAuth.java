// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by any registry): the called members only.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {

    /** WeChat's answer to a login: the code that the app's server trades for the user. */
    public static class Resp extends BaseResp {
        public String code;

        @Override
        public int getType() {
            return 1;
        }
    }
}
