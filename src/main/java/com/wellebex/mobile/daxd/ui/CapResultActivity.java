/*
 * Shows a scan result passed in the BARCODE extra on three labelled lines, together with the app
 * name and the time the screen was built.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.g.DateUtils;

import java.util.Date;

public class CapResultActivity extends BaseActivity {
    private TextView resultText;
    private String scanResult;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cap_result;
    }

    @Override
    protected View getTitleBarView() {
        // No title bar view is supplied.
        return null;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.title_vie);
        resultText = (TextView) findView(R.id.text_result);
        String toolName = getString(R.string.app_name);
        // The time is when initViews runs, not when the scan was made.
        String time = DateUtils.formatDate(DateUtils.datetimePattern, new Date());
        String toolResult = scanResult;
        // If the BARCODE extra was missing, scanResult is null and string concatenation shows it
        // as "null".
        String formatted = "扫描工具:\t\t" + toolName + "\n\n" + "扫描时间:\t\t" + time + "\n\n" + "扫描结果:\t\t" + toolResult;
        resultText.setText(formatted);
    }

    @Override
    protected void initViews2() {

    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        scanResult = bundle.getString("BARCODE");
    }

    /**
     * Every event is ignored on this screen.
     */
    @Override
    protected void handleEvent(CodedValue event) {
        return;
    }
}
