/*
 * Manages a cache tree under the inherited cacheRoot, where getters such as getImageDir,
 * getTmpDir, getFavDir, getEmoDir and getH5DataDir create their subdirectory on each call and
 * return its path. The class also creates, deletes, renames and sizes files. A small key-value
 * cache stores each string in H5DATA, in a file named by the key's hashCode. Login state is joined
 * with "===" separators, encrypted with an iv and key taken from ComConstants, and written to
 * eu/ui by saveUserInfo. restoreSession reverses that path through readEuFile, decryptString,
 * splitFields and fillSession. Each method except getCacheRoot first hands its arguments to
 * PatchProxy and returns the proxy's result when isSupported is set.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.quasalia.QuasaliaApplication;
import com.quasalia.entity.MyCookie;
import com.quasalia.ndk.needlib.ComConstants;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.Logger;
import com.library.util.StringHelper;
import com.loopj.android.http.PersistentCookieStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.IoUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.cookie.Cookie;

public class AppStorageUtils extends com.library.util.BaseFileUtil {
    /**
     * Shared hook passed to every PatchProxy.proxy call in this class. When the returned result
     * reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

	/**
	 * 判断目录是否存在
	 * @param dirPath 目录路径
	 */
	public static boolean dirExists(String dirPath) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{dirPath}, null, patchRedirect, true, 4715, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxy.isSupported) {
            return ((Boolean) patchProxy.result).booleanValue();
        }
		File dir = new File(dirPath);
		// The isDirectory check makes a regular file at dirPath report false, even though it
		// exists.
		return dir.exists() && dir.isDirectory();
	}
	
	/**
	 * 检查存储卡是否存在。
	 */
	public static boolean isSdCardMounted() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4716, new Class[0], Boolean.TYPE);
        if (patchProxy.isSupported) {
            return ((Boolean) patchProxy.result).booleanValue();
        }
        // Only the exact MEDIA_MOUNTED state counts, so read-only or removed storage returns
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	/**
	 * 判断文件是否存在
	 * @param filePath 文件路径
	 */
	public static boolean fileExists(String filePath) {
		PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { filePath }, null, patchRedirect, true, 4717, new Class[] { String.class }, Boolean.TYPE);
		boolean booleanValue;
		if (patchProxy.isSupported) {
			booleanValue = ((Boolean) patchProxy.result).booleanValue();
		} else {
			// Unlike dirExists, this is true for directories as well as for files.
			booleanValue = new File(filePath).exists();
		}
		return booleanValue;
	}
	
	/**
	 * 缓存根目录不存在时创建
	 */
	public static void ensureCacheRoot() {
		PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4718, new Class[0], Void.TYPE);
		if (!patchProxy.isSupported) {
			// makeDirs already skips existing paths, so this check only avoids a redundant call.
			// createRootDir reaches the same result without it.
			if (!dirExists(cacheRoot)) {
				makeDirs(cacheRoot);
			}
		}
	}
	
	/**
	 * 创建文件夹
	 * @param dirPaths 文件夹路径(可传多个)
	 */
	public static void makeDirs(String... dirPaths) {
		PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { dirPaths }, null, patchRedirect, true, 4719, new Class[] { String[].class }, Void.TYPE);
		if (!patchProxy.isSupported) {
			// A null array throws NullPointerException, and an empty array does nothing.
			for (int i = 0; i < dirPaths.length; i++) {
				File f = new File(dirPaths[i]);
				// A path that does not exist can never be a directory, so this amounts to "create
				// when absent". The boolean from mkdirs is discarded, so a failed creation is
				// silent.
				if (!f.exists() && !f.isDirectory()) {
					f.mkdirs();
				}
			}
		}
	}
	
	/**
	 * 创建缓存文件夹
	 */
	public static void createRootDir() {
		PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4720, new Class[0], Void.TYPE);
		if (!patchProxy.isSupported) {
			makeDirs(cacheRoot);
		}
	}
	
	public static String getCacheRoot() {
		return cacheRoot;
	}
    
    public static String getImageDir(){
    	PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4721, new Class[0], String.class);
        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }
    	// Recreates the folder on every call in case it was deleted. For example, a cacheRoot of
    	// "/c" yields "/c/image".
    	makeDirs(cacheRoot + File.separator + "image");
    	return cacheRoot + File.separator + "image";
    }
    
    public static String getFilesDir() {
    	PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4722, new Class[0], String.class);
        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }
    	makeDirs(filesDir);
    	return filesDir;
    }

	/**
	 * 获取缓存路径
	 * @param fileName 文件名
	 * @return 缓存路径
	 */
	public static String getCachePath(String fileName) {
		PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { fileName }, null, patchRedirect, true, 4723, new Class[] { String.class }, String.class);
        // Resolves under the tmp subfolder, not directly under cacheRoot, and produces exactly the
        // same path as getTmpPath. For example, "a.jpg" becomes cacheRoot/tmp/a.jpg, and the tmp
        // folder is created as a side effect.
        return patchProxy.isSupported ? (String) patchProxy.result : getTmpDir() + File.separator + fileName;
	}

	/**
	 * 获取临时文件
	 * @param fileName 文件名
	 * @return 文件
	 */
	public static File getTmpFile(String fileName) {
		PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { fileName }, null, patchRedirect, true, 4724, new Class[] { String.class }, File.class);
		if (patchProxy.isSupported) {
			return (File) patchProxy.result;
		}
		String path = getTmpDir() + File.separator + fileName;
		File file = null;
		try {
			// The tmp directory already exists via getTmpDir, so createFile only has to create the
			// file itself. On IOException the method returns null, and callers must handle that.
			file = createFile(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}
	
	/**
	 * 获取临时文件夹
	 */
	public static String getTmpDir() {
		PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4725, new Class[0], String.class);
        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }
		makeDirs(cacheRoot + File.separator + "tmp");
		return cacheRoot + File.separator + "tmp";
	}
	
	/**
	 * 获取临时文件路径
	 * @param fileName 文件名
	 * @return String 临时文件路径
	 */
	public static String getTmpPath(String fileName) {
		PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { fileName }, null, patchRedirect, true, 4726, new Class[] { String.class }, String.class);
        // Only builds the path and does not create the file, unlike getTmpFile.
        return patchProxy.isSupported ? (String) patchProxy.result : getTmpDir() + File.separator + fileName;
	}
    
	/**
	 * 获取收藏夹目录
	 */
    public static String getFavDir(){
    	PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4727, new Class[0], String.class);
        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }
    	makeDirs(cacheRoot + File.separator + "fav");
    	return cacheRoot + File.separator + "fav";
    }
    
    /**
	 * 获取emo目录
	 */
    public static String getEmoDir(){
    	PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4728, new Class[0], String.class);
        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }
    	makeDirs(cacheRoot + File.separator + "emo");
    	return cacheRoot + File.separator + "emo";
    }

	/**
	 * 创建新文件
	 * @param path 文件路径
	 * @throws IOException
	 */
	public static File createFile(String path) throws IOException {
		PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { path }, null, patchRedirect, true, 4729, new Class[] { String.class }, File.class);
		if (patchProxy.isSupported) {
			return (File) patchProxy.result;
		}

		File file = new File(path);
		if (!file.exists()) {
			// An existing file is returned as is, without truncation. The boolean from
			// createNewFile is ignored. createNewFile throws IOException when the parent directory
			// is missing.
			file.createNewFile();
		}
		return file;
	}

	/**
	 * 创建新文件夹
	 * @param path 文件夹路径
	 */
	public static File createDir(String path) {
		PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { path }, null, patchRedirect, true, 4730, new Class[] { String.class }, File.class);
		if (patchProxy.isSupported) {
			return (File) patchProxy.result;
		}

		File file = new File(path);
		if (!file.exists()) {
			// mkdir creates only the last path component, so the parent must already exist, and a
			// failure just returns a File that does not exist.
			file.mkdir();
		}
		return file;
	}

	/**
	 * 文件不存在时确保其父目录存在
	 */
	public static void ensureParentDir(String path) {
		PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { path }, null, patchRedirect, true, 4731, new Class[] { String.class }, Void.TYPE);
		if (!patchProxy.isSupported) {
			File file = new File(path);
			// Parent directories are created only when the target itself is absent. An existing
			// file leaves everything untouched.
			if (!file.exists()) {
				File parent = file.getParentFile();
				if (!parent.exists()) {
					parent.mkdirs();
				}
			}
		}
	}

	/**
	 * 删除文件
	 */
	public static boolean deleteFile(String path) {
		PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { path }, null, patchRedirect, true, 4732, new Class[] { String.class }, Boolean.TYPE);
		if (patchProxy.isSupported) {
			return ((Boolean) patchProxy.result).booleanValue();
		}

		boolean ret = false;
		// Returns false for a null path, a missing path, a directory, or any exception. Otherwise
		// it returns the result of File.delete.
		if (path == null) {
			return false;
		} else {
			try {
				File file = new File(path);
				if (file == null || !file.exists()) {
					return false;
				} else if(file.isDirectory()){
					return false;
				} else {
					ret = file.delete();
				}
			} catch (Exception e) {
			}
		}
		return ret;
	}
	
	/**
	 * 生成文件目录
	 * @param subDirPath 文件夹路径
	 * @return String 目录路径
	 */
	public static String getQuasaLiaDir(String subDirPath) {
		PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { subDirPath }, null, patchRedirect, true, 4733, new Class[] { String.class }, String.class);
		String ret;
		if (patchProxy.isSupported) {
			ret = (String) patchProxy.result;
		} else {
			// Normalises the subfolder: null becomes "", and a non-empty name gains a trailing
			// "/". For example, "logs" becomes "logs/", while "logs/" is left unchanged.
			if (subDirPath == null) {
				subDirPath = "";
			}
			if (subDirPath != null && !"".equals(subDirPath) && !subDirPath.endsWith("/")) {
				subDirPath = subDirPath + "/";
			}

			String dir = File.separator + "QuasaLia" + File.separator;
			File file;
			// Uses the external storage root when it is mounted and the download cache directory
			// otherwise. "logs" therefore gives <root>/QuasaLia/logs/, and an empty name gives
			// <root>/QuasaLia/.
			if (AppStorageUtils.isSdCardMounted()) {
				dir = Environment.getExternalStorageDirectory().toString() + dir + subDirPath;
			} else {
				dir = Environment.getDownloadCacheDirectory().toString() + dir + subDirPath;
			}

			file = new File(dir);
			if (!file.exists()) {
				// The mkdirs result is ignored, so the returned path may not exist if creation
				// failed.
				file.mkdirs();
			}
			ret = dir;

		}
		return ret;

	}
	
	/**
	 * iscleartoken 为 true 时同时删除子文件夹
	 * 
	 * @param dir
	 */
	public static boolean deleteRecursive(String dir, boolean iscleartoken) {
		PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { dir, new Byte(iscleartoken ? (byte) 1 : (byte) 0) }, null,
				patchRedirect, true, 4734, new Class[] { String.class, Boolean.TYPE }, Boolean.TYPE);
		boolean ret = true;
		if (patchProxy.isSupported) {
			ret = ((Boolean) patchProxy.result).booleanValue();
		} else {
			try {
				File targetFile = new File(dir);
				// A missing path returns false, and a plain file is deleted directly. Both early
				// returns skip the WebView database cleanup at the end.
				if (targetFile == null || !targetFile.exists()) {
					return false;
				} else if (targetFile.isFile()) {
					return targetFile.delete(); // 删除文件
				}

				// 删除文件夹
				File[] files = targetFile.listFiles();
				// An empty or unlistable directory is deleted and the method returns true,
				// whatever the delete actually reported.
				if (files == null || files.length <= 0) {
					targetFile.delete();
					return ret;
				}
				int files_len = files.length;
				// 遍历文件夹下的所有文件
				files = targetFile.listFiles();
				// Files are deleted in listing order, and the loop stops at the first file that
				// cannot be deleted. Subdirectories are only recursed into when iscleartoken is
				// true. Any leftover entry makes the final delete of dir fail and return false.
				for (int i = 0; i < files_len; i++) {
					File file = files[i];
					if (file.isFile()) {// 文件
						if (!file.delete()) {
							break;
						}
					} else {
						if (iscleartoken) {
							deleteRecursive(file.getAbsolutePath(), true);
						}
					}
				}

				File dirFile = new File(dir);
				ret = dirFile.delete();
			} catch (Exception e) {
				ret = false;
			}
			// 清除WebView缓存
			QuasaliaApplication.getInstance().getApp().deleteDatabase("webview.db");
			QuasaliaApplication.getInstance().getApp().deleteDatabase("webviewCache.db");
		}
		return ret;
	}
	
	public static void renameFile(String oldName, String newName) {
		PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { oldName, newName }, null, patchRedirect, true, 4735, new Class[] { String.class, String.class }, Void.TYPE);
		if (!patchProxy.isSupported) {
			File file = new File(oldName);
			if (file.exists()) {
				// The boolean from renameTo is discarded, and a missing source does nothing, so
				// callers cannot tell whether the rename happened.
				file.renameTo(new File(newName));
			}
		}
	}
	
	/**
     * 取得文件夹大小
     * @return long
     */
	public static long getFolderSize(File file) {
		PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { file }, null, patchRedirect, true, 4736, new Class[] { File.class }, Long.TYPE);
		long longValue;
		if (patchProxy.isSupported) {
			longValue = ((Long) patchProxy.result).longValue();
		} else if (!isSdCardMounted() || file == null) {
			longValue = 0;
		} else {
			long size = 0;
			// listFiles is null for a plain file or an unreadable folder, and those count as 0.
			// For example, a 100-byte file plus a subfolder holding a 50-byte file sums to 150.
			File[] flist = file.listFiles();
			if (flist != null) {
				for (int i = 0; i < flist.length; i++) {
					if (flist[i].isDirectory()) {
						size = size + getFolderSize(flist[i]);
					} else {
						size = size + flist[i].length();
					}
				}
			}
			longValue = size;
		}
		return longValue;
	}
	
	public static String formatSize(long size) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{new Long(size)}, null, patchRedirect, true, 4737, new Class[]{Long.TYPE}, String.class);
        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }
		String ret = "";
		// DecimalFormat follows the default locale, so the decimal separator may be a comma
		// instead of a dot.
		java.text.DecimalFormat df = new java.text.DecimalFormat("#0.00");
		// Units step at 1024, 1048576 and 1073741824 bytes, always with two decimals. For example,
		// 500 gives "500.00B", 1536 gives "1.50K" and 3145728 gives "3.00M". Negative sizes fall
		// into the "B" branch.
		if (size < 1024L) {
			ret = df.format((double) size) + "B";
		} else if (size < 1048576L) {
			ret = df.format((double) size / 1024.0) + "K";
		} else if (size < 1073741824L) {
			ret = df.format((double) size / 1048576.0) + "M";
		} else {
			ret = df.format((double) size / 1073741824.0) + "G";
		}
		return ret;
	}
	
	/**
	 * 读取assets下指定文件
     */
    public static String readAssetString(Context context, String name){
    	PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{context, name}, null, patchRedirect, true, 4738, new Class[]{Context.class, String.class}, String.class);
        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }
    	String ret = null;
    	try {
        	InputStream is = context.getAssets().open(name);
    		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
    		byte[] buffer = new byte[1024];
    		int len = -1;
    		// Copies the asset in 1 KB chunks into memory. toString decodes with the platform
    		// default charset.
    		while( (len = is.read(buffer)) != -1){
    			outStream.write(buffer, 0, len);
    		}
    		outStream.close();
    		is.close();
    		ret = outStream.toString();
		} catch (IOException e) {
		}
    	
    	return ret;
    }
    
    /**
     * 获取缓存地址，优先使用外部空间，没有则返回内部存储地址
     * @param context 上下文
     * @param uniqueName 缓存文件夹
     */
    public static String getDiskCachePath(Context context, String uniqueName) {
    	PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { context, uniqueName }, null, patchRedirect, true, 4739, new Class[] { Context.class, String.class }, String.class);
        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }
        String cachePath = null;
        // Prefers the app's external cache directory when storage is mounted and that directory is
        // available. Otherwise it falls back to the internal cache directory, but only if that
        // exists.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalFile = context.getExternalCacheDir();
            if (externalFile != null) {
                cachePath = externalFile.getPath();
            }
        }
        if (cachePath == null) {
            File internalFile = context.getCacheDir();
            if (internalFile != null && internalFile.exists()) {
                cachePath = internalFile.getPath();
            }
        }
        return cachePath + File.separator + uniqueName;
    }
	
    /**
	 * 获取详情数据目录
	 * @return String 详情目录
	 */
	public static String getH5DataDir() {
		PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4740, new Class[0], String.class);
		if (patchProxy.isSupported) {
			return (String) patchProxy.result;
		}

		// Same pattern as the other folder getters; the array wrapper is equivalent to the varargs
		// call.
		makeDirs(new String[] { cacheRoot + File.separator + "H5DATA" });
		return cacheRoot + File.separator + "H5DATA";
	}

	/**
	 * 获取详情文件
	 * @param index 文件名
	 * @return File 文件
	 */
	public static File getH5File(int index) {
		PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { index }, null, patchRedirect, true, 4741, new Class[] { int.class }, File.class);
		if (patchProxy.isSupported) {
			return (File) patchProxy.result;
		}

		// The integer becomes the file name as is, so a negative hashCode such as -42 gives a file
		// named "-42". createFile makes an empty file if none exists.
		String path = getH5DataDir() + File.separator + index;
		File file = null;
		try {
			file = createFile(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}
	
	/**
	 * 写缓存
	 */
	public static boolean writeCache(String key, String content) {
		PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { key, content }, null, patchRedirect, true, 4742, new Class[] { String.class, String.class }, Boolean.TYPE);
		if (patchProxy.isSupported) {
			return ((Boolean) patchProxy.result).booleanValue();
		}

		// Keys whose hashCode values are equal share one file, so a later write for either key
		// replaces the other's content.
		int index = key.hashCode();
		FileOutputStream fos = null;
		try {
			// FileOutputStream truncates the existing file, so each write fully replaces the
			// previous value. The text is encoded with the default charset.
			fos = new FileOutputStream(getH5File(index));
			fos.write(content.getBytes());
			fos.flush();
			fos.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}
	
	/**
	 * 读缓存
	 */
	public static String readCache(String key) {
		PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { key }, null, patchRedirect, true, 4743, new Class[] { String.class }, String.class);
        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }
        String ret = null;
		// getH5File creates an empty file for a key that was never written. A missing key
		// therefore returns null, because the size is 0, and leaves an empty file behind.
		int index = key.hashCode();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(getH5File(index));
			// The buffer is sized from the file length at this moment. A zero length skips reading
			// entirely and returns null.
			int size = (int) getH5File(index).length();
			if (size != 0) {
				byte[] data = new byte[size];
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				while (fis.read(data) != -1) {
					os.write(data, 0, data.length);
				}

				fis.close();
				os.close();
				ret = new String(os.toByteArray());
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// closeQuietly covers the exception paths, where the explicit close above is skipped.
			IoUtils.closeQuietly(fis);
		}

		return ret;
	}
	
	/**
	 * 清除指定缓存
	 */
	public static boolean deleteCache(String key) {
		PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { key }, null, patchRedirect, true, 4744, new Class[] { String.class }, Boolean.TYPE);
        if (patchProxy.isSupported) {
            return ((Boolean) patchProxy.result).booleanValue();
        }
		boolean ret = false;
		if (key == null) {
			return false;
		} else {
			File file = null;
			try {
				// getH5File creates the file when it is absent, so an unwritten key usually gets
				// an empty file created and then deleted. In that case the method returns true
				// rather than false.
				file = AppStorageUtils.getH5File(key.hashCode());
				if (file == null || !file.exists()) {
					return false;
				} else if (file.isDirectory()) {
					return false;
				} else {
					ret = file.delete();
				}
			} catch (Exception e) {
			}

			return ret;
		}
	}
	
	/**
	 * 保存本地信息
	 * @param activity
	 * @param id 用户id
	 * @param fhtoken 登录token
	 * @param credit 金币
	 * @param successionNum
	 * @param name 上次登录用户名
	 */
    public static boolean saveUserInfo(Activity activity, String id, String fhtoken, int credit, int successionNum, String name)
    {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { activity, id, fhtoken, new Integer(credit),
                new Integer(successionNum), name }, null, patchRedirect, true, 4745, new Class[] { Activity.class, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class }, Boolean.TYPE);
        boolean ret;
        if (patchProxy.isSupported) {
            ret = ((Boolean) patchProxy.result).booleanValue();
        } else {
            ret = false;
            String data = "";
            try {
                // Fields are joined in a fixed order (id, token, cookie JSON, credit, succession
                // count, name), which restoreSession reads back by index 0 to 5. For example, id
                // "42", token "t", no cookies, credit 10, succession 3 and name "u1" give
                // "42===t===[]===10===3===u1". Any field containing "===" would shift the others.
                StringBuffer dataBuffer = new StringBuffer();
                List<Cookie> cookies = (new PersistentCookieStore(activity)).getCookies();
    
                Gson gson = new Gson();
                String jsonCookies = gson.toJson(cookies);
    
                dataBuffer.append(id).append("===").append(fhtoken).append("===").append(jsonCookies).append("===")
                        .append(String.valueOf(credit)).append("===").append(String.valueOf(successionNum)).append("===").append(name);
    
                String euiv = readFileIv();
                String eseckey = readFileSecKey();
                // Nothing is written unless both the iv and the key are non-empty. The method then
                // returns false, as it also does on any exception.
                if (StringHelper.isNotEmpty(euiv) && StringHelper.isNotEmpty(eseckey)) {
                    data = EncryptUtils.encrypt((new StringBuilder()).append(dataBuffer.toString()).toString(), 
                            euiv, eseckey);
                    Logger.debug("saveInfo:encrypt");
                    // The ciphertext goes to cacheRoot/eu/ui through writeEuFile.
                    ret = writeEuFile("ui", data);
                }
            } catch (Exception e) {
            }
        }
        return ret;
    }
    
    /**
     * 写登录保存加密文件
     */
    public static boolean writeEuFile(String fileName, String content)
    {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { fileName, content }, null, patchRedirect, true, 4746, new Class[] { String.class, String.class }, Boolean.TYPE);
        boolean ret;
        if (patchProxy.isSupported) {
            ret = ((Boolean) patchProxy.result).booleanValue();
        } else {
            try {
                String filePath = cacheRoot + File.separator + "eu";
                StringBuffer data = new StringBuffer();
                data.append(content);
                // Writing only happens when external storage state is exactly "mounted". Otherwise
                // the method returns false.
                if(Environment.getExternalStorageState().equals("mounted")) {
                    File path = new File(filePath);
                    if(path.exists()) {
                        // File.delete on a non-empty directory fails, so existing files stay and
                        // only the named file is overwritten. mkdir creates just the last level,
                        // so cacheRoot must already exist.
                        path.delete();
                    }
                    path.mkdir();
                    File file = new File(path, fileName);
                    FileOutputStream stream = new FileOutputStream(file);
                    stream.write(data.toString().getBytes());
                    stream.close();
                    ret = true;
                }else {
                    ret = false;
                }
            }catch(Exception e) {
                ret = false;
            }
        }
        return ret;
    }
    
    /**
     * 从加密文件恢复登录信息
     */
    public static void restoreSession(Session session)
    {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { session }, null, patchRedirect, true, 4747, new Class[] { Session.class }, Void.TYPE);
        if (!patchProxy.isSupported) {
            try {
                // A missing file gives "", which decryptString passes through as "", and the
                // session is then left unchanged. Any exception along the way is swallowed.
                String data = decryptString(readEuFile("ui"));
                if (StringHelper.isNotEmpty(data)) {
                    String dataSources[] = splitFields(data);
                    // At least six fields are required, and any extra fields are ignored. Indices
                    // 0 to 5 match the append order in saveUserInfo.
                    if (dataSources != null && dataSources.length >= 6 && dataSources != null && dataSources.length >= 6)
                        fillSession(session, dataSources[0], dataSources[1], dataSources[2], dataSources[3], dataSources[4], dataSources[5]);
                }
            } catch (Exception exception) { }
        }
    }
    
    private static int parseIntOrZero(String s)
    {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { s }, null, patchRedirect, true, 4748, new Class[] { String.class }, Integer.TYPE);
        int ret = 0;
        if (patchProxy.isSupported) {
            ret = ((Integer) patchProxy.result).intValue();
        } else {
            try {
                // Returns 0 for anything isNumeric rejects and for values Integer.valueOf cannot
                // parse, such as a number beyond the int range. For example, "12" gives 12 and
                // "abc" gives 0.
                ret = StringUtils.isNumeric(s) ? Integer.valueOf(s).intValue() : 0;
            } catch (Exception e) {
                ret = 0;
            }
        }
        return ret;
    }
    
    /**
     * 用保存的字段填充 Session 并恢复 cookie
     */
    private static void fillSession(Session session, String id, String fhtoken, String cookie, String strcredit, String strSuccessionNum, String name)
    {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { session, id, fhtoken, cookie, strcredit, strSuccessionNum, name }, null, patchRedirect, true, 4749, new Class[] { Session.class, String.class, String.class, String.class, String.class, String.class, String.class }, Void.TYPE);
        // The session is only filled when id, token and cookie JSON are all non-empty; otherwise
        // nothing is changed. A non-numeric credit or succession count still restores the session,
        // with those values set to 0.
        if (!patchProxy.isSupported && StringHelper.isNotEmpty(id) && StringHelper.isNotEmpty(fhtoken) && StringHelper.isNotEmpty(cookie)) {
            session.setUserId(id);
            session.setToken(fhtoken);
            session.setJinBi(parseIntOrZero(strcredit));
            fillLastUserName(session, name);
            session.setSuccessionNum(parseIntOrZero(strSuccessionNum));
            // Marks the session as restored from the local file. Cookies are restored last, after
            // every session field is set.
            session.setIsSaveNative(true);
            restoreCookies(cookie);
        }
    }
    
    private static void fillLastUserName(Session session, String name)
    {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { session, name }, null, patchRedirect, true, 4750, new Class[] { Session.class, String.class }, Void.TYPE);
        // An empty name or the literal "0" leaves the previous last user name in place.
        if (!patchProxy.isSupported && StringHelper.isNotEmpty(name) && !"0".equals(name))
            session.setLastUserName(name);
    }
    
    private static void restoreCookies(String cookieJson)
    {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { cookieJson }, null, patchRedirect, true, 4751, new Class[] { String.class }, Void.TYPE);
        if (!patchProxy.isSupported) {
            try {
                // The JSON written from Apache Cookie objects in saveUserInfo is read back as
                // MyCookie entries. Each entry is then added to the store as a Cookie.
                List<MyCookie> myCookies = (List<MyCookie>) (new Gson()).fromJson(cookieJson, (new TypeToken<List<MyCookie>>() {
                }).getType());
                PersistentCookieStore mCookieStore = new PersistentCookieStore(QuasaliaApplication.getInstance().getApp());
                if (myCookies != null && myCookies.size() > 0) {
                    for (int i = 0; i < myCookies.size(); i++)
                        mCookieStore.addCookie((Cookie) myCookies.get(i));
    
                    // The HTTP client gets the application context only when at least one cookie
                    // was restored. A parse error skips both the cookies and this step.
                    HttpClientUtil.getInstance().setContext(QuasaliaApplication.getInstance().getApp());
                }
            } catch (Exception exception) { }
        }
    }
    
    private static String decryptString(String data)
    {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { data }, null, patchRedirect, true, 4752, new Class[] { String.class }, String.class);
        String ret;
        if (patchProxy.isSupported) {
            ret = (String) patchProxy.result;
        } else {
            String eseckey = readFileSecKey();
            String euiv = readFileIv();
            String str = "";
            // Returns "" unless the key, the iv and the data are all non-empty and the data is at
            // least 4 characters long.
            if (StringHelper.isNotEmpty(eseckey) && StringHelper.isNotEmpty(euiv) && StringHelper.isNotEmpty(data) && data.length() >= 4)
                str = EncryptUtils.decrypt(data, euiv, eseckey);
            ret = str;
        }
        return ret;
    }
    
    private static String readFileIv()
    {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4753, new Class[0], String.class);
        String ret;
        if (patchProxy.isSupported) {
            ret = (String) patchProxy.result;
        } else {
            ret = "";
            try {
                // The bytes are turned into a String with the default charset. An empty array or
                // any exception leaves the result "".
                byte fileiv[] = ComConstants.getFileIv();
                if (StringHelper.isNotEmpty(fileiv)) {
                    ret = new String(fileiv);
                }
            } catch (Exception exception) {
            }
        }
        return ret;
    }
    
    private static String readFileSecKey()
    {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4754, new Class[0], String.class);
        String ret;
        if (patchProxy.isSupported) {
            ret = (String) patchProxy.result;
        } else {
            ret = "";
            try {
                // Same handling as readFileIv: "" on empty bytes or on any exception.
                byte fileSecKey[] = ComConstants.getFileSecKey();
                if (StringHelper.isNotEmpty(fileSecKey)) {
                    ret = new String(fileSecKey);
                }
            } catch (Exception exception) {
            }
        }
        return ret;
    }
    
    private static String[] splitFields(String data)
    {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { data }, null, patchRedirect, true, 4755, new Class[] { String.class }, String[].class);
        String ret[] = null;
        if (patchProxy.isSupported) {
            ret = (String[]) patchProxy.result;
        } else {
            try {
                if (StringHelper.isNotEmpty(data)) {
                    // The limit of -1 keeps trailing empty fields. "a===b===c===1===2==="
                    // therefore still yields six entries, the last one "", instead of five. Empty
                    // or null input returns null.
                    ret = data.split("===", -1);
                }
            } catch (Exception exception) {
            }
        }
        return ret;
    }
    
    /**
     * 读取加密文件数据
     */
    public static String readEuFile(String fileName)
    {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { fileName }, null, patchRedirect, true, 4756, new Class[] { String.class }, String.class);
        String ret;
        if (patchProxy.isSupported) {
            ret = (String) patchProxy.result;
        } else {
            ret = "";
            try {
                // Each precondition (storage mounted, eu folder present, file present) falls
                // through to "" when it fails, as does any exception.
                if (AppStorageUtils.isSdCardMounted()) {
                    String filePath = cacheRoot + File.separator + "eu";
                    if (AppStorageUtils.dirExists(filePath)) {
                        if (AppStorageUtils.fileExists(filePath + "/" + fileName)) {
                            StringBuffer data = new StringBuffer();
                            if(Environment.getExternalStorageState().equals("mounted")) {
                                File path = new File(filePath);
                                File file = new File(path, fileName);
                                BufferedReader reader = new BufferedReader(new FileReader(file));
                                String data1;
                    
                                // readLine drops line terminators, so multi-line content comes
                                // back joined without newlines.
                                while ((data1 = reader.readLine()) != null) {
                                    data.append(data1);
                                }
                                reader.close();
                                return data.toString();
                            }
                        }
                    }
                }
            } catch (Exception exception) {
            }
        }
        return ret;
    }
    
    /**
     * 清除加密文件夹
     */
    public static void clearEuDir()
    {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4757, new Class[0], Void.TYPE);
        if (!patchProxy.isSupported) {
            // Deletes the eu folder including subfolders. When the folder is not empty, this also
            // triggers the WebView database cleanup inside deleteRecursive.
            AppStorageUtils.deleteRecursive(cacheRoot + File.separator + "eu", true);
        }
    }
    
    /**
     * 写DeviceID
     */
    public static boolean writeDeviceId(String fileName, String content)
    {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { fileName, content }, null, patchRedirect, true, 4758, new Class[] { String.class, String.class }, Boolean.TYPE);
        boolean ret;
        if (patchProxy.isSupported) {
            ret = ((Boolean) patchProxy.result).booleanValue();
        } else {
            try {
                // Mirrors writeEuFile but targets cacheRoot/deviceid. It has the same mounted
                // requirement and the same behaviour of overwriting the named file.
                String filePath = cacheRoot + File.separator + "deviceid";
                StringBuffer data = new StringBuffer();
                data.append(content);
                if(Environment.getExternalStorageState().equals("mounted")) {
                    File path = new File(filePath);
                    if(path.exists()) {
                        path.delete();
                    }
                    path.mkdir();
                    File file = new File(path, fileName);
                    FileOutputStream stream = new FileOutputStream(file);
                    stream.write(data.toString().getBytes());
                    stream.close();
                    ret = true;
                }else {
                    ret = false;
                }
            }catch(Exception exception) {
                ret = false;
            }
        }
        return ret;
    }

}
