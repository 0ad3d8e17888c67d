/*
 * Runs the APK upgrade flow through one process-wide instance: checkUpgrade asks the upgrade
 * server for version info through requestUpgradeInfo, and downloadApk streams the package to a
 * fixed file in the app's external Downloads folder, then opens the system installer on it. Both
 * network calls are RxJava subscriptions held in fields, so starting either one disposes the
 * previous call of the same kind, and cancelAll drops both. The force flag is shared state that a
 * successful check writes and isForce reads later.
 */
package com.ixtavan.live.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.ixtavan.live.data.model.AppUpdateModel;
import com.baijiahulian.android.base.cache.CacheManager;
import com.baijiahulian.common.cache.sp.SharePreferenceUtil;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.network.HttpException;
import com.baijiayun.network.model.ProgressModel;
import com.baijiayun.videoplayer.ApiUrls;
import com.baijiayun.videoplayer.AppUpdateCallback;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import com.baijiayun.videoplayer.PlayerApiClient;

import java.io.File;

/**
 * APK版本更新信息的管理类
 */
public class UpgradeManager {

  public static final String TAG = "a";
  public static final String CHANNEL_KEY = "channel";
  public Disposable downloadSubscription;//下载APK的订阅关系
  public Disposable checkSubscription;//检测更新的订阅关系

  /**
   * Holder class, so the JVM creates the singleton on first access through class initialization,
   * with no explicit locking.
   */
  public static final class InstanceHolder {
    public static final UpgradeManager INSTANCE = new UpgradeManager();

    public static UpgradeManager getInstance() {
      return INSTANCE;
    }
  }

  public static UpgradeManager getInstance() {
    return InstanceHolder.getInstance();
  }

  /**
   * 请求更新信息
   *
   * @param context        用于读取和保存渠道
   * @param appId          应用id
   * @param v              版本号
   * @param defaultChannel 默认渠道
   * @param callback       回调
   */
  public void requestUpgradeInfo(Context context, final int appId, final String v, String defaultChannel, final AppUpdateCallback callback) {
    //优先使用本地保存的渠道
    final SharePreferenceUtil util = new SharePreferenceUtil(context, "hubble");
    // A channel saved by an earlier successful request wins; an empty result falls back to
    // defaultChannel.
    final String savedChannel = util.getStringValue(CHANNEL_KEY, "");
    final String channel = TextUtils.isEmpty(savedChannel) ? defaultChannel : savedChannel;
    String UPGRADE_API = getUpgradeUrl();
    // Drops any check still in flight, so only the latest request's callback runs.
    RxUtils.dispose(checkSubscription);
    checkSubscription = PlayerApiClient.getInstance().appUpdate(UPGRADE_API, appId, v, channel)
        .subscribe(model -> {
          // The channel is persisted only after success, so later calls keep using it even if they
          // pass a different defaultChannel.
          util.putString(CHANNEL_KEY, channel);
          callback.onSuccess(model);
          RxUtils.dispose(checkSubscription);
        }, e -> {
          // Only the message of the failure is kept; its type and stack trace are lost in the
          // wrapped HttpException.
          callback.onError(new HttpException(new Exception(e.getMessage())));
          RxUtils.dispose(checkSubscription);
        });
  }

  /**
   * 公开给外层调用的检测更新的方法
   *
   * @param context  用于持久化存储App的Channel
   * @param listener 回调
   */
  public void checkUpgrade(final Context context, final UpgradeCheckListener listener) {

    if (listener == null) {
      throw new NullPointerException("UpgradeCheckListener is null");
    }
    // Passes fixed values as appId and v; the default channel comes from CacheManager under the
    // same CHANNEL_KEY and is used only when the preferences hold none.
    requestUpgradeInfo(context, 14, "8.39.1",
        CacheManager.getInstance().getString(CHANNEL_KEY), new AppUpdateCallback() {
          @Override
          public void onError(HttpException e) {
            listener.onError(e);
          }

          @Override
          public void onSuccess(AppUpdateModel model) {
            // The force flag is recorded before the listener runs, so isForce already reflects
            // this result inside onSuccess.
            force = model.isForce;
            listener.onSuccess(model);
          }
        });
  }

