/*
 * Receives WeChat pay results through the SDK, shows a toast for each outcome and then closes.
 * onCreate replaces the shared BaseApplication.api with a new instance created for this activity
 * before handling the launch intent. onNewIntent repeats the handling for later intents delivered
 * to the running instance.
 */
package com.torletor.readdog.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torletor.readdog.BaseApplication;
import com.torletor.readdog.widget.ToastView;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        BaseApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent rather than the one that
        // launched the activity.
        setIntent(intent);
        BaseApplication.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // type 5: response to a WeChat pay request
        if (resp.getType() == 5) {
            // Codes 0, -1 and -2 get their own toasts, and every other code falls to the default
            // branch, which also sets RESULT_OK. Responses of any other type are ignored and leave
            // the activity open.
            switch (resp.errCode) {
                case 0:
                    ToastView.showToast("支付成功", WXPayEntryActivity.this);
                    finish();
                    break;
                case -1:
                    ToastView.showToast("支付失败", WXPayEntryActivity.this);
                    finish();
                    break;
                case -2:
                    ToastView.showToast("支付取消", WXPayEntryActivity.this);
                    finish();
                    break;
                default:
                    ToastView.showToast("支付失败", WXPayEntryActivity.this);
                    setResult(RESULT_OK);
                    finish();
                    break;
            }

        }
    }
}
