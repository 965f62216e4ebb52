/*
 * Shows the credit screen: it sets the title and a subtitle, fills two circular progress bars with
 * fixed fractions (0.75 for the score bar and 0.25 for the rate bar), and lists four rows bound by
 * MineCreditCallback. The views are found in initViews2 and then used by initViews. onClick and
 * handleIntentExtras have empty bodies, so tapping the subtitle has no effect.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.yr.universal.library.adapter.RecyclerAdapter;
import com.wellebex.yr.universal.library.widget.HSCircularProgressBar;
import com.wellebex.yr.universal.library.widget.HSLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineCreditActivity extends BaseActivity implements View.OnClickListener {

    private HSLoadMoreRecyclerView recyclerView;
    private HSCircularProgressBar scoreProgress, rateProgress;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_credit;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.MINE0019);
        subtitleView.setText(R.string.range_intro);

        // Progress is given as a fraction, so 0.75f fills three quarters of the score bar.
        scoreProgress.setProgress(0.75f);
        subtitleView.setOnClickListener(this);

        rateProgress.setProgress(0.25f);
        MineCreditCallback itemBinder = new MineCreditCallback(MineCreditActivity.this);
        // The adapter is a raw type, so the list of maps set below is not type-checked against
        // MineCreditCallback.
        RecyclerAdapter adapter = new RecyclerAdapter<>(R.layout.item_credit, itemBinder);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Four empty maps give MineCreditCallback four rows to bind; the size of this list sets the
        // row count.
        List<Map<String, String>> data = new ArrayList<>(4);
        for (int i = 0; i < 4; ++i) {
            data.add(new HashMap<String, String>());
        }
        adapter.setData(data);
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {
        scoreProgress = findView(R.id.point_rate_img);
        rateProgress = findView(R.id.share_rate_img);

        recyclerView = findView(R.id.recyclerview);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {

    }

    @Override
    public void onClick(View v) {

    }
}
