/*
 * Base fragment that turns lifecycle and pager visibility callbacks into subclass hooks for
 * loading data, becoming visible and becoming invisible. Data loads only after both
 * onActivityCreated and the first visible hint have arrived, tracked by a shared flag in
 * ensureDataLoaded. onViewCreated measures the screen, builds an optional status view controller
 * and then calls initViews, so the status and loading helpers work only after that point.
 * Subclasses can opt into EventBus, whose events reach handleEvent on the main thread.
 */
package com.wellebex.yr.universal.library.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.e.StatusViewController;
import com.wellebex.yr.universal.library.util.Logger;
import com.wellebex.yr.universal.library.widget.LoadingDialog;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    /**
     * Static, so all fragment subclasses share one value, which holds the simple name of the
     * fragment created most recently.
     */
    protected static String TAG;
    protected int screenWidth = 0;
    protected int screenHeight = 0;
    protected float density = 0;

    public Context context = null;
    /**
     * firstResume makes the initial onResume do nothing. firstVisible and firstHidden send the
     * first visibility change of each kind to a different hook than later changes of the same
     * kind.
     */
    private boolean firstResume = true;
    private boolean firstVisible = true;
    private boolean firstHidden = true;
    private boolean dataLoaded;
    protected abstract int getLayoutId();

    protected abstract View getLoadingTargetView();

    //加载数据
    protected abstract void loadData();

    protected abstract void initViews();

    /**
     * 是否使用event bus
     */
    protected abstract boolean useEventBus();

    protected abstract void handleEvent(CodedValue event);

    /**
     * Fragment变为不可见时调用
     */
    protected abstract void onInvisible();


    // 第一次调用只做标记，第二次调用才加载数据
    private synchronized void ensureDataLoaded() {
        // Either caller may come first. For example, a visible hint sets the flag and the
        // following onActivityCreated then loads. A later onActivityCreated that finds the flag
        // still set loads again.
        if (dataLoaded) {
            loadData();
        } else {
            dataLoaded = true;
        }
    }

    protected abstract void onVisible();

    private void onFirstHidden() {
    }

    /**
     * 提示语信息弹框
     */
    private LoadingDialog loadingDialog;

    private StatusViewController loadingView = null;


    //隐藏Loading
    protected void hideLoading() {
        if (loadingView == null) {
            return;
        }
        loadingView.restore();
    }

//    Fragment中findView方法
    @SuppressWarnings({"unchecked", "TryWithIdenticalCatches"})
    protected final <E extends View> E findView(int id) {
        try {
            // Searches the host activity's whole view tree, not only this fragment's view, so the
            // fragment must be attached.
            return (E) getActivity().findViewById(id);
        } catch (ClassCastException e) {
            Log.e(TAG, "Could not cast View to concrete class.", e);
            throw e;
        }
    }

    @SuppressWarnings({"unchecked", "TryWithIdenticalCatches"})
    protected final <E extends View> E findView(View view, int id) {
        try {
            return (E) view.findViewById(id);
        } catch (ClassCastException e) {
            Log.e(TAG, "Could not cast View to concrete class.", e);
            throw e;
        }
    }


    public void openActivity(Class<?> classes) {
        Intent intent = new Intent(getActivity(), classes);
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> classes, int requestCode) {
        Intent intent = new Intent(getActivity(), classes);
        startActivityForResult(intent, requestCode);
    }

    public void openActivity(Class<?> classes, Bundle bundle) {
        Intent intent = new Intent(getActivity(), classes);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    /**
     * 显示无网络等状态
     */
    protected void showStatus(final boolean show, final int imgId, final String msg, final View.OnClickListener listener) {
        // loadingView is only set when getLoadingTargetView returned a view during onViewCreated,
        // so calling this earlier or without a target view throws.
        if (loadingView == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (show) {
            loadingView.showStatus(imgId, msg, listener);
        } else {
            loadingView.restore();
        }
    }

    /**
     * 显示信息窗
     */
    protected void showStatus(final boolean show, final String msg) {
        if (loadingView == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (show) {
            loadingView.showLoading(msg);
        } else {
            loadingView.restore();
        }
    }

    protected void showToastRes(int id) {
        // Created lazily from the context stored in onAttach and then reused by showToastRes and
        // showMessage2.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.showMessage(id);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ensureDataLoaded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        // useEventBus must give the same answer here and in onDestroy, so that registration and
        // unregistration stay paired.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutId() != 0) {
            return inflater.inflate(getLayoutId(), null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the child fragment manager field of Fragment by reflection on detach. If that
            // field does not exist or can't be set, the error is rethrown as a RuntimeException.
            Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CodedValue coded) {
        // Delivered on the main thread; a null value is dropped without reaching handleEvent.
        if (coded != null) {
            handleEvent(coded);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume: onInvisible runs only while the fragment carries a true visible
        // hint.
        if (getUserVisibleHint()) {
            onInvisible();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume comes with initial creation and triggers nothing. Later resumes call
        // onVisible only while the visible hint is true.
        if (firstResume) {
            firstResume = false;
            return;
        }

        if (getUserVisibleHint()) {
            onVisible();
            Logger.init(getContext()).error("当前Fragment:" + getClass().getSimpleName());
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        // Created before initViews so that subclasses can already call showStatus and hideLoading
        // there.
        if (getLoadingTargetView() != null) {
            loadingView = new StatusViewController(getLoadingTargetView());
        }
        initViews();
    }

    /**
     * 中央显示的提示信息
     */
    public void showMessage2(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.showCenterMessage(message);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first true hint starts data loading instead of calling onVisible, and later true
            // hints call onVisible. The first false hint goes to the empty onFirstHidden instead
            // of onInvisible.
            if (firstVisible) {
                firstVisible = false;
                ensureDataLoaded();
            } else {
                onVisible();
            }
            Logger.init(getContext()).error("当前Fragment:" + getClass().getSimpleName());
        } else {
            if (firstHidden) {
                firstHidden = false;
                onFirstHidden();
            } else {
                onInvisible();
            }
        }
    }


}
