// Stand-in for the youth5201314 Banner library (not served by any registry): the image loader hook of a banner.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/** Creates the view of one banner page and loads an image (path/url/resource) into it. */
public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
