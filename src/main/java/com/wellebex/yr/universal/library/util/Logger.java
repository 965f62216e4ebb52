/*
 * Writes debug, error and info messages to Logcat only when DebugHelper reported debug mode at
 * class load, prefixing each with the caller's class, method and line. One lazily created instance
 * holds the tag. A context given to init before the first access replaces the default tag with the
 * app_name string.
 */
package com.wellebex.yr.universal.library.util;

import android.content.Context;
import android.util.Log;

import com.wellebex.yr.universal.library.g.DebugHelper;

/*
 * 日志工具类.
 */
public class Logger
{
    private static String tag = "ayd";
    /**
     * Read once when the class loads; later changes are not picked up.
     */
    private static boolean enabled = DebugHelper.isDebug();

    // 全局唯一
    private static Context context = null;

    /*
     * LoggerHolder is only loaded on first access, so the single Logger
     * instance is created lazily when init() or getInstance() is called.
     */
    private static class LoggerHolder
    {
        private static final Logger INSTANCE = new Logger( context );
    }

    public static Logger init( final Context contextParam )
    {
        context = contextParam;
        return LoggerHolder.INSTANCE;
    }

    private Logger( final Context context )
    {
        if ( context != null )
        {
            // Runs once, so only the context present at the first init or getInstance call sets
            // the tag.
            tag = context.getResources().getString( ResourceUtils.getStringId( context, "app_name" ) );
        }
    }

    public static Logger getInstance()
    {
        return LoggerHolder.INSTANCE;
    }

    private String formatMessage( final String message )
    {

        // Index 0 is this method, 1 the debug, error or info wrapper, and 2 their caller; any
        // other call path would point at a different frame.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();

        className = className.substring( className.lastIndexOf( "." ) + 1 );

        String methodName = caller.getMethodName();
        int lineNumber = caller.getLineNumber();

        return className + "." + methodName + "(" + lineNumber + "): " + message;
    }

    public void debug( final String message )
    {
        if ( enabled )
        {
            Log.d( tag, formatMessage( message ) );
        }
    }

    public void error( final String message )
    {
        if ( enabled )
        {
            Log.e( tag, formatMessage( message ) );
        }
    }

    public void info( final String message )
    {
        if ( enabled )
        {
            Log.i( tag, formatMessage( message ) );
        }
    }
}
