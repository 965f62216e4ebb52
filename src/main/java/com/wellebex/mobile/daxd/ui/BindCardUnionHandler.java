/*
 * Routes result codes from the union card-binding flow back into BindCardUnionActivity. Codes
 * 21000 to 21002 and 22001 to 22002 report SMS code requests: success enables the apply button,
 * and failure resets the validate button's countdown and shows message.obj in a toast. 23001 and
 * 23002 report the bind itself. The alreadyBound flag is shared with the activity, and every
 * message ends by hiding the progress.
 */
package com.wellebex.mobile.daxd.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class BindCardUnionHandler implements Handler.Callback {
    final BindCardUnionActivity activity;

    BindCardUnionHandler(BindCardUnionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // Unlike 22001, this also sets alreadyBound; its toast says the SMS verification code
            // was obtained.
            case 21000:
                this.activity.alreadyBound = true;
                this.activity.applyButton.setEnabled(true);
                this.activity.showToast("短信验证码获取成功");
                break;
            case 21001:
                // Like 21000, this marks the card as bound and enables apply. It also has
                // bindTask resend the SMS code for idNo.
                this.activity.alreadyBound = true;
                this.activity.applyButton.setEnabled(true);
                this.activity.bindTask.resendSms(this.activity.idNo);
                break;
            case 21002:
                // Resetting the countdown lets the user ask for a new code right after the
                // failure.
                this.activity.validateButton.resetCountdown();
                this.activity.showToast("短信验证码获取失败 " + message.obj);
                break;
            default:
                // The nested switches only group the codes; each code still matches at most one
                // case.
                switch (message.what) {
                    case 22001:
                        this.activity.applyButton.setEnabled(true);
                        this.activity.showToast("短信验证码获取成功");
                        break;
                    case 22002:
                        this.activity.validateButton.resetCountdown();
                        this.activity.showToast("短信验证码获取失败 " + message.obj);
                        break;
                    default:
                        // Final bind result
                        switch (message.what) {
                            case 23001:
                                this.activity.showToast("绑定成功");
                                Intent intent = new Intent();
                                // Result -1 is Activity.RESULT_OK, and the extra result=true goes
                                // back to the caller before the activity closes.
                                intent.putExtra("result", true);
                                this.activity.setResult(-1, intent);
                                this.activity.finish();
                                break;
                            case 23002:
                                this.activity.showToast("操作失败 " + message.obj);
                                // Clearing alreadyBound after a failed bind undoes what 21000 or
                                // 21001 set.
                                this.activity.alreadyBound = false;
                        }
                }
        }

        // Reached by every code, including ones no case matches, so any message closes the
        // progress.
        this.activity.hideProgress();
        return false;
    }
}
