package com.oblatia.ecobase.ui;

import android.support.v4.app.Fragment;

import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.statistics.ExposureRecordListener;
import com.oblatia.ecobase.statistics.exposure.ExposureCache;

import java.util.TreeMap;

/**
 * Base of the sale fragments. Views it shows report exposure here; each record is written to the
 * fragment's exposure cache file (a "page=..." first line, then "position=json" lines) for the next
 * upload.
 */
public class EcoBaseFragment extends Fragment implements ExposureRecordListener {
    private ExposureCache exposureCache;

    protected String getExposurePageKey() {
        return getClass().getSimpleName();
    }

    @Override
    public void exposureRecord(int viewIndex, ExposureRecordDo record) {
        if (record == null || getActivity() == null) {
            return;
        }
        if (exposureCache == null) {
            exposureCache = new ExposureCache(getActivity().getApplicationContext());
            exposureCache.setFileKey(getExposurePageKey(), "");
            TreeMap<String, String> pageParams = new TreeMap<>();
            pageParams.put("page_path", getExposurePageKey());
            exposureCache.initPageInfo(pageParams);
        }
        exposureCache.writeRecords(exposureCache.getPageInfo(), viewIndex + ExposureCache.KEY_VALUE_SEPARATOR + ExposureCache.getGson().toJson(record));
    }
}
