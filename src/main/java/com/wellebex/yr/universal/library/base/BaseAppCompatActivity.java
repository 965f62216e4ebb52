/*
 * Serves as the abstract base for the library's activities. onCreate runs a fixed sequence: pick
 * the entry animation, apply a theme, call super, pass intent extras to the subclass, register
 * with EventBus, style the system bars, record itself in ActivityStack, read screen metrics,
 * inflate the layout, register a network-state listener, wrap the title bar and finally call
 * initViews. onDestroy undoes the stack entry, the network listener and the EventBus registration,
 * and finish plays the exit animation chosen by the same TransitionType. The applied theme is kept
 * in the saved state and checked again in onResume, which recreates the activity without animation
 * if the default theme has changed.
 */
package com.wellebex.yr.universal.library.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.wellebex.yr.universal.library.R;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.e.StatusViewController;
import com.wellebex.yr.universal.library.f.StatusBarTinter;
import com.wellebex.yr.universal.library.netstatus.NetStateListener;
import com.wellebex.yr.universal.library.netstatus.NetStateModels.NetStateInfo;
import com.wellebex.yr.universal.library.netstatus.NetStateReceiver;
import com.wellebex.yr.universal.library.util.KeyboardHelper;
import com.wellebex.yr.universal.library.util.SystemUiHelper;
import com.wellebex.yr.universal.library.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity 基类.
 *
 */
@TargetApi( Build.VERSION_CODES.KITKAT )
public abstract class BaseAppCompatActivity extends AppCompatActivity
{
    /**
     * Simple class name of the concrete activity, set in onCreate and used as the log tag by
     * findView and findViewIn; it is null until then.
     */
    protected String tag = null;
    /**
     * Screen size in raw pixels and the display density, read from the default display during
     * onCreate; all three stay zero before that.
     */
    protected int screenWidth = 0;
    protected int screenHeight = 0;
    protected float density = 0.0f;

    /**
     * Points at this activity once onCreate has run; null before.
     */
    public Context activityContext = null;

    /**
     * Created and registered with NetStateReceiver in onCreate and unregistered in onDestroy.
     */
    protected NetStateListener netStateListener = null;

    /**
     * Created on the first showProgressDialog call and then reused for later messages.
     */
    private LoadingDialog progressDialog;
    /**
     * Wraps the view from getTitleBarView; stays null when that returns null, and every title bar
     * method then returns without doing anything.
     */
    private StatusViewController titleBar = null;
    /**
     * Theme resource applied in onCreate, saved under the key theme and compared with
     * getDefaultTheme in onResume; 0 means no theme was set.
     */
    private int themeRes = 0;

    /**
     * Activity切换动画类型
     **/
    public enum TransitionType
    {
        /**
         * Each value selects an in/out animation pair, the same pair in onCreate and in finish;
         * for example RIGHT uses right_in and right_out.
         */
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE
    }

