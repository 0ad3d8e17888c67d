/*
 * Connects a study-room view to the API client: subscribe polls for questions right away and then
 * every ten seconds on the main thread, and loadStudyCode fetches a code for a chosen question.
 * Each request replaces the previous one of its kind by disposing it first. Results reach the view
 * only while one is attached, and destroy disposes all three subscriptions and detaches the view.
 */
package com.baijiayun.videoplayer;

import com.ixtavan.live.data.model.StudyCodeModel;
import com.ixtavan.live.data.model.StudyQuestionModel;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livecore.models.LPStudyRoomQuestionModel;
import com.baijiayun.network.HttpException;

import java.util.concurrent.TimeUnit;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class StudyRoomQuestionPresenter implements StudyRoomContract.Presenter {
    public StudyRoomContract.View view;

    public Disposable pollSubscription;
    public Disposable codeSubscription;
    public Disposable questionSubscription;

    public StudyRoomQuestionPresenter() {
    }

    @Override
    public void setView(StudyRoomContract.View mView) {
        this.view = mView;
    }

    @Override
    public void subscribe() {
        pollSubscription = Observable.interval(0L, 10L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPollTick);
    }

    /**
     * Each tick restarts the question request, so a slower earlier fetch is dropped in favor of
     * the new one.
     */
    private void onPollTick(Long aLong) throws Exception {
        subscribeQuestions();
    }

    @Override
    public void subscribeQuestions() {
        RxUtils.dispose(questionSubscription);
        questionSubscription = PlayerApiClient.getInstance()
                .studyQuestions()
                .subscribe(this::onQuestionReceived, this::onQuestionError);
    }

    @Override
    public void loadStudyCode(LPStudyRoomQuestionModel lpStudyRoomQuestionModel) {
        RxUtils.dispose(codeSubscription);
        codeSubscription = PlayerApiClient
                .getInstance()
                .getStudyCode(lpStudyRoomQuestionModel.getId())
                .subscribe((studyCodeModel) -> this.onCodeReceived(lpStudyRoomQuestionModel, studyCodeModel),
                        this::onCodeError);
    }

    private void onQuestionReceived(StudyQuestionModel model) throws Exception {
        if (view != null) {
            view.showQuestion(model);
        }
    }

    private void onQuestionError(Throwable e) throws Exception {
        // Only HttpException errors are shown, as their message; any other error is dropped.
        if (view != null && e instanceof HttpException) {
            view.showQuestionError(((HttpException) e).getMessage());
        }
    }

    private void onCodeReceived(LPStudyRoomQuestionModel questionModel, StudyCodeModel code4Student) throws Exception {
        if (view != null) {
            view.showStudyCode(questionModel, code4Student.teacherCode);
        }
    }

    private void onCodeError(Throwable e) throws Exception {
        // The whole HttpException goes to the view here, unlike question errors, which pass only
        // the message.
        if (view != null && e instanceof HttpException) {
            view.showCodeError((HttpException) e);
        }
    }

    @Override
    public void destroy() {
        RxUtils.dispose(pollSubscription);
        RxUtils.dispose(codeSubscription);
        RxUtils.dispose(questionSubscription);
        // Callbacks check view for null, so any result arriving after this point is ignored.
        this.view = null;
    }

    @Override
    public void onQuestionAdded(LPStudyRoomQuestionModel questionModel) {
        if (view != null) {
            view.addQuestion(questionModel);
        }
    }

    @Override
    public void onQuestionUpdated(LPStudyRoomQuestionModel questionModel, boolean isCurrent) {
        if (view != null) {
            view.updateQuestion(questionModel, isCurrent);
        }
    }

}
