/*
 * Turns a join code, either pulled from shared text by parseOrder or typed by the user, into a
 * joinCodeLogin request and routes the answer to the view. checkClipInfo fills the shared list
 * with the code, room title and time range for the enter dialog. enterRoomWithCode picks the live
 * room, the countdown or a failure by role and start time. Both first store the room's custom
 * domain in LiveSDK.
 */
package com.ixtavan.live.logic.baseclip;

import android.text.TextUtils;

import com.ixtavan.live.AppConstants;
import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.ixtavan.live.network.WebServer;
import com.ixtavan.live.utils.CalendarUtil;
import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.network.NetworkManager;
import com.baijiayun.livecore.LiveSDK;

import java.util.ArrayList;

public class MyLiveBasePresenter implements LiveBaseContract.MyLiveBasePresenter {
    private LiveBaseContract.MyLiveBaseView baseView;
    /**
     * Entries for the enter-room dialog: reset to the code before each lookup, with title and time
     * appended on success and emptied on failure.
     */
    private ArrayList<String> list;

    public MyLiveBasePresenter(LiveBaseContract.MyLiveBaseView liveBaseView) {
        baseView = liveBaseView;
        list = new ArrayList<>();
    }

    @Override
    public void checkClipInfo(String clipInfo) {
        if (TextUtils.isEmpty(clipInfo)) {
            return;
        }
        String temp = parseOrder(clipInfo);
        if (!TextUtils.isEmpty(temp)) {
            list.clear();
            list.add(temp);
            WebServer.getInstance().joinCodeLogin(this, temp, "", new NetworkManager.NetworkListener<JoinCodeLoginModel>() {
                @Override
                public void onSuccess(JoinCodeLoginModel model, long systemTime) {
                    JoinCodeLoginModel.Room room = model.room;
                    list.add(room.title);
                    list.add(CalendarUtil.getStartAndEndTimeByTS(room.startTime, room.endTime));
                    LiveSDK.customEnvironmentPrefix = room.customDomain;
                    if (model.userType == com.baijiayun.videoplayer.AppConstants.UserRole.STUDENT) {
                        // A nonzero preEnterTime that is smaller than the time left before start
                        // shows the too-early dialog; e.g. preEnterTime 1800 puts 1800 / 60 = 30
                        // minutes in its text, rounded down by integer division.
                        if (room.preEnterTime != 0 && room.startTime - systemTime > room.preEnterTime) {
                            baseView.showEnterRoomDlg(list, 10003, String.format("额..开始前%1$s分钟才能进房间！",
                                    String.valueOf(room.preEnterTime / 60)));
                        } else if ((room.startTime - systemTime < room.preEnterTime && systemTime < room.endTime + 10800) ||
                                room.preEnterTime == 0) {
                            // Reached inside the entry window before endTime plus 10800, or at
                            // once when preEnterTime is 0; if no test holds, e.g. the time left
                            // equals preEnterTime exactly, no dialog appears.
                            baseView.showEnterRoomDlg(list, 1005, "");
                        } else if (systemTime > room.endTime + 10800) {
                            baseView.showEnterRoomDlg(list, 10001, "额..该直播已经结束啦!");
                        }
                    } else {
                        // Any role other than student gets the enter dialog whatever the room's
                        // times are.
                        baseView.showEnterRoomDlg(list, 1005, "");
                    }
                }

                @Override
                public void onFailure(NetworkException error) {
                    // Code 3002 picks the cancelled message, and any other code picks the
                    // does-not-exist one.
                    list.clear();
                    if (error.getCode() == 3002) {
                        baseView.showEnterRoomDlg(list, 10002, "额..该直播已经取消啦!");
                    } else {
                        baseView.showEnterRoomDlg(list, 10004, "额..该直播不存在!");
                    }
                }
            });
        }
    }

    @Override
    public void enterRoomWithCode(final String code, final String userName) {
        WebServer.getInstance().joinCodeLogin(this, code, userName, new NetworkManager.NetworkListener<JoinCodeLoginModel>() {
            @Override
            public void onSuccess(JoinCodeLoginModel model, long systemTime) {
                JoinCodeLoginModel.Room room = model.room;
                LiveSDK.customEnvironmentPrefix = room.customDomain;
                // Assistants are refused here. Students enter when inside the entry window or when
                // preEnterTime is 0, and otherwise wait on the countdown. Teachers enter at once,
                // and other roles get no callback.
                if (model.userType == com.baijiayun.videoplayer.AppConstants.UserRole.ASSISTANT) {
                    baseView.showFailed("助教请用电脑登录");
                    return;
                } else if (model.userType == com.baijiayun.videoplayer.AppConstants.UserRole.STUDENT) {
                    if ((room.startTime - systemTime) < room.preEnterTime || room.preEnterTime == 0) {
                        baseView.gotoLiveRoom(code, userName, AppConstants.UserType.Student);
                    } else {
                        baseView.gotoCountDown(code, userName);
                    }
                } else if (model.userType == com.baijiayun.videoplayer.AppConstants.UserRole.TEACHER) {
                    baseView.gotoLiveRoom(code, userName, AppConstants.UserType.Teacher);
                }
            }

            @Override
            public void onFailure(NetworkException error) {
                baseView.showFailed(error.getMessage());
            }
        });
    }

    // Extracts the join code from shared text; returns "" when none is found
    private String parseOrder(String str) {
        // With only one marker, start equals end and ++start fails the check; e.g. for x$<first
        // tag>$#abc# the dollar-delimited text matches the first tag and the hash-delimited abc is
        // returned.
        int start = str.indexOf("$");
        int end = str.lastIndexOf("$");

        if (start == -1) {
            start = str.indexOf("\uD83D\uDD11");
        }
        if (end == -1) {
            end = str.lastIndexOf("\uD83D\uDD11");
        }

        if (start >= 0 && ++start <= end) {
            // When the two-char marker is used, ++start skips only its first char, so tempStr
            // begins with the marker's second char, which the second comparison includes.
            String tempStr = str.substring(start, end);
            if ("BaijiazhiboAPP".equals(tempStr)) {
                start = str.indexOf("#");
                end = str.lastIndexOf("#");
                if (start >= 0 && ++start <= end) {
                    return str.substring(start, end);
                }
            } else if ("\uDD11云端课堂APP".equals(tempStr)) {
                start = str.indexOf("\uD83D\uDC49");
                end = str.indexOf("\uD83D\uDC48");
                // the pointing emoji takes two chars
                if (start >= 0 && (start += 2) <= end) {
                    return str.substring(start, end);
                }
            }
        }

        return "";
    }

    @Override
    public void liveDestroy() {
        list.clear();
        baseView = null;
    }
}
