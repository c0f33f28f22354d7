package com.oblatia.framework.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.lifecycle.QuavolixWatcher;
import com.oblatia.framework.patch.PatchApkManager;
import com.oblatia.framework.tinker.TinkerGAController;
import com.oblatia.usopp.annotations.AppApplication;
import com.oblatia.usopp.annotations.Usopp;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts the app's init modules. A module is a class marked {@link Usopp}; its methods marked
 * {@link com.oblatia.usopp.annotations.FrameworkApplication} (the framework's own module) or {@link AppApplication} (the app's
 * modules) run once at start, in the main process: plain ones on the main thread, those also marked
 * {@link com.oblatia.usopp.annotations.Thread} on the init thread. The framework's module runs first,
 * then the app's modules in the order of the application's usopp list. A listed module whose class
 * does not exist is skipped with a log line.
 */
public class AppLauncher {
    private static final String TAG = "AppLauncher";

    /**
     * The framework's own init module, run before the app's modules.
     */
    static final String FRAMEWORK_MODULE = "com.oblatia.framework.ui.init.FrameworkInit";

    /**
     * Packages searched for a module given by its simple name and not registered by name.
     */
    private static final String[] MODULE_PACKAGES = {
            "com.belvonia",
            "com.quasalia",
            "com.quasalia.init",
            "com.oblatia.ecomain",
            "com.oblatia.ecomain.init",
            "com.oblatia.ecobase",
            "com.oblatia.ecobase.init",
            "com.oblatia.framework.ui.init",
            "com.oblatia.framework.statistics.apm",
            "com.oblatia.dilutions",
            "com.oblatia.notifications_permission",
    };

    private static volatile AppLauncher instance;

    private final Map<String, String> mModuleIndex = new LinkedHashMap<>();
    private final Map<String, Object> mModules = new LinkedHashMap<>();
    private ExecutorService mInitExecutor;
    private Application mApplication;
    private Context mBaseContext;
    private Intent mStartIntent;
    private Bundle mStartExtras;
    private String mProcessName;
    private long mLaunchTime;
    private boolean mLaunched;
    private boolean mModulesStarted;
    private int mPatchCount = -1;
    private String mPatchError;

    private AppLauncher() {
        mModuleIndex.put("ApplicationInit", "com.belvonia.ApplicationInit");
        mModuleIndex.put("FrameworkInit", FRAMEWORK_MODULE);
    }

    public static AppLauncher getInstance() {
        if (instance == null) {
            synchronized (AppLauncher.class) {
                if (instance == null) {
                    instance = new AppLauncher();
                }
            }
        }
        return instance;
    }

    /**
     * Records the application for the whole process (ApplicationHolder).
     */
    public void init(Application application) {
        mApplication = application;
        FrameworkApplication.setApplication(application);
        ApplicationHolder.init(application);
    }

    /**
     * Names the class of a module, for modules outside the searched packages.
     */
    public synchronized void registerModule(String name, String className) {
        mModuleIndex.put(name, className);
    }

    /**
     * Called from attachBaseContext: remembers the base context, the start intent and its extras,
     * and the process this start runs in.
     */
    public void launch(Context base, Intent startIntent, Bundle extras) {
        mBaseContext = base;
        mStartIntent = startIntent;
        mStartExtras = extras;
        mLaunchTime = System.currentTimeMillis();
        mProcessName = getProcessName(base);
        mLaunched = true;
        Log.i(TAG, "launch in process " + mProcessName + (startIntent != null ? " with " + startIntent : ""));
    }

    /**
     * Loads the downloaded hot-fix patches of this install.
     */
    public void launch() {
        Context context = getContext();
        if (context == null) {
            Log.w(TAG, "launch(): no context yet, patches not loaded");
            return;
        }
        try {
            PatchApkManager.getInstance().loadPatches(context);
            java.io.File[] patches = new java.io.File(context.getFilesDir(), "patch-tinker").listFiles();
            mPatchCount = patches == null ? 0 : patches.length;
            mPatchError = null;
        } catch (Exception e) {
            mPatchCount = 0;
            mPatchError = e.toString();
            Log.e(TAG, "loading patches failed", e);
        }
    }

