/*
 * Forwards checked-state changes of a CompoundButton in TestSettingActivity to
 * activity.onMainPolicySwitchChanged, together with the new state. create lets a loaded Robust
 * patch supply the listener first. onCheckedChanged gives the patch the same chance and calls the
 * activity only when the patch does not handle it.
 */
package com.quasalia.ui;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


public final class TestSettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    private final TestSettingActivity activity;

    private TestSettingCheckedListener(TestSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * The patch result is cast to CompoundButton.OnCheckedChangeListener, so a patch must return
     * that type.
     */
    public static CompoundButton.OnCheckedChangeListener create(TestSettingActivity activity) {
        // A loaded Robust patch may supply the listener instead
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 2338, new Class[]{TestSettingActivity.class}, CompoundButton.OnCheckedChangeListener.class);
        if (result.isSupported) {
            return (CompoundButton.OnCheckedChangeListener) result.result;
        }

        return new TestSettingCheckedListener(activity);
    }

    private static CompoundButton.OnCheckedChangeListener createPatched(TestSettingActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 2336, new Class[]{TestSettingActivity.class}, CompoundButton.OnCheckedChangeListener.class);
        if (result.isSupported) {
            return (CompoundButton.OnCheckedChangeListener) result.result;
        }

        return new TestSettingCheckedListener(activity);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is boxed as a Byte of 1 or 0 while the class array declares Boolean.TYPE; for
        // example, unchecking the switch passes Byte 0.
        if (!PatchProxy.proxy(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 2337, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // CompoundButton calls this on every change of state, including one made in code
            // through setChecked, so the activity sees programmatic changes too.
            activity.onMainPolicySwitchChanged(compoundButton, isChecked);
        }
    }
}
