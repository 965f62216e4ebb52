/*
 * Decides whether the device reports a smart bar and, only then, hides the navigation bar. Both
 * steps use reflection: hasSmartBar is looked up on Build, and setSystemUiVisibility with
 * SYSTEM_UI_FLAG_HIDE_NAVIGATION is invoked on the given view. Any failure is printed, not thrown.
 */
package com.wellebex.yr.universal.library.util;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 封装各种系统显示控件的辅助功能.
 */
public class SystemUiHelper
{
    /**
     * 隐藏导航条.<p>
     * 通过反射调用View的setSystemUiVisibility方法.
     *
     * @param view 窗口视图对象.
     */
    public static void hideNavigationBar(View view)
    {
        if (isSmartBarDevice())
        {
            try
            {
                @SuppressWarnings("rawtypes")
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = Integer.TYPE;
                Method method = View.class.getMethod("setSystemUiVisibility", parameterTypes);
                Field field = View.class.getField("SYSTEM_UI_FLAG_HIDE_NAVIGATION");

                Object[] parameters = new Object[1];
                try
                {
                    // SYSTEM_UI_FLAG_HIDE_NAVIGATION: hide navigation bar
                    parameters[0] = field.get(null);
                } catch (Exception e)
                {
                }

                // If reading the flag failed, parameters[0] is still null and the invoke throws,
                // which the outer catch prints.
                method.invoke(view, parameters);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否带有智能导航条的机型.
     *
     * @return 如果是带有智能导航条的机型返回true.
     */
    public static boolean isSmartBarDevice()
    {
        boolean hasSmartBar = false;
        try
        {
            // 通过反射调用Build.hasSmartBar()
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            hasSmartBar = (Boolean) method.invoke(null);
        } catch (Exception e)
        {
            // When Build has no hasSmartBar method, the device name decides: only mx2 gives true,
            // while mx, m9 and any other name give false.
            if (Build.DEVICE.equals("mx2"))
            {
                hasSmartBar = true;
            } else if (Build.DEVICE.equals("mx"))
            {
                hasSmartBar = false;
            } else if (Build.DEVICE.equals("m9"))
            {
                hasSmartBar = false;
            }
        }

        return hasSmartBar;
    }
}