    /**
     * Runs the framework module and then every module of the list. Returns false when the list is
     * null or empty (nothing is run then), or when the modules already ran in this process.
     */
    public boolean checkUsoppList(List<String> usoppList) {
        if (usoppList == null || usoppList.isEmpty()) {
            Log.w(TAG, "usopp list is empty, no init module runs");
            return false;
        }
        if (mModulesStarted) {
            return false;
        }
        mModulesStarted = true;
        Context context = getContext();
        if (context != null && !isMainProcess(context)) {
            Log.i(TAG, "process " + getProcessName(context) + " is not the main process, init modules skipped");
            return true;
        }
        // The framework's page watchers come first: the init modules add their watchers to it.
        if (mApplication != null) {
            QuavolixWatcher.getInstance().init(mApplication);
        }
        List<Class<?>> moduleClasses = new ArrayList<>();
        Class<?> framework = findModuleClass(FRAMEWORK_MODULE);
        if (framework != null) {
            moduleClasses.add(framework);
        }
        for (String name : usoppList) {
            Class<?> moduleClass = findModuleClass(name);
            if (moduleClass == null) {
                Log.w(TAG, "init module " + name + " does not exist, skipped");
                continue;
            }
            if (!moduleClasses.contains(moduleClass)) {
                moduleClasses.add(moduleClass);
            }
        }
        for (Class<?> moduleClass : moduleClasses) {
            runModule(moduleClass);
        }
        return true;
    }

    /**
     * True when this start is a light one: a process other than the main one, which runs no init
     * module.
     */
    public boolean quickStart() {
        Context context = getContext();
        return context != null && !isMainProcess(context);
    }

