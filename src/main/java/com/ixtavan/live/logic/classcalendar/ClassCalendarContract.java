package com.ixtavan.live.logic.classcalendar;

import com.ixtavan.live.data.model.ClassCalendarModel;
import com.ixtavan.live.data.model.LessonDetailEntity;
import com.ixtavan.live.data.model.LoginModel;
import com.ixtavan.live.data.model.PartnerModel;
import com.baijiahulian.android.base.presenter.BasePresenter;
import com.baijiahulian.android.base.presenter.BaseView;

import java.util.List;
import java.util.Map;

public interface ClassCalendarContract {
    /**
     * Results come back through View, and every failure reaches onFail with the error's message.
     */
    interface Presenter extends BasePresenter {
        void getDailyLessonCount(String startDate, String endDate);

        void getDayLessonList(String ts);

        void getPartnerList();

        void switchLogin(String partnerId);

        /**
         * A tap on a lesson (its room id): asks for the room's app template, which reaches the
         * view through onGetAppTemplate (-1 when the lookup fails).
         */
        void onLessonClick(String roomId);

        /** Asks again for what was last asked: the day's lessons, the daily counts, the partners. */
        void refresh();
    }

    interface View extends BaseView<Presenter> {
        void onGetDailyLessonCountSuccess(Map<String, ClassCalendarModel.DailyCount> dailyCountMap);

        /**
         * count is the model's totalCount, passed separately from the entities list rather than
         * taken from its size.
         */
        void onGetDayLessonListSuccess(List<LessonDetailEntity> entities, int count);

        /** The calendar screens follow a switch of organisation through the home's login model. */
        default void onSwitchLogin(LoginModel model) {
        }

        void updatePartnerList(List<PartnerModel> partnerList);

        void onFail(String msg);

        void onGetAppTemplate(int appTemplate);
    }

}