  /**
   * 下载更新包
   *
   * @param context  Context用于获取下载位置
   * @param fileUrl  下载地址
   * @param listener 下载回调
   */
  public void downloadApk(final Context context, String fileUrl, final DownloadListener2 listener) {
    // Fixed file name in the app-specific Downloads folder; UpgradeNotificationReceiver and
    // UpgradeService rebuild this same path, so all three must change together.
    File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        + File.separator + "baijiayun_zhibo.apk");
    // Disposing the previous download first keeps at most one download running through this
    // manager.
    RxUtils.dispose(downloadSubscription);
    downloadSubscription = createDownloadObservable(fileUrl, file)
        .subscribe(model -> {
          if (model.isComplete()) {
            if (listener != null) {
              listener.onComplete();
            }
            // Runs after the listener's onComplete, so UpgradeService updates its notification
            // before the installer opens.
            installApk(context, file);
          } else {
            if (listener != null) {
              listener.onProgress(model.bytesWritten, model.totalBytes);
            }
          }
        }, e -> {
          if (listener != null) {
            listener.onError(new HttpException(new Exception(e.getMessage())));
          }
        });
  }

  /** The last update check asked for a forced upgrade. */
  private boolean force;

  /**
   * False until a check succeeds; after that it holds the value from the last successful check.
   */
  public boolean isForce() {
    return force;
  }

  /** An APK download is running. */
  public boolean isDownloading() {
    // True while a download subscription exists and has not been disposed.
    return downloadSubscription != null && !downloadSubscription.isDisposed();
  }

  public final String getUpgradeUrl() {
    String host = "";
    // Picks the host prefix from the deploy type; any type other than Test or Beta gets the
    // production prefix.
    if (ApiUrls.getDeployType() == LPConstants.LPDeployType.Test) {
      host = "https://test-upgrade.";
    } else if (ApiUrls.getDeployType() == LPConstants.LPDeployType.Beta) {
      host = "https://beta-upgrade.";
    } else {
      host = "https://upgrade.";
    }
    String url = host + "liveapp.example/apk/upgrade";
    if (!TextUtils.isEmpty(LiveSDK.customEnvironmentSuffix) && !"liveapp.example".equals(LiveSDK.customEnvironmentSuffix)) {
      url = host.concat(LiveSDK.customEnvironmentSuffix).concat("/apk/upgrade");
    }
    return url;
  }

  /**
   * 不管什么状态，都取消下载和API请求的任务
   */
  public void cancelAll() {
    // UpgradeService.onDestroy calls this, so stopping the service also stops both requests.
    RxUtils.dispose(downloadSubscription);
    RxUtils.dispose(checkSubscription);
  }

  public void installApk(Context context, File file) {
    Intent openFileIntent = new Intent();
    // NEW_TASK is required because the context may be a Service rather than an Activity, as when
    // UpgradeService starts the download.
    openFileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    openFileIntent.setAction(Intent.ACTION_VIEW);
    // Lets the installer read the content URI built below.
    openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    Uri apkUri = null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      apkUri = FileProvider.getUriForFile(context, "com.ixtavan.live.upgradefileprovider", file);
    } else {
      apkUri = Uri.fromFile(file);
    }
    openFileIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
    context.startActivity(openFileIntent);
  }

  /**
   * 下载APK的监听器，实现提供进度，成功和异常的回调
   */
  public interface DownloadListener2 {
    /**
     * Receives raw byte counts; UpgradeService turns them into percentages.
     */
    void onProgress(long bytesWritten, long totalBytes);

    void onComplete();

    void onError(HttpException e);
  }

  public interface UpgradeCheckListener {
    void onSuccess(AppUpdateModel model);

    void onError(HttpException e);
  }

  /**
   * The only source of the progress stream that downloadApk consumes; it checks each emitted
   * ProgressModel with isComplete.
   */
  public Observable<ProgressModel> createDownloadObservable(String fileUrl, File file) {
    return PlayerApiClient.getInstance().downloadFile(fileUrl, file);
  }
}
