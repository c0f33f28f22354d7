/*
 * Gathers camera capabilities into a report map. The constructor runs once through the holder
 * singleton, decodes the report keys and calls initCameras. On API 21 and up, initCameras reads
 * each camera's characteristics through CameraManager. Below that, it opens each legacy Camera,
 * but only when the CAMERA permission is granted, and reads its parameters. Either way, one
 * CameraInfo per readable camera goes into cameraInfos. collectInfo then writes the camera count,
 * the flash and permission flags, and per-camera lists built from that one-time snapshot into the
 * caller's map.
 */
package com.oblatia.detector.functionlality;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;

import com.oblatia.detector.core.SdkHolder;
import com.oblatia.detector.util.Logger;
import com.oblatia.detector.util.StringUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CameraInfoCollector {

    public static ChangeQuickRedirect patchRedirect;

    private static class CameraInfoCollectorHolder {
        public static ChangeQuickRedirect patchRedirect;

        private static final CameraInfoCollector INSTANCE = new CameraInfoCollector();
    }

    public static CameraInfoCollector getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, patchRedirect, true, 7718, new Class[0], CameraInfoCollector.class);
        return result.isSupported ? (CameraInfoCollector) result.result : CameraInfoCollectorHolder.INSTANCE;
    }

    private static final String TAG = "Camera";
    /**
     * Set from the id list or the legacy camera count before any camera is read. It can therefore
     * exceed cameraInfos.size() when a camera fails to read or, below API 21, when the permission
     * is missing.
     */
    private int cameraCount;
    /**
     * One entry per camera that was read, in read order. Only initCameras fills it, and
     * collectInfo and the list getters follow its order.
     */
    private List<CameraInfo> cameraInfos = new ArrayList<>();

    /**
     * Report keys for collectInfo, all decoded in one try block in the constructor. If a decode
     * throws, that key and every later one stay null and initCameras is skipped.
     */
    private String keyCameraCount;
    private String keyFlash;//< 是否可打开闪光灯>
    private String keyPermission;

    private String keyMaxPixel;//< 最大像素数>
    private String keyMaxZoom;//< 最大zoom>
    private String keyAeRange;//< 曝光补偿范围>
    private String keyMaxAe;//< 测光点个数>
    private String keyMaxAf;//< 对焦点个数>
    private String keyOrientation;//< 朝向>
    private String keyPhysicalSize;//< 物理尺寸>
    private String keyPixelArray;//< 像素阵列尺寸>
    private String keyFlatten;

    private CameraInfoCollector() {
        try {
            keyCameraCount = StringUtil.decode("9c9e929c918b");
            keyMaxPixel = StringUtil.decode("9c9e928f87");
            keyMaxZoom = StringUtil.decode("9c9e9285909092");
            keyFlash = StringUtil.decode("9c9e92939698978b");
            keyPermission = StringUtil.decode("9c9e928f9a8d9296");
            keyAeRange = StringUtil.decode("9c9e929e9a8d9e91989a");
            keyMaxAe = StringUtil.decode("9c9e92929e879e9a");
            keyMaxAf = StringUtil.decode("9c9e92929e879e99");
            keyOrientation = StringUtil.decode("9c9e92908d96");
            keyPhysicalSize = StringUtil.decode("9c9e928f9786");
            keyPixelArray = StringUtil.decode("9c9e928f9e");
            keyFlatten = StringUtil.decode("9c9e9299939e8b8b9a91");

            // Runs only after every key has decoded. A failure inside it is logged, and the list
            // is left empty or partly filled.
            initCameras();
        } catch (Throwable tr) {
            Logger.error(tr);
        }
    }

    /**
     * 获取摄像头信息：
     * 1. camera count: 摄像头个数;
     * 2. flash: 是否有闪光灯;
     * 3. camera permission: 相机权限开关状态;
     * 范围: >= 21 : 各个摄像头的信息
     * < 21 : 各个摄像头的 flatten 信息
     * 4. max zoom:
     * 5. max pix: 最大像素数 pix
     */
    public void collectInfo(Map<String, Object> reportData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reportData}, this, patchRedirect, false, 7719, new Class[]{Map.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }

        try {
            // Count, flash and permission are written first, as strings, so they appear even when
            // no camera data could be read.
            reportData.put(keyCameraCount, "" + getCameraCount());
            reportData.put(keyFlash, "" + getFlashSupport());
            reportData.put(keyPermission, "" + getCameraPermission());

            // With no camera entries, only those three keys are set.
            if (cameraInfos == null || cameraInfos.size() == 0) {
                return;
            }

            // The lists run in parallel: index n of each list describes the n-th entry of
            // cameraInfos.
            List<String> listMaxPixel = new ArrayList<>(cameraInfos.size());
            List<String> listMaxZoom = new ArrayList<>(cameraInfos.size());
            List<String> listAeRange = new ArrayList<>(cameraInfos.size());
            List<String> listMaxAe = new ArrayList<>(cameraInfos.size());
            List<String> listMaxAf = new ArrayList<>(cameraInfos.size());
            List<String> listOrientation = new ArrayList<>(cameraInfos.size());
            List<String> listPhysicalSize = new ArrayList<>(cameraInfos.size());
            List<String> listPixelArray = new ArrayList<>(cameraInfos.size());
            List<String> listFlatten = new ArrayList<>(cameraInfos.size());

            for (CameraInfo info : cameraInfos) {
                listMaxPixel.add("" + info.getMaxPixel());
                listMaxZoom.add("" + info.getMaxZoom());

                // The version test matches the path initCameras took. The legacy path fills only
                // zoom, pixel count and flatten, so below API 21 only the flatten list is added
                // besides zoom and pixels.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    listAeRange.add(info.getAeRange());
                    listMaxAe.add("" + info.getMaxAe());
                    listMaxAf.add("" + info.getMaxAf());
                    listOrientation.add("" + info.getOrientation());
                    listPhysicalSize.add(info.getPhysicalSize());
                    listPixelArray.add(info.getPixelArraySize());
                } else {
                    listFlatten.add(info.getFlatten());
                }
            }

            // Values that were never read appear as -1 or -1.0, which are CameraInfo's defaults.
            reportData.put(keyMaxPixel, listMaxPixel);
            reportData.put(keyMaxZoom, listMaxZoom);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                reportData.put(keyAeRange, listAeRange);
                reportData.put(keyMaxAe, listMaxAe);
                reportData.put(keyMaxAf, listMaxAf);
                reportData.put(keyOrientation, listOrientation);
                reportData.put(keyPhysicalSize, listPhysicalSize);
                reportData.put(keyPixelArray, listPixelArray);
            } else {
                reportData.put(keyFlatten, listFlatten);
            }

        } catch (Exception e) {
            // An exception stops filling midway, and any keys already put stay in the map.
            Logger.error(e);
        }
    }

    /**
     * get flash support
     * @return 0: no, 1: yes, -1 exception
     */
    public int getFlashSupport() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 7720, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        // Stays 0 unless the feature is present, and becomes -1 only if the package manager call
        // throws.
        int flash = 0;
        try {

            // This is a device-wide feature check, not a per-camera one.
            if (SdkHolder.appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                flash = 1;
            }
        } catch (Exception e) {
            Logger.error(e);
            flash = -1;
        }

        return flash;
    }

    /**
     * 获取摄像头个数
     * @return 0: 无摄像头
     */
    public int getCameraCount() {
        // Fixed at construction; see cameraCount for why it can differ from the number of entries.
        return cameraCount;
    }

    /**
     * 获取各个摄像头的最大像素数
     * @return 返回list数组，若无摄像头，数组为空
     */
    public List<Integer> getMaxPixelList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 7721, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Follows cameraInfos order and is empty when no camera was read. The capacity of 2 is
        // only a size hint.
        List<Integer> list = new ArrayList<>(2);
        for (CameraInfo info : cameraInfos) {
            list.add(info.getMaxPixel());
        }
        return list;
    }

    /**
     * 获取各个摄像头的最大放大倍数
     * @return 返回list数组，若无摄像头，数组为空
     */
    public List<Float> getMaxZoomList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 7722, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<Float> list = new ArrayList<>(2);
        for (CameraInfo info : cameraInfos) {
            list.add(info.getMaxZoom());
        }
        return list;
    }

    /**
     * 获取相机拍摄权限
     * @return 0: no permission; 1: has permission; -1: 异常
     */
    public int getCameraPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 7723, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        int res = 0;
        try {

            // Checks this app's own CAMERA grant. Unlike the camera list, it reads the current
            // state on every call.
            if (SdkHolder.appContext.getPackageManager().checkPermission(Manifest.permission.CAMERA,
                    SdkHolder.appContext.getPackageName())
                    == PackageManager.PERMISSION_GRANTED) {
                res = 1;
            } else {
                res = 0;
            }
        }  catch (Exception e) {
            Logger.error(e);
            res = -1;
        }

        return res;
    }

    /**
     * 初始化摄像头数据
     */
    private void initCameras() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 7724, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }

        // 先清空摄像头列表
        cameraInfos.clear();
        // Clearing first keeps a repeated call from appending duplicate entries.
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            // camera 2
            try {
                CameraManager manager = (CameraManager) SdkHolder.appContext.getSystemService(Context.CAMERA_SERVICE);
                CameraCharacteristics characteristics;

                // If this throws, the outer catch logs it and cameraCount keeps its prior value.
                String[] ids = manager.getCameraIdList();
                cameraCount = ids.length;
                for (String id : ids) {
                    // A camera whose characteristics can't be read is skipped, but it is still
                    // counted in cameraCount.
                    try {
                       //Returns :- The properties of the given camera
                        characteristics = manager.getCameraCharacteristics(id);

                        CameraInfo cameraInfo = new CameraInfo();
                        cameraInfo.setCameraId(id);
                        readCharacteristics(characteristics, cameraInfo);
                        cameraInfos.add(cameraInfo);
                    } catch (Throwable tr) {
                        Logger.error(tr);
                    }
                }
            } catch (Throwable tr) {
                Logger.error(tr);
            }
        } else {
            // camera 1
            cameraCount = Camera.getNumberOfCameras();

            // Camera.open needs the CAMERA permission. Without it, no camera is opened and the
            // list stays empty, while cameraCount keeps the hardware count.
            if (SdkHolder.appContext.getPackageManager().checkPermission(Manifest.permission.CAMERA,
                    SdkHolder.appContext.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                if (cameraCount > 0) {
                    for (int i = 0; i < cameraCount; i++) {
                        try {
                            CameraInfo cameraInfo = new CameraInfo();
                            cameraInfo.setCameraId(String.valueOf(i));
                            readLegacyParameters(i, cameraInfo);
                            cameraInfos.add(cameraInfo);
                        } catch (Throwable tr) {
                            Logger.error(tr);
                        }
                    }
                }
            } else {
                Logger.debug(TAG, "no permission to get camera info.");
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void readCharacteristics(CameraCharacteristics cameraCharacteristics, CameraInfo cameraInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cameraCharacteristics, cameraInfo}, this, patchRedirect, false, 7725, new Class[]{CameraCharacteristics.class, CameraInfo.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }

        // 1. read zoom
        Float maxZoom = cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        // Each characteristic may be absent and return null, in which case the CameraInfo default
        // stays.
        if (maxZoom != null) {
            cameraInfo.setMaxZoom(maxZoom);
        }

        // 2. read stream configuration map
        StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map != null) {
            Size[] sizes;
            // 2.1. resolution: max resolution is enough
            sizes = map.getOutputSizes(ImageFormat.JPEG);
            if (sizes.length > 0) {
                // Arrays.asList wraps the array without copying, so the sort reorders sizes in
                // place. rhs area minus lhs area puts the larger first: compare(4000x3000,
                // 1920x1080) = 2,073,600 - 12,000,000 < 0.
                Collections.sort(Arrays.asList(sizes), new Comparator<Size>() {

                    public static ChangeQuickRedirect patchRedirect;
                    @SuppressLint("NewApi")
                    @Override
                    public int compare(Size lhs, Size rhs) {
                        return compareSizes(lhs, rhs);
                    }

                    @SuppressLint("NewApi")
                    public int compareSizes(Size lhs, Size rhs) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{lhs, rhs}, this, patchRedirect, false, 7727, new Class[]{Size.class, Size.class}, Integer.TYPE);
                        return result.isSupported ? (int) result.result : rhs.getWidth() * rhs.getHeight() - lhs.getWidth() * lhs.getHeight();
                    }
                });

                // After the descending sort, index 0 is the largest JPEG output, so maxPixel is
                // its width times its height.
                cameraInfo.setMaxPixel(sizes[0].getWidth() * sizes[0].getHeight());
            }
        }

        // 2.2. orientation
        Integer orientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        if (orientation != null) {
            // Clockwise rotation of the sensor image in degrees, one of 0, 90, 180 or 270.
            cameraInfo.setOrientation(orientation);
        }

        // 3. read ae range
        Range<Integer> aeRange = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        if (aeRange != null) {
            Integer low = aeRange.getLower();
            Integer up = aeRange.getUpper();
            StringBuilder sb = new StringBuilder();
            // Stored as lower x upper, so a range from -12 to 12 gives "-12x12".
            sb.append(low).append("x").append(up);
            cameraInfo.setAeRange(sb.toString());
        }

        // 4. read max ae
        Integer maxAe = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        if (maxAe != null) {
            cameraInfo.setMaxAe(maxAe);
        }

        // 5. read max af
        Integer maxAf = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        if (maxAf != null) {
            cameraInfo.setMaxAf(maxAf);
        }

        // 6. read sensor info physical size
        SizeF physicalSizeF = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
        if (physicalSizeF != null) {
            // SizeF prints as width x height in millimetres, for example "4.8x3.6".
            cameraInfo.setPhysicalSize(physicalSizeF.toString());
        }

        // 7. read sensor info pixel array size
        Size pixArraySize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
        if (pixArraySize != null) {
            // Size prints as width x height in pixels, for example "4032x3024".
            cameraInfo.setPixelArraySize(pixArraySize.toString());
        }
    }

    private void readLegacyParameters(int i, CameraInfo cameraInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), cameraInfo}, this, patchRedirect, false, 7726, new Class[]{Integer.TYPE, CameraInfo.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }

        Camera camera = null;
        try {
            // Opening can throw, for example when the camera is in use. The catch below logs it,
            // and initCameras still adds this CameraInfo with its defaults.
            camera = Camera.open(i);
            final Camera.Parameters parameters = camera.getParameters();

            // 1. read max zoom
            if (parameters.isZoomSupported()) {
                List<Integer> ratios= parameters.getZoomRatios();
                // Zoom ratios are given in hundredths and in ascending order, so the last one is
                // the maximum; 400 becomes 4.0f.
                int maxRatio = ratios.get(ratios.size() - 1);
                cameraInfo.setMaxZoom((maxRatio * 1.0f) / 100.0f);
            }

            // 2. read resolution and size
            List<Camera.Size> sizeList = parameters.getSupportedPictureSizes();
            if (sizeList != null && sizeList.size() > 0) {
                // Uses the same descending-area order as the camera2 path, applied directly to the
                // returned list, so index 0 holds the largest picture size.
                Collections.sort(sizeList, new Comparator<Camera.Size>() {

                    public static ChangeQuickRedirect patchRedirect;
                    @Override
                    public int compare(Camera.Size lhs, Camera.Size rhs) {
                        return compareSizes(lhs, rhs);
                    }

                    public int compareSizes(Camera.Size lhs, Camera.Size rhs) {
                        return rhs.width * rhs.height - lhs.width * lhs.height;
                    }
                });
                cameraInfo.setMaxPixel(sizeList.get(0).width * sizeList.get(0).height);
            }

            // 3. read flatten
            String flatten = parameters.flatten();

            // Builds a ten-digit flag string with one digit per key, in this fixed order. A digit
            // is 1 when the key's text occurs anywhere in the flattened "key=value;" parameters.
            // For example, if only zoom-supported, max-zoom and zoom-ratios occur, the result is
            // "0000000111".
            StringBuilder sb = new StringBuilder();
            sb.append(flatten.contains("iso-values") ? 1 : 0)
                    .append(flatten.contains("capture-mode-values") ? 1 : 0)
                    .append(flatten.contains("picture-filter-mode-values") ? 1 : 0)
                    .append(flatten.contains("rotation") ? 1 : 0)
                    .append(flatten.contains("focus-distances") ? 1 : 0)
                    .append(flatten.contains("max-num-focus-areas") ? 1 : 0)
                    .append(flatten.contains("scene-mode-values") ? 1 : 0)
                    .append(flatten.contains("zoom-supported") ? 1 : 0)
                    .append(flatten.contains("max-zoom") ? 1 : 0)
                    .append(flatten.contains("zoom-ratios") ? 1 : 0);
            cameraInfo.setFlatten(sb.toString());

        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (camera != null) {
                // Releasing in finally frees the camera for other users even when reading fails.
                camera.release();
            }
        }
    }

    /**
     * Snapshot of one camera. -1 and empty strings mark values that were not read, and these
     * defaults flow into the report unchanged.
     */
    static public class CameraInfo {

        public static ChangeQuickRedirect patchRedirect;
        private String cameraId;
        private int maxPixel = -1;
        private float maxZoom = -1.0f;
        private int maxAe = -1;
        private int maxAf = -1;
        private String aeRange = "";
        private int orientation = -1;
        private String physicalSize = "";
        private String pixelArraySize = "";
        private String flatten = "";

        public CameraInfo() {
        }

        public String getFlatten() {
            return flatten;
        }

        public void setFlatten(String flatten) {
            this.flatten = flatten;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public String getAeRange() {
            return aeRange;
        }

        public void setAeRange(String aeRange) {
            this.aeRange = aeRange;
        }

        public int getMaxAe() {
            return maxAe;
        }

        public void setMaxAe(int maxAe) {
            this.maxAe = maxAe;
        }

        public int getMaxAf() {
            return maxAf;
        }

        public void setMaxAf(int maxAf) {
            this.maxAf = maxAf;
        }

        public String getPhysicalSize() {
            return physicalSize;
        }

        public void setPhysicalSize(String physicalSize) {
            this.physicalSize = physicalSize;
        }

        public String getPixelArraySize() {
            return pixelArraySize;
        }

        public void setPixelArraySize(String pixelArraySize) {
            this.pixelArraySize = pixelArraySize;
        }

        public String getCameraId() {
            return cameraId;
        }

        public void setCameraId(String cameraId) {
            this.cameraId = cameraId;
        }

        public int getMaxPixel() {
            return maxPixel;
        }

        public void setMaxPixel(int maxPixel) {
            this.maxPixel = maxPixel;
        }

        public float getMaxZoom() {
            return maxZoom;
        }

        public void setMaxZoom(float maxZoom) {
            this.maxZoom = maxZoom;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 7728, new Class[0], String.class);
            // Lists every field for logging, with short labels for orientation, physical size and
            // pixel array.
            return result.isSupported ? (String) result.result : "CameraInfo{" +
                    "cameraId='" + cameraId + '\'' +
                    ", maxPixel=" + maxPixel +
                    ", maxZoom=" + maxZoom +
                    ", ori=" + orientation +
                    ", aeRange='" + aeRange + '\'' +
                    ", maxAe=" + maxAe +
                    ", maxAf=" + maxAf +
                    ", phy='" + physicalSize + '\'' +
                    ", pixel='" + pixelArraySize + '\'' +
                    ", flatten='" + flatten + '\'' +
                    '}';
        }
    }
}
