/*
 * Runs the login screen's network flows and turns each response into a view callback. Join-code
 * login gets an anonymous token if none is stored, then routes by room type, timing and user type
 * to a question dialog, a countdown, a live room, an interactive room, a lesson list, or a
 * playback or URL page for ended classes. Phone login sends an SMS code after the same token step,
 * runs a 60-second countdown, and logs in once a partner is known. Every request is tagged with
 * this presenter so destroy can cancel it.
 */
package com.ixtavan.live.logic.login;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavan.live.AppConstants;
import com.ixtavan.live.data.User;
import com.ixtavan.live.data.model.ClassEndLinkModel;
import com.ixtavan.live.data.model.EmptyModel;
import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.ixtavan.live.data.model.LoginModel;
import com.ixtavan.live.data.model.PartnerListModel;
import com.ixtavan.live.network.WebServer;
import com.ixtavan.live.utils.CalendarUtil;
import com.ixtavan.live.utils.DeployUtil;
import com.ixtavan.live.utils.EnterRoomUtil;
import com.baijiayun.bjyutils.StringUtils;
import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.network.NetworkManager;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiahulian.android.base.user.UserAccountImpl;
import com.baijiahulian.android.base.user.UserInfo;
import com.baijiahulian.android.base.utils.TipUtil;
import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.bjyrtcsdk.Common.Errors;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class LoginPresenter implements LoginContract.Presenter {

  public static final String TAG = "LoginPresenter";

  private LoginContract.View   mView;
  /**
   * Shared by checkClipInfo and its callback: index 0 is the parsed order, and title and time are
   * appended on success; cleared on failure and in destroy.
   */
  private ArrayList<String>    list;
  /**
   * Disposed before each restart and in destroy, so only one countdown ticks.
   */
  private Disposable                   countDownSubscription;

  public LoginPresenter(LoginContract.View view) {
    this.mView = view;
    // The presenter registers itself here, so constructing it wires both sides.
    view.setPresenter(this);
    list = new ArrayList<>();
  }

  @Override
  public boolean checkClipInfo(String clip) {
    // Returns true once an order is parsed, before the lookup ends; the dialog comes later from
    // the callback.
    boolean isOrder = false;
    if (TextUtils.isEmpty(clip))
      return false;
    String order = EnterRoomUtil.parseOrder(clip);
    if (!TextUtils.isEmpty(order)) {
      // Cleared first so an earlier clip's title and time don't trail the new order.
      list.clear();
      list.add(order); //1st element is order
      isOrder = true;
      WebServer.getInstance().joinCodeLogin(this, order, "", new NetworkManager.NetworkListener<JoinCodeLoginModel>() {
        @Override
        public void onSuccess(JoinCodeLoginModel result, long timestamp) {
          JoinCodeLoginModel.Room room = result.room;
          // Without a room, no dialog is shown.
          if (room == null) {
            return;
          }
          // The room's domain goes to both SDKs at once, even if the dialog then says the room
          // can't be entered yet.
          LiveSDK.customEnvironmentPrefix = room.customDomain;
          BJYPlayerSDK.CUSTOM_DOMAIN = room.customDomain;
          list.add(room.title); // 2nd element is title
          list.add(CalendarUtil.getStartAndEndTimeByTS(room.startTime, room.endTime));  // 3rd element is time
          // Non-students always get code 1005. Example with preEnterTime 1800 and startTime 10000:
          // at timestamp 7000 the gap 3000 exceeds 1800, giving 10003 and a 30-minute message; at
          // 9000 the gap 1000 is under 1800, giving 1005 while timestamp stays below endTime +
          // 10800.
          if (result.userType == AppConstants.UserType.Student) {
            // A zero preEnterTime fails this test and reaches 1005 whatever the time. A gap
            // exactly equal to preEnterTime can only match the ended check.
            if (room.preEnterTime != 0 && room.startTime - timestamp > room.preEnterTime) {
              mView.showEnterRoomDlg(list, 10003, String.format( "额..开始前%1$s分钟才能进房间！", String.valueOf((room.preEnterTime / 60))));
            } else if (room.startTime - timestamp < room.preEnterTime && timestamp < room.endTime + 3 * 3600 // 课程开始且直播未结束，或者是回放类型
                    || room.preEnterTime == 0) {
              mView.showEnterRoomDlg(list, 1005, "");
            } else if (timestamp > room.endTime + 3 * 3600)  // 直播已结束
              mView.showEnterRoomDlg(list, 10001, "额..该直播已经结束啦!");
          } else {
            mView.showEnterRoomDlg(list, 1005, "");
          }
        }

        @Override
        public void onFailure(NetworkException error) {
          list.clear();
          // Code 3002 shows the cancelled dialog (10002); any other failure shows 10004. Both get
          // the emptied list.
          if (error.getCode() == 3002) {
            mView.showEnterRoomDlg(list, 10002, "额..该直播已经取消啦!");
          } else {
            mView.showEnterRoomDlg(list, 10004, "额..该直播不存在!");
          }
        }
      });
    }
    return isOrder;
  }

  @Override
  public void getAuthTokenAndLogin(final Context activity, final int loginType, final String companyCode,
                                   final String userName, final String pwd, final boolean isPreload) {
    // Login only runs once a token is stored; a failed token request is reported to the view.
    if (TextUtils.isEmpty(UserAccount.getInstance().getCurrentUser().getToken())) {
      // isPreload is passed on as login's last argument, which suppresses the question dialog and
      // the ended-class lookup.
      WebServer.getInstance().getAnonymousToken(this, activity, new NetworkManager.NetworkListener<LoginModel>() {
        @Override
        public void onSuccess(LoginModel result, long timestamp) {
          UserAccount.getInstance().getCurrentUser().setToken(result.authToken);
          login(loginType, companyCode, userName, pwd, isPreload);
        }

        @Override
        public void onFailure(NetworkException error) {
          if (mView != null) {
            mView.showFailed(error.getMessage());
          }
        }
      });
    } else {
      login(loginType, companyCode, userName, pwd, isPreload);
    }
  }


  /**
   * Decides what to show for an ended class. Type 0 needs a playToken and a positive roomId for
   * playback, and type 2 needs a non-empty url. Any other case, including a network failure, shows
   * the class-ended message.
   */
  private void getClassEndLinkData(long roomId) {
    WebServer.getInstance().getClassEndLinkData(this, roomId, new NetworkManager.NetworkListener<ClassEndLinkModel>() {
      @Override
      public void onSuccess(ClassEndLinkModel result, long timestamp) {
        // Checked first because showFailed uses mView without a null check.
        if (mView == null) {
          return;
        }
        if (result != null && result.data != null) {
          if (result.type == 0) {
            if (TextUtils.isEmpty(result.data.playToken) || result.data.roomId <= 0) {
              showFailed();
            } else {
              mView.navigateToPlayback(result);
            }
          } else if (result.type == 2) {
            if (TextUtils.isEmpty(result.data.url)) {
              showFailed();
            } else {
              mView.navigateToUrl(result);
            }
          } else {
            showFailed();
          }
        } else {
          showFailed();
        }
      }

      @Override
      public void onFailure(NetworkException error) {
        if (mView != null) {
          showFailed();
        }
      }
    });
  }

  /**
   * Callers must ensure mView is non-null.
   */
  private void showFailed() {
    mView.showFailed("课程已结束");
  }
  @Override
  public void login(final int loginType, final String companyCode,
                    final String userName, final String pwd, final boolean isPreload) {
    // companyCode is unused here; userName is sent as the join code and pwd as its password.
    if (loginType == LoginContract.JOIN_CODE_LOGIN) {
      WebServer.getInstance().joinCodeLogin(this, userName, pwd, new NetworkManager.NetworkListener<JoinCodeLoginModel>() {
        @Override
        public void onSuccess(final JoinCodeLoginModel result, final long timestamp) {
          if (mView == null) {
            return;
          }
          if ("room".equals(result.type)) {
            if (result.room == null) {
              showFailed();
              return;
            }
            // Ended means more than postEnterTime since a non-zero endTime. Example: endTime 5000
            // and postEnterTime 600 give ended at 5700 (700 > 600) but a normal entry at 5500.
            if (timestamp - result.room.endTime > result.room.postEnterTime && result.room.endTime != 0) {
              BJYPlayerSDK.CUSTOM_DOMAIN = LiveSDK.customEnvironmentPrefix = result.room.customDomain;
              NetworkManager.getInstance().updateEndPoint(DeployUtil.getDeployEndPoint());
              // A preload shows only the class-ended message and fetches no playback or URL data.
              if (isPreload) {
                showFailed();
              } else {
                getClassEndLinkData(result.room.roomId);
              }
              return;
            }
          }
          // Stored on the model because enterRoom's timing check and the countdown navigation read
          // them back from it.
          result.userName = userName;
          result.pwd = pwd;
          result.ts = timestamp;
          // The question dialog appears only for non-preload logins with hasQustion equal to 1,
          // and it gets the model and timestamp that enterRoom would take.
          if (result.room != null && result.room.hasQustion == 1 && !isPreload) {
            mView.navigateToQuestionDialog(result, timestamp);
          } else {
            enterRoom(result, timestamp);
          }
        }

        @Override
        public void onFailure(NetworkException error) {
          if (mView != null) {
            mView.showFailed(error.getMessage());
          }
        }
      });
    }
  }

  @Override
  public void enterRoom(JoinCodeLoginModel result, long timestamp) {
    // For a room, the crash-report user id becomes the room id and both SDK domains are set before
    // routing.
    if ("room".equals(result.type)) {
      CrashReport.setUserId(String.valueOf(result.room.roomId));
      BJYPlayerSDK.CUSTOM_DOMAIN = LiveSDK.customEnvironmentPrefix = result.room.customDomain;
      // NewSmallGroup rooms take the status-based interactive path whatever the user type.
      if (result.room.classType == LPConstants.LPRoomType.NewSmallGroup.getType()) {
          handleInteractiveRoom(result);
      } else if (result.userType == AppConstants.UserType.Assistant
              || result.userType == AppConstants.UserType.Teacher
              || result.room.startTime - result.ts < result.room.preEnterTime
              || result.room.preEnterTime == 0) {
        // Reached by assistants and teachers, by any user when startTime minus the saved ts is
        // below preEnterTime, or when preEnterTime is 0; everyone else gets the countdown.
        mView.navigateToRoom(result);
      } else {
        mView.navigateToCountDown(result.userName, result.pwd);
      }
    } else {
      // An empty lesson list shows the class-ended message, a single lesson is entered directly,
      // and several go to the view to choose from.
      if (result.lessonList.size() == 0) {
        showFailed();
      } else if (result.lessonList.size() == 1) {
          handleInteractiveRoom(result);
      } else {
        mView.onJoinCodeLoginResult(result);
      }
    }
    // Runs after every branch, including those that only show an error.
    NetworkManager.getInstance().updateEndPoint(DeployUtil.getDeployEndPoint());
  }

    /**
     * 处理互动教室
     * 1.跳转到倒计时
     * 2.已结束提示失败
     * 3.跳转到直播间
     */
    private void handleInteractiveRoom(JoinCodeLoginModel result) {
        // Entry data comes from the room, or from the first lesson for a lesson list, whose params
        // are wrapped in a new Params.
        int roomStatus;
        String customDomain;
        String enterType;
        JoinCodeLoginModel.Params params;
        if (result.type.equals("room")) {
            roomStatus = result.room.status;
            customDomain = result.room.customDomain;
            enterType = result.room.enterType;
            params = result.room.enterParams;
        } else {
            roomStatus = result.lessonList.get(0).status;
            customDomain = result.lessonList.get(0).customDomain;
            params = new JoinCodeLoginModel.Params(result.lessonList.get(0).enterParams);
            enterType = result.lessonList.get(0).enterType;
        }
        if (roomStatus == 1) {// 显示倒计时
            mView.navigateToCountDown(result.userName, result.pwd);
        } else if (roomStatus == 3) { // 已结束
            showFailed();
        } else { // 直播进行中
            // Any status other than 1 or 3 enters after setting both domains and a
            // roomId_userName_userNumber crash-report id.
            LiveSDK.customEnvironmentPrefix = customDomain;
            BJYPlayerSDK.CUSTOM_DOMAIN = customDomain;
            CrashReport.setUserId(params.roomId + "_" + params.userName + "_" + params.userNumber);
            mView.navigateToInteractiveRoom(params, enterType);
        }
    }

  /**
   * Deletes only direct children and ignores the results, so non-empty subdirectories remain; a
   * null listFiles result does nothing.
   */
  private void deleteSubFiles(File file) {
    File[] files = file.listFiles();
    if (files != null) {
      for (File f: files) {
        f.delete();
      }
    }
  }

  @Override
  public void uploadMediaLog(Context context) {
    // Without the external files directory, the upload fails at once.
    File file = context.getExternalFilesDir(null);
    if (file == null) {
      mView.showUploadMediaLogFailed("获取文件路径失败");
      return;
    }
    final String rootPath = file.getPath();
    File logDir = new File(rootPath + File.separator + "bjyLogFile");
    // Runs only when bjyLogFile has entries; LiveSDK zips the logs and reports file names relative
    // to bjyLogZip.
    if (logDir.exists() && logDir.list().length != 0) {
      mView.showUploadMediaLogProgress("正在打包...");
      LiveSDK.getWebRTCZipLog(context, new LogUtil.ZipFileListener() {
        @Override
        public void onZipFileReady(String[] strings) {
          String zipDir = rootPath + File.separator + "bjyLogZip" + File.separator;
          ArrayList<String> logFiles = new ArrayList<String>();
          // Each name gets the zip folder prefix, so a.zip becomes rootPath/bjyLogZip/a.zip.
          int len = strings.length;
          for (int i = 0; i < len; i++) {
            logFiles.add(zipDir + strings[i]);
          }
          mView.showUploadMediaLogProgress("正在上传日志...");
          // Tagged with the presenter, not the zip listener, so destroy() cancels it.
          WebServer.getInstance().uploadMediaLog(LoginPresenter.this, logFiles, new NetworkManager.NetworkProgressListener<EmptyModel>() {

            @Override
            public void onProgress(long bytes, long remaining) {
              mView.showUploadMediaLogProgress("正在上传日志(" + bytes + "/" + remaining + ")");
            }

            @Override
            public void onSuccess(EmptyModel result, long timestamp) {
              mView.showUploadMediaLogSucceed();
              // Both log folders are emptied after success, so the entry check above then reports
              // no new log files.
              File rootFile = new File(rootPath + File.separator + "bjyLogZip");
              deleteSubFiles(rootFile);
              File rootFile2 = new File(rootPath + File.separator + "bjyLogFile");
              deleteSubFiles(rootFile2);
            }


            @Override
            public void onFailure(NetworkException error) {
              // Files are kept on failure, so a retry sends them again.
              mView.showUploadMediaLogFailed("上传失败");
              error.printStackTrace();
            }
          });
        }

        @Override
        public void onHandleLogError(Errors errors, Exception e) {
          // The exception may be null, hence the check before printing.
          mView.showUploadMediaLogFailed("打包失败");
          if (e != null) {
            e.printStackTrace();
          }
        }
      });

    } else
      mView.showUploadMediaLogFailed("暂无新的日志文件");
  }

  @Override
  public void getAuthTokenAndSendVerifyCode(String phone, Context context) {
    // Same token-first step as getAuthTokenAndLogin, but a token failure calls setNoClick(false)
    // and shows a TipUtil error instead of showFailed.
    if (TextUtils.isEmpty(UserAccount.getInstance().getCurrentUser().getToken())) {
      WebServer.getInstance().getAnonymousToken(this, context, new NetworkManager.NetworkListener<LoginModel>() {
        @Override
        public void onSuccess(LoginModel result, long timestamp) {
          UserAccount.getInstance().getCurrentUser().setToken(result.authToken);
          sendVerifyCode(phone);
        }

        @Override
        public void onFailure(NetworkException error) {
          mView.setNoClick(false);
          TipUtil.showError(error.getMessage());
        }
      });
    } else {
      sendVerifyCode(phone);
    }
  }

  @Override
  public void mobileLogin(Context context, String phone, int verifyType, String verifyCode, String password, String partnerId) {
    WebServer.getInstance().mobileLogin(this, phone, verifyType, verifyCode, password, partnerId, new NetworkManager.NetworkListener<LoginModel>() {
      @Override
      public void onSuccess(LoginModel result, long timestamp) {
        // The current user is reused only when already logged in; otherwise a new User gets the
        // token, domain, mobile, name, number and partner id before loginWithUserInfo.
        UserInfo user = UserAccountImpl.getInstance().getCurrentUser();
        if (!UserAccount.getInstance().isLogin()) {
          user = new User();
        }
        user.setToken(result.authToken);
        BJYPlayerSDK.CUSTOM_DOMAIN = LiveSDK.customEnvironmentPrefix = result.customDomain;
        AppConstants.mobile = result.mobile;
        NetworkManager.getInstance().updateEndPoint(DeployUtil.getDeployEndPoint());
        user.setExtraInfo(result.customDomain,result.mobile);
        user.setUserInfo(result.userName, result.userNumber);
        user.setPartnerId(partnerId);
        UserAccount.getInstance().loginWithUserInfo(user);
        mView.navigateToCourseListActivity();
      }

      @Override
      public void onFailure(NetworkException error) {
        // Failures only show a tip; the view gets no callback.
        TipUtil.showError(error.getMessage());
      }
    });
  }

  @Override
  public void getPartnerList(final Context context, final String phone, final int verifyType, final String verifyCode, final String password) {
    WebServer.getInstance().getPartnerList(this, phone, verifyType, verifyCode, password, new NetworkManager.NetworkListener<PartnerListModel>() {
      @Override
      public void onSuccess(PartnerListModel result, long timestamp) {
        // With exactly one partner, login proceeds with its superPartnerId and the list is shown
        // non-clickable; with zero or several, no login starts here.
        if (result.partnerModelList.size() == 1) {
          mView.showPartnerList(result.partnerModelList, false);
          mobileLogin(context, phone, verifyType, verifyCode, password, result.partnerModelList.get(0).superPartnerId);
        } else {
          mView.showPartnerList(result.partnerModelList, true);
        }
      }

      @Override
      public void onFailure(NetworkException error) {
        TipUtil.showError(error.getMessage());
      }
    });
  }

  private void sendVerifyCode(String phone) {
    // An invalid number is rejected locally and never sent.
    if (StringUtils.isMobileNumber(phone)) {
      WebServer.getInstance().sendSMSVerifyCode(this, phone, "", new NetworkManager.NetworkListener<String>() {
        @Override
        public void onSuccess(String result, long timestamp) {
          if (mView != null) {
            mView.setNoClick(false);
            startCountDown();
          }
        }

        @Override
        public void onFailure(NetworkException error) {
          if (mView == null) {
            return;
          }
          // Code 10040 goes to the boot page; other errors show a tip, and both call
          // setNoClick(false).
          if (error.getCode() == 10040) {
            mView.setNoClick(false);
            mView.jumpToBootpage();
          } else {
            TipUtil.showError(error.getMessage());
            mView.setNoClick(false);
          }
        }
      });
    } else {
      mView.showFailed("请输入正确的手机号");
      mView.setNoClick(false);
    }
  }

  private void startCountDown() {
    LPRxUtils.dispose(countDownSubscription);
    countDownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(aLong -> {
              // interval emits 0, 1, 2 and so on from the start, so the view gets 60, 59 … 0 and
              // the timer disposes itself on the tick that shows 0.
              int time = 60 - aLong.intValue();
              if (time == 0) {
                LPRxUtils.dispose(countDownSubscription);
                mView.showCountDown(time);
              } else {
                mView.showCountDown(time);
              }
            }, throwable -> throwable.printStackTrace());
  }

  @Override
  public void destroy() {
    // Cancels every request tagged with this presenter, then stops the countdown and drops the
    // view.
    WebServer.getInstance().getNetworkManager().cancel(this);
    LPRxUtils.dispose(countDownSubscription);
    list.clear();
    mView = null;
  }
}
