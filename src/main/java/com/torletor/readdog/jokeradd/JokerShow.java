/*
 * Runs a monthly-membership purchase as a chain of dialogs. MyDialog collects the phone number and
 * requires the agreement checkbox, then a confirmation dialog sends an order request with that
 * number and the SIM's IMSI. When the result code is "10000", the returned order id is kept and
 * MyDialog2 asks for the verification code. MyDialog2 submits the code with the order id, waits
 * three seconds, then queries the order and sets the "baoyue" preference to true on the same
 * result code. MyDialog3 only shows the agreement text. The steps pass data through the static
 * fields orderid, aphone and acode, so MyDialog2 depends on MyDialog having filled them.
 */
package com.torletor.readdog.jokeradd;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torletor.readdog.BaseApplication;
import com.torletor.readdog.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JokerShow {
    /**
     * Order id taken from the order response and read later by the submit and query calls; it
     * keeps the value from the last order that returned "10000".
     */
    static String orderid;
    /**
     * Phone number typed in MyDialog and reused by every later request in the flow.
     */
    static String aphone;

    /**
     * Entry point of the flow: shows the phone-number dialog.
     */
    public static void showDialog(Context context) {
        new MyDialog(context).show();
    }

    /**
     * Verification code typed in MyDialog2; it is assigned on every OK tap, and a request is sent
     * only when it is non-empty.
     */
    static String acode;

    /**
     * First step of the flow. All three dialogs share the dialog_joker layout and each makes
     * visible only the parts it uses; here that is the message, plus the block holding the phone
     * field, checkbox and agreement link.
     */
    public static class MyDialog extends Dialog {
        TextView titleTv;
        TextView messageTv;
        TextView okBtn;
        TextView cancelBtn;
        EditText phoneEt;
        CheckBox checkBox;
        TextView xieyi;
        Context context;
        LinearLayout addBaoYueRelaView;

        /**
         * Keeps the context for the toasts and for the dialogs opened later from click and network
         * callbacks.
         */
        public MyDialog(Context context) {
            super(context, R.style.MyAlert_dialog);
            this.context = context;
        }

        /**
         * Dialog.onCreate runs on the first show(), so the views and listeners exist only from
         * then on.
         */
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.dialog_joker);
            titleTv = (TextView) findViewById(R.id.tv_dialog_title);
            messageTv = (TextView) findViewById(R.id.tv_dialog_message);
            messageTv.setVisibility(View.VISIBLE);
            messageTv.setText("您即将购买月卡会员，资费15元/月。购买成功后，可无限畅读站内所有内容！详情请咨询：4000000000。确认购买？");
            addBaoYueRelaView = (LinearLayout) findViewById(R.id.addBaoYueRelaView);
            addBaoYueRelaView.setVisibility(View.VISIBLE);
            phoneEt = (EditText) findViewById(R.id.tv_dialog_phone);
            phoneEt.setHint("请输入本机号码！");
            checkBox = (CheckBox) findViewById(R.id.checkBox);

            xieyi = (TextView) findViewById(R.id.xieyi);

            // Opens the agreement dialog on top without closing this one, so the user can return
            // and tick the box.
            xieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MyDialog3(context).show();
                }
            });

            okBtn = (TextView) findViewById(R.id.tv_dialog_ok);
            okBtn.setVisibility(View.VISIBLE);
            okBtn.setText("确定");
            cancelBtn = (TextView) findViewById(R.id.tv_dialog_cancel);
            cancelBtn.setText("取消");
            cancelBtn.setVisibility(View.VISIBLE);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored in the static field so the order callback and MyDialog2 can read it.
                    // An empty number stops here with a toast, and an unchecked agreement stops
                    // with a different toast.
                    aphone = phoneEt.getText().toString().toString();
                    if (!TextUtils.isEmpty(aphone)) {
                        if (!checkBox.isChecked()) {
                            Toast.makeText(context, "请选中用户协议~！", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // This dialog closes before the confirmation appears, so cancelling
                            // the confirmation ends the flow without any request.
                            MyDialog.this.dismiss();
                            new MyAlertDialog.Builder(context)
                                    .setMessage(
                                            "您确认购买月卡会员，资费15元/月。")
                                    .setOkBtn("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Sends the order with the typed phone number and the
                                            // IMSI; the other arguments are fixed values passed as
                                            // they stand.
                                            BaseApplication
                                                    .getNetApi()
                                                    .order("2", "1500",
                                                            "8888",
                                                            getImsi(context),
                                                            aphone)
                                                    .enqueue(
                                                            new Callback<NetBean>() {
                                                                @Override
                                                                public void onResponse(
                                                                        Call<NetBean> call,
                                                                        Response<NetBean> response) {
                                                                    // Only the result code "10000" moves on: it stores
                                                                    // the order id, confirms that the code was sent and
                                                                    // opens MyDialog2. Any other code is shown to the
                                                                    // user as message:code.
                                                                    if ("10000".equals(response
                                                                            .body()
                                                                            .getResultCode())) {
                                                                        orderid =
                                                                                response.body()
                                                                                        .getOrderId();
                                                                        Toast.makeText(context, "验证码发送成功", Toast
                                                                                .LENGTH_SHORT)
                                                                                .show();
                                                                        new MyDialog2(context)
                                                                                .show();
                                                                    } else {
                                                                        Toast.makeText(
                                                                                context,
                                                                                response.body()
                                                                                        .getResultMsg() + ":" +
                                                                                        response.body
                                                                                                ().getResultCode
                                                                                                        (),
                                                                                Toast.LENGTH_SHORT)
                                                                                .show();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onFailure(
                                                                        Call<NetBean> call,
                                                                        Throwable t) {
                                                                }
                                                            });
                                        }
                                    })
                                    .setCancelBtn("取消", new View.OnClickListener() {
                                        // Cancelling only closes the confirmation dialog; nothing
                                        // is sent.
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }).build().show();
                        }
                    } else {
                        // The dialog stays open after this toast so the number can be entered.
                        Toast.makeText(context, "请输入电话号码~！", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing here ends the flow before any request is made.
                    MyDialog.this.dismiss();
                }
            });

        }
    }

    /**
     * Returns the SIM subscriber id from TelephonyManager, or an empty string when none is
     * available, so the requests always receive a non-null value. getSubscriberId needs the
     * READ_PHONE_STATE permission.
     */
    public static String getImsi(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String Imsi = tm.getSubscriberId();
        if (Imsi == null) {
            Imsi = "";
        }
        return Imsi;
    }

    /**
     * Second step: shows the verification-code field of the shared layout instead of the phone
     * field and submits the code against the stored order.
     */
    public static class MyDialog2 extends Dialog {
        TextView titleTv;
        TextView messageTv;
        TextView okBtn;
        TextView cancelBtn;
        EditText phoneEt;
        private Context context;

        public MyDialog2(Context context) {
            super(context, R.style.MyAlert_dialog);
            this.context = context;
        }

        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.dialog_joker);
            titleTv = (TextView) findViewById(R.id.tv_dialog_title);
            messageTv = (TextView) findViewById(R.id.tv_dialog_message);
            messageTv.setVisibility(View.GONE);
            // Despite the field name, this is the code input taken from tv_dialog_code.
            phoneEt = (EditText) findViewById(R.id.tv_dialog_code);
            phoneEt.setVisibility(View.VISIBLE);
            phoneEt.setHint("请输入验证码");
            okBtn = (TextView) findViewById(R.id.tv_dialog_ok);
            okBtn.setVisibility(View.VISIBLE);
            okBtn.setText("确定");
            cancelBtn = (TextView) findViewById(R.id.tv_dialog_cancel);
            cancelBtn.setText("取消");
            cancelBtn.setVisibility(View.VISIBLE);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty code shows a toast and keeps the dialog open for another try.
                    acode = phoneEt.getText().toString().toString();
                    if (!TextUtils.isEmpty(acode)) {
                        // Submits using the order id and phone number left in the static fields by
                        // MyDialog, so it only makes sense after an order that returned "10000".
                        BaseApplication
                                .getNetApi()
                                .submit(orderid, getImsi(context),
                                        aphone,
                                        acode, "8888")
                                .enqueue(new Callback<NetBean>() {
                                    @Override
                                    public void onResponse(
                                            Call<NetBean> call,
                                            final Response<NetBean> response) {
                                        if ("10000".equals(response.body()
                                                .getResultCode
                                                        ())) {

                                            MyDialog2.this.dismiss();

                                            // A non-cancelable progress dialog blocks input during
                                            // the wait. It is kept in the static dialog field so
                                            // the delayed runnable can dismiss it.
                                            // ProgressDialog.show already displays it, so the
                                            // extra show call changes nothing.
                                            dialog = ProgressDialog.show(context, null, "正在查询订单状态请稍后...");
                                            dialog.setCancelable(false);
                                            dialog.show();
                                            // Query the order status after a short delay
                                            new Handler().postDelayed(new Runnable() {

                                                // Runs after 3000 ms on the thread that created the
                                                // Handler, here the one delivering the Retrofit
                                                // callback. It dismisses the wait dialog first and
                                                // then sends the query, so no progress is shown
                                                // while the query is in flight.
                                                public void run() {
                                                    dialog.dismiss();
                                                    // The status query reuses the IMSI, phone number and
                                                    // order id; the remaining arguments are fixed values
                                                    // passed as they stand.
                                                    BaseApplication.getNetApi().query("yipaybaoyue", getImsi(context), "D_YZFM_2", "8888", "", aphone, "50", orderid).enqueue(new Callback<VerityOrderInfo>() {
                                                        @Override
                                                        public void onResponse(Call<VerityOrderInfo> call, Response<VerityOrderInfo> response) {
                                                            // On "10000" the "baoyue" flag is stored as true and
                                                            // a success toast is shown; any other result shows
                                                            // the message and code joined without a separator.
                                                            if ("10000".equals(response.body().getResultCode())) {
                                                                SharePreferenceUtils.setBoolean(true, "baoyue", context);
                                                                Toast.makeText(context, "购买成功！", Toast.LENGTH_SHORT).show();
                                                            } else {
                                                                Toast.makeText(context, response.body().getResultMsg() + response.body().getResultCode(), Toast.LENGTH_SHORT).show();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Call<VerityOrderInfo> call, Throwable t) {

                                                        }
                                                    });
                                                }

                                            }, 3000);


                                        } else {
                                            // A rejected code shows message:code and leaves this
                                            // dialog open so the code can be entered again.
                                            Toast.makeText(
                                                    context,
                                                    response.body()
                                                            .getResultMsg() +
                                                            ":" +
                                                            response.body()
                                                                    .getResultCode(),
                                                    Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(
                                            Call<NetBean> call,
                                            Throwable t) {

                                    }
                                });
                    } else {
                        Toast.makeText(context, "请输入验证码~！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing here abandons the order without submitting a code.
                    MyDialog2.this.dismiss();
                }
            });

        }
    }

    /**
     * Shared between MyDialog2 and its delayed runnable; it holds the most recently shown wait
     * dialog.
     */
    private static ProgressDialog dialog;

    /**
     * Agreement dialog opened from MyDialog's link; it reuses the shared layout to show only the
     * agreement text and an OK button.
     */
    public static class MyDialog3 extends Dialog {
        TextView titleTv;
        TextView messageTv;
        TextView okBtn;
        TextView cancelBtn;
        TextView xieyiTv;
        private Context context;

        public MyDialog3(Context context) {
            super(context, R.style.MyAlert_dialog);
            this.context = context;
        }

        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.dialog_joker);
            titleTv = (TextView) findViewById(R.id.tv_dialog_title);
            messageTv = (TextView) findViewById(R.id.tv_dialog_message);
            messageTv.setVisibility(View.GONE);
            xieyiTv = (TextView) findViewById(R.id.xieyiTv);
            // ScrollingMovementMethod lets the TextView scroll its long agreement text inside the
            // dialog without a surrounding ScrollView.
            xieyiTv.setMovementMethod(ScrollingMovementMethod
                    .getInstance());
            xieyiTv.setVisibility(View.VISIBLE);
            okBtn = (TextView) findViewById(R.id.tv_dialog_ok);
            okBtn.setVisibility(View.VISIBLE);
            okBtn.setText("确定");
            cancelBtn = (TextView) findViewById(R.id.tv_dialog_cancel);
            // Only OK is offered, so the shared layout's cancel button is hidden.
            cancelBtn.setVisibility(View.GONE);
            okBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dismissing returns to MyDialog, which stays open underneath.
                    MyDialog3.this.dismiss();
                }
            });

        }
    }

}
