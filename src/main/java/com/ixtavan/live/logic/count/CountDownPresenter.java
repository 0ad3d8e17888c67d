/*
 * Logs in with a join code on each resume, shows the course's title and times, and counts down to
 * the start with a one-second timer. Entry is enabled once the remaining time reaches the
 * pre-entry window. The login result decides between a plain room and a lesson, both for the
 * countdown and for which navigation enterRoom uses. The timer stops on pause and destroy and
 * restarts on the next resume.
 */
package com.ixtavan.live.logic.count;

import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.ixtavan.live.data.model.LessonDetailEntity;
import com.ixtavan.live.network.WebServer;
import com.ixtavan.live.utils.CalendarUtil;
import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.network.NetworkManager;
import com.baijiayun.livecore.utils.LPRxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class CountDownPresenter implements CountDownContract.Presenter {

    private CountDownContract.View view;
    private String code;
    private String nickName;
    private JoinCodeLoginModel loginModel;

    /**
     * Remaining time; each timer tick lowers it by one, and it is compared with preEnterTime to
     * enable entry.
     */
    private long timeToStart;
    private long preEnterTime;

    private Disposable countDownSubscription;

    public CountDownPresenter(CountDownContract.View view, String code, String nickName) {
        this.view = view;
        this.code = code;
        this.nickName = nickName;
    }

    @Override
    public void onResume() {
        WebServer.getInstance().joinCodeLogin(this, code, nickName, new NetworkManager.NetworkListener<JoinCodeLoginModel>() {

            @Override
            public void onSuccess(JoinCodeLoginModel param, long serverTimeMillis) {
                if (view == null) {
                    return;
                }
                loginModel = param;
                if (param.type.equals("room")) {
                    JoinCodeLoginModel.Room course = param.room;
                    view.showCourseInfo(course.title, course.startTime * 1000L, course.endTime * 1000L);
                    timeToStart = course.startTime - serverTimeMillis;
                    preEnterTime = course.preEnterTime;
                    // A room opens entry as soon as the remainder is below preEnterTime. A lesson
                    // opens entry at preEnterTime or below.
                    if (timeToStart < course.preEnterTime) {
                        view.showEnter();
                    }
                } else {
                    // A non-room result must carry at least one lesson; only the first lesson is
                    // used, here and in enterRoom.
                    LessonDetailEntity lesson = param.lessonList.get(0);
                    preEnterTime = lesson.preEnterTime;
                    view.showCourseInfo(lesson.title, CalendarUtil.convertToTimeStamp(lesson.startTime), CalendarUtil.convertToTimeStamp(lesson.endTime));
                    timeToStart = CalendarUtil.convertToTimeStamp(lesson.startTime)/1000 - serverTimeMillis;
                    if(timeToStart <= preEnterTime) {
                        view.showEnter();
                    }
                }
                view.showPreEnterTime(preEnterTime);

                // A negative remainder shows 0 and starts no timer. A remainder of zero still
                // starts the timer, whose first tick shows 0 and disposes it.
                if(timeToStart < 0) {
                    view.showCountDown(0);
                } else {
                    view.showCountDown(timeToStart);
                    startCount();
                }
            }

            @Override
            public void onFailure(NetworkException throwable) {
                if (view == null) {
                    return;
                }
                view.showCourseInfoFail(throwable.getMessage());
            }
        });
    }

    @Override
    public void onPause() {
        stopCount();
    }

    private void startCount() {
        // Disposing first keeps a second resume from running two timers on the shared counter.
        stopCount();
        countDownSubscription = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    if(view == null) return;

                    // The value is shown before it is lowered, so the first tick, one second in,
                    // repeats the initial value. Example: starting from 3, the ticks show 3, 2, 1,
                    // 0 and the timer ends on the fourth.
                    view.showCountDown(timeToStart);
                    if(timeToStart <= 0) {
                        LPRxUtils.dispose(countDownSubscription);
                    }
                    // An exact match works because the counter falls by one from a whole number. A
                    // remainder already inside the window was handled at login.
                    if(timeToStart == preEnterTime) {
                        view.showEnter();
                    }
                    timeToStart--;
                }, Throwable::printStackTrace);
    }

    private void stopCount() {
        LPRxUtils.dispose(countDownSubscription);
    }

    @Override
    public void enterRoom() {
        // Nothing happens until a login has succeeded.
        if(loginModel == null) return;
        if(loginModel.type.equals("room")) {
            view.navigateToRoom(loginModel);
        } else {
            JoinCodeLoginModel.Params params = new JoinCodeLoginModel.Params(loginModel.lessonList.get(0).enterParams);
            view.navigateToInteractiveRoom(params, loginModel.lessonList.get(0).enterType);
        }
    }

    @Override
    public void destroy() {
        stopCount();
        view = null;
    }
}
