/*
 * Builds statistics events for a live room and reports them through the Hubble statistics SDK. The
 * constructor reads a version string from the app's manifest metadata and initializes the SDK with
 * device and deploy-environment info. Each event method fills a string map with shared fields
 * through fillCommonParam, adds its own keys and an "info_type" code, and passes it to onEvent.
 * onEvent reports the map as "live_" plus that code and also logs it on Test deploys.
 * enterRoomPayload is the only map kept across calls: keys can be added to it before enterRoom,
 * onUDPDownBlock reads "time_rs_login" from it, and onDestroy clears it and releases the SDK.
 */
package com.baijiahulian.liveplayer.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.baijiahulian.liveplayer.context.LPConstants;
import com.baijiahulian.liveplayer.context.LPSDKContext;
import com.baijiahulian.liveplayer.utils.LPDeviceUuidFactory;
import com.baijiahulian.liveplayer.viewmodels.LPVideoViewModel;
import com.bjhl.hubble.sdk.HubbleStatisticsSDK;
import com.bjhl.hubble.sdk.model.AppInfo;
import com.bjhl.hubble.sdk.model.DevicePlatform;
import com.bjhl.hubble.sdk.model.ReportMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LPHubbleManager {

  private Context context;
  private LPSDKContext lpsdkContext;
  private String version;
  /**
   * Kept for the object's lifetime and never recreated, so keys added through enterRoomPayloadPut
   * or by an earlier enterRoom stay until onDestroy. Shared keys such as "time" are overwritten on
   * each enterRoom.
   */
  private HashMap<String, String> enterRoomPayload = new HashMap<>();

  public static final String APP_TAG = "BJLivePlayer";
  /**
   * Passed as the event type for every event, including ones that are not clicks.
   */
  public static final String EVENT_TYPE_CLICK = "2";

  public LPHubbleManager(Context context, LPSDKContext lpsdkContext) {
    this.context = context;
    this.lpsdkContext = lpsdkContext;

    // Only NameNotFoundException is caught. In that case version stays null, and so do
    // appInfo.version and the "fe_version" and "cef_version" fields of every event.
    try {
      version = context.getPackageManager().getApplicationInfo(context.getPackageName(),
          PackageManager.GET_META_DATA).metaData.getString("BJHLLivePlayerVersion");
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    AppInfo appInfo = new AppInfo();
    appInfo.channel = "channel";
    appInfo.userRole = "teacher";
    appInfo.version = version;
    appInfo.devicePlatform = DevicePlatform.AndroidPhone;
    appInfo.type = APP_TAG;
    // Gives 0 for the Product deploy type and 1 for any other type.
    appInfo.environment = lpsdkContext.getDeployType() == LPConstants.LPDeployType.Product ? 0 : 1;
    appInfo.deviceId = getUUID(context);
    // The SDK is initialized here with Wi-Fi real-time reporting, so events can be sent once
    // construction has finished.
    HubbleStatisticsSDK.initSDK(context, APP_TAG, appInfo, ReportMode.wifiRealTime);
  }

  private static String getUUID(Context context) {
    LPDeviceUuidFactory uuidFactory = new LPDeviceUuidFactory(context);
    return uuidFactory.getDeviceUuid().toString();
  }

  /**
   * Sends event "live_1". The "status" key carries is_success unchanged. The event also includes
   * the master, room and chat server addresses, along with any keys placed earlier in
   * enterRoomPayload.
   */
  public void enterRoom(String is_success) {
    fillCommonParam(enterRoomPayload);

    enterRoomPayload.put("ms", lpsdkContext.getMasterServerIpAddress().getAll());
    enterRoomPayload.put("rs", lpsdkContext.getRoomServer().getCurrentIpAddress());
    enterRoomPayload.put("cs", lpsdkContext.getChatServer().getCurrentIpAddress());
    // This replaces the "channel" value that fillCommonParam may have set. Like the other
    // callers, it is skipped unless the whole master-info chain is present.
    if (lpsdkContext.getMasterInfo() != null &&
        lpsdkContext.getMasterInfo().config != null &&
        lpsdkContext.getMasterInfo().config.cdn != null) {
      enterRoomPayload.put("channel", getCDNNumber(lpsdkContext.getMasterInfo().config.cdn));
    }
    enterRoomPayload.put("status", is_success);
    enterRoomPayload.put("info_type", "1");

    onEvent(enterRoomPayload.get("info_type"), enterRoomPayload);
  }

  /**
   * Uses a fresh map, so enter-room keys such as the server addresses are not sent with event
   * "live_2".
   */
  public void exitRoom() {
    HashMap<String, String> giveUpRoomPayload = new HashMap<>();
    fillCommonParam(giveUpRoomPayload);
    giveUpRoomPayload.put("info_type", "2");
    onEvent(giveUpRoomPayload.get("info_type"), giveUpRoomPayload);
  }

  /**
   * A key put here is sent with the next enterRoom unless enterRoom writes the same key, as it
   * does for "status" or "channel". A "time_rs_login" value put here is copied by onUDPDownBlock
   * as "enter_stamp".
   */
  public void enterRoomPayloadPut(String key, String value) {
    enterRoomPayload.put(key, value);
  }

  /**
   * Sends event "live_10" with only the shared fields.
   */
  public void onDisConnect() {
    HashMap<String, String> disConnectPayload = new HashMap<>();
    fillCommonParam(disConnectPayload);
    disConnectPayload.put("info_type", "10");
    onEvent(disConnectPayload.get("info_type"), disConnectPayload);
  }

  /**
   * Sends one "live_3" event per stream, each built in its own map, and an empty list sends
   * nothing. The per-stream keys carry the stream's index as a suffix. For example, with two
   * streams the second event has "link_type1", "ls1" and "use_udp1", while "link_count" is "2" in
   * both events.
   */
  public void onHeartbeat(List<LPVideoViewModel.StreamInfoModel> streamInfoModelList) {
    for (int i = 0; i < streamInfoModelList.size(); i++) {
      HashMap<String, String> heartBeatPayload = new HashMap<>();
      fillCommonParam(heartBeatPayload);

      heartBeatPayload.put("link_count", String.valueOf(streamInfoModelList.size()));
      LPVideoViewModel.StreamInfoModel streamInfoModel = streamInfoModelList.get(i);
      heartBeatPayload.put("link_type" + i, String.valueOf(streamInfoModel.upOrDownLink));    //1 下行
      // "0" means audio only and "1" means audio with video. onMediaServerChange and
      // onUDPDownBlock use the same mapping.
      heartBeatPayload.put("av_type" + i, streamInfoModel.audioOnly ? "0" : "1");
      heartBeatPayload.put("watch_number" + i, streamInfoModel.userNumber);
      heartBeatPayload.put("watch_user_type" + i, String.valueOf(streamInfoModel.userType.getType()));
      heartBeatPayload.put("ls" + i, streamInfoModel.ls);//流id
      heartBeatPayload.put("use_udp" + i, streamInfoModel.linkType == LPConstants.LPLinkType.UDP ? "1" : "0");
      // The CDN number is added only for TCP streams and only when the master-info chain is
      // complete, because UDP streams get no "cdn" key.
      if (streamInfoModel.linkType == LPConstants.LPLinkType.TCP &&
          this.lpsdkContext.getMasterInfo() != null &&
          this.lpsdkContext.getMasterInfo().config != null &&
          this.lpsdkContext.getMasterInfo().config.cdn != null) {
        heartBeatPayload.put("cdn" + i, getCDNNumber(this.lpsdkContext.getMasterInfo().config.cdn));
      }
      heartBeatPayload.put("info_type", "3");
      onEvent(heartBeatPayload.get("info_type"), heartBeatPayload);
    }
  }

  /**
   * Maps DL to "0", WS to "1" and LX to "3", and any other constant to "-1". A null cdn would make
   * the switch throw, which is why every caller checks config.cdn for null first.
   */
  private static String getCDNNumber(LPConstants.LPMediaCDN cdn) {
    String cdnNumber = "-1";
    switch (cdn) {
      case DL:
        cdnNumber = "0";
        break;
      case WS:
        cdnNumber = "1";
        break;
      case LX:
        cdnNumber = "3";
        break;
      default:
        break;
    }
    return cdnNumber;
  }

  /**
   * Sends event "live_4", which records a move from stream ls_from to ls_to together with the
   * running switch_count.
   */
  public void onMediaServerChange(int upOrDownLink, boolean audioOnly, String ls_from, String ls_to, int switch_count, LPConstants.LPLinkType linkType) {
    HashMap<String, String> mediaServerChangePayload = new HashMap<>();
    fillCommonParam(mediaServerChangePayload);
    mediaServerChangePayload.put("link_type", String.valueOf(upOrDownLink));
    mediaServerChangePayload.put("av_type", audioOnly ? "0" : "1");
    mediaServerChangePayload.put("ls_from", ls_from);
    mediaServerChangePayload.put("ls_to", ls_to);
    mediaServerChangePayload.put("switch_count", String.valueOf(switch_count));
    mediaServerChangePayload.put("use_udp", linkType == LPConstants.LPLinkType.UDP ? "1" : "0");
    mediaServerChangePayload.put("info_type", "4");
    onEvent(mediaServerChangePayload.get("info_type"), mediaServerChangePayload);
  }

  public void onUDPDownBlock(boolean audioOnly, String ls, String userID, int counter, LPConstants.LPLinkType linkType) {
    HashMap<String, String> udpDownBlockPayload = new HashMap<>();
    fillCommonParam(udpDownBlockPayload);
    // The link type is fixed at "1" here, unlike the other events, where it is passed in.
    udpDownBlockPayload.put("link_type", "1");
    udpDownBlockPayload.put("av_type", audioOnly ? "0" : "1");
    udpDownBlockPayload.put("ls", ls);
    udpDownBlockPayload.put("watch_number", userID);
    udpDownBlockPayload.put("block_counter", String.valueOf(counter));
    // The "enter_stamp" key appears only if "time_rs_login" was put into enterRoomPayload first,
    // which in this class happens only through enterRoomPayloadPut.
    if (enterRoomPayload.containsKey("time_rs_login")) {
      udpDownBlockPayload.put("enter_stamp", enterRoomPayload.get("time_rs_login"));
    }
    udpDownBlockPayload.put("use_udp", linkType == LPConstants.LPLinkType.UDP ? "1" : "0");
    if (linkType == LPConstants.LPLinkType.TCP &&
        this.lpsdkContext.getMasterInfo() != null &&
        this.lpsdkContext.getMasterInfo().config != null &&
        this.lpsdkContext.getMasterInfo().config.cdn != null) {
      udpDownBlockPayload.put("cdn", getCDNNumber(this.lpsdkContext.getMasterInfo().config.cdn));
    }
    udpDownBlockPayload.put("info_type", "6");
    onEvent(udpDownBlockPayload.get("info_type"), udpDownBlockPayload);
  }

  /**
   * Sends event "live_7" with opt_type stored as the string given. An int code such as
   * LP_Click_Setting (21) would be sent as "21".
   */
  public void onClickEvent(String opt_type) {
    HashMap<String, String> clickEventPayload = new HashMap<>();
    fillCommonParam(clickEventPayload);
    clickEventPayload.put("opt_type", opt_type);
    clickEventPayload.put("info_type", "7");
    onEvent(clickEventPayload.get("info_type"), clickEventPayload);
  }

  /**
   * The SDK receives null as its fourth argument. Logging happens only for the Test deploy type,
   * after the report.
   */
  private void onEvent(String logtag, HashMap<String, String> payload) {
    HubbleStatisticsSDK.onEvent(context, APP_TAG, EVENT_TYPE_CLICK, "live_" + logtag, null, payload);
    if (lpsdkContext.getDeployType() == LPConstants.LPDeployType.Test) {
      printPayload(payload);
    }
  }

  /**
   * The lines follow HashMap key order, which is unspecified. A dashed line separates one event
   * from the next.
   */
  private void printPayload(HashMap<String, String> payload) {
    Iterator<String> it = payload.keySet().iterator();
    while (it.hasNext()) {
      String key = it.next();
      String value = payload.get(key);
      Log.i("hubble", key + ":" + value);
    }
    Log.i("hubble", "----------------------------------");
  }

  /**
   * Clears the kept enter-room map and then releases the SDK that the constructor initialized.
   */
  public void onDestroy() {
    enterRoomPayload.clear();
    HubbleStatisticsSDK.release();
  }

  /**
   * Dereferences getRoomInfo() and getCurrentUser() without null checks, so both must be available
   * before any event is sent. "time" is the current millis when the fields are filled.
   * "class_type" is "1" for Signal rooms and "2" otherwise.
   */
  private void fillCommonParam(HashMap<String, String> payload) {
    payload.put("client_type", "3");
    payload.put("platform", "android");
    payload.put("time", String.valueOf(System.currentTimeMillis()));
    payload.put("fe_version", version);
    payload.put("cef_version", version);

    payload.put("class_id", String.valueOf(lpsdkContext.getRoomInfo().roomId));
    payload.put("user_name", lpsdkContext.getCurrentUser().name);
    payload.put("class_type", lpsdkContext.getRoomInfo().roomType == LPConstants.LPClassType.Signal ? "1" : "2");
    // user_id and user_number are added only when non-empty, and user_type only when the type is
    // set.
    if (!TextUtils.isEmpty(lpsdkContext.getCurrentUser().userId)) {
      payload.put("user_id", String.valueOf(lpsdkContext.getCurrentUser().userId));
    }
    if (!TextUtils.isEmpty(lpsdkContext.getCurrentUser().number)) {
      payload.put("user_number", String.valueOf(lpsdkContext.getCurrentUser().number));
    }
    if (lpsdkContext.getCurrentUser().type != null) {
      payload.put("user_type", String.valueOf(lpsdkContext.getCurrentUser().type.getType()));
    }
    if (lpsdkContext.getMasterInfo() != null &&
        lpsdkContext.getMasterInfo().config != null &&
        lpsdkContext.getMasterInfo().config.cdn != null) {
      payload.put("channel", LPHubbleManager.getCDNNumber(lpsdkContext.getMasterInfo().config.cdn));
    }
    // Put unconditionally, so a null partner id is stored as a null value.
    payload.put("partner_id", lpsdkContext.getPartnerId());
  }

  //--start 操作行为--
  public static final int LP_Click_Chat = 1;
  /**
   * These codes continue the sequence after LP_Click_Chat = 1 and run up to 42, one per user
   * action.
   */
  public static final int LP_Click_Chat_Send = 2;
  public static final int LP_Click_OnlineUsers = 3;
  public static final int LP_Click_Agreen_Hand = 4;
  public static final int LP_Click_Reject_Hand = 5;
  public static final int LP_Click_Switch_Student_Video = 6;
  public static final int LP_Click_Enlarge_Teacher_Video = 7;
  public static final int LP_Click_Enlarge_Student_Video = 8;
  public static final int LP_Click_Enlarge_PPT = 9;
  public static final int LP_Click_Add_PPT = 10;
  public static final int LP_Click_Data_Libraray = 11;
  public static final int LP_Click_Picture = 12;
  public static final int LP_Click_Photo = 13;
  public static final int LP_Click_Add_PPT_Suc = 14;
  public static final int LP_Click_Open_Pen = 15;
  public static final int LP_Click_Close_Pen = 16;
  public static final int LP_Click_Open_Record_Class = 17;
  public static final int LP_Click_Close_Record_Class = 18;
  public static final int LP_Click_Gift_Record = 19;
  public static final int LP_Click_Estimate_Record = 20;
  public static final int LP_Click_Setting = 21;
  public static final int LP_Click_Open_Chat = 22;
  public static final int LP_Click_Close_Chat = 23;
  public static final int LP_Click_Open_Speak = 24;
  public static final int LP_Click_Close_Speak = 25;
  public static final int LP_Click_Open_Camera = 26;
  public static final int LP_Click_Close_Camera = 27;
  public static final int LP_Click_Open_Microphone = 28;
  public static final int LP_Click_Close_Microphone = 29;
  public static final int LP_Click_Open_Forbidden_All = 30;
  public static final int LP_Click_Close_Forbidden_All = 31;
  public static final int LP_Click_Setting_Covered = 32;
  public static final int LP_Click_Setting_FullScreen = 33;
  public static final int LP_Click_Help = 34;
  public static final int LP_Click_Call = 35;
  public static final int LP_Click_Share = 36;
  public static final int LP_Click_Share_Wechat = 37;
  public static final int LP_Click_Share_WechatZone = 38;
  public static final int LP_Click_Share_Sina = 39;
  public static final int LP_Click_Share_QQ = 40;
  public static final int LP_Click_Share_Qzone = 41;
  public static final int LP_Click_Share_Message = 42;
  //--end 操作行为--
}
