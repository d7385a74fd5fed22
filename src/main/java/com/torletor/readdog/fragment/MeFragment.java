/*
 * Shows the signed-in user's profile screen. Once the base class has inflated the layout, initData
 * binds the views, pads the header for the status bar and requests the user's profile from the
 * server. The response fills in the name, title and coin balance. It loads the avatar into both
 * the round head view and the background image that the blurring view blurs, then replaces and
 * persists the shared BaseApplication.userEntity. Taps on the five menu rows reach onClick because
 * those rows were looked up with the clickable flag, and each row opens its own activity.
 */
package com.torletor.readdog.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.torletor.readdog.BaseApplication;
import com.torletor.readdog.R;
import com.torletor.readdog.activity.RechargeRecordActivity;
import com.torletor.readdog.activity.RechargeWapActivity;
import com.torletor.readdog.activity.SignActivity;
import com.torletor.readdog.activity.WebViewActivity;
import com.torletor.readdog.entity.UserEntity;
import com.torletor.readdog.fragment.base.BaseFragment;
import com.torletor.readdog.networkaccess.RequestAccessUtils;
import com.torletor.readdog.ports.Y_NetWorkSimpleResponse;
import com.torletor.readdog.utils.AppUtils;
import com.torletor.readdog.utils.DensityUtils;
import com.torletor.readdog.utils.EncryptUtil;
import com.torletor.readdog.utils.FastJSONParser;
import com.torletor.readdog.utils.PicLoadingUtils;
import com.torletor.readdog.utils.ReadDogMD5;
import com.torletor.readdog.utils.SavePreference;
import com.torletor.readdog.widget.BlurringView;
import com.torletor.readdog.widget.MeMenuView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MeFragment extends BaseFragment {

    private RelativeLayout relativeLayout;
    /**
     * Background image that the blurring view draws from; it receives the same avatar URL as
     * userHead.
     */
    private ImageView downImageView;
    private RoundedImageView userHead;
    private TextView userName;
    private TextView level;
    private TextView money;

    private MeMenuView recharge;
    private MeMenuView vipLevel;
    private MeMenuView signToMoney;
    private MeMenuView rechargeRecord;
    private MeMenuView aboutMe;
    private BlurringView blurringView;


    @Override
    protected void initData() {

        // Runs from BaseFragment.onCreateView after setContentView has assigned fragmentView, so
        // these lookups search the inflated fragment_me layout.
        relativeLayout = findViewById(R.id.relativeLayout);
        downImageView = findViewById(R.id.downImageView);
        userHead = findViewById(R.id.userHead);
        userName = findViewById(R.id.userName);
        level = findViewById(R.id.level);
        money = findViewById(R.id.money);
        // Passing true registers this fragment as the click listener, which is how taps on these
        // five rows reach onClick below; a row looked up without the flag would not react.
        recharge = findViewById(R.id.recharge, true);
        vipLevel = findViewById(R.id.vipLevel, true);
        signToMoney = findViewById(R.id.signToMoney, true);
        rechargeRecord = findViewById(R.id.rechargeRecord, true);
        aboutMe = findViewById(R.id.aboutMe, true);


        // From KitKat on, the header grows by the status bar height and the avatar's top margin
        // becomes status height plus 20dp, pushing the avatar below the status bar area; e.g. a
        // 200px header with a 60px status bar becomes 260px tall.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The layout params are changed in place before onCreateView returns the view, so the
            // new height is picked up by the first layout pass.
            relativeLayout.getLayoutParams().height = relativeLayout.getLayoutParams().height + AppUtils.getStatusHeight(getActivity());
            ((RelativeLayout.LayoutParams) userHead.getLayoutParams()).setMargins(0, AppUtils.getStatusHeight(getActivity()) + DensityUtils.dp2px(20, getActivity()), 0, DensityUtils.dp2px(20, getActivity()));
        }
        blurringView = findViewById(R.id.blurringView);
        // The blurring view renders a blurred copy of downImageView and has to be redrawn whenever
        // that image changes, which the image-load callback below does.
        blurringView.setBlurredView(downImageView);

        postData();
    }

    /**
     * Fetches the current user's profile while the base class's loading overlay is shown. The
     * request carries the user id and a ByKey value made by MD5-encoding the id joined with
     * ReadDogMD5.ByKey.
     */
    private void postData() {
        startAnim();
        Map<String, String> params = new HashMap<>();
        params.put("userid", "" + BaseApplication.userEntity.getUserId());
        params.put("ByKey", ReadDogMD5.MD5Encode(BaseApplication.userEntity.getUserId() + ReadDogMD5.ByKey, ""));
        RequestAccessUtils.postData("http://user-api.example/android/Home/Mine", params, new Y_NetWorkSimpleResponse<UserEntity>() {
            @Override
            public void successResponse(UserEntity bean, JSONObject jsonObject) {
                // The overlay is hidden before the isAdded check, so it is hidden even when the
                // fragment has been detached and the view updates are skipped.
                stopAnim();
                // Returns early once the fragment is detached, because getActivity() is then null
                // and is needed by the image loaders and the preference save below.
                if (!isAdded()) {
                    return;
                }
                userName.setText(bean.getUsername());
                level.setText(bean.getTitle());
                // Shows the coin balance followed by a tab and the currency label, e.g. a coin
                // value of 120 becomes "120\t阅币".
                money.setText(bean.getCoin() + "\t阅币");
                PicLoadingUtils.initImageLoader(bean.getImgurl(), userHead);
                PicLoadingUtils.initImageLoader(bean.getImgurl(), downImageView, new PicLoadingUtils.PicLoadingCallBack() {
                    @Override
                    public void onComplete(Bitmap bitmap) {
                        // Redraws the blur once the background bitmap is in place; without it the
                        // blurring view would keep the image it last sampled.
                        blurringView.invalidate();
                    }

                    @Override
                    public void onError(FailReason failReason) {

                    }
                });
                // Copies the current id onto the new bean before the bean replaces the global
                // user. This keeps the id that later requests and the vipLevel link rely on,
                // whatever the response carried.
                bean.setUserId(BaseApplication.userEntity.getUserId());
                BaseApplication.userEntity = bean;
                // Persists the updated user under the "other" key as an encrypted JSON array
                // holding this single entity.
                SavePreference.save(getActivity(), "other", EncryptUtil.encrypt(FastJSONParser.getJsonString(new UserEntity[]{BaseApplication.userEntity})));
            }

            @Override
            public void failResponse(JSONObject response) {
                // Every callback hides the overlay, so it disappears whichever way the request
                // ends; hiding it twice only repeats the GONE and stop calls.
                stopAnim();
            }

            @Override
            public void endResponse() {
                stopAnim();
            }
        }, UserEntity.class);
    }

    /**
     * Left empty because all widget setup for this screen happens in initData.
     */
    @Override
    protected void initWidget() {

    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigning fragmentView matters more than the return value: BaseFragment reads the field
        // to attach its overlay, and findViewById searches it.
        fragmentView = inflater.inflate(R.layout.fragment_me, container, false);
        return fragmentView;
    }

    /**
     * Only receives clicks from the rows registered through findViewById(id, true) in initData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge:
                Intent intentRecharge = new Intent(getActivity(), RechargeWapActivity.class);
                startActivity(intentRecharge);
                break;
            case R.id.vipLevel:
                Intent intentVipLevel = new Intent(getActivity(), WebViewActivity.class);
                intentVipLevel.putExtra("webTitle", "会员等级");
                try {
                    // The member title is URL-encoded as UTF-8 into the vip query parameter, with
                    // a null title sent as an empty string. If encoding throws, the activity still
                    // starts, without a webUrl extra.
                    intentVipLevel.putExtra("webUrl", "https://app-api.example/android/Home/Grade?vip=" + URLEncoder.encode(BaseApplication.userEntity.getTitle() == null ? "" : BaseApplication.userEntity.getTitle(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                startActivity(intentVipLevel);
                break;
            case R.id.signToMoney:
                Intent intentSign = new Intent(getActivity(), SignActivity.class);
                startActivity(intentSign);
                break;
            case R.id.rechargeRecord:
                Intent intentRecord = new Intent(getActivity(), RechargeRecordActivity.class);
                startActivity(intentRecord);
                break;
            case R.id.aboutMe:
                Intent intentAbout = new Intent(getActivity(), WebViewActivity.class);
                intentAbout.putExtra("webTitle", "关于我们");
                intentAbout.putExtra("webUrl", "http://app-web.example/About/Index");
                startActivity(intentAbout);
                break;
        }
    }
}
