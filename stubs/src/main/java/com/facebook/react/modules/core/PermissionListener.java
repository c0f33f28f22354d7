// Stand-in for React Native (not served by any registry in the form this app uses): answer to a runtime-permission request.
package com.facebook.react.modules.core;

public interface PermissionListener {
    /** @return true when the listener is done and can be dropped */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
