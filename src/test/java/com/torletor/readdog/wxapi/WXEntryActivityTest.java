/*
 * Robolectric tests for WXEntryActivity and WXPayEntryActivity, each started with an intent whose
 * wx_type, wx_errCode and wx_code extras WXAPIFactory turns into a response for the activity's
 * handler. Login and share answers are read back as WeiXinCodeEvent posts, which onEvent collects
 * into events while this test is registered on the default EventBus. Pay answers are read back
 * through the latest toast text. Registration happens before any start, and unregistering in
 * finally keeps this instance from receiving posts in other tests.
 */
package com.torletor.readdog.wxapi;

import android.app.Activity;
import android.content.Intent;

import com.torletor.readdog.event.WeiXinCodeEvent;
import com.torletor.readdog.event.WeiXinCodeEvent.AuthorizationState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * assertEvent clears this list before every start. EventBus delivers on the posting thread by
     * default, so get(0) is the event of that start alone.
     */
    private final List<WeiXinCodeEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(WeiXinCodeEvent event) {
        events.add(event);
    }

    /** Starts the activity as WeChat does, with its answer in the stand-in's extras. */
    private static <T extends Activity> T start(Class<T> type, int wxType, int errCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("wx_type", wxType).putExtra("wx_errCode", errCode).putExtra("wx_code", "C0DE");
        // setup() drives the activity through create, start and resume, so its handling of the
        // intent is over when the activity is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void assertEvent(int wxType, int errCode, AuthorizationState state, boolean finishes) {
        events.clear();
        Activity activity = start(WXEntryActivity.class, wxType, errCode);
        // An empty list maps to null, so passing a null state asserts that nothing was posted.
        assertEquals(state, events.isEmpty() ? null : events.get(0).getState());
        assertEquals(finishes, activity.isFinishing());
    }

    @Test
    public void loginAndShareAnswersArePosted() {
        EventBus.getDefault().register(this);
        try {
            assertEvent(1, 0, AuthorizationState.LoginSuccess, true);
            // Only a login (type 1) carries wx_code through to the event, via SendAuth.Resp.code.
            assertEquals("C0DE", events.get(0).getCode());
            assertEvent(2, 0, AuthorizationState.ShareSuccess, true);
            assertEvent(1, -2, AuthorizationState.Cancel, true);
            assertEvent(1, -4, AuthorizationState.Failure, true);
            // -5 matches no case, so no event is expected, yet the activity must still finish.
            assertEvent(1, -5, null, true);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    private static WXPayEntryActivity assertPay(int errCode, String toast, boolean finishes) {
        // Type 5 marks a pay answer, and the result is read from the latest toast rather than from
        // an event.
        WXPayEntryActivity activity = start(WXPayEntryActivity.class, 5, errCode);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(finishes, activity.isFinishing());
        return activity;
    }

    @Test
    public void payAnswersAreShown() {
        assertPay(0, "支付成功", true);
        assertPay(-1, "支付失败", true);
        assertPay(-2, "支付取消", true);
        // -3, like -1, shows the failure text; its result code must also be RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(assertPay(-3, "支付失败", true)).getResultCode());

        // ShadowToast keeps the earlier toasts, so a count taken before and after shows whether
        // this start added one.
        int toasts = ShadowToast.shownToastCount();
        // A login answer sent to the pay activity shows no toast and leaves the activity open.
        assertFalse(start(WXPayEntryActivity.class, 1, 0).isFinishing());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
