/*
 * Robolectric tests of JokerShow's flow for buying a membership through the phone bill, run from a
 * SignActivity with READ_PHONE_STATE granted. The helpers walk the dialogs in order: the phone
 * dialog with its agreement box, the MyAlertDialog confirm whose ok sends the order, and the code
 * dialog that submits the code. Each step takes the newest dialog from ShadowDialog and waits for
 * a toast through StubServer.idleUntil. The first test buys twice, first unpaid and then paid, and
 * checks the baoyue preference; the second checks the toast for each refused input.
 */
package com.torletor.readdog.jokeradd;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torletor.readdog.R;
import com.torletor.readdog.activity.SignActivity;
import com.torletor.readdog.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JokerShowTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        activity = Robolectric.setupActivity(SignActivity.class);
        // The permission is granted before any dialog opens, so every flow below runs with
        // phone-state access.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** The first dialog: phone, agreement, 确定. Returns the dialog shown next. */
    private Dialog enterPhone(String phone, boolean agreed) {
        JokerShow.showDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_dialog_phone)).setText(phone);
        ((CheckBox) dialog.findViewById(R.id.checkBox)).setChecked(agreed);
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
        // When the input is refused, no new dialog appears and the phone dialog itself is
        // returned.
        return ShadowDialog.getLatestDialog();
    }

    private void tapAndWaitForToast(View button) throws Exception {
        // Toasts are counted before the tap, so the wait ends on a new toast rather than one from
        // an earlier step.
        final int toasts = ShadowToast.shownToastCount();
        button.performClick();
        StubServer.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
    }

    /** Confirms the order in MyAlertDialog; returns the code dialog. */
    private Dialog order(String phone) throws Exception {
        Dialog confirm = enterPhone(phone, true);
        // With a phone entered and the box ticked, the next dialog must be the MyAlertDialog
        // confirm.
        assertTrue(confirm instanceof MyAlertDialog);
        // The ok tap sends the order, and the toast marks its answer; after that the code dialog
        // is the newest.
        tapAndWaitForToast(confirm.findViewById(R.id.tv_dialog_ok));
        return ShadowDialog.getLatestDialog();
    }

    private void submitCode(Dialog codeDialog, String code) throws Exception {
        ((EditText) codeDialog.findViewById(R.id.tv_dialog_code)).setText(code);
        codeDialog.findViewById(R.id.tv_dialog_ok).performClick();
        // The wait ends once some dialog other than the code dialog is the newest shown.
        StubServer.idleUntil(() -> ShadowDialog.getLatestDialog() != codeDialog);
        assertFalse(codeDialog.isShowing());
        final int toasts = ShadowToast.shownToastCount();
        // Main-looper time moves ahead three seconds so that tasks posted with a delay run and the
        // final toast can appear.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StubServer.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void buysMembershipByPhoneBill() throws Exception {
        JokerShow.showDialog(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.xieyi).performClick();
        TextView xieyiTv = ShadowDialog.getLatestDialog().findViewById(R.id.xieyiTv);
        assertEquals(View.VISIBLE, xieyiTv.getVisibility());
        assertEquals(activity.getString(R.string.xieyi), xieyiTv.getText().toString());

        // In the first round the order is never marked paid, so the purchase must end with the
        // unpaid toast.
        Dialog codeDialog = order("13800000000");
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(codeDialog instanceof JokerShow.MyDialog2);
        // The order's answer must have set the static orderid.
        assertNotNull(JokerShow.orderid);
        submitCode(codeDialog, "123456");
        assertEquals("订单未支付10003", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("baoyue", false));

        codeDialog = order("13800000000");
        // The second order brings a new orderId; marking it paid before the code is submitted
        // makes the purchase succeed and sets the preference.
        StubServer.markPaid(JokerShow.orderid);
        submitCode(codeDialog, "654321");
        assertEquals("购买成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("baoyue", false));
    }

    @Test
    public void mistakesGiveTheirToasts() throws Exception {
        // Each refused input only shows a toast and keeps the flow where it is.
        enterPhone("", true);
        assertEquals("请输入电话号码~！", ShadowToast.getTextOfLatestToast());
        enterPhone("13800000000", false);
        assertEquals("请选中用户协议~！", ShadowToast.getTextOfLatestToast());

        Dialog codeDialog = order("13800000000");
        codeDialog.findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals("请输入验证码~！", ShadowToast.getTextOfLatestToast());
        // An empty code leaves the code dialog open.
        assertTrue(codeDialog.isShowing());

        // Blank passes the app's check; the billing service refuses it.
        order("   ");
        // The toast carries the service's refusal text followed by its code 10001.
        assertEquals("手机号码为空:10001", ShadowToast.getTextOfLatestToast());
    }
}
