/*
 * Robolectric test that puts a ChooseBgAdapter over three ReadTheme entries into a three-column
 * GridView. It checks each cell's picture and highlight, the theme reported to the listener on a
 * click, and the highlight after setSelectTheme. The listener writes into the chosen field, and
 * the assertion reads it back. Each check must come after layout, which is when the grid creates
 * and binds its child views.
 */
package com.torletor.readdog.readview.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.torletor.readdog.R;
import com.torletor.readdog.activity.SignActivity;
import com.torletor.readdog.readview.bean.ReadTheme;
import com.torletor.readdog.readview.manager.ThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseBgAdapterTest {
    // Theme values that differ from their positions.
    private static final int[] THEMES = {2, 3, 0};

    /**
     * No theme has the value -1, so a listener that never fires leaves -1 here and fails the check
     * for 0.
     */
    private int chosen = -1;

    /**
     * Exact 480 by 800 specs give the grid a definite size, so measure and layout build real
     * children that getChildAt can return. The child-count assertion confirms all three exist.
     */
    private static void layout(GridView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
    }

    /**
     * selectedTheme is compared to theme values, not positions. With 3, only position 1 may carry
     * choose_bg, and the other two must have no background at all.
     */
    private static void assertHighlighted(GridView grid, int selectedTheme) {
        for (int i = 0; i < THEMES.length; i++) {
            ImageView image = grid.getChildAt(i).findViewById(R.id.iv_Bg);
            assertEquals(ThemeManager.getReaderTheme(THEMES[i]), shadowOf(image.getDrawable()).getCreatedFromResId());
            if (THEMES[i] == selectedTheme) {
                assertEquals(R.drawable.choose_bg, shadowOf(image.getBackground()).getCreatedFromResId());
            } else {
                assertNull(image.getBackground());
            }
        }
    }

    @Test
    public void showsThemesAndReportsTheChosenOne() {
        Activity activity = Robolectric.setupActivity(SignActivity.class);
        List<ReadTheme> themes = new ArrayList<>();
        for (int value : THEMES) {
            ReadTheme theme = new ReadTheme();
            theme.theme = value;
            themes.add(theme);
        }
        // The last argument is the starting selection as a theme value; the later check with 3
        // expects position 1 highlighted.
        ChooseBgAdapter adapter = new ChooseBgAdapter(activity, themes, 3);
        adapter.setChooseItemListener(new ChooseBgAdapter.ChooseItemListener() {
            @Override
            public void chooseItme(int theme) {
                chosen = theme;
            }
        });
        GridView grid = new GridView(activity);
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        layout(grid);
        assertEquals(THEMES.length, grid.getChildCount());
        assertHighlighted(grid, 3);

        // The click goes to the image view itself, so the listener must be wired to iv_Bg rather
        // than to the grid's item clicks.
        grid.getChildAt(2).findViewById(R.id.iv_Bg).performClick();
        assertEquals(0, chosen);

        adapter.setSelectTheme(2);
        // Laying out again redraws the cells with the new selection. Afterwards position 0, whose
        // value is 2, should be the only highlighted cell.
        layout(grid);
        assertHighlighted(grid, 2);
    }
}
