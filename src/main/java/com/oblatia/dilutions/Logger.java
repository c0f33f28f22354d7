package com.oblatia.dilutions;

import android.net.Uri;

/**
 * The request a method call on a UiInterpreter.create proxy makes: path from @ProtocolPath,
 * params from the @ExtraParam arguments.
 */
class Logger extends Request {

    final String methodName;

    Logger(Uri uri, String scheme, String path, String methodName) {
        super(uri, scheme, path);
        this.methodName = methodName;
    }
}
