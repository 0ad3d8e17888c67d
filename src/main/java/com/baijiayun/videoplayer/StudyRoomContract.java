package com.baijiayun.videoplayer;

import com.ixtavan.live.data.model.StudyQuestionModel;
import com.baijiayun.livecore.models.LPStudyRoomQuestionModel;
import com.baijiayun.network.HttpException;

/**
 * The study tutor: the presenter polls the questions of the tutor's study rooms and asks for the
 * code that enters a question's room; the view shows them.
 */
public interface StudyRoomContract {

    interface View {
        void showQuestion(StudyQuestionModel model);

        void showQuestionError(String message);

        /** The code (a teacher's join code) that enters the room where the question was asked. */
        void showStudyCode(LPStudyRoomQuestionModel question, String code);

        void showCodeError(HttpException e);

        /** Tutoring a question in its room was asked for: the view confirms it first. */
        void addQuestion(LPStudyRoomQuestionModel question);

        /** A question is opened to be answered; isCurrent: with the tutor's answer form open. */
        void updateQuestion(LPStudyRoomQuestionModel question, boolean isCurrent);
    }

    interface Presenter {
        void setView(View view);

        void subscribe();

        void subscribeQuestions();

        void loadStudyCode(LPStudyRoomQuestionModel question);

        void destroy();

        void onQuestionAdded(LPStudyRoomQuestionModel question);

        void onQuestionUpdated(LPStudyRoomQuestionModel question, boolean isCurrent);
    }
}
