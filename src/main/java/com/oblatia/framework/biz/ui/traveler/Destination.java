package com.oblatia.framework.biz.ui.traveler;

import com.oblatia.framework.common.AppPackageChecker;

/**
 * The apps of the family that share accounts, by package name.
 */
public enum Destination {
    SEEYOU(AppPackageChecker.SEEYOU_PACKAGE),
    YUNQI(AppPackageChecker.YUNQI_PACKAGE),
    VELMEFEN_YUNQI(AppPackageChecker.VELMEFEN_YUNQI_PACKAGE),
    BABY(AppPackageChecker.BABY_PACKAGE),
    YOUZIJIE(AppPackageChecker.YOUZIJIE_PACKAGE),
    QUASALIA(AppPackageChecker.QUASALIA_PACKAGE);

    private final String packageName;

    Destination(String packageName) {
        this.packageName = packageName;
    }

    public String value() {
        return packageName;
    }
}
