/*
 * Serves a bundled province and city database. openAddressDatabase copies the raw resource to
 * storage once, on a background task, and opens the copy read-only. After that, getRootRegions,
 * getChildRegions, getSubRegions and getRegionName query its my_region table. Each query builds a
 * join point for its rawQuery call and runs through a trace method, which reports the statement,
 * error and database path to AspectSql before the cursor is read into Region objects or a name.
 * The shared database field stays null until opening succeeds, and each query returns an empty
 * list or empty string while it is null, so callers must open the database first.
 */
package com.velmefen.seeyou.account.controller;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.velmefen.seeyou.account.R;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.aspect.AspectSql;
import com.oblatia.framework.imageuploader.StorageUtil;
import com.oblatia.framework.ui.model.Region;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;
import com.oblatia.sdk.core.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Holds the opened region database for whoever reaches it through getInstance.
 */
public class AddressController {

    private static AddressController instance;

    /**
     * Creates the instance on the first call; later calls return that same object, so the database
     * opened through it is shared by all callers of this accessor.
     */
    public static AddressController getInstance() {
        if (instance == null)
            instance = new AddressController();
        return instance;
    }

    // 省市的DB文件，由raw资源拷贝到指定目录后打开
    private SQLiteDatabase database;
    /**
     * Static descriptions of the four rawQuery call sites, one per public query, built once at
     * class load and handed to Factory.makeJP each time a query runs.
     */
    private static JoinPoint.StaticPart rootRegionsPoint;
    private static JoinPoint.StaticPart childRegionsPoint;
    private static JoinPoint.StaticPart subRegionsPoint;
    private static JoinPoint.StaticPart regionNamePoint;

    /**
     * Log tag for every Logger.log call in this class, including those from the background copy
     * task.
     */
    private String tag = "AddressController";

    static {
        // Runs when the class loads, so the static parts exist before any query builds a join
        // point from them.
        initStaticParts();
    }

