/*
 * Lets the user switch the server environment the app talks to. Each preset button stores its mode
 * number under "dev_version" in configPrefs and applies it to UrlConfig. Confirm builds a custom
 * URL from the typed address instead. After a choice, the app reopens SplashActivity and this
 * screen finishes. The theme is applied by hand before creation, and the base lock check and
 * theming are turned off.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.constant.UrlConfig;
import com.wellebex.yr.universal.library.g.ThemeResolver;

/**
 * Activity for adjust system environment
 */
public class LoadVersionActivity extends BaseActivity implements View.OnClickListener{

    private EditText envInput;
    private TextView envLabel;

    @Override
    protected int getLayoutResId() {
        return 2131492933;
    }

    @Override
    protected void initViews() {
        // The label shows the currently active base URL followed by the API path.
        envLabel.setText("当前环境"+ UrlConfig.baseUrl+ UrlConfig.apiPath);
    }

    @Override
    protected void initViews2() {
        envInput = (EditText)findView(R.id.edit_text_project_id);
        envLabel = (TextView)findView(R.id.project_name);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_choose_develop:
                // The stored string and the UrlConfig mode use the same number, 1 to 4, for each
                // preset.
                configPrefs.putString("dev_version", "1");
                UrlConfig.setUrlMode(1);
                openActivityAndFinish(SplashActivity.class);
                break;
            case R.id.btn_choose_test:
                configPrefs.putString("dev_version", "2");
                UrlConfig.setUrlMode(2);
                openActivityAndFinish(SplashActivity.class);
                break;
            case R.id.btn_choose_prepub_env:
                configPrefs.putString("dev_version", "3");
                UrlConfig.setUrlMode(3);
                openActivityAndFinish(SplashActivity.class);
                break;
            case R.id.btn_choose_pub_env:
                configPrefs.putString("dev_version", "4");
                UrlConfig.setUrlMode(4);
                openActivityAndFinish(SplashActivity.class);
                break;
            case R.id.btn_confirm:
                String ipAdress = envInput.getText().toString();
                // Empty input only shows a message, and the screen stays open.
                if (TextUtils.isEmpty(ipAdress)){
                    showProgressDialog("地址不能为空");
                    return;
                } else {
                    // The "dev_version" key holds either a preset digit or a full custom URL.
                    configPrefs.putString("dev_version", "http://"+ipAdress+"/dojson");
                    UrlConfig.setCustomUrl("http://"+ipAdress+"/dojson");
                    openActivityAndFinish(SplashActivity.class);
                }
                break;
        }
    }

    @Override
    protected boolean shouldCheckLock() {
        // Returning false turns off the base activity's lock check for this screen.
        return false;
    }

    @Override
    protected boolean shouldApplyTheme() {
        // Base theming is turned off because onCreate applies the theme itself.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate so it is in place when the base activity
        // builds its views.
        ThemeResolver.applyTheme(getApplication(), 2131820617,
                2131100152);
        super.onCreate(savedInstanceState);
    }
}
