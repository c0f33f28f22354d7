/*
 * Shows a bitmap in matrix scale mode that the user drags and pinch-zooms behind a ClipView mask,
 * and snaps it back when the mask's clip square would no longer be covered. A bitmap enters
 * through loadFile, loadFileWithSize or setBitmap. Each of these scales it to the stored view size
 * with fitBitmapToView and positions it with alignImage, all by editing baseMatrix. onTouch
 * rebuilds baseMatrix from savedMatrix on every move. On a finger lift, animateMatrix posts ten
 * intermediate matrices through animHandler, and the final message writes the target back into
 * baseMatrix and savedMatrix. setClipView must be called before touches, because isOutsideClip and
 * adjustTranslation read the mask's clip rectangle.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.R;

import java.io.File;
import java.io.FileInputStream;

/**
 * 可截取图片的ImageView
 *
 */

public class ClipImageView extends ImageView implements View.OnTouchListener {
    /**
     * Each method first calls PatchProxy.proxy with this redirect and its own number; when the
     * result reports isSupported, the method returns that result (or simply returns) without
     * running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVE = 1;

    //触屏操作的模式
    private static final int TOUCH_NONE = 0;
    /**
     * Values of touchMode. DRAG starts on the first finger down. ZOOM starts only when a second
     * finger lands more than MIN_ZOOM_DISTANCE away. NONE is set on any lift and when an animation
     * finishes.
     */
    private static final int TOUCH_DRAG = 1;
    private static final int TOUCH_ZOOM = 2;

    //进行缩放操作的最小距离
    private static final float MIN_ZOOM_DISTANCE = 10F;

    //图片垂直对齐模式
    private static final int ALIGN_TOP = 0;//与遮罩顶部对齐
    private static final int ALIGN_CENTER = 1;//与遮罩居中对齐
    private static final int ALIGN_BOTTOM = 2;//与遮罩底部对齐
    private static final int ALIGN_FIT = 3;//较矮时居中，否则贴边对齐

    //最小缩放模式与最大缩放模式
    private static final int SCALE_MIN = 0;
    /**
     * Values of typeForScale. SCALE_MIN fits the whole bitmap inside the view and SCALE_MAX makes
     * it cover the view; any other value keeps the bitmap at scale 1.
     */
    private static final int SCALE_MAX = 1;

    //当前图片的Matrix与视图的宽高
    private Matrix baseMatrix = new Matrix();
    /**
     * Size used for fitting and alignment. It comes from the laid-out view, from the
     * loadFileWithSize or setBitmap arguments, or from setViewSize, and is 0 until one of these
     * sets it.
     */
    private int viewWidth;
    private int viewHeight;


    /**
     * Owned by this view: each new load recycles the previous bitmap.
     */
    private Bitmap bitmap;//图片
    private ClipView clipView;//图片的遮罩
    /**
     * typeForScale is read by fitBitmapToView and verticalLocation only by centerImage; without
     * XML attributes both stay 0, which means SCALE_MIN and ALIGN_TOP.
     */
    private int verticalLocation, typeForScale;

    /**
     * Each ACTION_MOVE resets baseMatrix to this before applying the total drag offset or zoom
     * ratio, so the change is measured from the gesture's start instead of compounding per event;
     * it is also the target when an oversized image animates back.
     */
    private Matrix savedMatrix = new Matrix();//记录变换前的Matrix
    /**
     * Snap-back target when the image leaves the mask. It is set on the first finger down and
     * updated during a zoom only while the zoomed image still covers the clip rectangle.
     */
    private Matrix downMatrix = new Matrix();//记录Touch时的Matrix
    private Matrix initialMatrix = new Matrix();//初始Matrix

    //记录手势动作的模式，初始为0（NONE）
    private int touchMode = TOUCH_NONE;

    //是否超出遮罩
    private boolean outOfClip = false;

    private PointF startPoint = new PointF();    //移动开始的位置
    /**
     * Also the pivot that animateMatrix scales around, so a scaling snap-back shrinks toward where
     * the last pinch started.
     */
    private PointF midPoint = new PointF();      //缩放操作的中点
    private float oldDistance = 1f;        //缩放开始时，两手指的间距