    /**
     * Each static part describes a call to SQLiteDatabase.rawQuery(String, String[]) returning a
     * Cursor; the four differ only in their trailing number.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("AddressController.java", AddressController.class);
        // Call site used by getRootRegions.
        rootRegionsPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "rawQuery", "android.database.sqlite.SQLiteDatabase", "java.lang.String:[Ljava.lang.String;", "sql:selectionArgs", "", "android.database.Cursor"), 102);
        // Call site used by getChildRegions.
        childRegionsPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "rawQuery", "android.database.sqlite.SQLiteDatabase", "java.lang.String:[Ljava.lang.String;", "sql:selectionArgs", "", "android.database.Cursor"), 132);
        // Call site used by getSubRegions.
        subRegionsPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "rawQuery", "android.database.sqlite.SQLiteDatabase", "java.lang.String:[Ljava.lang.String;", "sql:selectionArgs", "", "android.database.Cursor"), 163);
        // Call site used by getRegionName.
        regionNamePoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "rawQuery", "android.database.sqlite.SQLiteDatabase", "java.lang.String:[Ljava.lang.String;", "sql:selectionArgs", "", "android.database.Cursor"), 193);
    }


    /**
     * Chooses between a one-time copy and a direct open based on whether the target file exists.
     * Any exception from locating the file, opening it or queueing the copy is only logged and
     * leaves database unchanged, so later queries keep returning empty results.
     */
    public void openAddressDatabase(final Context context) {
        try {
            String dbfile = "temp_address_new.db";
            final File file = StorageUtil.getFile(context, dbfile);//通过工具类找到需要写入的地址目录
            if (!file.exists()) {//在拷贝前检查文件是否存在，不存在则需要创建
                // The file only appears once the copy is complete, so any later call finds it and
                // opens it directly instead of copying again.
                copyAndOpen(context, file);
            } else {
                // 如果存在，直接打开
                Logger.log(tag, "地址文件已经存在" + file.getAbsolutePath());
                // Opens read-only and with NO_LOCALIZED_COLLATORS, so Android sets up no
                // locale-specific collator for this database.
                database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null,
                        SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(tag, "拷贝失败");
        }
    }

    /**
     * Copies on a background task and assigns database only in onFinish, so on a first run
     * database is still null when openAddressDatabase returns.
     */
    private void copyAndOpen(final Context context, final File file) {
        TaskDispatcher.addBackgroundNetworkTask(context, new TaskDispatcher.TaskCallback() {

            @Override
            public void onFinish(Object out) {
                // out is the Boolean returned by onExcute, and it is true only after a successful
                // rename. A failed copy leaves database null and no target file, so the next
                // openAddressDatabase call tries the copy again.
                if ((Boolean) out)
                    // 以只读方式打开拷贝好的数据库，并将数据库对象赋值给database
                    database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null,
                            SQLiteDatabase.OPEN_READONLY);
            }

            // Streams the raw resource into a temp file and then moves it onto the target with
            // renameTo. A partly written copy therefore exists only under the temp name.
            @Override
            public Object onExcute() {
                File tmp = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    Logger.log(tag, "地址文件不存在，进行拷贝");
                    is = context.getResources().openRawResource(
                            R.raw.china_address); // 通过IO流的方式，将raw资源中的数据库文件写入目标文件。
                    // Creating the temp file in the target's own directory keeps both on one
                    // filesystem, which File.renameTo needs in order to move it.
                    tmp = File.createTempFile("address", ".tmp", file.getParentFile());
                    fos = new FileOutputStream(tmp);
                    // Copies in 1024-byte chunks. count is the number of bytes actually read, so a
                    // short final chunk is written without stale buffer bytes.
                    byte[] buffer = new byte[1024];// 初次读取设置缓存大小为1024
                    int count;
                    // 循环读取
                    while ((count = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }
                    // Closed and set to null before the rename, so the data is flushed to disk
                    // first and the finally block does not close the stream a second time.
                    fos.close();
                    fos = null;
                    // A failed rename falls through to return false, and the temp file is deleted
                    // in finally.
                    if (tmp.renameTo(file)) {
                        Logger.log(tag, "拷贝成功");
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    IoUtils.closeQuietly(is);
                    IoUtils.closeQuietly(fos);
                    // Removes the leftover temp file after any failure. After a successful rename,
                    // nothing remains at the temp path, so this delete has no effect.
                    if (tmp != null) {
                        tmp.delete();
                    }
                }
                return false;
            }
        });
    }


    /**
     * Lists the top-level regions, meaning rows whose pid is 0, as code and name pairs in cursor
     * order.
     */
    public List<Region> getRootRegions() {
        List<Region> data = new ArrayList<Region>();

        Cursor cursor = null;
        try {
            // database is null until openAddressDatabase (or its background copy) has opened it;
            // until then an empty list comes back.
            if (database == null) {
                return new ArrayList<Region>();
            }
            String sql = "select * from my_region where pid=0";
            // The join point records this object as the caller, database as the target, and sql
            // with null selection args as the arguments; the trace method reads these back for its
            // record.
            JoinPoint joinPoint = Factory.makeJP(rootRegionsPoint, this, database, sql, null);
            // Runs the query through the trace wrapper instead of calling rawQuery directly, so
            // AspectSql gets a record for this statement.
            cursor = (Cursor) traceRootRegionQuery(this, database, sql, null, joinPoint, AspectSql.getInstance(), (ProceedingJoinPoint) joinPoint);
            // moveToFirst returns false for an empty result, which leaves the list empty.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Region region = new Region();
                    region.code = cursor.getInt(cursor.getColumnIndex("codenum"));
                    region.name = cursor.getString(cursor.getColumnIndex("name"));
                    // A name that StringUtils2 reports as empty is stored as an empty string, so
                    // every Region carries a usable name.
                    if (StringUtils2.isEmpty(region.name)) {
                        region.name = "";
                    }
                    data.add(region);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            // An exception partway through reading is only printed, so the regions added before it
            // are still returned.
            e.printStackTrace();
        } finally {
            // Closes the cursor after both normal completion and an exception.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return data;
    }

    // 通过AspectSql记录SQL执行耗时与错误
    private static final Object traceRootRegionQuery(AddressController self, SQLiteDatabase db, String sql, String[] selectionArgs, JoinPoint joinPoint, AspectSql aspectSql, ProceedingJoinPoint trace){
        // If PatchProxy reports this call as supported, its result replaces the whole traced
        // query, and no rawQuery or recordSql happens.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{trace}, aspectSql, AspectSql.patchRedirect, false, 7086, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (patchResult.isSupported) {
            return patchResult.result;
        }
        String error = "";
        String statement = "";
        String dbPath = "";
        // Two start readings, nanoTime and currentTimeMillis, are taken before the query and both
        // passed to recordSql.
        long startNanos = System.nanoTime();
        long startMillis = System.currentTimeMillis();
        try {

            Object[] args = trace.getArgs();
            // args[0] is the sql given to Factory.makeJP, so statement becomes the query text; a
            // missing or non-String first argument leaves it empty.
            if (args != null && args.length > 0 && args[0] instanceof String) {
                statement = (String) args[0];
            }
            // The join point's target is the database passed to makeJP, so dbPath is that
            // database's file path.
            SQLiteDatabase target = (SQLiteDatabase) trace.getTarget();
            if (target != null) {
                dbPath = target.getPath();
            }
        }
        catch (Exception exception) {
            // A failure while reading the join point only leaves statement or dbPath empty; the
            // query still runs.
            exception.printStackTrace();
        }
        try {
            return queryRootRegions(self, db, sql, selectionArgs, trace);
        }
        catch (SQLException e) {
            // The SQLException message is kept for the record, and the exception is rethrown so
            // the caller's catch still receives it.
            error = e.getMessage();
            throw e;
        }
        finally {
            // Runs in finally, so a record is made whether the query returns a cursor or throws.
            aspectSql.recordSql(startNanos, statement, error, dbPath, startMillis);
        }
    }

    /**
     * Performs the real query, passing the sql and selection args straight to rawQuery.
     */
    private static final Cursor queryRootRegions(AddressController self, SQLiteDatabase database, String sql, String[] args, JoinPoint joinPoint) {
        return database.rawQuery(sql, args);
    }

    /**
     * 获得指定城市或者省下面的县或者市
     *
     *
     * @param pid 城市或者负省码
     */
    public List<Region> getChildRegions(int pid) {
        // Lists the regions whose pid equals the given code. For example, pid 5 builds "select *
        // from my_region where pid=5"; a code with no children gives an empty list.
        List<Region> data = new ArrayList<Region>();

        Cursor cursor = null;
        try {
            if (database == null) {
                return new ArrayList<Region>();
            }
            String sql = "select * from my_region where pid=" + pid;
            JoinPoint joinPoint = Factory.makeJP(childRegionsPoint, this, database, sql, null);
            // Goes through the same timing and recording wrapper as the root query.
            cursor = (Cursor) traceChildRegionQuery(this, database, sql, null, joinPoint, AspectSql.getInstance(), (ProceedingJoinPoint) joinPoint);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Region region = new Region();
                    region.code = cursor.getInt(cursor.getColumnIndex("codenum"));
                    region.name = cursor.getString(cursor.getColumnIndex("name"));
                    if (StringUtils2.isEmpty(region.name)) {
                        region.name = "";
                    }
                    data.add(region);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }


        return data;
    }

    // 通过AspectSql记录SQL执行耗时与错误
    private static final Object traceChildRegionQuery(AddressController self, SQLiteDatabase db, String sql, String[] selectionArgs, JoinPoint joinPoint, AspectSql aspectSql, ProceedingJoinPoint trace){
        // Same patch check, start readings, statement and path capture, and recordSql in finally
        // as traceRootRegionQuery, applied to the child-region query.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{trace}, aspectSql, AspectSql.patchRedirect, false, 7086, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (patchResult.isSupported) {
            return patchResult.result;
        }
        String error = "";
        String statement = "";
        String dbPath = "";
        long startNanos = System.nanoTime();
        long startMillis = System.currentTimeMillis();
        try {

            Object[] args = trace.getArgs();
            if (args != null && args.length > 0 && args[0] instanceof String) {
                statement = (String) args[0];
            }
            SQLiteDatabase target = (SQLiteDatabase) trace.getTarget();
            if (target != null) {
                dbPath = target.getPath();
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            return queryChildRegions(self, db, sql, selectionArgs, trace);
        }
        catch (SQLException e) {
            error = e.getMessage();
            throw e;
        }
        finally {
            aspectSql.recordSql(startNanos, statement, error, dbPath, startMillis);
        }
    }
    /**
     * Performs the actual rawQuery for getChildRegions.
     */
    private static final Cursor queryChildRegions(AddressController self, SQLiteDatabase database, String sql, String[] args, JoinPoint joinPoint) {
        return database.rawQuery(sql, args);
    }

    /**
     * 获得指定城市或者省下面的县或者市
     *
     *
     * @param city 城市
     */
    public List<Region> getSubRegions(int city) {
        // Runs the same pid query as getChildRegions, here keyed by a city code, and fills the
        // list the same way.
        List<Region> data = new ArrayList<Region>();

        Cursor cursor = null;
        try {
            if (database == null) {
                return new ArrayList<Region>();
            }
            String sql = "select * from my_region where pid=" + city;
            JoinPoint joinPoint = Factory.makeJP(subRegionsPoint, this, database, sql, null);
            // Traced like the other queries, so each call adds one AspectSql record.
            cursor = (Cursor) traceSubRegionQuery(this, database, sql, null, joinPoint, AspectSql.getInstance(), (ProceedingJoinPoint) joinPoint);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Region region = new Region();
                    region.code = cursor.getInt(cursor.getColumnIndex("codenum"));
                    region.name = cursor.getString(cursor.getColumnIndex("name"));
                    if (StringUtils2.isEmpty(region.name)) {
                        region.name = "";
                    }
                    data.add(region);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return data;
    }

    // 通过AspectSql记录SQL执行耗时与错误
    private static final Object traceSubRegionQuery(AddressController self, SQLiteDatabase db, String sql, String[] selectionArgs, JoinPoint joinPoint, AspectSql aspectSql, ProceedingJoinPoint trace){
        // Same patch check and recording as traceRootRegionQuery, applied to the sub-region query.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{trace}, aspectSql, AspectSql.patchRedirect, false, 7086, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (patchResult.isSupported) {
            return patchResult.result;
        }
        String error = "";
        String statement = "";
        String dbPath = "";
        long startNanos = System.nanoTime();
        long startMillis = System.currentTimeMillis();
        try {

            Object[] args = trace.getArgs();
            if (args != null && args.length > 0 && args[0] instanceof String) {
                statement = (String) args[0];
            }
            SQLiteDatabase target = (SQLiteDatabase) trace.getTarget();
            if (target != null) {
                dbPath = target.getPath();
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            return querySubRegions(self, db, sql, selectionArgs, trace);
        }
        catch (SQLException e) {
            error = e.getMessage();
            throw e;
        }
        finally {
            aspectSql.recordSql(startNanos, statement, error, dbPath, startMillis);
        }
    }

    /**
     * Performs the actual rawQuery for getSubRegions.
     */
    private static final Cursor querySubRegions(AddressController self, SQLiteDatabase database, String sql, String[] args, JoinPoint joinPoint) {
        return database.rawQuery(sql, args);
    }

    /**
     * 获取指定地区ID代表的名字
     *
     * @param codeId 地区ID
     */
    public String getRegionName(int codeId) {
        // Reads only the first row matching codenum. The result is "" when the database is not
        // open, no row has that code, the name is empty, or the query throws.
        Cursor cursor = null;
        try {
            if (database == null) {
                return "";
            }
            String sql = "select * from my_region where codenum=" + codeId;
            JoinPoint joinPoint = Factory.makeJP(regionNamePoint, this, database, sql, null);
            // Traced like the list queries, so a name lookup also adds one AspectSql record.
            cursor = (Cursor) traceRegionNameQuery(this, database, sql, null, joinPoint, AspectSql.getInstance(), (ProceedingJoinPoint) joinPoint);
            if (cursor != null && cursor.moveToFirst()) {
                Region region = new Region();
                region.code = cursor.getInt(cursor.getColumnIndex("codenum"));
                region.name = cursor.getString(cursor.getColumnIndex("name"));
                if (StringUtils2.isEmpty(region.name)) {
                    return "";
                }
                return region.name;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This finally block still closes the cursor after the returns inside the try.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return "";
    }

    // 通过AspectSql记录SQL执行耗时与错误
    private static final Object traceRegionNameQuery(AddressController self, SQLiteDatabase db, String sql, String[] selectionArgs, JoinPoint joinPoint, AspectSql aspectSql, ProceedingJoinPoint trace){
        // Same patch check and recording as traceRootRegionQuery, applied to the name lookup.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{trace}, aspectSql, AspectSql.patchRedirect, false, 7086, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (patchResult.isSupported) {
            return patchResult.result;
        }
        String error = "";
        String statement = "";
        String dbPath = "";
        long startNanos = System.nanoTime();
        long startMillis = System.currentTimeMillis();
        try {

            Object[] args = trace.getArgs();
            if (args != null && args.length > 0 && args[0] instanceof String) {
                statement = (String) args[0];
            }
            SQLiteDatabase target = (SQLiteDatabase) trace.getTarget();
            if (target != null) {
                dbPath = target.getPath();
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            return queryRegionByCode(self, db, sql, selectionArgs, trace);
        }
        catch (SQLException e) {
            error = e.getMessage();
            throw e;
        }
        finally {
            aspectSql.recordSql(startNanos, statement, error, dbPath, startMillis);
        }
    }

    /**
     * Performs the actual rawQuery for getRegionName.
     */
    private static final Cursor queryRegionByCode(AddressController self, SQLiteDatabase database, String sql, String[] args, JoinPoint joinPoint) {
        return database.rawQuery(sql, args);
    }
}
