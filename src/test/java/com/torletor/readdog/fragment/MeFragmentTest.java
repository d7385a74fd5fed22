/*
 * Robolectric tests of the Me screen that MainActivity hosts. Each test starts StubServer, sets
 * the logged-in user id on BaseApplication.userEntity, starts MainActivity and lets the stubbed
 * user API answer. The assertions then check the profile views, the progress overlay, the
 * encrypted profile stored under the preference key "other", and the intents that the menu rows
 * start. The users come from stubs/users.json, read relative to the working directory.
 */
package com.torletor.readdog.fragment;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torletor.readdog.BaseApplication;
import com.torletor.readdog.MainActivity;
import com.torletor.readdog.R;
import com.torletor.readdog.activity.RechargeRecordActivity;
import com.torletor.readdog.activity.RechargeWapActivity;
import com.torletor.readdog.activity.SignActivity;
import com.torletor.readdog.activity.WebViewActivity;
import com.torletor.readdog.entity.UserEntity;
import com.torletor.readdog.stub.StubServer;
import com.torletor.readdog.utils.EncryptUtil;
import com.torletor.readdog.utils.FastJSONParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    private MainActivity start(int userId) {
        // A fresh entity each time means no profile from an earlier test carries over. The id is
        // set before setupActivity, which creates the MeFragment.
        BaseApplication.userEntity = new UserEntity();
        BaseApplication.userEntity.setUserId(userId);
        return Robolectric.setupActivity(MainActivity.class);
    }

    private static View progress(MainActivity activity) {
        // BaseFragment wraps fragment_me in a RelativeLayout beside its progress overlay.
        return ((ViewGroup) activity.findViewById(R.id.relativeLayout).getParent().getParent()).getChildAt(1);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEachUsersProfile() throws Exception {
        JSONObject users = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/users.json")), "utf-8"));
        // The test makes one pass per user in the file, and each key is a user id as a string.
        for (String id : users.keySet()) {
            JSONObject user = users.getJSONObject(id);
            final MainActivity activity = start(Integer.parseInt(id));
            final ImageView userHead = activity.findViewById(R.id.userHead);
            final ImageView downImageView = activity.findViewById(R.id.downImageView);
            // Both images being set means the profile answer and the image loads are done, so the
            // text checks below see final values.
            StubServer.idleUntil(() -> userHead.getDrawable() != null && downImageView.getDrawable() != null);
            System.out.println("Me screen of user " + id + ": " + text(activity, R.id.userName) + " | "
                    + text(activity, R.id.level) + " | " + text(activity, R.id.money) + " | avatar " + user.getString("imgurl"));

            assertEquals(user.getString("username"), text(activity, R.id.userName));
            assertEquals(user.getString("title"), text(activity, R.id.level));
            // The coin shows as the number, a tab, then the unit; a coin of 30 must read "30\t阅币".
            assertEquals(user.getIntValue("coin") + "\t阅币", text(activity, R.id.money));
            // Once the answer has arrived, the progress overlay must be hidden.
            assertEquals(View.GONE, progress(activity).getVisibility());
            assertEquals(Integer.parseInt(id), BaseApplication.userEntity.getUserId());
            String saved = PreferenceManager.getDefaultSharedPreferences(activity).getString("other", null);
            // The saved value is the encrypted JSON of a one-element UserEntity array. Because the
            // encryption is deterministic, recomputing it from the current entity must match
            // exactly.
            assertEquals(EncryptUtil.encrypt(FastJSONParser.getJsonString(new UserEntity[]{BaseApplication.userEntity})), saved);
            // The stored text is ciphertext, so the plain avatar address must not appear in it.
            assertFalse(saved.contains(user.getString("imgurl")));
        }
    }

    @Test
    public void refusedRequestShowsNothing() throws Exception {
        // The stub refuses the request for user 999. The screen must stay empty and save nothing,
        // yet the overlay must still be hidden.
        final MainActivity activity = start(999);
        // The test waits on the overlay because it is the only view that changes after a refusal.
        StubServer.idleUntil(() -> progress(activity).getVisibility() == View.GONE);
        assertEquals("", text(activity, R.id.userName));
        assertEquals("", text(activity, R.id.money));
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("other", null));
        // With no profile there is no level to ask for.
        activity.findViewById(R.id.vipLevel).performClick();
        assertEquals("https://app-api.example/android/Home/Grade?vip=", shadowOf(activity).getNextStartedActivity().getStringExtra("webUrl"));
    }

    @Test
    public void answerAfterLeavingIsDropped() throws Exception {
        // User 12's profile loads first, so the first fragment's request is done before the second
        // fragment starts.
        final MainActivity activity = start(12);
        StubServer.idleUntil(() -> !text(activity, R.id.level).isEmpty());
        // A second Me screen is left before its answer comes back.
        FragmentManager fragments = activity.getSupportFragmentManager();
        final MeFragment fragment = new MeFragment();
        fragments.beginTransaction().add(android.R.id.content, fragment).commit();
        // Running the transaction now gives the fragment its view, and starts its request, before
        // it is removed.
        fragments.executePendingTransactions();
        fragments.beginTransaction().remove(fragment).commit();
        fragments.executePendingTransactions();
        // fragmentView stays reachable after removal. Its parent holds the overlay at index 1, and
        // the overlay being hidden shows that the late answer was handled.
        StubServer.idleUntil(() -> ((ViewGroup) fragment.fragmentView.getParent()).getChildAt(1).getVisibility() == View.GONE);
        // The name stays empty because the late answer did not fill the removed fragment's views.
        assertEquals("", ((TextView) fragment.fragmentView.findViewById(R.id.userName)).getText().toString());
    }

    @Test
    public void menuRowsOpenTheirScreens() throws Exception {
        final MainActivity activity = start(7);
        // Waiting for the level text makes sure the profile is loaded before any tap, since the
        // vip link carries its level.
        StubServer.idleUntil(() -> !text(activity, R.id.level).isEmpty());

        // Each tap must start the named screen; getNextStartedActivity hands back the started
        // intents one per call, in order.
        activity.findViewById(R.id.recharge).performClick();
        assertEquals(RechargeWapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.signToMoney).performClick();
        assertEquals(SignActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.rechargeRecord).performClick();
        assertEquals(RechargeRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.vipLevel).performClick();
        // The level of user 7 is 白银会员, URL-encoded.
        assertWebView(shadowOf(activity).getNextStartedActivity(), "会员等级",
                "https://app-api.example/android/Home/Grade?vip=%E7%99%BD%E9%93%B6%E4%BC%9A%E5%91%98");
        activity.findViewById(R.id.aboutMe).performClick();
        assertWebView(shadowOf(activity).getNextStartedActivity(), "关于我们", "http://app-web.example/About/Index");
    }

    /**
     * Checks that the intent targets WebViewActivity, then starts one from that intent, so the
     * title and loaded URL are verified as shown and not only as extras.
     */
    private static void assertWebView(Intent intent, String title, String url) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity webViewActivity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(title, webViewActivity.getTitle());
        // The WebView is the only child of the content view, since WebViewActivity sets it as its
        // whole layout.
        WebView webView = (WebView) ((ViewGroup) webViewActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
