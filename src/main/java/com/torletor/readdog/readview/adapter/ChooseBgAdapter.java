/*
 * Shows reader themes as a list of background swatches, highlights the one whose theme value
 * equals the current selection, and reports taps to a listener. getView stores each swatch's list
 * position in its tag, and onClick reads it back to look up the theme. The highlight moves only
 * when the owner calls setSelectTheme, which redraws the rows.
 */
package com.torletor.readdog.readview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torletor.readdog.R;
import com.torletor.readdog.adapter.base.SimpleAdapter;
import com.torletor.readdog.readview.bean.ReadTheme;
import com.torletor.readdog.readview.manager.ThemeManager;

import java.util.List;

public class ChooseBgAdapter extends SimpleAdapter<ReadTheme> {
    /**
     * Holds a theme value, not a list position, and is compared with each item's theme field.
     */
    private int selectTheme = 0;
    private ChooseItemListener chooseItemListener;

    public void setChooseItemListener(ChooseItemListener chooseItemListener) {
        this.chooseItemListener = chooseItemListener;
    }

    public ChooseBgAdapter(Context context, List<ReadTheme> data ,int _selectTheme) {
        super(context, data);
        this.selectTheme = _selectTheme;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_choosebg_layout, viewGroup, false);
            viewHolder.ivBg = view.findViewById(R.id.iv_Bg);
            viewHolder.ivBg.setOnClickListener(this);
            view.setTag(viewHolder);

            view.setOnClickListener(this);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.ivBg.setImageResource(ThemeManager.getReaderTheme(data.get(i).theme));
        // Recycled views can still carry an earlier highlight, so the else branch clears it.
        if (data.get(i).theme == selectTheme) {
            viewHolder.ivBg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.choose_bg));
        } else {
            viewHolder.ivBg.setBackgroundDrawable(null);
        }
        // The position tag lets onClick map the tapped swatch back to data, and it is rewritten on
        // each bind because a recycled view may now show another row.
        viewHolder.ivBg.setTag(i);
        return view;
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Bg:
                int select = (int) view.getTag();
                if (chooseItemListener != null) {
                    // Tapping does not change selectTheme itself, so the listener must call
                    // setSelectTheme for the highlight to follow.
                    chooseItemListener.chooseItme(data.get(select).theme);
                }
                break;
            default:
        }
    }

    private class ViewHolder {
        private ImageView ivBg;
    }

    public interface ChooseItemListener {
        void chooseItme(int theme);
    }

    public void setSelectTheme(int _cTheme) {
        selectTheme = _cTheme;
        notifyDataSetChanged();
    }
}
