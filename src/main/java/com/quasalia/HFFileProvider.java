/*
 * Subclasses FileProvider without adding anything, so all behaviour is inherited.
 */
package com.quasalia;

import android.support.v4.content.FileProvider;

public class HFFileProvider extends FileProvider {
}
