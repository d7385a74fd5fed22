/*
 * Receives WeChat SDK callbacks for login and share requests, turns each result into a
 * WeiXinCodeEvent posted on the default EventBus, and then closes itself. onCreate hands the
 * launching intent to the shared BaseApplication.api, which dispatches the result to onResp.
 */
package com.torletor.readdog.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.torletor.readdog.BaseApplication;
import com.torletor.readdog.event.WeiXinCodeEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.api.handleIntent(getIntent(), this);
    }

    @Override

    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK: //正确返回
                // type 2: response to a share (send message) request
                if (2 == resp.getType()) {
                    EventBus.getDefault().post(new WeiXinCodeEvent(WeiXinCodeEvent.AuthorizationState.ShareSuccess));
                    this.finish();
                    // Returns early because finish has already been called here.
                    return;
                } else {
                    // Any other successful response is treated as a login and cast to
                    // SendAuth.Resp to read its authorization code.
                    String code = ((SendAuth.Resp) resp).code;
                    EventBus.getDefault().post(new WeiXinCodeEvent(WeiXinCodeEvent.AuthorizationState.LoginSuccess, code));
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: //取消操作
                EventBus.getDefault().post(new WeiXinCodeEvent(WeiXinCodeEvent.AuthorizationState.Cancel));
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED: //失败
                EventBus.getDefault().post(new WeiXinCodeEvent(WeiXinCodeEvent.AuthorizationState.Failure));
                break;
        }
        // Error codes not matched above post no event, but the activity still closes.
        this.finish();
    }

}
