/*
 * Finds screen-mirroring receivers on the local network and mirrors the screen to one of them
 * through the Lelink source SDK. When the view is created, initWindow styles the dialog, wires the
 * buttons and the device list, and then calls initLeLink, which binds the SDK and registers the
 * auth, playback and browse listeners. A successful auth starts browsing, and browse results fill
 * the adapter. A receiver can come from the list, from a typed pin code or from a scanned QR code,
 * and each of these paths ends in startMirror. Playback and browse callbacks are posted to
 * mainHandler before they touch views, the adapter or the status listener.
 */
package com.baijiayun.livebase.widgets.dialog.screenmirror;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.livebase.DeviceUuidFactory;
import com.baijiayun.livebase.R;
import com.baijiayun.livebase.base.BaseDialogFragment2;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.databinding.BjyBaseDialogScreenMirrorBinding;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livebase.utils.WifiUtils;
import com.baijiayun.livebase.utils.zxing.ZxingUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.zxing.integration.android.IntentResult;
import com.google.zxing.integration.android.IntentIntegrator;
import com.hpplay.sdk.source.api.INewPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.AudioFrameBean;
import com.hpplay.sdk.source.bean.BrowserConfigBean;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.browse.api.AuthListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.Objects;

/**
 * Views are reached through binding, which is typed by the BjyBaseDialogScreenMirrorBinding
 * parameter and built by initViewBinding.
 */
public class ScreenMirrorDialog extends BaseDialogFragment2<BjyBaseDialogScreenMirrorBinding> {
    public static final String TAG = "ScreenMirrorDialog";

    private ScreenMirrorAdapter screenMirrorAdapter;
    private OnScreenMirrorStatusListener listener;
    /**
     * Handler on the main looper, so the SDK callbacks below do their view, adapter and listener
     * work on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Receives true from the onStart callback and false from onStop, both delivered through
     * mainHandler.
     */
    public interface OnScreenMirrorStatusListener {
        /**
         * @param mirrorStatus true:镜像开始
         *                     false:镜像结束
         */
        void onScreenMirrorStatus(boolean mirrorStatus);
    }

    /**
     * Stays true until the first onAuthSuccess in this instance. It gates the one-time
     * setPermissionMode call, and once it is false initWindow starts browsing directly.
     */
    private boolean firstAuthSuccess = true;
    /**
     * The receiver currently mirroring. It is set in onStart and cleared in onStop, and it lets a
     * rebuilt list or a new browse result show that receiver again with status 2.
     */
    private LelinkServiceInfo lelinkServiceInfo;

