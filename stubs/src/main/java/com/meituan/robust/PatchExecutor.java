// Stand-in for the Meituan Robust hot-fix runtime (not served by any registry): background thread that loads patches.
package com.meituan.robust;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import dalvik.system.DexClassLoader;

/**
 * Asks the {@link PatchManipulate} for the patch list, checks each patch, loads its dex and installs
 * each patch class into the {@code changeQuickRedirect} field of the class it patches. Every step is
 * reported to the {@link RobustCallBack}.
 */
public class PatchExecutor extends Thread {
    protected Context context;
    protected PatchManipulate patchManipulate;
    protected RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = patchManipulate.fetchPatchList(context);
            robustCallBack.onPatchListFetched(patches != null, false, patches);
            if (patches == null) {
                return;
            }
            for (Patch patch : patches) {
                applyPatch(patch);
            }
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "class:PatchExecutor method:run");
        }
    }

    protected void applyPatch(Patch patch) {
        boolean present = patchManipulate.ensurePatchExist(patch);
        robustCallBack.onPatchFetched(present, false, patch);
        if (!present) {
            robustCallBack.logNotify("patch not present: " + patch.getName(), "class:PatchExecutor method:applyPatch");
            return;
        }
        boolean applied = false;
        try {
            if (patchManipulate.verifyPatch(context, patch)) {
                applied = patch(context, patch);
            } else {
                robustCallBack.logNotify("patch verification failed: " + patch.getName(), "class:PatchExecutor method:applyPatch");
            }
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "class:PatchExecutor method:applyPatch");
        }
        robustCallBack.onPatchApplied(applied, patch);
    }

    protected boolean patch(Context context, Patch patch) throws Exception {
        String path = patch.getTempPath() != null ? patch.getTempPath() : patch.getLocalPath();
        if (path == null || !new File(path).exists()) {
            robustCallBack.logNotify("patch file missing: " + path, "class:PatchExecutor method:patch");
            return false;
        }
        File optimized = new File(context.getCacheDir(), "robust_odex");
        optimized.mkdirs();
        ClassLoader loader = new DexClassLoader(path, optimized.getAbsolutePath(), null,
                PatchExecutor.class.getClassLoader());
        Object info = loader.loadClass(patch.getPatchesInfoImplClassFullName()).newInstance();
        List<PatchedClassInfo> classes = ((PatchesInfo) info).getPatchedClassesInfo();
        if (classes == null || classes.isEmpty()) {
            return false;
        }
        boolean any = false;
        for (PatchedClassInfo classInfo : classes) {
            try {
                Class<?> target = PatchExecutor.class.getClassLoader().loadClass(classInfo.patchedClassName);
                Field field = findRedirectField(target);
                if (field == null) {
                    robustCallBack.logNotify("no changeQuickRedirect in " + classInfo.patchedClassName,
                            "class:PatchExecutor method:patch");
                    continue;
                }
                field.setAccessible(true);
                Object redirect = loader.loadClass(classInfo.patchClassName).newInstance();
                field.set(null, redirect);
                any = true;
            } catch (Throwable t) {
                robustCallBack.exceptionNotify(t, "class:PatchExecutor method:patch " + classInfo.patchedClassName);
            }
        }
        return any;
    }

    private static Field findRedirectField(Class<?> target) {
        for (Field field : target.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == ChangeQuickRedirect.class) {
                return field;
            }
        }
        return null;
    }
}
