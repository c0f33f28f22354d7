/*
 * Persists UnUploadPicModel records in a local database through a BaseDAO that the constructor
 * opens once and every method reuses. Write methods swallow exceptions and return false only when
 * one is thrown. When the dao or the argument is null they write nothing but still return true.
 * Readers return null when the dao is null, and getPending narrows the rows to those whose status
 * column equals 0.
 */
package com.oblatia.framework.imageuploader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.common.DatabaseTable;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.database.sqlite.SelectBuilder;

import java.util.List;

public class ImageUploaderDbManager {
    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "ImageUploaderDBManager";
    private Context context;
    private BaseDAO dao;

    public ImageUploaderDbManager(Context context) {
        this.context = context;
        // Opens the database file qiniu-upload-image.db at version 1. Every method below depends
        // on the dao this yields, and each one checks it for null.
        dao = new DatabaseTable(context, "qiniu-upload-image.db", 1)
                .getDao();
    }

    /**
     * 插入或更新集合
     */
    public boolean saveAll(List<UnUploadPicModel> unUploadPicModels) {
        // When a patch is registered in patchRedirect, PatchProxy runs it and its boolean is
        // returned in place of the body. Every public method here starts with the same guard.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{unUploadPicModels}, this, patchRedirect, false, 12815, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        try {
            if (dao != null && unUploadPicModels != null) {
                // A null list skips the write but the method still reports true.
                dao.insertOrUpdateAll(unUploadPicModels);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean save(UnUploadPicModel unUploadPicModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{unUploadPicModel}, this, patchRedirect, false, 12816, new Class[]{UnUploadPicModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        try {
            if (dao != null && unUploadPicModel != null) {
                dao.insertOrUpdate(unUploadPicModel);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean updateFields(UnUploadPicModel unUploadPicModel, String... fields) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{unUploadPicModel, fields}, this, patchRedirect, false, 12817, new Class[]{UnUploadPicModel.class, String[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        try {
            if (dao != null && unUploadPicModel != null) {
                // fields is passed to dao.update exactly as given, so a call like
                // updateFields(pic) sends an empty array rather than null.
                dao.update(unUploadPicModel, fields);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取所有
     */
    public List<UnUploadPicModel> getAll() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12818, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // A null result comes from a missing dao, so callers must check for it before iterating.
        return dao != null ? dao.queryAll(UnUploadPicModel.class) : null;
    }

    /**
     * 获取所有待上传的
     */
    public List<UnUploadPicModel> getPending() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12819, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Pending means the status column equals the string "0" in the where clause; rows with any
        // other status are left out.
        return dao != null ? dao
                .query(UnUploadPicModel.class,
                        SelectBuilder.from(UnUploadPicModel.class).where(
                                "status", "=",
                                "0"))
                : null;
    }


    /**
     * 清空数据
     */
    public boolean clear() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12820, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        try {
            if (dao != null) {
                // Removes every UnUploadPicModel row through the dao; the database file itself is
                // not deleted here.
                dao.deleteAll(UnUploadPicModel.class);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除单个元素
     */
    public boolean remove(UnUploadPicModel unUploadPicModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{unUploadPicModel}, this, patchRedirect, false, 12821, new Class[]{UnUploadPicModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        try {
            if (dao != null) {
                // Unlike the other writers, the model is not null-checked, so a null argument goes
                // straight to dao.delete, and any exception it throws turns the result into false.
                dao.delete(unUploadPicModel);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 插入集合
     */
    public boolean addAll(List<UnUploadPicModel> unUploadPicModels) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{unUploadPicModels}, this, patchRedirect, false, 12822, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        try {

            if (dao != null) {
                // insertAll is used rather than insertOrUpdateAll, and a null list is not filtered
                // out here; any exception from the dao yields false.
                dao.insertAll(unUploadPicModels);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
