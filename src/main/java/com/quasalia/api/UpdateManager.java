/*
 * Checks a server for a newer build of the app, offers it in a dialog, downloads the package on a
 * background thread, and passes it to the system installer only when its package name and signing
 * certificates match the installed app. requestUpdateInfo stores the remote version code, file
 * name and URL in fields, and a result code of 1 calls checkUpdate. Confirming starts
 * DownloadThread, which reports progress and completion to the Handler by message, so progress-bar
 * updates and installApk run on the handler's thread. Each proxied method skips its own body when
 * PatchProxy reports isSupported.
 */
package com.quasalia.api;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.quasalia.R;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.HttpClientUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager
{
    /**
     * Passed by this class's methods to their PatchProxy.proxy calls; each nested class declares
     * its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	/* 下载Apk中 */
	private static final int 	MSG_PROGRESS 	= 1;
	
	/* 已经下载好 */
	private static final int	MSG_INSTALL		= 2;

	private Context				context;
	
    /** 进度条 */
    private ProgressBar 		progressBar;
    
    /** 进度条对话框*/
    private Dialog 				progressDialog;
    
    HashMap<String, String>		params;
    
    /** 更新下载地址 */
    String						downloadUrl;
    
    /** 远程安装包版本号 */
    int							remoteVersionCode;
    
    /** 远程安装包版本名 */
    String						remoteVersionName;
    
    /** SDCARD下的程序目录 */
    private String				downloadDir;
    
    /** 安装包下载进度 */
    private int 				progress;
    
    /** 是否取消下载 */
    private boolean 			cancelled=false;

	public UpdateManager(Context context)
	{
		// Only the context is stored here; the remote fields stay at 0 and null until
		// requestUpdateInfo's response arrives. The handler field is built along with this object,
		// so construct it on a thread that has a Looper.
		this.context = context;
	}
	
	/**
	 * 检查更新
	 */
	public void checkUpdate()
	{
		// When PatchProxy reports isSupported for this method, the body below is skipped; the
		// other methods open with the same pattern.
		if ( PatchProxy.proxy( new Object[]{}, this, changeQuickRedirect, false, 1058, new Class[]{}, void.class ).isSupported )
        {
            return;
        }
		// Before any response, remoteVersionCode is 0, so an installed version code of 0 or more
		// leads to the no-update toast.
		if(isUpdateAvailable())
		{
			showUpdateDialog();
		}
		else
		{
            Toast.makeText( context, R.string.soft_update_no, Toast.LENGTH_LONG ).show();
		}
	}
	
	/**
	 * 检查本地安装包版本号与远程服务器返回版本号
	 */
	private boolean isUpdateAvailable()
	{
        PatchProxyResult result = PatchProxy.proxy( new Object[]{}, this, changeQuickRedirect, false, 1059, new Class[]{}, boolean.class );
        if ( result.isSupported )
        {
            return ( Boolean ) result.result;
        }
		int localVersionCode = getLocalVersionCode( context );
		
		// Strictly greater: a remote 13 over a local 12 offers the update, while an equal 12 does
		// not. If the package lookup fails, local is 0 and any positive remote code counts as
		// newer.
		if(remoteVersionCode>localVersionCode)
		{
			return true;
		}
		return false;
	}

	/**
	 * 获取本地安装包版本号
	 */
	private int getLocalVersionCode(Context ctx)
	{
        PatchProxyResult result = PatchProxy.proxy( new Object[]{ ctx }, this, changeQuickRedirect, false, 1060, new Class[]{ Context.class }, int.class );
        if ( result.isSupported )
        {
            return ( Integer ) result.result;
        }
		int localVersionCode = 0;

        try
        {
            // Looks up a fixed package name rather than ctx's own; with flags 0 only basic info
            // such as versionCode is loaded.
            PackageInfo packageInfo = ctx.getPackageManager()
                    .getPackageInfo( "com.quasalia", 0 );
            localVersionCode = packageInfo.versionCode;
        }
        catch ( PackageManager.NameNotFoundException e )
        {
            e.printStackTrace();
        }
		return localVersionCode;
	}
	
	/**
	 * 显示更新对话框
	 */
	private void showUpdateDialog()
	{
		if ( PatchProxy.proxy( new Object[]{}, this, changeQuickRedirect, false, 1061, new Class[]{}, void.class ).isSupported )
        {
            return;
        }
        // Two-button dialog: the positive button dismisses it and opens the download dialog, and
        // the negative button only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder( context );
        builder.setTitle( R.string.soft_update_title );
        builder.setMessage( R.string.soft_update_info );
        builder.setPositiveButton( R.string.soft_update_updatebtn, new DialogInterface.OnClickListener()
        {
            // Nested classes keep their own changeQuickRedirect for their own proxy calls.
            public static ChangeQuickRedirect changeQuickRedirect;
            // 更新
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                // If AnnaReceiver.onMethodEnter returns true, onIntercept is reported and the
                // click does nothing. On the other paths onMethodExit is reported before
                // returning.
                if ( AnnaReceiver.onMethodEnter( "com.quasalia.common.UpdateManager$2", this, "onClick", new Object[]{ dialog, new Integer( which ) }, "V" ) )
                {
                    AnnaReceiver.onIntercept( "com.quasalia.common.UpdateManager$2", this, "onClick", new Object[]{ dialog, new Integer( which ) }, "V" );
                    return;
                }
                if ( PatchProxy.proxy( new Object[]{ dialog, new Integer( which ) }, this, changeQuickRedirect, false, 1067, new Class[]{ DialogInterface.class, int.class }, void.class ).isSupported )
                {
                    AnnaReceiver.onMethodExit( "com.quasalia.common.UpdateManager$2", this, "onClick", new Object[]{ dialog, new Integer( which ) }, "V" );
                    return;
                }
                dialog.dismiss();
                showDownloadDialog();
                AnnaReceiver.onMethodExit( "com.quasalia.common.UpdateManager$2", this, "onClick", new Object[]{ dialog, new Integer( which ) }, "V" );
            }
        } );
        builder.setNegativeButton( R.string.soft_update_later, new DialogInterface.OnClickListener()
        {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick( DialogInterface dialog, int whichButton )
            {
                if ( AnnaReceiver.onMethodEnter( "com.quasalia.common.UpdateManager$3", this, "onClick", new Object[]{ dialog, new Integer( whichButton ) }, "V" ) )
                {
                    AnnaReceiver.onIntercept( "com.quasalia.common.UpdateManager$3", this, "onClick", new Object[]{ dialog, new Integer( whichButton ) }, "V" );
                    return;
                }
                if ( PatchProxy.proxy( new Object[]{ dialog, new Integer( whichButton ) }, this, changeQuickRedirect, false, 1068, new Class[]{ DialogInterface.class, int.class }, void.class ).isSupported )
                {
                    AnnaReceiver.onMethodExit( "com.quasalia.common.UpdateManager$3", this, "onClick", new Object[]{ dialog, new Integer( whichButton ) }, "V" );
                    return;
                }
                dialog.dismiss();
                AnnaReceiver.onMethodExit( "com.quasalia.common.UpdateManager$3", this, "onClick", new Object[]{ dialog, new Integer( whichButton ) }, "V" );
            }
        } );
        Dialog dlg = builder.create();
        dlg.show();
        
	}
	
	/**
	 * 显示下载进度对话框
	 */
	private void showDownloadDialog()
	{
		if ( PatchProxy.proxy( new Object[]{}, this, changeQuickRedirect, false, 1062, new Class[]{}, void.class ).isSupported )
        {
            return;
        }
		AlertDialog.Builder builder=new AlertDialog.Builder( context );
		builder.setTitle( R.string.soft_updating );
		
		final LayoutInflater inflater=LayoutInflater.from( context );
		// progressBar must be assigned before startDownload runs, because the handler's
		// MSG_PROGRESS branch writes to it.
		View v=inflater.inflate( R.layout.softupdate_progress, null );
		progressBar=(ProgressBar)v.findViewById( R.id.update_progress );
		
		builder.setView( v );
		builder.setNegativeButton( R.string.soft_update_cancel, new DialogInterface.OnClickListener()
		{
            public static ChangeQuickRedirect changeQuickRedirect;
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
                if ( AnnaReceiver.onMethodEnter( "com.quasalia.common.UpdateManager$4", this, "onClick", new Object[]{ dialog, new Integer( which ) }, "V" ) )
                {
                    AnnaReceiver.onIntercept( "com.quasalia.common.UpdateManager$4", this, "onClick", new Object[]{ dialog, new Integer( which ) }, "V" );
                    return;
                }
                if ( PatchProxy.proxy( new Object[]{ dialog, new Integer( which ) }, this, changeQuickRedirect, false, 1069, new Class[]{ DialogInterface.class, int.class }, void.class ).isSupported )
                {
                    AnnaReceiver.onMethodExit( "com.quasalia.common.UpdateManager$4", this, "onClick", new Object[]{ dialog, new Integer( which ) }, "V" );
                    return;
                }
				dialog.dismiss();
				// Only sets the flag. DownloadThread checks it after each write, so the current
				// chunk is still written. The thread then stops without sending MSG_INSTALL, and
				// installApk is never called for the partial file.
				cancelled=true;
                AnnaReceiver.onMethodExit( "com.quasalia.common.UpdateManager$4", this, "onClick", new Object[]{ dialog, new Integer( which ) }, "V" );
			}
		} );
		
		// Kept in a field so DownloadThread can dismiss it when it ends, whether it finished,
		// failed or was cancelled.
		progressDialog=builder.create();
		progressDialog.show();
		
		// Started after show, so the dialog and its progress bar exist before the first progress
		// message is handled.
		startDownload();
	}
	
	/**
	 * 开始下载apk
	 */
	private void startDownload()
	{
		if ( PatchProxy.proxy( new Object[]{}, this, changeQuickRedirect, false, 1063, new Class[]{}, void.class ).isSupported )
        {
            return;
        }
		// Each call starts a new thread, which keeps the network and file work off the caller's
		// thread.
		new DownloadThread().start();
	}
	
	private class DownloadThread extends Thread
	{
		public static ChangeQuickRedirect changeQuickRedirect;
		@Override
		public void run()
		{
			if ( PatchProxy.proxy( new Object[]{}, this, changeQuickRedirect, false, 1071, new Class[]{}, void.class ).isSupported )
            {
                return;
            }
			try
			{
				// Without mounted external storage nothing is downloaded; the thread goes straight
				// to dismissing the dialog, and no MSG_INSTALL is sent.
				if ( Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED ) )
				{
					String sdpath = Environment.getExternalStorageDirectory() + "/";
					// installApk reads downloadDir again. MSG_INSTALL is only sent after this
					// assignment.
					downloadDir = sdpath + "download";
					
					URL url = new URL( downloadUrl);
					
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					InputStream is = null;
					FileOutputStream fos = null;
					try
					{
					
					conn.connect();
					// Total size from the response, used as the divisor for progress.
					int length = conn.getContentLength();
					
					is = conn.getInputStream();
					
					File file = new File( downloadDir );
					if ( !file.exists() )
					{
						// mkdir creates a single folder level. If the folder is still missing, the
						// FileOutputStream below throws FileNotFoundException, which is an
						// IOException and is caught further down.
						file.mkdir();
					}
					
					// remoteVersionName was already cut to its last path segment in onSuccess, so
					// the file lands directly in downloadDir; installApk rebuilds this same path.
					File apkFile = new File( downloadDir, remoteVersionName );
					fos = new FileOutputStream( apkFile );
					
					int count = 0;
					byte[] buffer = new byte[2048];
					while(true)
					{
						// Reads up to 2048 bytes at a time. Progress is a percentage of length, so
						// after 1024 of 4096 bytes it is (1024/4096)*100 = 25. A message is posted
						// for every read, including the last one, which returns no data.
						int numread = is.read( buffer );
						count += numread;
						
						progress = (int) (( (float) count / length ) * 100);
						handler.sendEmptyMessage( MSG_PROGRESS );
						// A read of 0 or less ends the download, and MSG_INSTALL asks the handler
						// to install the file.
						if ( numread <= 0 )
						{
							handler.sendEmptyMessage( MSG_INSTALL );
							break;
						}
						fos.write( buffer, 0, numread );
						if(cancelled)
						{
							break;
						}
					}
					
					}
					finally
					{
						// Runs however the loop ends, including on an exception thrown by connect,
						// read or write.
						IoUtils.closeQuietly( fos );
						IoUtils.closeQuietly( is );
						conn.disconnect();
					}
				}
			}
			catch ( MalformedURLException e )
			{
				// MalformedURLException extends IOException, so it has to be caught first to get
				// its own branch; both are only printed.
				e.printStackTrace();
			}
			catch ( IOException e )
			{
				e.printStackTrace();
			}
			
			// Reached after success, cancel, missing storage, or a caught I/O error.
			progressDialog.dismiss();
		}
	}
	
	/**
	 * 安装下载好的安装包
	 */
	private void installApk()
	{
        if ( PatchProxy.proxy( new Object[]{}, this, changeQuickRedirect, false, 1064, new Class[]{}, void.class ).isSupported )
        {
            return;
        }
		// Rebuilds the path DownloadThread wrote to from downloadDir and remoteVersionName.
		File apkfile = new File( downloadDir, remoteVersionName );

        if ( !apkfile.exists() )
        {
            return;
        }

        // A package whose name or signing certificates don't match the installed app is deleted
        // and never offered for install.
        if ( !hasInstalledAppSignature( apkfile ) )
        {
            apkfile.delete();
            return;
        }

		// ACTION_VIEW with the package-archive MIME type hands the file to the system installer,
		// where the user still confirms.
		Intent intent = new Intent( Intent.ACTION_VIEW );
        intent.setDataAndType( Uri.parse( "file://" + apkfile.toString() ), "application/vnd.android.package-archive" );
		context.startActivity( intent );
	}

	/**
	 * 校验安装包与本地程序的包名和签名一致
	 */
	private boolean hasInstalledAppSignature( File apkFile )
	{
		// Returns true only when the archive can be parsed, names the fixed package, and has a
		// signature set equal to the installed app's.
		PackageManager pm = context.getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo( apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES );
		// If any of these hold, the archive can't be matched, so it is rejected before the
		// installed app is queried.
		if ( archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
				|| !"com.quasalia".equals( archiveInfo.packageName ) )
		{
			return false;
		}
		try
		{
			PackageInfo installedInfo = pm.getPackageInfo( "com.quasalia", PackageManager.GET_SIGNATURES );
			if ( installedInfo.signatures == null || installedInfo.signatures.length == 0 )
			{
				return false;
			}
			// Compared as sets, so order doesn't matter and repeats collapse. An installed {A}
			// matches an archive {A}, but an archive {A, B} does not match.
			return new HashSet<Signature>( Arrays.asList( installedInfo.signatures ) )
					.equals( new HashSet<Signature>( Arrays.asList( archiveInfo.signatures ) ) );
		}
		catch ( PackageManager.NameNotFoundException e )
		{
			// If the app itself isn't found, there is nothing to compare, so the archive is
			// rejected.
			e.printStackTrace();
			return false;
		}
	}

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates this UpdateManager. Messages from DownloadThread are handled on that thread.
     */
    private Handler handler = new Handler()
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage( Message msg )
        {
            if ( PatchProxy.proxy( new Object[]{ msg }, this, changeQuickRedirect, false, 1066, new Class[]{ Message.class }, void.class ).isSupported )
            {
                return;
            }
            // DownloadThread writes progress and this method reads it when a message is handled.
            // The bar therefore shows the value at handling time, which may be newer than the
            // value when the message was sent.
            switch ( msg.what )
            {
                // 正在下载
                case MSG_PROGRESS:
                    // 设置进度条位置
                    progressBar.setProgress( progress );
                    break;
                case MSG_INSTALL:
                    // Sent once, when the stream ends; it is not sent on cancel, error, or missing
                    // storage.
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };

    public void requestUpdateInfo()
    {
        if ( PatchProxy.proxy( new Object[]{}, this, changeQuickRedirect, false, 1065, new Class[]{}, void.class ).isSupported )
        {
            return;
        }
        // The server base comes from the quasalia.server system property, with a fallback default,
        // and /home/getupdate is appended.
        HttpClientUtil.getInstance().get( context, System.getProperty("quasalia.server", "http://gw.app.example") + "/home/getupdate",
                new AsyncHttpResponseHandler()
                {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    // Failures are ignored: the fields keep their values, and no dialog or toast
                    // appears.
                    @Override
                    public void onFailure( int statusCode, Header[] headers, byte[] body, Throwable error )
                    {
                    }

                    @Override
                    public void onSuccess( int statusCode, Header[] headers, byte[] body )
                    {
                        if ( PatchProxy.proxy( new Object[]{ new Integer( statusCode ), headers, body }, this, changeQuickRedirect, false, 1070, new Class[]{ int.class, Header[].class, byte[].class }, void.class ).isSupported )
                        {
                            return;
                        }
                        // Only a body accepted by PriceUtil.hasBytes is parsed; otherwise the
                        // response has no effect.
                        if ( PriceUtil.hasBytes( body ) )
                        {
                            // Decoded with the platform default charset.
                            String jsonStr = new String( body );
                            try
                            {
                                JSONObject jsonObj = new JSONObject( jsonStr );
                                // optInt returns 0 for a missing key, so a response without rt
                                // never triggers checkUpdate.
                                int resultCode = jsonObj.optInt( "rt" );
                                String message = jsonObj.optString( "msg" );
                                JSONObject resultObj = jsonObj.optJSONObject( "result" );
                                // Without a result object, the remote fields from any earlier
                                // response stay untouched.
                                if ( resultObj == null )
                                {
                                    return;
                                }
                                // A missing VersionCode gives 0, which never counts as newer than
                                // an installed code of 0 or more.
                                remoteVersionCode = resultObj.optInt( "VersionCode", 0 );
                                // getName keeps only the last path segment, so "x/y/app.apk"
                                // becomes "app.apk" and the downloaded file stays inside
                                // downloadDir.
                                remoteVersionName = new File( resultObj.optString( "VersionName" ) ).getName();
                                downloadUrl = resultObj.optString( "Url" );

                                // The fields are stored first so that checkUpdate and the later
                                // download see this response's values. For any other rt they are
                                // still stored, but no dialog appears.
                                if ( resultCode == 1 )// 1:存在新版本
                                {
                                    checkUpdate();
                                }

                            }
                            catch ( JSONException e )
                            {
                                // Only the parse can throw here, so malformed JSON is printed and
                                // leaves the fields unchanged.
                                e.printStackTrace();
                            }
                        }
                    }
                } );
    }
}
