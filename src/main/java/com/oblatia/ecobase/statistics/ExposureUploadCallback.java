/*
 * Receives batches of exposure records with key-sorted extra info, and learns whether an upload of
 * a type succeeded.
 */
package com.oblatia.ecobase.statistics;

import com.oblatia.ecobase.entitys.ExposureRecordDo;

import java.util.List;
import java.util.TreeMap;

/**
 * 曝光回调
 */
public interface ExposureUploadCallback {
	void onUploadFinished(String type, boolean isSucceed);

	void onExposureBatch(TreeMap<String, String> extraInfo, List<ExposureRecordDo> list);
}
