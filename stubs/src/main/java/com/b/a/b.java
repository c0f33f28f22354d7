// Stand-in for RxPermissions (shrunk name com.b.a.b; not served by any registry): one permission's answer.
package com.b.a;

public class b {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public b(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