    /**
     * Runs each time initWindow runs, including after a configuration change, so the SDK is bound
     * again and every listener is registered afresh. requireNonNull throws if the fragment is not
     * attached to an activity.
     */
    private void initLeLink() {
        // 初始化sdk
        LelinkSourceSDK.getInstance().setSdkInitInfo(Objects.requireNonNull(getActivity()).getApplicationContext(), LPConstants.leLinkAppId, LPConstants.leLinkAppSecret).bindSdk();

        //开启外部音频
        if (enableExternalAudio) {
            // Reads the flag set through setEnableExternalAudio, so a value chosen before the view
            // exists takes effect when the SDK is bound.
            LelinkSourceSDK.getInstance().enableExternalAudio();
        } else {
            LelinkSourceSDK.getInstance().disableExternalAudio();
        }

        // 设置认证监听
        LelinkSourceSDK.getInstance().setOption(65540, new AuthListener() {
            @Override
            public void onAuthSuccess(String token, String extra) {
                Log.d(TAG, "onAuthSuccess: " + token + " " + extra);
                // Only the first success in this instance sets permission mode 1, using the device
                // UUID as its string argument. Every success, first or not, then starts browsing.
                if (firstAuthSuccess) {
                    firstAuthSuccess = false;
                    LelinkSourceSDK.getInstance().setPermissionMode(1,
                            DeviceUuidFactory.getInstance().getDeviceUuid(getContext()).toString());
                }
                // 开始搜索
                startBrowse();
            }

            @Override
            public void onAuthFailed(int code, String message) {
                Log.e(TAG, "onAuthFailed: " + code + " " + message);
                // No browse is started on failure, so the list stays empty until the dialog is
                // closed and opened again.
                ToastCompat.showToast(getContext(), "认证失败关闭后重试");
            }
        });

        //设置镜像播放回调监听
        LelinkSourceSDK.getInstance().setNewPlayListener(new INewPlayerListener() {
            @Override
            public void onPositionUpdate(CastBean castBean, long position, long duration) {
                // 视频的播放进度监听
            }

            @Override
            public void onSeekComplete(CastBean castBean, int extra) {
                // 视频跳转播放完成
            }

            @Override
            public void onVolumeChanged(CastBean castBean, float percent) {
                // 音量发生变化
            }

            @Override
            public void onPause(CastBean castBean) {
                // 暂停播放
                Log.d(TAG, "onPause: " + castBean.serviceInfo.getName());
            }

            @Override
            public void onStop(CastBean castBean) {
                // 停止镜像
                mainHandler.post(() -> {
                    // Clearing the stored receiver stops later browse results from marking it as
                    // mirroring again. The listener is still told even when the view is already
                    // gone.
                    lelinkServiceInfo = null;
                    if (getView() != null) {
                        binding.disconnectTv.setVisibility(View.GONE);
                        screenMirrorAdapter.setStatus(castBean.serviceInfo, 0);
                    }
                    if (listener != null) listener.onScreenMirrorStatus(false);
                });
                // This log runs at once on the callback's thread, before the posted block above.
                Log.d(TAG, "onStop: " + castBean.serviceInfo.getName());
            }

            @Override
            public void onCompletion(CastBean castBean, int extra) {
                // 播放结束
                Log.d(TAG, "onCompletion: " + castBean.serviceInfo.getName());
            }

            @Override
            public void onError(CastBean castBean, int extra, int code) {
                // 镜像发生异常
                mainHandler.post(() -> {
                    if (getView() == null) return;
                    // When the callback carries no receiver, the error falls back to
                    // connectServiceInfo, the last target of startMirror, so status 3 still lands
                    // on the row the user chose.
                    if (castBean.serviceInfo == null) {
                        if (connectServiceInfo != null) {
                            screenMirrorAdapter.setStatus(connectServiceInfo, 3);
                        }
                    } else {
                        screenMirrorAdapter.setStatus(castBean.serviceInfo, 3);
                    }
                    String msg;
                    // Maps SDK error codes to user messages. For example, code 211002 shows the
                    // screen-recording-permission-denied text, -2 and 0 share the auth-failure
                    // text, and any unlisted code gets the generic unknown-error text.
                    switch (code) {
                        case 210004:
                            msg = "接收端不在线";
                            break;
                        case 211002:
                            msg = "申请录屏权限被拒绝";
                            break;
                        case 211001:
                            msg = "申请录屏权限发生异常";
                            break;
                        case 211004:
                            msg = "此设备不支持镜像";
                            break;
                        case 211051:
                            msg = "SDK不支持镜像";
                            break;
                        case 211053:
                            msg = "没有云镜像权益";
                            break;
                        case 211026:
                            msg = "请输入密码";
                            break;
                        case -2://sdk认证失败
                        case 0:
                            msg = "SDK认证失败";
                            break;
                        case 2001:
                            msg = "镜像暂停超时导致镜像结束";
                            break;
                        case 2002:
                            msg = "镜像开始时立马切换到后台导致结束镜像";
                            break;
                        case 2003:
                            msg = "折叠屏手机镜像时折叠与打开，退到后台结束镜像";
                            break;
                        case 211050:
                            msg = "网络通讯异常";
                            break;
                        case 211052:
                            msg = "接收端不支持此镜像";
                            break;
                        case 211054:
                            msg = "输入异常";
                            break;
                        default:
                            msg = "未知异常";
                            break;
                    }
                    if (TextUtils.isEmpty(msg)) {
                        msg = "镜像 onError " + extra + "/" + code;
                    }
                    ToastCompat.showToast(getContext(), msg);
                });
            }

            @Override
            public void onInfo(CastBean castBean, int type, int msg) {
            }

            @Override
            public void onInfo(CastBean castBean, int type, String msg) {
                // 信息回调
            }

            @Override
            public void onLoading(CastBean castBean) {
                // 缓冲中
                mainHandler.post(() -> {
                    if (getView() == null) return;
                    // Marks the receiver with status 1 while the connection is loading.
                    screenMirrorAdapter.setStatus(castBean.serviceInfo, 1);
                });
                Log.d(TAG, "onLoading: " + castBean.serviceInfo.getName());
            }

            @Override
            public void onStart(CastBean castBean) {
                // 开始镜像
                mainHandler.post(() -> {
                    // Stores the receiver before the view check so the mirror state survives even
                    // while no view exists.
                    lelinkServiceInfo = castBean.serviceInfo;
                    if (getView() != null) {
                        binding.disconnectTv.setVisibility(View.VISIBLE);
                        screenMirrorAdapter.setStatus(castBean.serviceInfo, 2);
                    }
                    if (listener != null) listener.onScreenMirrorStatus(true);
                });
                Log.d(TAG, "onStart: " + castBean.serviceInfo.getName());
            }
        });

        // 设置搜索的回调监听器
        LelinkSourceSDK.getInstance().setBrowseResultListener((errorCode, list) -> {
            // Logs on the callback's thread, then hands the list to the main thread for the UI
            // update.
            Log.d(TAG, "onBrowse: " + list.size() + ",i:" + errorCode);
            mainHandler.post(() -> {
                if (getView() == null) return;
                // 更新在线设备列表
                if (!list.isEmpty()) {
                    // A non-empty result hides the placeholder and replaces the adapter's list. An
                    // empty result only shows the placeholder.
                    binding.emptyDeviceIv.setVisibility(View.GONE);
                    binding.emptyDeviceTv.setVisibility(View.GONE);
                    screenMirrorAdapter.setDatas(list);
                    // After setDatas replaces the list, the mirroring receiver is put back with
                    // setData and marked with status 2, so it stays visible even if this browse
                    // did not return it. This needs both the stored receiver and the SDK's own
                    // mirroring flag.
                    if (lelinkServiceInfo != null && LelinkSourceSDK.getInstance().isMirroring()) {
                        screenMirrorAdapter.setData(lelinkServiceInfo);
                        screenMirrorAdapter.setStatus(lelinkServiceInfo, 2);
                    }
                } else {
                    binding.emptyDeviceIv.setVisibility(View.VISIBLE);
                    binding.emptyDeviceTv.setVisibility(View.VISIBLE);
                }
            });
        });
    }

