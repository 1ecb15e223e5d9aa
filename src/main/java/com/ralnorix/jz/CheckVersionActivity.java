/*
 * Runs the update check screen: it takes the stored version-check JSON from UpdateVersionUtils and
 * either launches the game, offers a full-client download, or fetches one or two zip packages.
 * Downloads run on a background thread that resumes from any partial file in the download
 * directory, tries several hosts in order and reports progress to mHandler on the UI thread. For
 * each finished file the handler verifies its MD5 and then starts the next entry. Once every file
 * is in, it unzips resources into "package" and libraries into "library", writes the new version
 * to version_file and leaves the activity. Shared fields such as downLoadFileSize, downloadedCount
 * and threadFlag carry state between the thread and the handler.
 */
package com.ralnorix.jz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnorix.wpjz.aligames.R;
import com.utils.UpdateEntry;
import com.utils.UpdateVersionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;

import org.apache.commons.codec.binary.Hex;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升级检测logo页面.
 */
public class CheckVersionActivity extends Activity {

	private final String CUR_TAG = "CheckVersionActivity";

	/**
	 * Values of Message.what dispatched by the switch in mHandler.
	 */
	private static final int MSG_ID_CHECK_VERSION = 0;

	private static final int MSG_ID_DOWNLOAD_START = 1;

	private static final int MSG_ID_DOWNLOAD_NOTIFY = 2;

	private static final int MSG_ID_DOWNLOAD_FINISH = 3;

	private static final int MSG_ID_UNZIP_DONE = 5;

	private static final int MSG_ID_UNZIP_BEGIN = 6;

	private static final int MSG_ID_NETWORK_EXCEPTION = 101;

	// 下载大小显示缩放系数
	private static final float mScale = 0.6f;

	// 单位兆字节
	private static final long mbUnit = 1024 * 1024l;

	/**
	 * 0 means no update, 21 a full client, 22 resources only and 24 resources plus library. At
	 * MSG_ID_UNZIP_DONE any value other than 22 restarts AppActivity.
	 */
	private int downloadType = 0;

	// 资源文件md5
	private String resMd5 = "";

	// 资源文件名
	private String resFileName = "";

	// 资源文件大小
	private long resFileSize = 0;

	// 库文件md5
	private String libMd5 = "";

	// 库文件名
	private String libFileName = "";

	// 库文件大小
	private long libFileSize = 0;

	/**
	 * Files to download, in order; downloadedCount indexes the current one. Entries of type 22
	 * unzip into resourceDir and type 23 into libraryDir.
	 */
	List<UpdateEntry> updateEntryList = null;

	//升级文件总数
	private short updateListCount = 0;

	/**
	 * Count of entries that passed the MD5 check, which is also the index of the entry to download
	 * or retry. Reset to 0 after unzipping, whether it worked or failed.
	 */
	private short downloadedCount = 0;

	// 背景图片
	ImageView _backgroundImage;

	// 布局
	RelativeLayout _rootRelativeLayout;

	// 文件总数显示
	TextView _filsCountText;

	// 提示图标
	ImageView _healthyImageView;

	// 加载提示文字
	TextView _loadingText;

	// 进度条
	ProgressBar _progressBar;

	// 进度值显示
	TextView _progressText;

	// 本地资源包解压目录
	String resourceDir;

	// 本地库文件解压目录
	String libraryDir;

	// 最新资源版本
	String newVersionString;

	/**
	 * Written by each recursive deleteDirectory call, so after a call it holds the outcome of the
	 * last deletion tried.
	 */
	boolean deleteFileFlag = false;

	/**
	 * True from startDownloadThread until showRetryDialog clears it.
	 */
	boolean startDownloadFlag = false;

	/**
	 * Set, together with UpdateVersionUtils' flag, on the paths that end the check by leaving for
	 * the game; the full-client path never sets it.
	 */
	boolean checkVersionFinished = false;

	// 重试弹出框
	AlertDialog Retryalert = null;

	/**
	 * Last path segment of the URL being downloaded. It is written on the download thread and sent
	 * as msg.obj so the handler can find the matching entry.
	 */
	String downZipFileName;

	String downLibFileName;

	// 本地总版本号
	String localVersionCodeMian;

	// 本地分支版本号
	String localVersionCodeBranch;

	// 应用根目录文件路径
	String rootFileDirPath = null;

	// 下载文件所在目录文件路径
	String downloadDir = null ;

	String downloadReqFileName;

	// 下载文件当前长度
	long downLoadFileSize;

	long m_downloadedSize;

	// 下载文件总长度
	long fileSize;

	/**
	 * A new thread is created for every file and every retry, and none is joined.
	 */
	private Thread downThread = null;

	/**
	 * Volatile because the UI thread writes it (onDestroy, showRetryDialog) while the download
	 * loop reads it. Clearing it ends the loop after the current read, without a finish message.
	 */
	private volatile boolean threadFlag = false;

	ConnectivityManager connectivityManager = null;

	/**
	 * Read by checkNetworkEnabled, where null counts as disconnected.
	 */
	NetworkInfo mobNetInfo = null;

	NetworkInfo wifiNetInfo = null;

	int networkState = 0;

