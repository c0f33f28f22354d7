/*
 * Collects the lines of one exposure file and uploads them as a single batch. A line starting with
 * "page" adds its JSON fields to the page parameters. Any other "position=json" line is parsed
 * into an ExposureRecordDo kept per position: an identical repeat raises its times count, and
 * different JSON replaces it. The finishing call moves the records into the list in ascending
 * position and hands them, with the page parameters, to ExposureManager, adjusting times for two
 * specific page paths first.
 */
package com.oblatia.ecobase.statistics.exposure;

import android.content.Context;
import android.util.SparseArray;

import com.oblatia.ecobase.entitys.ExposureItemDo;
import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.manager.ExposureManager;
import com.oblatia.ecobase.statistics.ExposureUploadCallback;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.sdk.core.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class ExposureCollector implements ExposureUploadCallback {

    String TAG = getClass().getSimpleName();
    TreeMap<String, String> pageParams;
    List<ExposureRecordDo> records;
    SparseArray<ExposureItemDo> items;

    public ExposureCollector(){
        pageParams = new TreeMap<>();
        records = new ArrayList<>();
        items = new SparseArray<>();
    }

    @Override
    public void onUploadFinished(String content, boolean isFinished) {
        if (isFinished) {
            // SparseArray iterates its keys in ascending order, so records follow item position.
            for (int i = 0; i < items.size(); i++) {
                records.add(items.valueAt(i).itemDo);
            }
            onExposureBatch(pageParams, records);
            // Only the position map is cleared; records and page parameters keep their contents.
            items.clear();
        } else {
            // Lines without "=" are skipped, so they add neither page data nor a record.
            if (!content.contains("=")) {
                return;
            }
            String[] kv = content.split("=", 2);
            try {
                // For example, two identical lines for position 5 whose times is 1 leave one
                // record with times 2. Different JSON at a known position replaces the entry,
                // because SparseArray.append falls back to put when the key is not above the
                // largest key.
                if (content.startsWith("page")) {
                    // The page line's JSON fields are stored as strings, so a later page line
                    // overwrites earlier keys.
                    JSONObject jsonObject = new JSONObject(kv[1]);
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        pageParams.put(key, jsonObject.getString(key));
                    }
                } else {
                    // 用当前读取到的item 位置信息做唯一标识, String 转成 int
                    int position = Integer.parseInt(kv[0]);
                    // 将读取的数据转成 ExposureRecordDo
                    ExposureRecordDo itemDo = ExposureCache.getGson().fromJson(kv[1], ExposureRecordDo.class);
                    // 包装一下
                    ExposureItemDo itemDoWrapper = new ExposureItemDo(itemDo, kv[1], position);
                    // 判断当前item 是否重复, 如果重复, 则 times 加以 1
                    if (items.indexOfKey(position) >= 0) {
                        // 位置重复
                        if (items.get(position).json.equals(kv[1])) {
                            // 位置和数据都一样, 进行去重
                            if (items.get(position).itemDo != null) {
                                // 如果原有的数据已经解析过了
                                items.get(position).itemDo.times = items.get(position).itemDo.times + 1;
                            } else {
                                // 如果原有的数据没有解析, 去重后使用现有数据进行填充, 不用再多进行一次解析
                                itemDo.times = itemDo.times + 1;
                                items.get(position).itemDo = itemDo;
                            }
                        } else {
                            // 数据不一样, 丢掉原来的数据
                            items.append(position, itemDoWrapper);
                        }
                    } else {
                        // 位置不重复
                        items.append(position, itemDoWrapper);
                    }
                }
            } catch (Exception e) {
                // A bad position number or malformed JSON drops just that line.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onExposureBatch(TreeMap<String, String> pageParams, List<ExposureRecordDo> exposureItems) {
        Logger.debug(TAG, "sendExposure: map = " + new JSONObject(pageParams).toString());
        Logger.debug(TAG, "sendExposure: list = " + ExposureCache.getGson().toJson(exposureItems));
        // An empty batch is neither adjusted nor uploaded, which also keeps fixTimes from seeing
        // an empty list.
        if (exposureItems.size() == 0) {
            return;
        }
        Context context = ApplicationHolder.getContext();
        String pagePath = pageParams.get("path");
        if ("024000000".equals(pagePath) || "026000000".equals(pagePath)) {
            fixTimes(exposureItems);
        }
        ExposureManager.getInstance().uploadExposureRecords(context, pageParams, exposureItems);
    }

    private void fixTimes(List<ExposureRecordDo> list) {
        if (list == null) {
            return;
        }
        // Lists of one to three records get times 1 each. Longer lists give the first record the
        // second's times and the last record the second-to-last's, so [5,2,2,3,7] becomes
        // [2,2,2,3,3].
        switch (list.size()) {
            case 1:
                list.get(0).times = 1;
                break;
            case 2:
                list.get(0).times = 1;
                list.get(1).times = 1;
                break;
            case 3:
                list.get(0).times = 1;
                list.get(1).times = 1;
                list.get(2).times = 1;
                break;
            default:
                list.get(0).times = list.get(1).times;
                list.get(list.size() - 1).times = list.get(list.size() - 2).times;
                break;
        }
    }
}
