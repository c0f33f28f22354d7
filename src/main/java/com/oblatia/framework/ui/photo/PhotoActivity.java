package com.oblatia.framework.ui.photo;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.oblatia.framework.ui.photo.listener.PhotoSelectListener;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.photo.model.PhotoSelectConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick pictures with the system picker (at most the config's count), copies each
 * into the app's cache as a JPEG of at most 1280 px, and hands the models and file paths to the
 * listener; leaving without a pick is a cancel.
 */
public class PhotoActivity extends Activity {
    private static final int REQUEST_PICK = 0x5101;
    private static final int MAX_SIDE = 1280;
    private static final String EXTRA_CONFIG = "photo_config";

    private static PhotoSelectListener sListener;
    private static List<PhotoModel> sSelected;

    private PhotoSelectConfig mConfig;
    private boolean mAnswered;

    public static void enterActivity(Context context, List<PhotoModel> selected, PhotoSelectConfig config,
                                     PhotoSelectListener listener) {
        sListener = listener;
        sSelected = selected;
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = (PhotoSelectConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mConfig != null && mConfig.maxCount > 1);
            try {
                startActivityForResult(Intent.createChooser(pick, null), REQUEST_PICK);
            } catch (Exception e) {
                cancel();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            cancel();
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = mConfig == null || mConfig.maxCount <= 0 ? uris.size()
                : mConfig.maxCount - (sSelected != null ? sSelected.size() : 0);
        List<PhotoModel> models = sSelected != null ? sSelected : new ArrayList<PhotoModel>();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < uris.size() && paths.size() < max; i++) {
            String path = compress(uris.get(i), i);
            if (path != null) {
                PhotoModel model = new PhotoModel(uris.get(i).toString());
                model.compressPath = path;
                models.add(model);
                paths.add(path);
            }
        }
        answer(models, paths);
        finish();
    }

    private String compress(Uri uri, int index) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            File dir = new File(getCacheDir(), "photo");
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            File file = new File(dir, "photo_" + System.currentTimeMillis() + "_" + index + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            }
            bitmap.recycle();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private void answer(List<PhotoModel> models, List<String> paths) {
        if (mAnswered) {
            return;
        }
        mAnswered = true;
        PhotoSelectListener listener = sListener;
        sListener = null;
        sSelected = null;
        if (listener == null) {
            return;
        }
        if (paths.isEmpty()) {
            listener.onCancel();
            return;
        }
        listener.onResultSelect(models);
        listener.onResultSelectCompressPath(paths);
    }

    private void cancel() {
        answer(new ArrayList<PhotoModel>(), new ArrayList<String>());
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            cancel();
        }
        super.onDestroy();
    }
}