	/**
	 * When true, getDownloadUrl skips the DNS lookup for an IPv6 address.
	 */
	private static boolean ipv6Error = false;

	public static boolean IsUseIpv6 = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Binds the views, prepares the three working directories, registers with
		// UpdateVersionUtils and then handles the stored check result synchronously.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_version);
		_backgroundImage = (ImageView) findViewById(R.id.check_version_bg);
		_progressText = (TextView) findViewById(R.id.progress_text);
		_loadingText = (TextView) findViewById(R.id.loading_text);
		_loadingText.setText("检查新版本");
		_progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		_progressBar.setProgress(0);
		_rootRelativeLayout = (RelativeLayout) findViewById(R.id.check_layout);
		_rootRelativeLayout.setVisibility(View.VISIBLE);
		_healthyImageView = (ImageView) findViewById(R.id.bg_image);
		_healthyImageView.setVisibility(View.INVISIBLE);

		rootFileDirPath = this.getFilesDir().getAbsolutePath();

		downloadDir = this.getFilesDir().getAbsolutePath() + File.separator + "download";
		File downloadDirPath = new File(downloadDir);
		if (!downloadDirPath.exists()) {
			downloadDirPath.mkdir();
		} else {
			// The download directory is wiped on every launch, so resuming only works across
			// retries within one run. deleteDirectory removes the folder itself, which is why
			// mkdir follows.
			deleteDirectory(downloadDirPath.getAbsolutePath());
			downloadDirPath.mkdir();
		}
		resourceDir = this.getFilesDir().getAbsolutePath() + File.separator + "package";
		File resourcePath = new File(resourceDir);
		if (!resourcePath.exists()) {
			resourcePath.mkdir();
		}
		libraryDir = this.getFilesDir().getAbsolutePath() + File.separator + "library";
		File librayPath = new File(libraryDir);
		if (!librayPath.exists()) {
			librayPath.mkdir();
		}
		// Registration lets UpdateVersionUtils reach this screen; gotoMainActivity clears it.
		UpdateVersionUtils.GetInstance().setUpdateActivity(this);
		Log.i("FG", "before check version with logo");
		handleCheckVersionResponse(UpdateVersionUtils.GetInstance().getCheckVersionResult());
	}

	@Override
	protected void onResume() {
		Log.i("FG", "CHeckVersionAvtivity onResume");
		super.onResume();
	}

	@Override
	protected void onStop() {
		Log.i("FG", "CHeckVersionAvtivity onStop");
		super.onStop();
	}

	@Override
	protected void onPause() {
		Log.i("FG", "CHeckVersionAvtivity onPause");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Log.i("FG", "CHeckVersionAvtivity onDestroy");
		// Stops a running download loop after its current read.
		threadFlag = false;
		super.onDestroy();
	}

	/**
	 	* 进入游戏页面.
	 	*
	 	* @param islaunchApp the islaunch app
	 */
	private void gotoMainActivity(boolean islaunchApp) {
		// This screen always finishes. With true it also posts 6 to JniInterface.mHandler,
		// finishes the activity held by UpdateVersionUtils and starts AppActivity fresh with the
		// update and nologo extras.
		finish();
		UpdateVersionUtils.GetInstance().setUpdateActivity(null);
		if (islaunchApp) {
			JniInterface.mHandler.sendEmptyMessage(6);
			UpdateVersionUtils.GetInstance().getCrtActivity().finish();
			Intent intent = new Intent(CheckVersionActivity.this, AppActivity.class);
			intent.putExtra("update", true);
			intent.putExtra("nologo", true);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	/**
	 	* 更新版本代号.
	 	*
	 	* @param versionCode the version code
	 */
	private void updateLocalVersionCode(String versionCode) {
		// MODE_PRIVATE replaces the file's content with the UTF-8 version string. Failures are
		// only logged, so the flow continues without a saved version.
		Log.i(CUR_TAG, "new versionCode == " + versionCode);
		FileOutputStream output = null;
		try {
			// 打开文件输出流，第二个参数为文件的打开模式，指定为私有文件，外界无法访问
			output = openFileOutput("version_file", Context.MODE_PRIVATE);
			output.write(versionCode.getBytes("UTF-8"));
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 	* 检测URL是否连通.
	 	*
	 	* @param url the url
	 	* @return true, if successful
	 */
	private boolean checkUrlEnabled(String url, boolean isV6) {
		// Only HTTP 200 counts as reachable; any other code or any IOException, timeouts included,
		// gives false. isV6 selects 10-second timeouts, otherwise 2 seconds.
		boolean enable = false;
		int code = 0;
		try {
			URL httpUrl = new URL(url);
			HttpURLConnection urlConn = (HttpURLConnection) httpUrl.openConnection();
			if (isV6) {
				urlConn.setReadTimeout(10000);
				urlConn.setConnectTimeout(10000);
			} else {
				urlConn.setReadTimeout(2000);
				urlConn.setConnectTimeout(2000);
			}
			code = urlConn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				Log.i(CUR_TAG, "code != 200");
				enable = false;
			} else {
				Log.i(CUR_TAG, "code == 200");
				enable = true;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i(CUR_TAG, "checkUrlEnabled = " + enable);
		return enable;
	}

	/**
	 	* 打开URL.
	 	*/
	public void openURL(String url) {
		// startActivity throws ActivityNotFoundException if no app handles ACTION_VIEW for this
		// URI, and nothing here catches it.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		startActivity(intent);
	}

	/**
	 	* 处理版本检测返回结果.
	 	*
	 	*/
	private void handleCheckVersionResponse(String strResult) {
		// Expects ret (0 means success), up (0 none, 1 full client, 2 resources, 4 resources and
		// library) and data holding ver, upgrade, res and lib, each of the last two with md5, size
		// and file. Any other up value, for example 3, does nothing and leaves this screen open.
		JSONObject resultJson = null;
		try {
			resultJson = new JSONObject(strResult);
			int ret = resultJson.getInt("ret");
			if (ret != 0) {
				//服务器返回数据非0。启动程序
				Log.i("FG", "gotoMainActivity from handleCheckVersionResponse");
				gotoMainActivity(false);
				checkVersionFinished = true;
				UpdateVersionUtils.GetInstance().setCheckVersionFinished(true);
			} else {
				int upType = resultJson.getInt("up");
				if (upType == 0) {
					Log.i(CUR_TAG, "no need to update");
					//无需更新
					downloadType = 0;
					gotoMainActivity(false);
					checkVersionFinished = true;
					UpdateVersionUtils.GetInstance().setCheckVersionFinished(true);
				} else if (upType == 1) {
					Log.i(CUR_TAG, "need to whole update");
					//整包更新
					downloadType = 21;
					JSONObject dataJson = resultJson.getJSONObject("data");
					String urlString = dataJson.getString("upgrade");
					// This path leaves the screen up under the dialog and never marks the check
					// finished.
					showWholeApkUpdateTip(urlString);
				} else if (upType == 2) {
					Log.i(CUR_TAG, "need to update resource");
					//资源更新
					JSONObject dataJson = resultJson.getJSONObject("data");
					newVersionString = dataJson.getString("ver");
					//下载类型
					downloadType = 22;
					//更新文件总数
					updateListCount = 1;
					JSONObject resourceJson = dataJson.getJSONObject("res");
					resMd5 = resourceJson.getString("md5");
					resFileSize = resourceJson.getLong("size");
					resFileName = resourceJson.getString("file");
					UpdateEntry entry = new UpdateEntry();
					entry.setFileMd5(resMd5);
					entry.setFileNameString(resFileName);
					entry.setFileSize(resFileSize);
					entry.setFileType(22);
					if (null != updateEntryList) {
						updateEntryList.clear();
					}
					updateEntryList = new ArrayList<UpdateEntry>();
					updateEntryList.add(entry);
					// Starts the first download, either at once or after the user confirms.
					showDownloadTip();
				} else if (upType == 4) {
					Log.i(CUR_TAG, "need to update resource and library");
					JSONObject dataJson = resultJson.getJSONObject("data");
					newVersionString = dataJson.getString("ver");
					downloadType = 24;
					//更新文件总数
					updateListCount = 2;
					JSONObject resourceJson = dataJson.getJSONObject("res");
					resMd5 = resourceJson.getString("md5");
					resFileSize = resourceJson.getLong("size");
					resFileName = resourceJson.getString("file");
					// The lib object is required only when up is 4; if it is missing,
					// JSONException sends control to the catch, which launches the game.
					JSONObject libJson = dataJson.getJSONObject("lib");
					libMd5 = libJson.getString("md5");
					libFileName = libJson.getString("file");
					libFileSize = libJson.getLong("size");
					if (null != updateEntryList) {
						updateEntryList.clear();
					}
					updateEntryList = new ArrayList<UpdateEntry>();
					//添加资源文件信息
					UpdateEntry entry = new UpdateEntry();
					entry.setFileMd5(resMd5);
					entry.setFileNameString(resFileName);
					entry.setFileSize(resFileSize);
					entry.setFileType(22);
					// The resource entry goes first, and downloads follow list order, so the
					// counter reads (1 / 2) and then (2 / 2).
					updateEntryList.add(entry);
					//添加库文件信息
					UpdateEntry libEntry = new UpdateEntry();
					libEntry.setFileMd5(libMd5);
					libEntry.setFileNameString(libFileName);
					libEntry.setFileSize(libFileSize);
					libEntry.setFileType(23);
					updateEntryList.add(libEntry);
					showDownloadTip();
				}
			}
		} catch (JSONException | NullPointerException e) {
			//无结果或结果无法解析时，同服务器返回非0处理，启动程序
			Log.e(CUR_TAG, "json resolve failed..");
			e.printStackTrace();
			// Null or unparsable input is treated like a non-zero ret.
			gotoMainActivity(false);
			checkVersionFinished = true;
			UpdateVersionUtils.GetInstance().setCheckVersionFinished(true);
		}
	}

	/**
	 * 解压zip到指定的路径.
	 *
	 * @return false, if reading the zip or writing a file failed
	 */
	public boolean unZip(String zipfile, String targetpath) {
		// Starts as true, so a missing zip file returns true with nothing extracted; only an
		// IOException makes it false.
		boolean unzipped = true;
		InputStream inputStream = null;
		OutputStream fout = null;
		java.util.zip.ZipFile zfile = null;
		Log.i(CUR_TAG, "before unzip " + System.currentTimeMillis());
		try {
			Log.i(CUR_TAG, "unZip . zipfile = " + zipfile);
			Log.i(CUR_TAG, "unZip . target path = " + targetpath);
			// 检查zip文件是否存在
			File crtLibraryFile = new File(zipfile);
			if (crtLibraryFile.exists()) {
				//打开ZIP文件
				zfile = new java.util.zip.ZipFile(crtLibraryFile);
				Enumeration<? extends ZipEntry> zList = zfile.entries();
				ZipEntry ze = null;
				byte[] buf = new byte[2048];
				// Canonical base path against which every entry's resolved path is checked.
				String basePath = new File(targetpath).getCanonicalPath();
				while (zList.hasMoreElements()) {
					ze = zList.nextElement();
					File targetFile = new File(targetpath + File.separator + ze.getName());
					String entryPath = targetFile.getCanonicalPath();
					// Entries whose canonical path resolves outside targetpath, for example names
					// containing "../", are logged and skipped instead of written.
					if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
						Log.e(CUR_TAG, "zip entry outside target path: " + ze.getName());
						continue;
					}
					if (ze.isDirectory()) {
						targetFile.mkdirs();
					} else {
						// Creates parent folders for files whose directory entry is absent or
						// comes later in the archive.
						if (!targetFile.getParentFile().exists())
							targetFile.getParentFile().mkdirs();
						fout = new FileOutputStream(targetFile);
						inputStream = zfile.getInputStream(ze);
						int length = 0;
						// Copies in 2048-byte chunks until read returns -1.
						while ((length = inputStream.read(buf)) > 0) {
							fout.write(buf, 0, length);
						}
						// Streams are closed per entry; after an exception, the finally block
						// closes the last pair opened.
						inputStream.close();
						fout.close();
					}
				}
				zfile.close();
			} else {
				Log.e(CUR_TAG, "zipFile not found.");
			}
		} catch (IOException e) {
			e.printStackTrace();
			unzipped = false;
		} finally {
			try {
				if (inputStream != null && fout != null) {
					inputStream.close();
					fout.close();
				}
				if (zfile != null) {
					zfile.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The zip is deleted whether or not extraction worked, so a failed unzip means the files
		// must be downloaded again.
		File crtZipFile = new File(zipfile);
		if (crtZipFile.exists()) {
			crtZipFile.delete();
		}
		return unzipped;
	}

	/**
	 	* 检查网络是否连同.
	 	*
	 	* @return true, if successful
	 */
	private boolean checkNetworkEnabled() {
		// Returns true unless both the mobile and Wi-Fi infos are null or disconnected; in that
		// case it also shows the retry dialog.
		boolean enable = true;
		boolean isConnectMob = false;
		boolean isConnectWifi = false;
		if (null != mobNetInfo) {
			isConnectMob = mobNetInfo.isConnected();
		}
		if (null != wifiNetInfo) {
			isConnectWifi = wifiNetInfo.isConnected();
		}
		if (!isConnectMob && !isConnectWifi) {
			showRetryDialog("网络不稳定,请重试");
			enable = false;
		}
		return enable;
	}

	/**
	 	* 显示整包下载提示.
	 	*
	 	*/
	private void showWholeApkUpdateTip(final String urlString) {
		// Confirm opens the URL in another app and finishes this screen. Cancel finishes
		// JniInterface.m_CrtActivity and this activity, then exits the process.
		AlertDialog alertDialog =
				new AlertDialog.Builder(CheckVersionActivity.this)
						.setTitle("提示").setMessage("版本过旧,需要更新客户端").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						openURL(urlString);
						_loadingText.setText("请安装最新版本");
						dialog.dismiss();
						finish();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						JniInterface.m_CrtActivity.finish();
						CheckVersionActivity.this.finish();
						System.exit(0);
					}
				}).create();
		alertDialog.setCancelable(false);
		// The back key returns false, so the dialog receives it, but since the dialog is not
		// cancelable nothing happens; every other key is swallowed.
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (KeyEvent.KEYCODE_BACK == keyCode) {
					return false;
				}
				return true;
			}
		});
		alertDialog.show();
	}

	/**
	 	* 显示提示框.
	 	*
	 	*/
	private void showDownloadTip() {
		_backgroundImage.setVisibility(View.VISIBLE);
		_loadingText.setVisibility(View.VISIBLE);
		//计算需要更新的文件总大小
		long totalSize = 0;
		String totalSizeString = null;
		if (null != updateEntryList) {
			for (UpdateEntry entry : updateEntryList) {
				totalSize = totalSize + entry.getFileSize();
			}
			// For example, 3,670,016 bytes / 1,048,576 = 3.5. setScale rounds half up to two
			// places, but the float text drops trailing zeros, so 3.50 shows as 3.5MB.
			float f = new BigDecimal(totalSize / (float) mbUnit).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			totalSizeString = f + "MB";
		}
		//若总大小大于1M，弹出提示框
		if (totalSize > mbUnit) {
			// No cancel button and not cancelable, so confirming the download is the only way
			// forward.
			AlertDialog alertDialog = new AlertDialog.Builder(CheckVersionActivity.this).setTitle("版本更新")
					.setMessage("需更新文件" + updateEntryList.size() + "个,大小为" + totalSizeString + ",请更新").setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									_loadingText.setText("开始下载");
									// Starts entry 0; later entries are started by
									// MSG_ID_DOWNLOAD_FINISH.
									if (updateEntryList.size() > 0) {
										UpdateEntry entry = updateEntryList.get(0);
										if(entry != null) {
											startDownloadThread(entry.getFileName());
										}
									}
								}
							}).create();
			alertDialog.setCancelable(false);
			alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (KeyEvent.KEYCODE_BACK == keyCode) {
						return false;
					}
					return true;
				}
			});
			alertDialog.show();
		} else {
			if (updateEntryList.size() > 0) {
				UpdateEntry entry = updateEntryList.get(0);
				if (entry != null) {
					startDownloadThread(entry.getFileName());
				}
			}
		}
	}

	/**
	 	* 显示重试框.
	 	*
	 	* @param message the message
	 */
	private void showRetryDialog(String message) {
		// Cancels any earlier dialog so only one shows. Clearing threadFlag below stops any
		// running download loop.
		if (null != Retryalert) {
			Retryalert.cancel();
			Retryalert = null;
		}
		Log.i("FG", "showRetryDialog");
		threadFlag = false;
		startDownloadFlag = false;
		if (null == Retryalert) {
			Retryalert = new AlertDialog.Builder(CheckVersionActivity.this).setTitle("提示").setMessage(message)
					.setPositiveButton("重试", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							_loadingText.setVisibility(View.INVISIBLE);
							if (null != updateEntryList) {
								Log.i(CUR_TAG, "downLoadFileSize = " + downLoadFileSize);
								// Retries the entry at downloadedCount. A partial file is kept and
								// resumed from its length, but after an MD5 failure the file was
								// deleted and downloading starts from byte 0.
								UpdateEntry entry = updateEntryList.get(downloadedCount);
								if (entry != null) {
									startDownloadThread(entry.getFileName());
								}
							}
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							JniInterface.m_CrtActivity.finish();
							CheckVersionActivity.this.finish();
							// Ends the process after finishing both activities.
							System.exit(0);
						}
					}).create();
			Retryalert.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (KeyEvent.KEYCODE_BACK == keyCode) {
						return false;
					}
					return true;
				}
			});
			Retryalert.setCancelable(false);
		}
		Retryalert.setMessage(message);
		Retryalert.show();
	}

	/**
	 * 启动下载线程
	 */
	private void startDownloadThread(final String fName) {
		// Base URL for fName; it is also requested as a last resort when every probe fails.
		final String mainDownloadUrl = "https://cdn.update-host.example/p2_res/" + fName;
		_progressText.setVisibility(View.VISIBLE);
		_loadingText.setVisibility(View.VISIBLE);
		// 已有下载数据时显示数据大小
		if (downLoadFileSize > 0) {
			_progressText.setVisibility(View.VISIBLE);
			_progressText.setText(getDownloadingTipString());
		} else {
			_progressText.setVisibility(View.INVISIBLE);
		}
		downThread = new Thread() {
			@Override
			public void run() {

				String requestUrl = mainDownloadUrl;
				// If DNS returns an IPv6 address, the host is replaced by its bracketed literal.
				// Probes run in order: that URL, the first fallback, then the second with 2-second
				// timeouts. If all fail, the original URL is still fetched, so the failure shows
				// up as a network error.
				final UrlMid urlMid = getDownloadUrl("https://cdn.update-host.example/p2_res/");
				if (urlMid.isIpv6Req) {
					requestUrl = urlMid.requestUrl + fName;
				}
				boolean isUrlAvalible = checkUrlEnabled(requestUrl, true);
				if (isUrlAvalible) {
					downloadNewLib(requestUrl);
				} else {
					//使用第一备用地址
					requestUrl = "https://dl.update-host.example/p2_res/" + fName;
					isUrlAvalible = checkUrlEnabled(requestUrl, true);
					if (isUrlAvalible) {
						downloadNewLib(requestUrl);
					} else {
						//使用第二备用地址
						requestUrl = "https://192.168.2.253/res/" + fName;
						isUrlAvalible = checkUrlEnabled(requestUrl, false);
						if (isUrlAvalible) {
							downloadNewLib(requestUrl);
						} else {
							Log.e(CUR_TAG, "检查更新URL不可用");
							downloadNewLib(mainDownloadUrl);
						}
					}
				}
			}
		};
		// Both flags are set before start so the download loop runs at least once.
		threadFlag = true;
		startDownloadFlag = true;
		downThread.start();
	}

	/**
	 	* 下载更新包.
	 	*
	 	* @param mainDownloadUrl the main download url
	 */
	private void downloadNewLib(String mainDownloadUrl) {

		// Runs on the download thread. The URL's last segment must match an entry's name;
		// otherwise the method returns without sending any message.
		RandomAccessFile randomAccessFile = null;
		InputStream inputStream = null;
		try {
			Log.i(CUR_TAG, "file downloading, url = " + mainDownloadUrl);
			int index = mainDownloadUrl.lastIndexOf("/");
			downZipFileName = mainDownloadUrl.substring(index + 1);
			UpdateEntry updateEntry = getUpdateEntryByName(downZipFileName);
			if (updateEntry == null) {
				return;
			}
			File fileDirPath = new File(downloadDir);
			if (!fileDirPath.exists()) {
				fileDirPath.mkdir();
			}
			File updateFile = new File(downloadDir + File.separator + downZipFileName);
			if (!updateFile.exists()) {
				Log.i(CUR_TAG, "zip file is not exist . filename = " + downZipFileName);
				downLoadFileSize = 0;
				try {
					updateFile.createNewFile();
					Log.i(CUR_TAG, "crete new file to download. filepath = " + updateFile.getAbsolutePath());
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				//可能是文件下载到中间中断了，获取已经下载的文件大小
				downLoadFileSize = getFileSizes(updateFile);
			}
			URL url = new URL(mainDownloadUrl);
			URLConnection conn = url.openConnection();
			// Requests bytes from the current length up to the entry's size; for example, after
			// 1,000,000 of 5,000,000 bytes it sends bytes=1000000-5000000. Data is written at that
			// offset, so a reply that ignores Range makes the file larger than expected and it
			// fails MD5.
			conn.setRequestProperty("Range", "bytes=" + downLoadFileSize + "-" + updateEntry.getFileSize());
			Log.i("Down", "downLoadFileSize == " + downLoadFileSize);
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.connect();
			inputStream = conn.getInputStream();
			// The size comes from the entry, not from the response. A size of zero or less throws,
			// and the catch below turns that into a network error.
			fileSize = updateEntry.getFileSize();
			if (fileSize <= 0) {
				throw new RuntimeException("无法获知文件大小 ");
			}
			if (inputStream == null) {
				throw new RuntimeException("stream is null");
			}
			Log.i("FG", "file lenth == " + fileSize);
			// Mode "rwd" writes file content to storage synchronously on each write.
			randomAccessFile = new RandomAccessFile(downloadDir + File.separator + downZipFileName, "rwd");
			randomAccessFile.seek(downLoadFileSize);
			byte[] buffer = new byte[4096];
			int offset = 0;
			boolean finished = false;
			//发送下载开始消息
			sendMessage(MSG_ID_DOWNLOAD_START, null, 0);
			// The loop ends at end of stream or when threadFlag is cleared. In the second case no
			// finish message is sent and the partial file stays for resuming.
			do {
				offset = inputStream.read(buffer);
				if (offset == -1) {
					finished = true;
					break;
				}
				randomAccessFile.write(buffer, 0, offset);
				downLoadFileSize += offset;
				//通知已下载文件大小
				sendMessage(MSG_ID_DOWNLOAD_NOTIFY, null, 0);
			} while (threadFlag);
			// Only a complete read posts the finish message, which carries the file name for the
			// MD5 lookup and downloadType.
			if (finished) {
				//下载完成,发送检验md5的消息
				sendMessage(MSG_ID_DOWNLOAD_FINISH, downZipFileName, downloadType);
			}
		} catch (MalformedURLException e1) {
			// Every failure clears threadFlag and posts MSG_ID_NETWORK_EXCEPTION, which shows the
			// retry dialog on the UI thread.
			e1.printStackTrace();
			threadFlag = false;
			Log.e("FG", "downloading catch MalformedURLException");
			mHandler.sendEmptyMessage(MSG_ID_NETWORK_EXCEPTION);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			threadFlag = false;
			Log.e("FG", "downloading catch SocketTimeoutException");
			mHandler.sendEmptyMessage(MSG_ID_NETWORK_EXCEPTION);
		} catch (IOException e) {
			e.printStackTrace();
			threadFlag = false;
			Log.e("FG", "downloading catch IOException");
			mHandler.sendEmptyMessage(MSG_ID_NETWORK_EXCEPTION);
		} catch (Exception e) {
			e.printStackTrace();
			threadFlag = false;
			Log.e("FG", "downloading other IOException");
			mHandler.sendEmptyMessage(MSG_ID_NETWORK_EXCEPTION);
		} finally {
			try {
				if (randomAccessFile != null) {
					randomAccessFile.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 	* 获取文件计数提示.
	 	*
	 	* @return the files count string
	 */
	private String getFilesCountString() {
		// One-based position; for example, downloadedCount 0 with two entries gives (1 / 2).
		return "(" + (downloadedCount + 1) + " / " + updateListCount + ")";
	}

	/**
	 	* 获取下载过程中数据提示.
	 	*
	 	* @return the downloading tip string
	 */
	private String getDownloadingTipString() {
		DecimalFormat df = new DecimalFormat("0.00");
		// Sizes are scaled by mScale before display; for example, 10,485,760 of 20,971,520 bytes
		// shows as 6.00MB / 12.00MB.
		float humanDownSize = downLoadFileSize / (float) mbUnit * mScale;
		float humanFileSize = fileSize / (float) mbUnit * mScale;
		String downSizeString = df.format(humanDownSize) + "MB" + " / " + df.format(humanFileSize) + "MB";
		return downSizeString;
	}

	/**
	 	* 获取文件大小.
	 	*
	 	* @return the file sizes
	 */
	public long getFileSizes(File f) {
		// Length is taken from available() on a newly opened stream, which returns an int. A
		// missing file is created empty and 0 is returned, as on any read error.
		long size = 0;
		if (f.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(f);
				size = fis.available();
				fis.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fis != null) {
						fis.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return size;
	}

	/**
	 	* Gets the md5 string.
	 	*
	 	* @return the md5 string
	 */
	private String getMd5String(File file) {
		// Returns the MD5 as hex text from Hex.encodeHex, which is lowercase, or null if the path
		// is not a regular file or reading fails. The comparison with the expected md5 is exact,
		// so a null or different case never matches.
		String strMessageDigest = null;
		if (file.isFile()) {
			byte buffer[] = new byte[1024];
			int len = 0;
			FileInputStream in = null;
			try {
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				in = new FileInputStream(file);
				while ((len = in.read(buffer, 0, 1024)) != -1) {
					md5.update(buffer, 0, len);
				}
				strMessageDigest = new String(Hex.encodeHex(md5.digest()));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return strMessageDigest;
	}

	/**
	 	* 发送消息.
	 	*
	 	* @param what    the what
	 	* @param strMeg  the str meg
	 	* @param msgType the msg type
	 */
	private void sendMessage(int what, String strMeg, int msgType) {
		// Called from the download thread. mHandler was created with the activity on the UI
		// thread, so the message is handled there.
		Message msg = new Message();
		msg.what = what;
		msg.obj = strMeg;
		msg.arg1 = msgType;
		mHandler.sendMessage(msg);
	}

	/**
	 	* 根据文件名获取文件详细信息.
	 	*
	 	* @param name the name
	 	* @return the update entry by name
	 */
	private UpdateEntry getUpdateEntryByName(String name) {
		// Linear search on the exact name, where the first match wins; returns null if the list is
		// null or nothing matches.
		if (updateEntryList != null) {
			for (UpdateEntry entry : updateEntryList) {
				if (entry.getFileName().equals(name)) {
					return entry;
				}
			}
			return null;
		} else {
			return null;
		}

	}

	/**
	 	* 删除文件夹所有文件.
	 	*
	 	* @param strPath the str path
	 	* @return true, if delete directory
	 */
	private boolean deleteDirectory(String strPath) {
		// Works depth-first: deletes files, recurses into subfolders and stops at the first
		// failure. The folder itself is deleted only if everything inside was. A missing path or a
		// plain file returns false.
		boolean result = false;
		String strFildPath = strPath;
		if (!strFildPath.endsWith(File.separator)) {
			strFildPath = strFildPath + File.separator;
		}
		File deleteDirPath = new File(strFildPath);
		if (!deleteDirPath.exists() || !deleteDirPath.isDirectory()) {
			return result;
		}
		deleteFileFlag = true;
		File[] files = deleteDirPath.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				deleteFileFlag = files[i].delete();
				if (!deleteFileFlag) {
					break;
				}
			} else {
				deleteFileFlag = deleteDirectory(files[i].getAbsolutePath());
				if (!deleteFileFlag) {
					break;
				}
			}
		}
		if (deleteFileFlag && deleteDirPath.delete()) {
			result = true;
		}
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 复写该方法，使按下返回键时不执行操作
		Log.i("FG", "coming into onKeyDown");
		// Returning false for the first back press without calling super skips the default finish;
		// repeats and other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && (event.getRepeatCount() == 0)) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Result of getDownloadUrl: the URL to request, and whether its host was replaced by an IPv6
	 * literal.
	 */
	private class UrlMid {
		public URL requestUrl;
		public boolean isIpv6Req = false;
	}

	//切换成ipv6的地址
	private UrlMid getDownloadUrl(String strUrl) {
		// If several IPv6 addresses resolve, the last one found is used. Any exception, such as an
		// unknown host, is swallowed and isIpv6Req stays false, so the caller keeps its original
		// URL.
		UrlMid urlMid = new UrlMid();
		Inet6Address ipv6Addr = null;
		try {
			urlMid.requestUrl = new URL(strUrl);

			if (!ipv6Error) {
				//获取IP列表
				InetAddress[] ipList = InetAddress.getAllByName(urlMid.requestUrl.getHost());
				for (InetAddress inet : ipList) {
					if (inet instanceof Inet6Address) {
						ipv6Addr = (Inet6Address) inet;
					}
				}
				//存在ipv6地址时切换
				if (ipv6Addr != null) {
					strUrl = strUrl.replace(ipv6Addr.getHostName(), "[" + ipv6Addr.getHostAddress() + "]/p2_res");
					urlMid.requestUrl = new URL(strUrl);
					Log.i("FG", "switch 转换到ipv6:url = " + strUrl);
					urlMid.isIpv6Req = true;
				}
			}
		} catch (Exception e) {
		}
		return urlMid;
	}

	//处理消息
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// All UI updates and step changes happen here on the UI thread, in the order the
			// download thread posts them.
			switch (msg.what) {

				case MSG_ID_CHECK_VERSION: {
					Log.i(CUR_TAG, "gotoMainActivity from handleMessage MSG_ID_CHECK_VERSION");
					String strResult = (String) msg.obj;
					Log.i(CUR_TAG, "strResult = " + strResult);
					// An empty or null result launches the game without parsing.
					if (null != strResult && !strResult.equals("")) {
						handleCheckVersionResponse(strResult);
					} else {
						Log.i("FG", "gotoMainActivity from handleMessage MSG_ID_CHECK_VERSION");
						//无返回数据，直接启动程序
						gotoMainActivity(false);
					}
					break;
				}
				case MSG_ID_DOWNLOAD_NOTIFY: {
					// For example, 1,572,864 of 5,242,880 bytes gives 157,286,400 / 5,242,880 =
					// 30. The long product avoids overflow, and fileSize is positive because
					// downloadNewLib rejects other sizes before any notify.
					int per = (int) (((downLoadFileSize * 100) / fileSize));
					_progressBar.setProgress(per);
					_progressText.setVisibility(View.VISIBLE);
					_progressText.setText(getDownloadingTipString());
					_loadingText.setText("正在下载更新包 " + getFilesCountString());
					break;
				}
				case MSG_ID_DOWNLOAD_FINISH: {
					Log.i("FG", "MSG_ID_DOWNLOAD_FINISH");
					//下载完毕的同时，清空文件已下载字节数
					downLoadFileSize = 0;
					String retString = (String) msg.obj;
					UpdateEntry updateEntry = getUpdateEntryByName(retString);
					File updateFile = new File(downloadDir + File.separator + retString);
					String mdString = getMd5String(updateFile);
					Log.i("FG", "file md5 == " + mdString);
					Log.i("FG", "file name = " + retString);
					// The entry must exist here. On a mismatch, the file is deleted so the retry
					// downloads the same entry from byte 0.
					if (!updateEntry.getFileMd5().equals(mdString)) {
						Log.e(CUR_TAG, "md5 compare failed.");
						if (updateFile.exists()) {
							updateFile.delete();
						}
						showRetryDialog("文件校验失败,请重试");
					} else {
						//进行解压
						downloadedCount++;
						// After the increment, 1 of 2 means the library entry is next, while 2 of
						// 2 schedules unzipping 200 ms later.
						boolean hasMoreFiles = downloadedCount < updateEntryList.size();
						if (!hasMoreFiles) {
							Message downloadfinishmsg = new Message();
							downloadfinishmsg.obj = retString;
							downloadfinishmsg.what = MSG_ID_UNZIP_BEGIN;
							mHandler.sendMessageDelayed(downloadfinishmsg, 200);
						} else {
							UpdateEntry entry = updateEntryList.get(downloadedCount);
							if (entry != null) {
								startDownloadThread(entry.getFileName());
							}
						}
					}
					break;
				}
				case MSG_ID_NETWORK_EXCEPTION: {
					Log.i("FG", "downloading catch io exception...");
					// Any download failure lands here and offers a retry of the entry at
					// downloadedCount.
					showRetryDialog("网络不稳定,请重试");
					break;
				}

				case MSG_ID_UNZIP_DONE: {
					Log.i(CUR_TAG, "coming into MSG_ID_UNZIP_DONE");
					// The new version is saved in UpdateVersionUtils and in version_file before
					// leaving. A resources-only update (22) just finishes this screen; other types
					// restart AppActivity.
					UpdateVersionUtils.GetInstance().reqVersionString = newVersionString;
					updateLocalVersionCode(newVersionString);
					boolean isLaunchApp = downloadType != 22;
					gotoMainActivity(isLaunchApp);
					checkVersionFinished = true;
					UpdateVersionUtils.GetInstance().setCheckVersionFinished(true);
					break;
				}
				case MSG_ID_UNZIP_BEGIN: {
					_loadingText.setText("正在加载");
					// Every entry is unzipped in list order, not only the last one downloaded. A
					// failure in one does not skip the rest.
					boolean unzipped = true;
					for (UpdateEntry entry : updateEntryList) {
						if (null != entry) {
							//根据文件类型解压到对应目录
							int fileType = entry.getFileType();
							if (fileType == 22) {
								unzipped &= unZip(downloadDir + File.separator + entry.getFileName(), resourceDir);
							} else if (fileType == 23) {
								Log.i(CUR_TAG, "donwload finish unzip lib. ");
								unzipped &= unZip(downloadDir + File.separator + entry.getFileName(), libraryDir);
							}
						}
					}
					//解压失败时不写入新版本号，从第一个文件重新下载
					if (!unzipped) {
						// unZip has already deleted every zip, so downloading has to restart at
						// entry 0.
						downloadedCount = 0;
						showRetryDialog("文件解压失败,请重试");
						break;
					}
					// The list is emptied only after every archive was extracted.
					updateEntryList.clear();
					downloadedCount = 0;
					mHandler.sendEmptyMessage(MSG_ID_UNZIP_DONE);
					break;
				}
				default:
					break;
			}
		}
	};

}
