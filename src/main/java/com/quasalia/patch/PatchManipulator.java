/*
 * Gives Robust's patch executor one patch read from the app's local robust directory and prepares
 * it for loading. fetchPatchList describes the patch, and ensurePatchExist accepts it without
 * checking. verifyPatch copies the local file into the cache directory through copyFile, which is
 * where a missing file is first detected. Each method can be replaced by a loaded patch through
 * PatchProxy.
 */
package com.quasalia.patch;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PatchManipulator extends PatchManipulate {

    @Override
    public List<Patch> fetchPatchList(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 1424, new Class[]{Context.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;

        }
        // The local path is getPatchDir plus "patch", that is files/robust/patch, and the info
        // class named below is the one looked up inside that patch file.
        Patch patch = new Patch();
        patch.setName("123");
        patch.setLocalPath(PatchUtils.getPatchDir(context) + "patch");
        patch.setPatchesInfoImplClassFullName("com.meituan.robust.patch.PatchesInfoImpl");
        List<Patch> patches = new ArrayList<>();
        patches.add(patch);
        return patches;
    }

    /**
     * Returns true without touching the file; a missing local file only surfaces later, when the
     * copy in verifyPatch throws.
     */
    @Override
    public boolean ensurePatchExist(Patch patch) {
        //这里是从本地取的补丁
        return true;
    }

    @Override
    public boolean verifyPatch(Context context, Patch patch) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, patch}, this, patchRedirect, false, 1425, new Class[]{Context.class, Patch.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();

        }
        // The temp copy goes to cache/robust/patch and is rewritten on each verification.
        patch.setTempPath(context.getCacheDir() + File.separator + "robust" + File.separator + "patch");
        try {
            copyFile(patch.getLocalPath(), patch.getTempPath());
        } catch (Exception e) {
            e.printStackTrace();
            // Any copy failure, including the missing-source RuntimeException from copyFile, is
            // rethrown as a RuntimeException, so the body below never returns false.
            throw new RuntimeException("copy source patch to local patch error, no patch execute in path " + patch.getTempPath());

        }
        return true;
    }

    public void copyFile(String src, String dst) throws IOException {
        if (PatchProxy.proxy(new Object[]{src, dst}, this, patchRedirect, false, 1426, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;

        }
        File inFile = new File(src);
        if (!inFile.exists()) {
            throw new RuntimeException("source patch does not exist ");
        }
        File outFile = new File(dst);

        File parent = outFile.getParentFile();
        // Creates any missing parent directories so that the output stream can open the
        // destination.
        if (!parent.exists()) {
            parent.mkdirs();
        }

        FileInputStream inputStream = new FileInputStream(inFile);
        // The nested finally blocks close the output before the input, and they release each
        // stream even when the copy throws.
        try {
            // FileOutputStream truncates an existing destination, so the copy replaces any older
            // temp file.
            FileOutputStream outputStream = new FileOutputStream(outFile);
            try {
                byte[] buffer = new byte[1024];
                int i;
                // read returns -1 at end of stream and never 0 for a non-empty buffer, so the loop
                // stops only at end of file or on an IOException.
                while ((i = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, i);
                }
            } finally {
                outputStream.close();
            }
        } finally {
            inputStream.close();
        }
    }

    /**
     * Robust assigns this when this class is patched; while it is null, the bodies above run
     * unchanged.
     */
    public static ChangeQuickRedirect patchRedirect;
}
