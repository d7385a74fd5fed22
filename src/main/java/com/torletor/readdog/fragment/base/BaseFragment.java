/*
 * Base for fragments that supply their own layout and get a full-screen loading overlay.
 * onCreateView asks the subclass for its layout, builds a hidden animated ImageView and places it
 * over the layout. Only then does it call initData and initWidget, so subclasses can look up views
 * and start requests there. startAnim and stopAnim toggle the overlay, and the findViewById
 * helpers search fragmentView and can register the fragment as click listener. The lifecycle hooks
 * log each stage and report page start and end to MobclickAgent.
 */
package com.torletor.readdog.fragment.base;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torletor.readdog.R;
import com.torletor.readdog.utils.ReadDogLoger;
import com.torletor.readdog.widget.ToastView;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Set by the subclass inside setContentView; everything in this class reads this field rather
     * than that method's return value.
     */
    public View fragmentView;

    protected abstract void initData();

    protected abstract void initWidget();

    /**
     * Implementations must assign fragmentView; onCreateView ignores the returned view.
     */
    protected abstract View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    private ImageView progressView;
    private AnimationDrawable animationDrawable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(inflater, container, savedInstanceState);
        initProgress();
        View view;
        // A RelativeLayout root takes the overlay directly and is returned as is. Any other root
        // is wrapped in a new RelativeLayout along with the overlay. Either way the overlay is
        // added last, so it draws on top of the content.
        if (fragmentView instanceof RelativeLayout) {
            view = null;
            ((RelativeLayout) fragmentView).addView(progressView);
            // When the layout contains a title bar, the overlay is anchored below it so the title
            // stays visible while loading.
            if (fragmentView.findViewById(R.id.titleBarView) != null) {
                ((RelativeLayout.LayoutParams) progressView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.titleBarView);
            }
        } else {
            RelativeLayout relativeLayout = new RelativeLayout(getActivity());
            view = relativeLayout;
            relativeLayout.addView(fragmentView);
            relativeLayout.addView(progressView);
        }
        // Called after the overlay exists because subclasses may call startAnim from initData, as
        // MeFragment does.
        initData();
        initWidget();
        return view == null ? fragmentView : view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReadDogLoger.debug(getClass().getSimpleName() + "........onCreate");
    }

    /**
     * Builds the hidden overlay as a white image filling its parent. The cast on the last line
     * throws a ClassCastException unless progress_loading resolves to an AnimationDrawable.
     */
    protected void initProgress() {
        progressView = new ImageView(getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressView.setLayoutParams(layoutParams);
        progressView.setImageResource(R.drawable.progress_loading);
        progressView.setBackgroundColor(Color.WHITE);
        progressView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        progressView.setVisibility(View.GONE);
        animationDrawable = (AnimationDrawable) progressView.getDrawable();
    }

    /**
     * Both methods use fields created by initProgress, so they work only from initData onward.
     */
    protected void startAnim() {
        progressView.setVisibility(View.VISIBLE);
        animationDrawable.start();
    }

    protected void stopAnim() {
        progressView.setVisibility(View.GONE);
        animationDrawable.stop();
    }


    /**
     * Returns null while fragmentView is unset. With clickable true the id must exist in the
     * layout, otherwise setOnClickListener is called on null.
     */
    protected <T extends View> T findViewById(int id, boolean clickable) {
        T t = null;
        if (fragmentView != null) {
            t = fragmentView.findViewById(id);
            if (clickable) {
                t.setOnClickListener(this);
            }
        }
        return t;
    }

    protected <T extends View> T findViewById(int id) {
        return findViewById(id, false);
    }

    /**
     * Null or empty text shows nothing.
     */
    protected void showToast(String text) {
        if (!TextUtils.isEmpty(text))
            ToastView.showToast(text, getActivity());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pages are reported under the simple class name, so each subclass appears as its own
        // page, with onPause closing what onResume opened.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        ReadDogLoger.debug(getClass().getSimpleName() + "........onResume");
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        ReadDogLoger.debug(getClass().getSimpleName() + "........onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReadDogLoger.debug(getClass().getSimpleName() + "........onDestroy");
    }

    @Override
    public void onStart() {
        super.onStart();
        ReadDogLoger.debug(getClass().getSimpleName() + "........onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        ReadDogLoger.debug(getClass().getSimpleName() + "........onStop");
    }
}
