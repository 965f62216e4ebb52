/*
 * Verification-code button that starts a countdown on click and can carry the countdown across
 * screens. restoreCountdown picks per-account keys and resumes from the shared
 * HsApplication.timestamps map. saveCountdown writes the remaining time and a timestamp under
 * those keys and stops the timer; resetCountdown removes them and re-enables the button. A click
 * reaches any outside listener first, then, while countdownEnabled is set, starts a fresh
 * 60-second countdown ticked by a TickTask each second.
 */
package com.wellebex.mobile.daxd.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.wellebex.mobile.daxd.app.HsApplication;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ValidateButton extends AppCompatTextView implements View.OnClickListener {

    private View.OnClickListener clickListener;
    private Timer timer;
    private TimerTask timerTask;
    private long countdownDuration=60*1000;
    long remainingTime;
    String codeText="获取验证码";
    String countdownText="s重新发送";
    String retryText="重新发送";
    boolean expired=false;
    private String timeKey="time";
    private String currentTimeKey="currenttime";
    /**
     * Turned off only by restoreCountdown(false, ...); setCountdown and startCountdown turn it on.
     */
    private boolean countdownEnabled=true;


    public ValidateButton(Context context) {
        this(context,null);
    }

    public ValidateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    final void cancelTimer(){
        if (timerTask !=null){
            timerTask.cancel();
            timerTask=null;
        }
        if (timer !=null){
            timer.cancel();
        }
        timer=null;
    }

    public void startCountdown(String account){
        restoreCountdown(true,account);
    }

    public void restoreCountdown(boolean enabled,String account) {
        countdownEnabled =enabled;
        // The keys stay time and currenttime until this runs, so call it before saveCountdown to
        // store under the account's keys.
        currentTimeKey="currenttime"+account;
        timeKey="time"+account;

        if (HsApplication.timestamps != null && HsApplication.timestamps.size()>0 &&
                HsApplication.timestamps.containsKey(currentTimeKey)){
            // Elapsed time since saving minus the saved remaining time: 40000 ms remaining, saved
            // 15000 ms ago, gives -25000, so 25000 ms are left; a positive value means the
            // countdown has already run out.
            long xcode = (System.currentTimeMillis() -
                    HsApplication.timestamps.get(currentTimeKey))-
                    HsApplication.timestamps.get(timeKey);

            // Clears the whole map, other accounts' entries included, so a saved state is resumed
            // at most once.
            HsApplication.timestamps.clear();
            if (xcode > 0){
                setText(codeText);
            }else{
                // initTimer resets remainingTime to the full duration, so it must run before the
                // restored value is assigned.
                initTimer();
                remainingTime=Math.abs(xcode);
                timer.schedule(timerTask,0,1000);
                setText(remainingTime/1000+countdownText);
                setEnabled(false);
            }
        }else{
            setText(codeText);
        }

    }

    public void initTimer(){
        remainingTime=countdownDuration;
        timer=new Timer();
        timerTask=new TickTask(this);
    }

    public void saveCountdown(){
        //存储计时的具体数值
        if (HsApplication.timestamps ==null){
            HsApplication.timestamps =new HashMap <>();
        }
        HsApplication.timestamps.put(timeKey,remainingTime);
        //存储当前的时间戳
        HsApplication.timestamps.put(currentTimeKey,System.currentTimeMillis());
        cancelTimer();
    }

    public void resetCountdown(){
        if (HsApplication.timestamps !=null){
            HsApplication.timestamps.remove(timeKey);
            HsApplication.timestamps.remove(currentTimeKey);
        }
        cancelTimer();
        remainingTime=0;
        expired=true;
        setText(codeText);
        setEnabled(true);
    }

    public void restartCountdown(){
        initTimer();
        timer.schedule(timerTask,0,1000);
        // Shows whole seconds, for example 60000 ms as 60 followed by countdownText.
        setText(remainingTime/1000+countdownText);
        setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        // The countdown disables the button, so taps during it do nothing.
        if (!isEnabled()){
            return;
        }
        if (clickListener !=null){
            clickListener.onClick(view);
        }
        if (countdownEnabled){
            initTimer();
            setText(remainingTime/1000+countdownText);
            setEnabled(false);
            timer.schedule(timerTask,0,1000);
        }

    }
    public void setCountdown(){
       countdownEnabled=true;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The constructor passes this, so the view registers itself; any other listener is kept
        // aside and called from onClick, and null simply clears it.
        if (l instanceof ValidateButton){
            super.setOnClickListener(l);
        }else{
            this.clickListener=l;
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new CountdownHandler(this);
}
