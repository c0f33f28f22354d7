/*
 * Shows one image from a URL in a zoomable view with a progress spinner, and closes the host
 * activity on a tap. newInstance stores the URL under the "url" argument, and onCreate reads it
 * back. onCreateView inflates the layout and attaches a PhotoViewAttacher, and onActivityCreated
 * starts the load with Universal Image Loader. The load listener shows the spinner on start and
 * hides it on completion or failure. On failure it also toasts a message, and on completion it
 * refreshes the attacher.
 */
package com.quasalia.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.quasalia.R;
import com.quasalia.base.BaseFragment;
import com.quasalia.view.photoview.PhotoViewAttacher;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageDetailFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when the fragment was built without arguments; the value is passed as-is to
     * displayImage.
     */
    private String mImageUrl;
    private ImageView mImageView;
    /**
     * Must exist before the load finishes, because onLoadingComplete calls update on it.
     */
    private PhotoViewAttacher mAttacher;
    private ProgressBar progressBar;

    public static ImageDetailFragment newInstance(String imageUrl) {
        if (PatchProxy.isSupport(new Object[]{imageUrl}, null, changeQuickRedirect, true, 1244, new Class[]{String.class}, ImageDetailFragment.class)) {
            return (ImageDetailFragment) PatchProxy.accessDispatch(new Object[]{imageUrl}, null, changeQuickRedirect, true, 1244, new Class[]{String.class}, ImageDetailFragment.class);
        }
        final ImageDetailFragment f = new ImageDetailFragment();

        Bundle args = new Bundle();
        // The key "url" must match the one that onCreate reads back.
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1245, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1245, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1246, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1246, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View v = inflater.inflate(R.layout.fragment_image_detail, container, false);
        mImageView = (ImageView) v.findViewById(R.id.image);
        // The attacher wraps the ImageView before any bitmap is set, and onLoadingComplete later
        // calls update so it picks up the loaded image.
        mAttacher = new PhotoViewAttacher(mImageView);

        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (PatchProxy.isSupport(new Object[]{view, new Float(x), new Float(y)}, this, changeQuickRedirect, false, 1248, new Class[]{View.class, float.class, float.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{view, new Float(x), new Float(y)}, this, changeQuickRedirect, false, 1248, new Class[]{View.class, float.class, float.class}, Void.TYPE);
                    return;
                }
                // A tap after the fragment is detached does nothing, because getActivity() could
                // then be null.
                if (isAdded()) {
                    getActivity().finish();
                }
            }
        });
        // progressBar is only assigned here. onActivityCreated runs after onCreateView, so the
        // load listener always sees it set.
        progressBar = (ProgressBar) v.findViewById(R.id.loading);

        return v;
    }

    @Override
    public void fetchObjectData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1247, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1247, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Loading starts only once the view exists, because the target ImageView and progressBar
        // both come from onCreateView.
        ImageLoader.getInstance().displayImage(mImageUrl, mImageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (PatchProxy.isSupport(new Object[]{imageUri, view}, this, changeQuickRedirect, false, 1249, new Class[]{String.class, View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{imageUri, view}, this, changeQuickRedirect, false, 1249, new Class[]{String.class, View.class}, Void.TYPE);
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (PatchProxy.isSupport(new Object[]{imageUri, view, failReason}, this, changeQuickRedirect, false, 1250, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{imageUri, view, failReason}, this, changeQuickRedirect, false, 1250, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE);
                    return;
                }
                String message = null;
                // Maps each failure type to a message; for example, DECODING_ERROR gives "图片无法显示".
                // For a type not listed here, message stays null.
                switch (failReason.getType()) {
                    case IO_ERROR:
                        message = "下载错误";
                        break;
                    case DECODING_ERROR:
                        message = "图片无法显示";
                        break;
                    case NETWORK_DENIED:
                        message = "网络有问题，无法下载";
                        break;
                    case OUT_OF_MEMORY:
                        message = "图片太大无法显示";
                        break;
                    case UNKNOWN:
                        message = "未知的错误";
                        break;
                }
                // The toast shows only while the fragment is attached, but the spinner is hidden
                // in either case.
                if (isAdded()) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (PatchProxy.isSupport(new Object[]{imageUri, view, loadedImage}, this, changeQuickRedirect, false, 1251, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{imageUri, view, loadedImage}, this, changeQuickRedirect, false, 1251, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE);
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Refreshes the attacher once the new bitmap is in the ImageView.
                mAttacher.update();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // There is no click action of its own. AnnaReceiver.onMethodEnter decides whether
        // onIntercept is called; otherwise onMethodExit is reported.
        if (AnnaReceiver.onMethodEnter("com.quasalia.fragment.ImageDetailFragment", this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.fragment.ImageDetailFragment", this, "onClick", new Object[]{view}, "V");
        } else {
            AnnaReceiver.onMethodExit("com.quasalia.fragment.ImageDetailFragment", this, "onClick", new Object[]{view}, "V");
        }
    }
}
