/*
 * Displays the question and answer of one help entry. The entry is received as the serializable
 * "OBJ" extra. initViews relies on handleIntentExtras having set the entry and initViews2 having
 * found both text views.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.modle.HelpModel;

/**
 * [帮助中心详情]
 */
public class HelpDetailActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView questionView;
    private TextView answerView;
    private HelpModel help;

    @Override
    protected int getLayoutResId() {
        return 2131492928;
    }

    @Override
    protected void initViews() {
        titleView.setText(2131755189);

        questionView.setText(help.getQuestionContent());
        answerView.setText(help.getAnswerContent());
    }

    @Override
    protected void initViews2() {
        questionView = (TextView) findView(R.id.question);
        answerView = (TextView) findView(R.id.answer);
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // Without an "OBJ" extra, help stays null and initViews cannot show it.
        help = (HelpModel) extras.getSerializable("OBJ");
    }

    @Override
    public void onClick(View view) {
    }
}