    /**
     * 无动画地重新创建当前activity.
     */
    public void recreateActivity()
    {
        // Restarts with the same intent, so its extras reach the new instance.
        Intent intent = getIntent();
        overridePendingTransition( 0, 0 );
        // The flag keeps the new activity's start from animating.
        intent.addFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );
        finish();
        // Zeroed again after finish because the overridden finish may have set the configured exit
        // animation; this call replaces it so nothing animates.
        overridePendingTransition( 0, 0 );
        startActivity( intent );
    }

    public void hideTitleBar()
    {
        if ( titleBar == null )
        {
            return;
        }
        // Returns the state controller to its normal view; without a title bar nothing happens.
        titleBar.restore();
    }

    /**
     * The return type is inferred from the caller's assignment, so callers write no cast; an id
     * not in the tree gives null from findViewById.
     */
    @SuppressWarnings( "unchecked" )
    public final <E extends View> E findViewIn( View rootView, int id )
    {
        try
        {
            return (E) rootView.findViewById( id );
        } catch ( ClassCastException ex )
        {
            Log.e( tag, "Could not cast View to concrete class.", ex );
            throw ex;
        }
    }

    /**
     * 返回是否使用透明状态栏.
     *
     * @return 如果返回true使用透明状态，反之使用普通状态栏.
     */
    protected abstract boolean isTranslucentStatusBar();

    /**
     * 设置状态栏背景.
     *
     * @param drawable 通过resource获取的Drawable对象
     */
    protected void setStatusBarTint( Drawable drawable )
    {
        // A new tinter is made on each call; a non-null drawable turns tinting on and a null one
        // turns it off before being passed on.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
        {
            StatusBarTinter statusBarTinter = new StatusBarTinter( this );
            if ( drawable != null )
            {
                statusBarTinter.setEnabled( true );
            } else
            {
                statusBarTinter.setEnabled( false );
                drawable = null;
            }
            statusBarTinter.setTintDrawable( drawable );
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        // The entry animation is set before super.onCreate; with FADE, for example, fade_in and
        // fade_out are used, the same pair finish uses.
        if ( isTransitionEnabled() )
        {
            int getInRes;
            int getOutRes;

            switch ( getTransitionType() )
            {
                case LEFT:
                    getInRes = R.anim.left_in;
                    getOutRes = R.anim.left_out;
                    overridePendingTransition( getInRes, getOutRes );
                    break;
                case RIGHT:
                    getInRes = R.anim.right_in;
                    getOutRes = R.anim.right_out;
                    overridePendingTransition( getInRes, getOutRes );
                    break;
                case TOP:
                    getInRes = R.anim.top_in;
                    getOutRes = R.anim.top_out;
                    overridePendingTransition( getInRes, getOutRes );
                    break;
                case BOTTOM:
                    getInRes = R.anim.bottom_in;
                    getOutRes = R.anim.bottom_out;
                    overridePendingTransition( getInRes, getOutRes );
                    break;
                case SCALE:
                    getInRes = R.anim.scale_in;
                    getOutRes = R.anim.scale_out;
                    overridePendingTransition( getInRes, getOutRes );
                    break;
                case FADE:
                    getInRes = R.anim.fade_in;
                    getOutRes = R.anim.fade_out;
                    overridePendingTransition( getInRes, getOutRes );
                    break;

                default:
                    break;
            }
        }

        // On recreation the saved theme wins over the default, and only a positive id is applied,
        // before super.onCreate and setContentView so views are inflated with it; a default of 0
        // keeps the manifest theme.
        themeRes = savedInstanceState == null ? getDefaultTheme() : savedInstanceState.getInt( "theme" );
        if ( themeRes > 0 )
        {
            setTheme( themeRes );
        }
        super.onCreate( savedInstanceState );

        // Extras are handed over before setContentView, so handleIntentExtras cannot reach the
        // layout's views yet.
        Bundle extras = getIntent().getExtras();
        if ( extras != null )
        {
            handleIntentExtras( extras );
        }
        // isEventBusEnabled is asked again in onDestroy, so it has to give the same answer both
        // times for register and unregister to pair up.
        if ( isEventBusEnabled() )
        {
            EventBus.getDefault().register( this );
        }

        // 隐藏导航条
        SystemUiHelper.hideNavigationBar( getWindow().getDecorView() );

        // 设置是否透明状态栏
        setTranslucentStatusBar( isTranslucentStatusBar() );

        activityContext = this;
        tag = this.getClass().getSimpleName();
        // 向Activity栈中压入当前Activity
        ActivityStack.getInstance().push( this );

        // 获取屏幕的高度，宽度
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the default display's size; heightPixels and widthPixels are in raw
        // pixels.
        getWindowManager().getDefaultDisplay().getMetrics( dm );
        density = dm.density;
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        // A layout id of 0 is rejected; getLayoutResId is called twice, so it should return the
        // same id each time.
        if ( 0 == getLayoutResId() )
        {
            throw new IllegalArgumentException( "You must return a right contentView layout resource Id" );
        }
        setContentView( getLayoutResId() );
        if ( isTranslucentStatusBar() )
        {
            // The window reaches under the translucent status bar: the layout's root is padded by
            // the status bar so its title bar and content stay below it.
            ( (ViewGroup) findViewById( android.R.id.content ) ).getChildAt( 0 ).setFitsSystemWindows( true );
        }

        // The listener holds this activity and receives network changes from NetStateReceiver,
        // which is initialised with the application context, until onDestroy unregisters it.
        netStateListener = new BaseActivityNetStatusListener( this );
        NetStateReceiver.init( getApplicationContext() );
        NetStateReceiver.register( netStateListener );

        // Asked after setContentView so the subclass can return a view from the inflated layout;
        // it is called a second time when building the controller.
        if ( null != getTitleBarView() )
        {
            titleBar = new StatusViewController( getTitleBarView() );
        }
        // initViews runs last, once the layout, the title bar controller and the network listener
        // are in place.
        initViews();
    }

    @Override
    protected void onDestroy()
    {
        // Cleanup mirrors onCreate: stack entry, network listener, then EventBus.
        super.onDestroy();
        ActivityStack.getInstance().remove( this );
        NetStateReceiver.unregister( netStateListener );
        if ( isEventBusEnabled() )
        {
            EventBus.getDefault().unregister( this );
        }
    }

    /**
     * EventBus delivers each posted CodedValue here on the main thread; a null event is dropped
     * before handleEvent.
     */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEventMainThread( CodedValue event )
    {
        if ( event != null )
        {
            handleEvent( event );
        }
    }

    @Override
    public void finish()
    {
        // The stack entry is removed here as well as in onDestroy, so the stack stops listing an
        // activity as soon as it starts finishing.
        super.finish();
        ActivityStack.getInstance().remove( this );
        // Picks the same pair as onCreate; LEFT, for example, gives left_in and left_out, applied
        // after super.finish as the pending transition.
        if ( isTransitionEnabled() )
        {
            int enterAnim;
            int exitAnim;
            switch ( getTransitionType() )
            {
                case LEFT:
                    enterAnim = R.anim.left_in;
                    exitAnim = R.anim.left_out;
                    break;
                case RIGHT:
                    enterAnim = R.anim.right_in;
                    exitAnim = R.anim.right_out;
                    break;
                case TOP:
                    enterAnim = R.anim.top_in;
                    exitAnim = R.anim.top_out;
                    break;
                case BOTTOM:
                    enterAnim = R.anim.bottom_in;
                    exitAnim = R.anim.bottom_out;
                    break;
                case SCALE:
                    enterAnim = R.anim.scale_in;
                    exitAnim = R.anim.scale_out;
                    break;
                case FADE:
                    enterAnim = R.anim.fade_in;
                    exitAnim = R.anim.fade_out;
                    break;
                default:
                    return;
            }
            overridePendingTransition( enterAnim, exitAnim );
        }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        // The up button hides the soft keyboard before finishing and consumes the event; other
        // items go to the superclass.
        if ( item.getItemId() == android.R.id.home )
        {
            // 隐藏键盘
            KeyboardHelper.getInstance( this ).hideKeyboardFromWindow();
            finish();
            return true;
        } else
        {
            return super.onOptionsItemSelected( item );
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Trace: an applied theme of 0 and a default now returning a positive id differ, so the
        // activity restarts; the new instance gets no saved state, applies the new default, and
        // the two values then match, so it does not restart again.
        if ( themeRes != getDefaultTheme() )
        {
            recreateActivity();
        }
    }

    @Override
    protected void onSaveInstanceState( Bundle outState )
    {
        super.onSaveInstanceState( outState );
        // Read back in onCreate so a recreated instance keeps the theme it had rather than the
        // current default.
        outState.putInt( "theme", themeRes );
    }

    @SuppressWarnings( "unchecked" )
    protected final <E extends View> E findView( int id )
    {
        try
        {
            return (E) findViewById( id );
        } catch ( ClassCastException ex )
        {
            Log.e( tag, "Could not cast View to concrete class.", ex );
            throw ex;
        }
    }

    /**
     * 获取layout文件.
     *
     * @return 返回layout文件的resId
     */
    protected abstract int getLayoutResId();

    /**
     * 获取TitleBar View.
     *
     * @return 返回TitleBar的view
     */
    protected abstract View getTitleBarView();

    /**
     * 获取Activity切换动画.
     *
     * @return 返回切换动画类型
     * @see BaseAppCompatActivity.TransitionType
     */
    protected abstract TransitionType getTransitionType();

    /**
     * 初始化view.
     */
    protected abstract void initViews();

    /**
     * 注册设置控件监听器事件列表.
     */
    protected abstract void initListeners();

    /**
     * 是否使用EventBus.
     *
     * @return 使用返回true
     */
    protected abstract boolean isEventBusEnabled();

    /**
     * 处理Intent中的Extras数据.
     *
     * @param extras Intent中的Extras数据
     */
    protected abstract void handleIntentExtras( Bundle extras );

    /**
     * EventBus收到事件时需要处理的方法.
     *
     * @param event 需要处理的对象
     */
    protected abstract void handleEvent( CodedValue event );

    /**
     * 网络已连接（断开时回调的是 initListeners）.
     *
     * @param netStateInfo 网络信息
     */
    protected void onNetworkConnected( NetStateInfo netStateInfo )
    {
    }

    /**
     * 是否使用Activity切换动画，使用返回true.
     *
     * @return 返回是否使用动画
     */
    protected abstract boolean isTransitionEnabled();

    /**
     * 获取默认主题.
     */
    protected int getDefaultTheme()
    {
        // 0 makes onCreate skip setTheme; override to return a positive theme id.
        return 0;
    }

    /**
     * 启动activity.
     *
     * @param toActivity 启动的Activity名字
     */
    public void openActivity(Class<?> toActivity)
    {
        startActivity(new Intent(this, toActivity));
    }

    public void openActivityForResult(Class<?> toActivity, int requestCode)
    {
        startActivityForResult(new Intent(this, toActivity), requestCode);
    }

    /**
     * 启动activity.
     *
     * @param toActivity 启动的Activity名字
     */
    public void openActivityWithExtras(Class<?> toActivity, Bundle bundle)
    {
        Intent toIntent = new Intent(this, toActivity);
        // A null bundle starts the activity without extras.
        if (bundle != null)
        {
            toIntent.putExtras(bundle);
        }
        startActivity(toIntent);
    }

    /**
     * 通过StatusViewController设置空数据的View.
     *
     * @param retry        是否允许重试
     * @param resId        显示的资源ID
     * @param statusString 显示的内容
     * @param listener     监听器
     */
    protected void configureTitleBar(boolean retry, int resId, String statusString, View.OnClickListener listener)
    {
        // retry true shows the empty-data view with the given image, text and click listener;
        // false restores the normal view.
        if (titleBar == null)
        {
            return;
        }

        if (retry)
        {
            titleBar.showEmpty(resId, statusString, listener);
        } else
        {
            titleBar.restore();
        }
    }

    /**
     * 通过StatusViewController设置无网络的的View.
     *
     * @param retry    是重试
     * @param listener 监听其
     */
    protected void configureTitleBar(boolean retry, View.OnClickListener listener)
    {
        if (titleBar == null)
        {
            return;
        }

        // retry true shows the no-network view with the listener; false restores the normal view.
        if (retry)
        {
            titleBar.showNoNetwork(listener);
        } else
        {
            titleBar.restore();
        }
    }

    /**
     * 通过StatusViewController设置Loading的的View.
     *
     * @param load          是否加载
     * @param loadingString 显示的内容
     */
    protected void configureTitleBar(boolean load, String loadingString)
    {
        if (titleBar == null)
        {
            return;
        }

        // load true shows the loading view with the text; false restores the normal view.
        if (load)
        {
            titleBar.showLoading(loadingString);
        } else
        {
            titleBar.restore();
        }
    }

    /**
     * 启动activity.
     *
     * @param toActivity 启动的Activity名字
     */
    public void openActivityAndFinish(Class<?> toActivity)
    {
        // finish runs after startActivity, so the configured exit transition applies and this
        // activity leaves the stack.
        startActivity(new Intent(this, toActivity));
        finish();
    }

    /**
     * 启动activity.
     *
     * @param toActivity 启动的Activity名字
     */
    protected void openActivityWithExtrasAndFinish(Class<?> toActivity, Bundle bundle)
    {
        Intent toIntent = new Intent(this, toActivity);
        if (bundle != null)
        {
            toIntent.putExtras(bundle);
        }
        startActivity(toIntent);
        finish();
    }

    /**
     * 进度条显示.
     *
     * @param messageString 进度条显示对话信息内容
     */
    public void showProgressDialog(String messageString)
    {
        // A null or empty message is ignored; otherwise the message is set on the shared dialog,
        // which is created if needed.
        if (TextUtils.isEmpty(messageString))
        {
            return;
        }

        if (progressDialog == null)
        {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.setMessage(messageString);
    }

    /**
     * 进度条显示.
     *
     * @param messageResId 需要显示进度条提示信息资源ID
     */
    public void showProgressDialog(int messageResId)
    {
        // Unlike the string version, no check is made on the id.
        if (progressDialog == null)
        {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.setMessageRes(messageResId);
    }

    /**
     * 设置是否开启透明状态.
     *
     * @param translucent 如果是true开启透明状态，反之开启常规状态栏
     */
    protected void setTranslucentStatusBar(boolean translucent)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            // Only the translucent status bit is set or cleared; other window flags keep their
            // values, and setAttributes applies the change.
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (translucent)
            {
                winParams.flags |= bits;
            } else
            {
                winParams.flags &= ~bits;
            }
            window.setAttributes(winParams);
        }
    }

    /**
     * Plain pass-through; subclasses such as BaseCaptureActivity override it, and the
     * setContentView call in onCreate reaches their override.
     */
    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
    }

}
