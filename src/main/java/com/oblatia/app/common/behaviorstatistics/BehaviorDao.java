/*
 * Reads and writes behavior rows in app_common.db through one BaseDAO, finding them by mUid or by
 * the key mSysId. Each write turns the count returned by BaseDAO into a boolean that is true only
 * when that count is positive.
 */
package com.oblatia.app.common.behaviorstatistics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.common.DatabaseTable;
import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.database.sqlite.SelectBuilder;
import com.oblatia.sdk.common.database.sqlite.WhereBuilder;

import java.util.List;

public class BehaviorDao {

    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseDAO dao;

    /**
     * Opens app_common.db at version 1 through DatabaseTable when constructed; every method uses
     * this one BaseDAO.
     */
    public BehaviorDao() {
        DatabaseTable database = new DatabaseTable(ApplicationHolder.getContext(), "app_common.db", 1);
        dao = database.getDao();
    }

    public List<BehaviorDO> queryByUserId(long uid) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 6245, new Class[]{Long.TYPE}, List.class);
            if (patchProxyResult.isSupported) {
                return (List) patchProxyResult.result;
            }
        }
        // Returns every row whose mUid equals uid; this query sets no ordering.
        return dao.query(BehaviorDO.class, SelectBuilder.from(BehaviorDO.class).where("mUid", "=", uid));
    }

    public boolean insert(BehaviorDO behaviorDO) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{behaviorDO}, this, changeQuickRedirect, false, 6246, new Class[]{BehaviorDO.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
        }
        // True only for a positive return from BaseDAO.insert; any other value gives false.
        if (dao.insert(behaviorDO) > 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean deleteBySysId(long sysId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(sysId)}, this, changeQuickRedirect, false, 6247, new Class[]{Long.TYPE}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
        }
        // Removes the rows whose mSysId matches; returns false when the count is not positive.
        if (dao.delete(BehaviorDO.class, WhereBuilder.create("mSysId", "=", sysId)) > 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean update(BehaviorDO behaviorDO) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{behaviorDO}, this, changeQuickRedirect, false, 6248, new Class[]{BehaviorDO.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
        }
        // Writes only the listed columns on rows whose mSysId matches, so the uid, start page and
        // start time stored at insert are kept even though the object passed in may leave them
        // unset.
        if (dao.update(behaviorDO, WhereBuilder.create("mSysId", "=", behaviorDO.getSysId()), "mEndPage", "mEndTime", "mKeyPageStr", "mPageCount", "mMode") > 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean updateUserIds(List<BehaviorDO> behaviorDOList) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{behaviorDOList}, this, changeQuickRedirect, false, 6249, new Class[]{List.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
        }
        // Writes only mUid for the given objects; returns true when updateAll's count is positive,
        // so the result does not show whether each object matched a row.
        if (dao.updateAll(behaviorDOList, "mUid") > 0) {
            return true;
        } else {
            return false;
        }
    }

}