    /**
     * False only for the app's own secondary processes ("package:name").
     */
    public boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        return processName == null || !processName.startsWith(context.getPackageName() + ":");
    }

    public String getProcessName(Context context) {
        if (mProcessName != null) {
            return mProcessName;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (TextUtils.isEmpty(name) && context != null) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
                if (infos != null) {
                    int pid = Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo info : infos) {
                        if (info.pid == pid) {
                            name = info.processName;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "reading the running processes failed", e);
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = readProcessNameFromProc();
        }
        if (TextUtils.isEmpty(name)) {
            return context == null ? null : context.getPackageName();
        }
        mProcessName = name;
        return name;
    }

    private static String readProcessNameFromProc() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream("/proc/" + Process.myPid() + "/cmdline")))) {
            String line = reader.readLine();
            if (line == null) {
                return null;
            }
            int end = line.indexOf('\0');
            String name = (end >= 0 ? line.substring(0, end) : line).trim();
            // On a plain JVM this is the java command, not an app process name.
            return name.contains("/") || name.isEmpty() ? null : name;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reports the result of the last patch load.
     */
    public void reportTinkerResult() {
        Context context = getContext();
        if (context == null || mPatchCount < 0) {
            return;
        }
        TinkerGAController.getInstance().onEvent(context, context.getFilesDir() + "/patch-tinker",
                mPatchError == null ? mPatchCount : -1, mPatchError == null ? "" : mPatchError);
    }

    public Intent getStartIntent() {
        return mStartIntent;
    }

    public Bundle getStartExtras() {
        return mStartExtras;
    }

    public long getLaunchTime() {
        return mLaunchTime;
    }

    public boolean isLaunched() {
        return mLaunched;
    }

    /**
     * The module object made for a name (simple or full class name), once it ran; else null.
     */
    public synchronized Object getModule(String name) {
        Class<?> moduleClass = findModuleClass(name);
        return moduleClass == null ? null : mModules.get(moduleClass.getName());
    }

    private Context getContext() {
        Context context = ApplicationHolder.getContext();
        if (context == null) {
            context = mApplication != null ? mApplication : mBaseContext;
        }
        return context;
    }

    private synchronized Class<?> findModuleClass(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        List<String> candidates = new ArrayList<>();
        String indexed = mModuleIndex.get(name);
        if (indexed != null) {
            candidates.add(indexed);
        }
        if (name.indexOf('.') > 0) {
            candidates.add(name);
        } else {
            for (String pkg : MODULE_PACKAGES) {
                candidates.add(pkg + "." + name);
            }
        }
        for (String className : candidates) {
            Class<?> clazz;
            try {
                clazz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                continue;
            } catch (LinkageError e) {
                Log.e(TAG, "init module " + className + " cannot be loaded", e);
                continue;
            }
            Usopp usopp = clazz.getAnnotation(Usopp.class);
            if (usopp == null && !className.equals(indexed)) {
                // Only a marked class is taken when found by searching the packages.
                continue;
            }
            mModuleIndex.put(name, className);
            return clazz;
        }
        return null;
    }

    private void runModule(Class<?> moduleClass) {
        final Object module;
        try {
            java.lang.reflect.Constructor<?> constructor = moduleClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            module = constructor.newInstance();
        } catch (InvocationTargetException e) {
            Log.e(TAG, "creating init module " + moduleClass.getName() + " failed", e.getCause());
            return;
        } catch (Exception | LinkageError e) {
            Log.e(TAG, "creating init module " + moduleClass.getName() + " failed", e);
            return;
        }
        synchronized (this) {
            mModules.put(moduleClass.getName(), module);
        }
        List<Method> mainMethods = new ArrayList<>();
        List<Method> threadMethods = new ArrayList<>();
        for (Method method : moduleClass.getDeclaredMethods()) {
            if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0) {
                continue;
            }
            if (!method.isAnnotationPresent(AppApplication.class)
                    && !method.isAnnotationPresent(com.oblatia.usopp.annotations.FrameworkApplication.class)) {
                continue;
            }
            if (method.isAnnotationPresent(com.oblatia.usopp.annotations.Thread.class)) {
                threadMethods.add(method);
            } else {
                mainMethods.add(method);
            }
        }
        for (final Method method : mainMethods) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    invoke(module, method);
                }
            });
        }
        for (final Method method : threadMethods) {
            getInitExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    invoke(module, method);
                }
            });
        }
    }

    private void invoke(Object module, Method method) {
        String name = module.getClass().getSimpleName() + "." + method.getName();
        long start = System.currentTimeMillis();
        try {
            method.setAccessible(true);
            method.invoke(module);
            Log.i(TAG, name + " done in " + (System.currentTimeMillis() - start) + " ms on "
                    + java.lang.Thread.currentThread().getName());
        } catch (InvocationTargetException e) {
            Log.e(TAG, name + " failed", e.getCause());
        } catch (Exception | LinkageError e) {
            Log.e(TAG, name + " failed", e);
        }
    }

    private void runOnMainThread(final Runnable runnable) {
        Looper main = Looper.getMainLooper();
        if (main == null || main.getThread() == java.lang.Thread.currentThread()) {
            runnable.run();
            return;
        }
        final Object lock = new Object();
        final boolean[] done = {false};
        new Handler(main).post(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    synchronized (lock) {
                        done[0] = true;
                        lock.notifyAll();
                    }
                }
            }
        });
        synchronized (lock) {
            while (!done[0]) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    java.lang.Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private synchronized ExecutorService getInitExecutor() {
        if (mInitExecutor == null) {
            mInitExecutor = Executors.newSingleThreadExecutor(r -> {
                java.lang.Thread thread = new java.lang.Thread(r, "usopp-init");
                thread.setPriority(java.lang.Thread.NORM_PRIORITY - 1);
                return thread;
            });
        }
        return mInitExecutor;
    }

    /**
     * Waits until the init thread has run the module methods queued so far; for tests and for
     * callers that need the background init done.
     */
    public boolean awaitThreadInit(long timeoutMillis) {
        ExecutorService executor;
        synchronized (this) {
            executor = mInitExecutor;
        }
        if (executor == null) {
            return true;
        }
        final Object lock = new Object();
        final boolean[] done = {false};
        executor.execute(() -> {
            synchronized (lock) {
                done[0] = true;
                lock.notifyAll();
            }
        });
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (lock) {
            while (!done[0]) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                try {
                    lock.wait(left);
                } catch (InterruptedException e) {
                    java.lang.Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
        return true;
    }
}