    /**
     * Matrix scale type makes setImageMatrix control drawing, and the view handles its own
     * touches.
     */
    public ClipImageView(Context context) {
        super(context);
        this.setScaleType(ScaleType.MATRIX);
        this.setOnTouchListener(this);
    }

    /**
     * XML variant: reads typeForScale and verticalLocation before any touch or load.
     */
    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setScaleType(ScaleType.MATRIX);
        loadAttributes(attrs);
        this.setOnTouchListener(this);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setScaleType(ScaleType.MATRIX);
        loadAttributes(attrs);
        this.setOnTouchListener(this);
    }

    /**
     * Defaults are 0 for typeForScale and 3 (ALIGN_FIT) for verticalLocation; the TypedArray is
     * recycled and must not be read afterwards.
     */
    private void loadAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, patchRedirect, false, 15609, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.BizcardImageView);
        typeForScale = a.getColor(R.styleable.BizcardImageView_typeForScale, 0);
        verticalLocation = a.getColor(R.styleable.BizcardImageView_verticalLocation, 3);
        a.recycle();
    }

    /**
     * The mask is only referenced, and its clip rectangle is read afresh on every check, so later
     * size changes of the mask take effect.
     */
    public void setClipView(ClipView clipView) {
        this.clipView = clipView;
    }


    /**
     * Updates baseMatrix according to the mode and recomputes outOfClip. It then either shows
     * baseMatrix at once or, on a lift, starts a snap-back animation. It returns true to consume
     * the event; any exception is printed and false is returned.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, patchRedirect, false, 15610, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            //根据手势更新模式与Matrix
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // First finger: the saved and down matrices both capture the current position, so
                // drag offsets and snap-backs start from here.
                case MotionEvent.ACTION_DOWN:
                    savedMatrix.set(baseMatrix);
                    downMatrix.set(baseMatrix);
                    startPoint.set(event.getX(), event.getY());
                    touchMode = TOUCH_DRAG;
                    break;
                // Any lift ends the gesture; the lift handling below still runs in this same call.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = TOUCH_NONE;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: a finger that went down at (100,200) and is now at (130,180) gives
                    // savedMatrix translated by (30,-20).
                    if (touchMode == TOUCH_DRAG) {
                        baseMatrix.set(savedMatrix);
                        baseMatrix.postTranslate((event.getX() - startPoint.x), (event.getY() - startPoint.y));
                    } else if (touchMode == TOUCH_ZOOM) {
                        // Example: fingers 200 px apart at the start and 300 px now give a scale
                        // of 1.5 around the starting midpoint. A spacing of 10 px or less is
                        // ignored and leaves the last applied matrix.
                        float newDistance = spacing(event);
                        if (newDistance > MIN_ZOOM_DISTANCE) {
                            baseMatrix.set(savedMatrix);
                            float scale = (newDistance / oldDistance);
                            baseMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            //如果缩放后未超出遮罩，记录缩放后图片的位置
                            if (!isOutsideClip(baseMatrix)) {
                                downMatrix.set(baseMatrix);
                            }
                        }
                    }
                    break;
                // oldDistance is always taken. Zoom mode and a fresh savedMatrix are set only when
                // the fingers are over 10 px apart; otherwise the drag continues.
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDistance = spacing(event);
                    if (spacing(event) > MIN_ZOOM_DISTANCE) {
                        savedMatrix.set(baseMatrix);
                        computeMidPoint(midPoint, event);
                        touchMode = TOUCH_ZOOM;
                    }
                    break;
            }
            //当图片超出遮罩时，设置此状态
            if (isOutsideClip(baseMatrix)) {
                this.outOfClip = true;
            } else {
                this.outOfClip = false;
            }
            //当手指抬起时产生效果
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_POINTER_UP) {
                //若超出遮罩，返回原Touch时的位置
                if (outOfClip) {
                    this.outOfClip = false;
                    // Restoring downMatrix returns the image to where this gesture began, or to
                    // the last zoom step that still covered the mask.
                    animateMatrix(baseMatrix, downMatrix);
                }
                //若过大，执行相关动画
                else if (isScaledTooLarge(baseMatrix)) {
                    // Inside the mask but too large: animate back to savedMatrix, the matrix taken
                    // at the finger down or when the second finger landed.
                    animateMatrix(baseMatrix, savedMatrix);
                }
            } else {
                // Downs and moves are drawn at once. On a lift with no snap-back, the last move
                // has already set the displayed matrix.
                setImageMatrix(baseMatrix);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Too large means the mapped image's shorter side exceeds 10 times the view width. On a 1080
     * px wide view, bounds of 12000 x 11000 qualify because 11000 > 10800.
     */
    private boolean isScaledTooLarge(Matrix m) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{m}, this, patchRedirect, false, 15611, new Class[]{Matrix.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        float values[] = new float[9];
        m.getValues(values);
        return Math.min(getMappedBounds(m).width(), getMappedBounds(m).height()) > MIN_ZOOM_DISTANCE * getWidth();
    }

    /**
     * 判断图片是否超过出遮罩范围
     */
    private boolean isOutsideClip(Matrix m) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{m}, this, patchRedirect, false, 15612, new Class[]{Matrix.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True when the mapped image rectangle does not hold the whole clip rectangle; an empty
        // image rectangle, as when there is no drawable, never contains it.
        return !getMappedBounds(m).contains(clipView.getClipRect());
    }

    /**
     * Estimates the on-screen image rectangle from the drawable bounds and the raw matrix values.
     * Translation gives the corner and the x scale (plus skew) gives the extent. Min and max then
     * order flipped corners, and a missing drawable yields an empty rectangle.
     */
    private RectF getMappedBounds(Matrix matrix) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{matrix}, this, patchRedirect, false, 15613, new Class[]{Matrix.class}, RectF.class);
        if (result.isSupported) {
            return (RectF) result.result;
        }

        Drawable drawable = getDrawable();
        if (drawable == null) {
            return new RectF(0, 0, 0, 0);
        } else {
            Rect bounds = drawable.getBounds();
            int drawableWidth = bounds.width();
            int drawableHeight = bounds.height();

            float imageValues[] = new float[9];
            matrix.getValues(imageValues);

            Rect mBounds = new Rect();
            // MPERSP_2 is 1 for the affine matrices built here, so width and height stay the
            // drawable's own size.
            int width = (int) (drawableWidth * imageValues[Matrix.MPERSP_2]);
            int height = (int) (drawableHeight * imageValues[Matrix.MPERSP_2]);

            mBounds.left = (int) imageValues[Matrix.MTRANS_X];
            mBounds.top = (int) imageValues[Matrix.MTRANS_Y];
            // Example: a drawable of 800x600, scale 0.5 and translation (40,100) give right
            // 40+400=440 and bottom 100+300=400. MSCALE_X serves both axes, which matches the
            // uniform scales used here.
            mBounds.right = (int) (mBounds.left + width * imageValues[Matrix.MSCALE_X] + height * imageValues[Matrix.MSKEW_X]);
            mBounds.bottom = (int) (mBounds.top + height * imageValues[Matrix.MSCALE_X] - width * imageValues[Matrix.MSKEW_X]);

            RectF mMappedBounds = new RectF();
            mMappedBounds.left = Math.min(mBounds.left, mBounds.right);
            mMappedBounds.top = Math.min(mBounds.top, mBounds.bottom);
            mMappedBounds.right = Math.max(mBounds.left, mBounds.right);
            mMappedBounds.bottom = Math.max(mBounds.top, mBounds.bottom);

            return mMappedBounds;
        }
    }


    /**
     * On window focus, adopts the laid-out size if no size is stored yet. If a bitmap is already
     * loaded, it also fits the bitmap and aligns it with verticalLocation.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 15614, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            int width = getWidth();
            int height = getHeight();
            // Once both sizes are nonzero, later focus changes skip this block; while the layout
            // size is still 0, it tries again on the next focus gain.
            if (viewWidth == 0 || viewHeight == 0) {
                viewWidth = width;
                viewHeight = height;
                if (bitmap != null) {
                    fitBitmapToView();
                    centerImage();
                    initialMatrix = baseMatrix;//记录下图片的初始状态
                }
                setImageMatrix(baseMatrix);
            }
        }
    }

    /**
     * 读取文件，按视图尺寸缩放并对齐
     */
    public void loadFile(String filePath, final int angle) {
        if (PatchProxy.proxy(new Object[]{filePath, new Integer(angle)}, this, patchRedirect, false, 15615, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // A missing file leaves the current image untouched; decode errors are printed and
            // swallowed.
            if (new File(filePath).exists()) {
                // The old bitmap is recycled and the drawable cleared, and both working matrices
                // start again from identity.
                recycleBitmap();
                setImageBitmap(null);
                baseMatrix = new Matrix();
                savedMatrix = new Matrix();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the dimensions. Example: a 3000x2000 photo is over the
                // 1000 px width limit, so it decodes at half size, 1500x1000.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                if (options.outWidth > 1000 || options.outHeight > 2500) {
                    options.inSampleSize = 2;
                }
                options.inJustDecodeBounds = false;

                FileInputStream input = new FileInputStream(filePath);
                try {
                    // Decodes through the file descriptor, and if that returns null, tries
                    // decodeFile as a second attempt.
                    bitmap = BitmapFactory.decodeFileDescriptor(input.getFD(), null, options);
                } finally {
                    input.close();
                }
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeFile(filePath, options);
                }

                // Rotating by angle degrees builds a new, filtered bitmap, whose size is swapped
                // for 90 or 270 degrees.
                if (angle != 0) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(angle);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                setImageBitmap(bitmap);
                // Falls back to the laid-out size when none is stored; if that is also 0, fitting
                // waits for onWindowFocusChanged.
                if (viewWidth < 1 || viewHeight < 1) {
                    viewWidth = getWidth();
                    viewHeight = getHeight();
                }
                if (viewWidth != 0 && viewHeight != 0) {
                    fitBitmapToView();
                    // Here the image is centered horizontally and placed with ALIGN_FIT, whatever
                    // verticalLocation holds.
                    alignImage(true, ALIGN_FIT);
                    setImageMatrix(baseMatrix);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads like loadFile, but the given width and height always replace the stored view size; a 0
     * in either skips fitting and leaves the identity matrix.
     */
    public void loadFileWithSize(final String filePath, final int angle, final int width, final int height) {
        if (PatchProxy.proxy(new Object[]{filePath, new Integer(angle), new Integer(width), new Integer(height)}, this, patchRedirect, false, 15616, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        try {
            if (new File(filePath).exists()) {
                recycleBitmap();
                setImageBitmap(null);
                baseMatrix = new Matrix();
                savedMatrix = new Matrix();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                if (options.outWidth > 1000 || options.outHeight > 2500) {
                    options.inSampleSize = 2;
                }
                options.inJustDecodeBounds = false;

                FileInputStream input = new FileInputStream(filePath);

                try {
                    bitmap = BitmapFactory.decodeFileDescriptor(input.getFD(), null, options);
                } finally {
                    input.close();
                }
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeFile(filePath, options);
                }

                if (angle != 0) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(angle);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                setImageBitmap(bitmap);
                viewWidth = width;
                viewHeight = height;
                if (viewWidth != 0 && viewHeight != 0) {
                    fitBitmapToView();
                    alignImage(true, ALIGN_FIT);
                    setImageMatrix(baseMatrix);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a new size without refitting: the current baseMatrix is shown unchanged, and the size
     * only matters at the next fit or alignment.
     */
    public void setViewSize(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, patchRedirect, false, 15617, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.viewWidth = width;
        this.viewHeight = height;
        setImageMatrix(baseMatrix);
    }


    private void syncMatrixValues() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        float[] values = new float[9];
        baseMatrix.getValues(values);
        if (touchMode == TOUCH_ZOOM) {
        }
    }


    /**
     * Multiplies a uniform scale onto whatever baseMatrix already holds and needs a loaded bitmap.
     * Example: a 2000x1000 bitmap in a 1000x1500 view gives ratios 0.5 and 1.5. SCALE_MIN picks
     * 0.5 (1000x500, all visible), while SCALE_MAX picks 1.5 (3000x1500, covering the view).
     */
    private void fitBitmapToView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        float scale = 1;

        float scaleX = (float) viewWidth / bitmap.getWidth();
        float scaleY = (float) viewHeight / bitmap.getHeight();
        if (typeForScale == SCALE_MIN) {
            scale = Math.min(scaleX, scaleY);
        } else if (typeForScale == SCALE_MAX) {
            scale = Math.max(scaleX, scaleY);
        }
        baseMatrix.postScale(scale, scale);
    }

    /**
     * 居中图片
     */
    private void centerImage() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Centers horizontally and takes the vertical mode from the verticalLocation attribute.
        alignImage(true, verticalLocation);
    }

    /**
     * 图片与ClipView对齐
     * param horizontalCentered  是否水平居中
     */
    public void alignImage(boolean horizontalCentered, int verticalAlignMode) {
        if (PatchProxy.proxy(new Object[]{new Byte(horizontalCentered ? (byte) 1 : (byte) 0), new Integer(verticalAlignMode)}, this, patchRedirect, false, 15621, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.set(baseMatrix);
        // Measures the bitmap as baseMatrix currently maps it; a loaded bitmap is required.
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);

        float height = rect.height();
        float width = rect.width();
        float deltaX = 0, deltaY = 0;
        switch (verticalAlignMode) {
            case ALIGN_TOP:
                if (rect.top > 0) {
                    deltaY = -rect.top;
                }
                break;
            case ALIGN_CENTER:
                // Example: view height 1500 and image height 500 at top 0 give deltaY =
                // (1500-500)/2 - 0 = 500.
                deltaY = (viewHeight - height) / 2 - rect.top;
                break;
            case ALIGN_BOTTOM:
                if (rect.bottom < viewHeight) {
                    deltaY = viewHeight - rect.bottom;
                }
                break;
            // A shorter image is centered. A taller one only moves to close a gap at the top or,
            // failing that, at the bottom, so an image that already covers the view stays put.
            case ALIGN_FIT:
                //如果图片太扁，上下居中显示
                if (height < viewHeight) {
                    deltaY = (viewHeight - height) / 2 - rect.top;
                } else if (rect.top > 0) {
                    deltaY = -rect.top;
                } else if (rect.bottom < viewHeight) {
                    deltaY = getHeight() - rect.bottom;
                }
                break;
        }

        // Same rule horizontally: a narrower image is centered, otherwise a left gap and then a
        // right gap is closed. Example: width 3000 in a 1000 view at left 0 needs no shift.
        if (horizontalCentered) {
            if (width < viewWidth) {
                deltaX = (viewWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        // The offsets are applied after the existing transform, so they are in view pixels.
        baseMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 两手指间距离
     */
    private float spacing(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 15622, new Class[]{MotionEvent.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Needs two pointers; if index 1 cannot be read, the exception is printed and 0 is
        // returned, which is below the zoom threshold.
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0f;
    }

    /**
     * 两手指间中点
     */
    private void computeMidPoint(PointF point, MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{point, event}, this, patchRedirect, false, 15623, new Class[]{PointF.class, MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            // Average of the first two pointers; on failure the point keeps its previous value.
            point.set(x / 2, y / 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frees the pixels and drops the reference but does not clear the drawable; loadFile and
     * setBitmap replace it right after.
     */
    public void recycleBitmap() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    /**
     * Takes the given bitmap as its own, so a later load recycles it, and fits it with centerImage
     * to the parent size. A 0 dimension leaves baseMatrix unfitted.
     */
    public void setBitmap(Bitmap bitmap, int parentWidth, int parentHeight) {
        if (PatchProxy.proxy(new Object[]{bitmap, new Integer(parentWidth), new Integer(parentHeight)}, this, patchRedirect, false, 15625, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        recycleBitmap();
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        viewWidth = parentWidth;
        viewHeight = parentHeight;
        if (viewWidth != 0 && viewHeight != 0) {
            baseMatrix = new Matrix();
            fitBitmapToView();
            centerImage();
            setImageMatrix(baseMatrix);
            initialMatrix = baseMatrix; //记录下图片的初始状态
        }
    }


    //动画
    private Handler animHandler = new Handler(new Handler.Callback() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public boolean handleMessage(Message msg) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 15629, new Class[]{Message.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Every message carries its own matrix copy to show. Only the final one (arg1 1)
            // commits it to baseMatrix and savedMatrix and ends the gesture mode, so a touch
            // during the animation starts from the pre-animation matrices.
            Matrix animMatrix = (Matrix) msg.obj;
            ClipImageView.this.setImageMatrix(animMatrix);
            if (msg.arg1 == 1) {
                baseMatrix.set(animMatrix);
                savedMatrix.set(animMatrix);
                touchMode = TOUCH_NONE;
            }
            return true;
        }
    });

    /**
     * Animates from the first argument, the current baseMatrix, to the second, the destination. It
     * shows ten frames 15 ms apart, then at 150 ms a final message shows and commits an exact copy
     * of the destination.
     */
    private void animateMatrix(Matrix toMatrix, Matrix fromMatrix) {
        if (PatchProxy.proxy(new Object[]{toMatrix, fromMatrix}, this, patchRedirect, false, 15626, new Class[]{Matrix.class, Matrix.class}, Void.TYPE).isSupported) {
            return;
        }
        RectF toRect = getMappedBounds(toMatrix);
        RectF fromRect = getMappedBounds(fromMatrix);
        // Equal mapped widths mean only position differs, so frames step the translation;
        // otherwise frames scale geometrically.
        boolean justTranslate = fromRect.width() == toRect.width();

        if (justTranslate) {
            // For a pure move, adjustTranslation first rewrites the destination matrix's
            // translation in place.
            adjustTranslation(toMatrix, fromMatrix);
        }

        //动画的帧数设为10，时长设为150
        float values[] = new float[9];
        toMatrix.getValues(values);
        // The start translation comes from the first argument and the end translation from the
        // second.
        int fromX = (int) values[Matrix.MTRANS_X];
        int fromY = (int) values[Matrix.MTRANS_Y];

        values = new float[9];
        fromMatrix.getValues(values);
        int toX = (int) values[Matrix.MTRANS_X];
        int toY = (int) values[Matrix.MTRANS_Y];

        if (justTranslate) {
            for (int i = 0; i < 10; i++) {
                // Frame i moves (i+1)/10 of the distance in whole pixels. Example: from x 0 to x
                // 95 the frame offsets are 9, 19, …, 95.
                int deltaX = (toX - fromX) * (i + 1) / 10;
                int deltaY = (toY - fromY) * (i + 1) / 10;
                Matrix bufferMatrix = new Matrix(toMatrix);
                bufferMatrix.postTranslate(deltaX, deltaY);
                Message msg = animHandler.obtainMessage();
                msg.what = 0;
                msg.obj = bufferMatrix;
                msg.arg1 = 0;
                animHandler.sendMessageDelayed(msg, 15 * i);
            }

            // The last frame is the exact destination, so step rounding never persists, and arg1 1
            // commits it.
            Message msg = new Message();
            msg.what = 0;
            msg.obj = new Matrix(fromMatrix);
            msg.arg1 = 1;
            animHandler.sendMessageDelayed(msg, 150);
        } else {
            // The per-frame factor is the tenth root of the width ratio, so ten frames multiply to
            // the full ratio. Example: shrinking from width 4000 to 1000 gives 0.25^(1/10), about
            // 0.871.
            float scaleFactor = (float) Math.pow(fromRect.width() / toRect.width(), 1 / 10f);

            if (scaleFactor < 1) {
                RectF bufferRect = getMappedBounds(initialMatrix);
                float widthRatio = fromRect.width() / bufferRect.width();
            }
            Matrix bufferMatrix = new Matrix(toMatrix);
            //每一帧发送当前Matrix的副本
            for (int i = 0; i < 10; i++) {
                // Frames build up on one buffer around the last pinch midpoint, and each is sent
                // as a fresh copy because the buffer keeps changing.
                bufferMatrix.postScale(scaleFactor, scaleFactor, midPoint.x, midPoint.y);
                Matrix newMatrix = new Matrix(bufferMatrix);
                Message msg = animHandler.obtainMessage();
                msg.what = 0;
                msg.obj = newMatrix;
                msg.arg1 = 0;
                animHandler.sendMessageDelayed(msg, 15 * i);
            }

            Message msg = animHandler.obtainMessage();
            msg.what = 0;
            msg.obj = new Matrix(fromMatrix);
            msg.arg1 = 1;
            animHandler.sendMessageDelayed(msg, 150);
        }
    }

    /**
     * Returns the mapped image rectangle cut down to the clip rectangle; when they do not overlap,
     * RectF.intersect returns false and leaves the mapped rectangle as it was.
     */
    private RectF getClippedBounds(Matrix matrix) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{matrix}, this, patchRedirect, false, 15627, new Class[]{Matrix.class}, RectF.class);
        if (result.isSupported) {
            return (RectF) result.result;
        }
        RectF rect;
        rect = getMappedBounds(matrix);
        rect.intersect(clipView.getClipRect());
        return rect;
    }

    /**
     * Starts from the first matrix's translation and tests which corner or edge of the clipped
     * image lies inside the clip rectangle. It shifts by that gap and writes the result into the
     * second matrix's translation; when no case matches, the second matrix keeps its own
     * translation.
     */
    private void adjustTranslation(Matrix fromMatrix, Matrix toMatrix) {
        if (PatchProxy.proxy(new Object[]{fromMatrix, toMatrix}, this, patchRedirect, false, 15628, new Class[]{Matrix.class, Matrix.class}, Void.TYPE).isSupported) {
            return;
        }
        RectF imageRect = getClippedBounds(fromMatrix);
        RectF clipRect = clipView.getClipRect();
        boolean intersect = imageRect.width() * imageRect.height() > 0;

        float fromValues[] = new float[9];
        fromMatrix.getValues(fromValues);
        float toValues[] = new float[9];
        toMatrix.getValues(toValues);
        int x = (int) fromValues[Matrix.MTRANS_X];
        int y = (int) fromValues[Matrix.MTRANS_Y];
        //将图片分为3*3的9个区域，然后根据图与剪裁框的相交情况调整图片位置
        //四角的点
        if (containsPoint(clipRect, new PointF(imageRect.left, imageRect.top))) {
            // Example: clip (100,100,500,500) and clipped image (150,120,500,500). The top-left
            // corner (150,120) is inside, so x and y shift by -50 and -20, lining up the two
            // top-left corners.
            x += clipRect.left - imageRect.left;
            y += clipRect.top - imageRect.top;
        } else if (containsPoint(clipRect, new PointF(imageRect.right, imageRect.top))) {
            x += clipRect.right - imageRect.right;
            y += clipRect.top - imageRect.top;
        } else if (containsPoint(clipRect, new PointF(imageRect.left, imageRect.bottom))) {
            x += clipRect.left - imageRect.left;
            y += clipRect.bottom - imageRect.bottom;
        } else if (containsPoint(clipRect, new PointF(imageRect.right, imageRect.bottom))) {
            x += clipRect.right - imageRect.right;
            y += clipRect.bottom - imageRect.bottom;
        }
        //四个中点
        else if (imageRect.left > clipRect.left && imageRect.left <= clipRect.right && imageRect.top <= clipRect.top && imageRect.bottom >= clipRect.bottom) {
            // Edge cases: the image spans the clip fully on one axis but leaves a gap on one side
            // of the other, so only that axis moves. This branch handles a left gap and the next
            // three handle right, top and bottom.
            x += clipRect.left - imageRect.left;
        } else if (intersect && imageRect.right < clipRect.right && imageRect.right >= clipRect.left && imageRect.top <= clipRect.top && imageRect.bottom >= clipRect.bottom) {
            x += clipRect.right - imageRect.right;
        } else if (intersect && imageRect.top > clipRect.top && imageRect.top <= clipRect.bottom && imageRect.left <= clipRect.left && imageRect.right >= clipRect.right) {
            y += clipRect.top - imageRect.top;
        } else if (intersect && imageRect.bottom < clipRect.bottom && imageRect.bottom >= clipRect.top && imageRect.left <= clipRect.left && imageRect.right >= clipRect.right) {
            y += clipRect.bottom - imageRect.bottom;
        }
        //其余情况不调整，保持目标位置
        else {
            x = (int) toValues[Matrix.MTRANS_X];
            y = (int) toValues[Matrix.MTRANS_Y];
        }
        // The new translation is truncated to whole pixels.
        toValues[Matrix.MTRANS_X] = x;
        toValues[Matrix.MTRANS_Y] = y;
        toMatrix.setValues(toValues);
    }

    /**
     * Strict test: a point lying on any edge is not inside, so an image corner exactly on the clip
     * border falls through to the edge cases.
     */
    private boolean containsPoint(RectF rect, PointF point) {
        return ((point.x < rect.right) && (point.x > rect.left)) && ((point.y < rect.bottom) && (point.y > rect.top));
    }
}
