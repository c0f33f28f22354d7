/*
 * Identifies the current process. getProcessName finds the running app process whose pid matches
 * this one and caches its name, and isMainProcess compares that name with the package name. The
 * cache uses a volatile field with double-checked locking, so the ActivityManager lookup runs once
 * per process after a name is found. pid and uid come straight from android.os.Process.
 */
package com.oblatia.common.apm.device;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessUtils
{

    private ProcessUtils ( )
    {
        // Throwing here also stops instantiation through reflection.
        throw new InstantiationError ( "Must not instantiate this class" );
    }

    private static volatile String  cachedProcessName;
    private final static    Object  processNameLock = new Object();

    /**
     * 如果找得到，则返回当前进程的Name
     *
     * @param context 上下文
     *
     * @return 成功则返回当前进程名称, 失败则为null
     */
    public static String getProcessName ( Context context )
    {
        if (cachedProcessName != null) {
            return cachedProcessName;
        }

        // The second check inside the lock stops two threads that both saw null from both doing
        // the lookup; a null result is stored as null, so it is retried on the next call.
        synchronized (processNameLock)
        {
            if (cachedProcessName != null) {
                return cachedProcessName;
            }

            cachedProcessName = findProcessName ( context );
        }
        return cachedProcessName;
    }

    /**
     * Get the process name of the current context with pid.
     *
     * @param context Context
     * @return The process name of context.
     */
    private static String findProcessName ( Context context )
    {
        int pid = getMyPid ( );
        ActivityManager mActivityManager = ( ActivityManager ) context.getSystemService ( Context.ACTIVITY_SERVICE );
        //noinspection ConstantConditions
        List < ActivityManager.RunningAppProcessInfo > processInfoList = mActivityManager != null ? mActivityManager
                                                                                                           .getRunningAppProcesses ( ) : null;
        // A null ActivityManager or an empty list leads straight to null.
        if ( null != processInfoList && !processInfoList.isEmpty ( ) )
        {
            for ( ActivityManager.RunningAppProcessInfo processInfo : processInfoList )
            {
                if ( processInfo == null )
                {
                    continue;
                }
                if ( processInfo.pid == pid )
                {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

    public static int getMyPid ( )
    {
        return android.os.Process.myPid ( );
    }

    /**
     * 获取当前进程的uid
     *
     * @return 当前进程
     */
    public static int getMyUid ( )
    {
        return android.os.Process.myUid ( );
    }


    /**
     * 当前进程是否 main process.
     *
     * @param context Context
     * @return Whether the current process is main process.
     */
    public static boolean isMainProcess ( Context context )
    {
        // A null process name never equals the package name, so an unknown process is reported as
        // not main.
        return context.getPackageName ( ).equals ( getProcessName ( context ) );
    }
}