    /**
     * Called from onViewCreated and again from onConfigurationChanged with the rebuilt content.
     * Each call creates a new adapter, wires every button, then binds the SDK and restores the
     * browse and mirror state.
     */
    private void initWindow(View view) {
        // The dialog can then be closed only through the close button.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // 容器背景
        binding.container.setBackground(new DrawableBuilder()
                .solidColor(Color.WHITE)
                .cornerRadius(UtilsKt.getDp(12))
                .build());

        // 关闭按钮
        binding.closeIv.setOnClickListener(v -> dismissAllowingStateLoss());

        // wifi信息
        String networkName = WifiUtils.getConnectedWifiName(view.getContext());
        // Falls back to a placeholder name when no Wi-Fi name can be read.
        if (TextUtils.isEmpty(networkName)) {
            networkName = getString(R.string.bjy_base_unknown_network);
        }
        binding.wifiTv.setText(getString(R.string.bjy_base_wifi_state, networkName));

        // 刷新按钮
        binding.refreshIv.setOnClickListener(v -> {
            // Spins the icon one full turn over 1000 ms. rotation(360) targets an absolute angle,
            // so resetting to 0 at the end lets the next click spin again.
            binding.refreshIv.animate()
                    .setDuration(1000)
                    .rotation(360)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            binding.refreshIv.setRotation(0);
                        }
                    })
                    .start();
            // Shows the placeholder until a non-empty browse result hides it.
            binding.emptyDeviceIv.setVisibility(View.VISIBLE);
            binding.emptyDeviceTv.setVisibility(View.VISIBLE);
            startBrowse();
        });

        // 在线设备搜索容器背景
        binding.searchContainer.setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.getContext(), R.attr.base_theme_live_product_color))
                .cornerRadius(UtilsKt.getDp(8))
                .build());

        // 输入连接码按钮背景
        binding.codeConnectBtn.setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.getContext(), R.attr.base_theme_live_product_color))
                .cornerRadius(UtilsKt.getDp(8))
                .build());

        // 扫码按钮背景
        binding.scanConnectBtn.setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.getContext(), R.attr.base_theme_live_product_color))
                .cornerRadius(UtilsKt.getDp(8))
                .build());

        // 输入连接码
        binding.codeConnectBtn.setOnClickListener(v -> {
            // A pin code from the child dialog is added to the SDK's receiver data, and the parsed
            // receiver is mirrored at once.
            ScreenMirrorCodeDialog screenMirrorCodeDialog = new ScreenMirrorCodeDialog();
            screenMirrorCodeDialog.setListener(code -> {
                Log.d(TAG, "code: " + code);
                // 将Pin码置入到在线设备数据中并启动连接
                LelinkSourceSDK.getInstance().addPinCodeToLelinkServiceInfo(code, (resultCode, lelinkServiceInfo) -> {
                    Log.d(TAG, "resultCode: " + resultCode);
                    // The parse result is posted through the RecyclerView so the adapter and view
                    // updates run on the UI thread.
                    binding.recyclerView.post(() -> {
                        // Only result 1 counts as a successful parse. The receiver must also list
                        // Lelink among its types before it is added to the list and mirrored.
                        if (resultCode == 1) {
                            // 过滤不支持的协议
                            if (lelinkServiceInfo.getTypes().contains("Lelink")) {
                                // 更新数据
                                screenMirrorAdapter.setData(lelinkServiceInfo);
                                binding.emptyDeviceIv.setVisibility(View.GONE);
                                binding.emptyDeviceTv.setVisibility(View.GONE);
                                startMirror(lelinkServiceInfo);
                            } else {
                                ToastCompat.showToast(getContext(), "不支持乐联协议");
                            }
                        } else {
                            ToastCompat.showToast(getContext(), "pin码解析失败");
                        }
                    });
                });
            });
            screenMirrorCodeDialog.show(getChildFragmentManager(), "ScreenMirrorCodeDialog");
        });

        // 停止推送
        binding.disconnectTv.setOnClickListener(v -> {
            // Asks the SDK to stop. The UI is reset later by the onStop callback, not here.
            LelinkSourceSDK.getInstance().stopPlay();
        });

        // 扫码
        binding.scanConnectBtn.setOnClickListener(v -> {
            ZxingUtils.startScan(getActivity());
        });

        // 设备列表
        screenMirrorAdapter = new ScreenMirrorAdapter();
        // Each rebuild gets a fresh adapter, which is why the mirroring receiver is restored
        // further down.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(screenMirrorAdapter);
        screenMirrorAdapter.setOnItemClickListener((item, position) -> {
            // Only receivers that list the Lelink protocol are mirrored. Any other receiver gets a
            // toast.
            if (item.getTypes().contains("Lelink")) {
                startMirror(item);
            } else {
                ToastCompat.showToast(getContext(), "不支持乐联协议");
            }
        });

        // Runs after the adapter exists, because the posted callbacks write to
        // screenMirrorAdapter.
        initLeLink();

        // Once an auth has succeeded in this instance, a rebuild starts browsing here instead of
        // waiting only on onAuthSuccess, with the placeholder shown until results arrive.
        if (!firstAuthSuccess) {
            binding.emptyDeviceIv.setVisibility(View.VISIBLE);
            binding.emptyDeviceTv.setVisibility(View.VISIBLE);
            startBrowse();
        }

        // Puts the mirroring receiver into the fresh adapter with status 2 and shows the
        // disconnect button, so a rebuilt dialog still shows the active mirror.
        if (LelinkSourceSDK.getInstance().isMirroring() && lelinkServiceInfo != null) {
            screenMirrorAdapter.setData(lelinkServiceInfo);
            screenMirrorAdapter.setStatus(this.lelinkServiceInfo, 2);
            binding.disconnectTv.setVisibility(View.VISIBLE);
            binding.emptyDeviceIv.setVisibility(View.GONE);
            binding.emptyDeviceTv.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a search for Lelink receivers only, with DLNA and BLE turned off. It is called on
     * auth success, on refresh and on a rebuild after auth.
     */
    private void startBrowse() {
        // 创建搜索配置
        BrowserConfigBean config = new BrowserConfigBean();
        config.useLelink = true;
        config.useDlna = false;
        config.useBLE = false;
        // 启动搜索
        LelinkSourceSDK.getInstance().startBrowse(config);
    }

    /**
     * The last receiver passed to startMirror. onError uses it when its callback carries no
     * receiver.
     */
    private LelinkServiceInfo connectServiceInfo;

    /**
     * Records the target first so errors can be attributed to it. It then builds the player info
     * with auto bitrate and the fixed bitrate, resolution and audio-type levels, and starts the
     * mirror.
     */
    private void startMirror(LelinkServiceInfo lelinkServiceInfo) {
        connectServiceInfo = lelinkServiceInfo;
        // Stops any current play first, so choosing a new receiver replaces the running mirror.
        LelinkSourceSDK.getInstance().stopPlay();
        // 创建播放信息
        LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
        // 自动码率
        lelinkPlayerInfo.setAutoBitrate(true);
        // 设置当前已选的设备
        lelinkPlayerInfo.setLelinkServiceInfo(lelinkServiceInfo);
        // 设置镜像的画质
        lelinkPlayerInfo.setBitRateLevel(5);
        // 设置镜像的分辨率
        lelinkPlayerInfo.setResolutionLevel(3);
        // 设置镜像音频类型
        lelinkPlayerInfo.setMirrorAudioType(2);
        // 开始镜像
        LelinkSourceSDK.getInstance().startMirror(lelinkPlayerInfo);
    }

    ///////////////////////////////////////////////////////////////////////////
    // lifecycle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onViewCreated(@NonNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds all of the dialog's UI and SDK wiring once the view exists.
        initWindow(view);
    }

    @Override
    public void onDestroyView() {
        // Stops browsing only. Mirroring is left running after the view is gone and can still be
        // ended through stopPlay.
        LelinkSourceSDK.getInstance().stopBrowse();
        super.onDestroyView();
    }

    ///////////////////////////////////////////////////////////////////////////
    // public functions
    ///////////////////////////////////////////////////////////////////////////

    public void setListener(OnScreenMirrorStatusListener listener) {
        // The listener is kept in a field, so it survives the view rebuild on configuration
        // change.
        this.listener = listener;
    }

    ///////////////////////////////////////////////////////////////////////////
    // override
    ///////////////////////////////////////////////////////////////////////////

    @Override
    @NonNull
    public BjyBaseDialogScreenMirrorBinding initViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, leaving placement of the view to the dialog.
        return BjyBaseDialogScreenMirrorBinding.inflate(inflater, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode:" + requestCode + " resultCode:" + resultCode);
        // Two result shapes are accepted. The first is a result IntentIntegrator can read. The
        // second is a plain qrCode extra on an OK result that has the parser's request code. An
        // empty code does nothing.
        String qrCode = "";
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && !TextUtils.isEmpty(result.getContents())) {
            Log.d(TAG, "result:" + result.getContents());
            qrCode = result.getContents();
        } else if (requestCode == IntentIntegrator.REQUEST_CODE
                && resultCode == Activity.RESULT_OK
                && data != null
                && !TextUtils.isEmpty(data.getStringExtra("qrCode"))) {
            qrCode = data.getStringExtra("qrCode");
            Log.d(TAG, "qrCode:" + qrCode);
        }
        if (!TextUtils.isEmpty(qrCode)) {
            // 将二维码置入到在线设备数据中并启动连接
            // As with pin codes, only result 1 counts as a successful parse. The receiver is then
            // listed and mirrored at once, provided it supports Lelink.
            LelinkSourceSDK.getInstance().addQRCodeToLelinkServiceInfo(qrCode, (parseResult, lelinkServiceInfo) -> {
                // Posted to the RecyclerView so the list and view updates run on the UI thread.
                binding.recyclerView.post(() -> {
                    if (parseResult == 1) {
                        // 过滤不支持的协议
                        if (lelinkServiceInfo.getTypes().contains("Lelink")) {
                            // 更新数据
                            screenMirrorAdapter.setData(lelinkServiceInfo);
                            binding.emptyDeviceIv.setVisibility(View.GONE);
                            binding.emptyDeviceTv.setVisibility(View.GONE);
                            startMirror(lelinkServiceInfo);
                        } else {
                            ToastCompat.showToast(getContext(), "不支持乐联协议");
                        }
                    } else {
                        ToastCompat.showToast(getContext(), "扫码失败");
                    }
                });
            });
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Updated before generateWindowParams runs below, so the new layout follows the new
        // orientation.
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (getDialog() != null && getView() != null) {
            getView().destroyDrawingCache();
            // Rebuilds the content view for the new configuration, and initWindow then rewires it.
            // That means a new adapter, the SDK is bound again, and the browse and mirror state
            // are restored.
            View content = onCreateView(getLayoutInflater(), (ViewGroup) getView().getParent(), getArguments());
            if (content != null) {
                getDialog().setContentView(content);
                initWindow(content);
            }
            if (getDialog().getWindow() != null) {
                // Applies the bottom-sheet or centered layout that matches the updated isPortrait.
                getDialog().getWindow().setAttributes(generateWindowParams());
            }
        }
    }

    @Nullable
    @Override
    public WindowManager.LayoutParams generateWindowParams() {
        // Changes the dialog window's current attributes in place and returns that same object.
        // Portrait gives a full-width sheet at the bottom with a pop-up animation, landscape gives
        // a 300 dp wide centered box, and both dim what is behind by 0.1. It needs an attached
        // dialog with a window.
        if (isPortrait) {
            getDialog().getWindow().getAttributes().flags |= android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            getDialog().getWindow().getAttributes().dimAmount = 0.1f;
            getDialog().getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().getAttributes().gravity = Gravity.BOTTOM;
            getDialog().getWindow().getAttributes().windowAnimations = R.style.BJYLiveBaseSendMsgDialogAnim; //设置窗口弹出动画
        } else {
            getDialog().getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            getDialog().getWindow().getAttributes().dimAmount = 0.1f;
            getDialog().getWindow().getAttributes().width = UtilsKt.getDp(300);
            getDialog().getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        }
        return getDialog().getWindow().getAttributes();
    }

    /**
     * Should be set before the dialog is shown, since generateWindowParams reads it. A later
     * configuration change overwrites it.
     */
    public void setPortrait(boolean portrait) {
        isPortrait = portrait;
    }

    private boolean isPortrait;

    /**
     * Lets the host end the mirror without the dialog's disconnect button, for example after the
     * dialog has been dismissed.
     */
    public void stopPlay() {
        LelinkSourceSDK.getInstance().stopPlay();
    }

    /**
     * Defaults to false, so external audio is disabled at bind unless it was set earlier.
     */
    private boolean enableExternalAudio;

    /**
     * Applies the choice to the SDK at once and also stores it for the next initLeLink call.
     */
    public void setEnableExternalAudio(boolean enableExternalAudio) {
        this.enableExternalAudio = enableExternalAudio;
        if (enableExternalAudio) {
            LelinkSourceSDK.getInstance().enableExternalAudio();
        } else {
            LelinkSourceSDK.getInstance().disableExternalAudio();
        }
    }

    /**
     * Drops frames unless the SDK reports that it is mirroring. For example, externalResample true
     * with channelCount 2 sends a 48000 Hz stereo 16-bit PCM frame covering the whole array from
     * offset 0. With false and channelCount 1 it sends a 44100 Hz mono frame.
     */
    public void updateAudioData(byte[] data, boolean externalResample, int channelCount) {
        if (!LelinkSourceSDK.getInstance().isMirroring()) return;
        AudioFrameBean audioFrameBean = new AudioFrameBean();
        // 帧类型
        audioFrameBean.type = 1;
        // 音频的采样率
        audioFrameBean.sampleRate = externalResample ? 48000 : 44100;
        // 单聲道、雙聲道
        audioFrameBean.channel = channelCount > 1 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        // 音频采样位数
        audioFrameBean.audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        // 音频数据的偏移量
        audioFrameBean.offset = 0;
        // 音频数据的长度
        audioFrameBean.length = data.length;
        LelinkSourceSDK.getInstance().updateAudioData(data, audioFrameBean);
    }
}
