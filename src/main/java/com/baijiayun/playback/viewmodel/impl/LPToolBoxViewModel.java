/*
 * Relays a playback room's tool-box events to UI subscribers: timer, answer, quiz and question
 * messages. The constructor calls start, which creates the output subjects and subscribes to
 * server streams, so the getters return live subjects from construction on. Answer and quiz events
 * come from the mock websocket server by signal name and pass only while the room listener enables
 * playback quiz and answer. Question pull results, published updates and send results all edit one
 * question list, kept sorted by numeric id and re-emitted after each change; a mock clear-cache
 * signal empties it. destroy completes the subjects and then disposes every server subscription.
 */
package com.baijiayun.playback.viewmodel.impl;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.utils.LPObservable;
import com.baijiayun.livebase.utils.LPWSResponseEmitter;
import com.baijiayun.playback.bean.models.LPAnswerEndModel;
import com.baijiayun.playback.bean.models.LPAnswerModel;
import com.baijiayun.playback.bean.models.LPBJTimerModel;
import com.baijiayun.playback.bean.models.LPQuestionPullListItem;
import com.baijiayun.playback.bean.models.LPQuestionPullResItem;
import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.mockserver.LPMockWSServer;
import com.baijiayun.playback.viewmodel.ToolBoxVM;
import io.reactivex.Observable;
import io.reactivex.BackpressureStrategy;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.functions.Predicate;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LPToolBoxViewModel extends LPBaseViewModel implements ToolBoxVM {

    /**
     * Matched against LPBJTimerModel.action by the three timer getters to split the global timer
     * stream.
     */
    private static final String LP_BJTIMER_START = "start";
    private static final String LP_BJTIMER_STOP = "stop";
    private static final String LP_BJTIMER_PAUSE = "pause";

    /**
     * Signal names given to LPWSResponseEmitter; each one picks which server messages feed one
     * stream in start.
     */
    private static final String LP_ROOM_ANSWER_START = "answer_start";
    private static final String LP_ROOM_ANSWER_END = "answer_end";
    private static final String LP_ROOM_QUIZ_START = "quiz_start";
    private static final String LP_ROOM_QUIZ_END = "quiz_end";


    /**
     * Created in start; each receives only the events that pass the enable-flag filter.
     */
    private PublishSubject<LPAnswerModel> subjectOfAnswerStart;
    private PublishSubject<LPAnswerEndModel> subjectOfAnswerEnd;
    private PublishSubject<LPJsonModel> subjectOfQuizStart;
    private PublishSubject<LPJsonModel> subjectOfQuizEnd;

    private CompositeDisposable disposables;

    /**
     * A BehaviorSubject, so a late subscriber at once gets the latest question list; every
     * emission passes the same mutable questionList instance.
     */
    private BehaviorSubject<List<LPQuestionPullResItem>> publishSubjectOfQuestionQueue;
    /**
     * Changed only in subscribers that observe on the Android main thread, so its edits happen one
     * at a time on that thread.
     */
    private List<LPQuestionPullResItem> questionList = new ArrayList<>();


    public LPToolBoxViewModel(LPSDKContext lpSdkContext) {
        super(lpSdkContext);
        start();
    }

    @Override
    public void destroy() {
        // Subjects are completed before disposal so downstream subscribers see the end of each
        // stream.
        subjectOfAnswerStart.onComplete();
        subjectOfAnswerEnd.onComplete();
        subjectOfQuizStart.onComplete();
        subjectOfQuizEnd.onComplete();
        publishSubjectOfQuestionQueue.onComplete();
        RxUtils.dispose(disposables);
    }

    @Override
    public Observable<LPBJTimerModel> getObservableOfBJTimerEnd() {
        // Each call builds a new filtered view of the shared timer stream; a model with action
        // "stop" passes here, while "start" and "pause" go to the other two getters.
        return getLPSDKContext().getGlobalVM().getPublishSubjectOfTimer().filter(lpbjTimerModel -> LP_BJTIMER_STOP.equals(lpbjTimerModel.action));
    }

    @Override
    public Observable<LPBJTimerModel> getObservableOfBJTimerPause() {
        return getLPSDKContext().getGlobalVM().getPublishSubjectOfTimer().filter(lpbjTimerModel -> LP_BJTIMER_PAUSE.equals(lpbjTimerModel.action));
    }

    @Override
    public Observable<LPBJTimerModel> getObservableOfBJTimerStart() {
        return getLPSDKContext().getGlobalVM().getPublishSubjectOfTimer().filter(lpbjTimerModel -> LP_BJTIMER_START.equals(lpbjTimerModel.action));
    }

    @Override
    public void start() {
        disposables = new CompositeDisposable();
        subjectOfAnswerStart = PublishSubject.create();
        subjectOfAnswerEnd = PublishSubject.create();
        subjectOfQuizStart = PublishSubject.create();
        subjectOfQuizEnd = PublishSubject.create();
        publishSubjectOfQuestionQueue = BehaviorSubject.create();

        // The room server must be an LPMockWSServer, or this cast throws and start fails.
        Observable<LPAnswerModel> answerStart = LPObservable.create(new LPWSResponseEmitter<>((LPMockWSServer) getLPSDKContext().getRoomServer(), LPAnswerModel.class, LP_ROOM_ANSWER_START));
        Observable<LPAnswerEndModel> answerEnd = LPObservable.create(new LPWSResponseEmitter<>((LPMockWSServer) getLPSDKContext().getRoomServer(), LPAnswerEndModel.class, LP_ROOM_ANSWER_END));
        Observable<LPJsonModel> quizStart = LPObservable.create(new LPWSResponseEmitter<>((LPMockWSServer) getLPSDKContext().getRoomServer(), LPJsonModel.class, LP_ROOM_QUIZ_START));
        Observable<LPJsonModel> quizEnd = LPObservable.create(new LPWSResponseEmitter<>((LPMockWSServer) getLPSDKContext().getRoomServer(), LPJsonModel.class, LP_ROOM_QUIZ_END));

        // The flag is read for each event after the hop to the main thread; events dropped while
        // it is off are not replayed later.
        disposables.add(answerStart.observeOn(AndroidSchedulers.mainThread())
                .filter(o -> getLPSDKContext().getRoomListener().enablePlaybackQuizAndAnswer())
                .subscribe(subjectOfAnswerStart::onNext));
        disposables.add(answerEnd.observeOn(AndroidSchedulers.mainThread())
                .filter(o -> getLPSDKContext().getRoomListener().enablePlaybackQuizAndAnswer())
                .subscribe(subjectOfAnswerEnd::onNext));

        Predicate<LPJsonModel> enableQuizAndAnswer = lpQuestionPubModel -> getLPSDKContext().getRoomListener().enablePlaybackQuizAndAnswer();
        disposables.add(quizStart.observeOn(AndroidSchedulers.mainThread())
                .filter(enableQuizAndAnswer)
                .subscribe(subjectOfQuizStart::onNext));
        disposables.add(quizEnd.observeOn(AndroidSchedulers.mainThread())
                .filter(enableQuizAndAnswer)
                .subscribe(subjectOfQuizEnd::onNext));

        // LATEST keeps only the newest clear signal if the main thread falls behind; clearing
        // emits no new list, so subscribers keep the last list until the next question event.
        disposables.add(getLPSDKContext().getGlobalVM().getPublishSubjectMockClearCache().toFlowable(BackpressureStrategy.LATEST).observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpMockClearCacheModel -> questionList.clear()));

        disposables.add(getLPSDKContext().getRoomServer().getObservableOfQuestionPullRes().observeOn(AndroidSchedulers.mainThread())
                .filter(o -> getLPSDKContext().getRoomListener().enablePlaybackQuestionAnswer())
                .subscribe(pullResModel -> {
                    // A null or empty pull result leaves the list and subscribers untouched.
                    if (pullResModel.list != null && !pullResModel.list.isEmpty()) {
                        for (LPQuestionPullResItem lpQuestionPullResItem : pullResModel.list) {
                            // Bit 0 of status decides whether a question is kept, e.g. status 3 is
                            // added and status 2 is skipped; items are appended without checking
                            // for ids already in the list.
                            if ((lpQuestionPullResItem.status & 1) > 0) {
                                questionList.add(lpQuestionPullResItem);
                            }
                        }
                        // Ids are compared as integers, so "10" sorts after "9"; an id that is not
                        // a numeric string makes parseInt throw inside this subscriber.
                        Collections.sort(questionList, (o1, o2) -> Integer.parseInt(o1.id) - Integer.parseInt(o2.id));
                        publishSubjectOfQuestionQueue.onNext(questionList);
                    }
                }));

        disposables.add(getLPSDKContext().getRoomServer().getObservableOfQuestionPub().observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpQuestionPubModel -> {
                    //用于判断在消息更新列表中是否已经存在这个问题
                    LPQuestionPullResItem updateQuestion = null;
                    // At most one entry with the matching id is removed; the break right after
                    // remove stops the loop before the iterator is used again.
                    for (LPQuestionPullResItem question : questionList) {
                        if (lpQuestionPubModel.id.equals(question.id)) {
                            updateQuestion = question;
                            questionList.remove(updateQuestion);
                            break;
                        }
                    }

                    LPQuestionPullResItem pullResItem = new LPQuestionPullResItem();
                    pullResItem.id = lpQuestionPubModel.id;
                    pullResItem.status = lpQuestionPubModel.status;

                    // Non-empty content replaces the thread; otherwise the earlier entry's items
                    // are kept, or an empty list if the id was not in the list.
                    if (lpQuestionPubModel.content != null && !lpQuestionPubModel.content.isEmpty()) {
                        pullResItem.itemList = lpQuestionPubModel.content;
                    } else {
                        pullResItem.itemList = updateQuestion != null ? updateQuestion.itemList : new ArrayList<>();
                    }

                    // A question whose status has bit 0 set goes back in sorted order; one with
                    // bit 0 clear that was in the list has already been removed, so publishing
                    // shows it gone, while an unknown hidden question emits nothing.
                    if ((pullResItem.status & 1) > 0) {
                        questionList.add(pullResItem);
                        Collections.sort(questionList, (lpQuestionPullResItem, t1) -> Integer.parseInt(lpQuestionPullResItem.id) - Integer.parseInt(t1.id));
                        publishSubjectOfQuestionQueue.onNext(questionList);
                    } else if (updateQuestion != null) {
                        publishSubjectOfQuestionQueue.onNext(questionList);
                    }
                }));

        // Only sent questions with bit 0 set are added, each as a one-item thread built from its
        // content, sender and time.
        disposables.add(getLPSDKContext().getRoomServer().getObservableOfQuestionSendRes().observeOn(AndroidSchedulers.mainThread())
                .filter(lpQuestionSendResModel -> (lpQuestionSendResModel.status & 1) > 0)
                .subscribe(lpQuestionSendResModel -> {
                    LPQuestionPullResItem pullModel = new LPQuestionPullResItem();
                    pullModel.id = lpQuestionSendResModel.id;
                    pullModel.status = lpQuestionSendResModel.status;
                    LPQuestionPullListItem item = new LPQuestionPullListItem();
                    item.content = lpQuestionSendResModel.content;
                    item.from = lpQuestionSendResModel.from;
                    item.time = lpQuestionSendResModel.time;
                    List<LPQuestionPullListItem> tempList = new ArrayList<>();
                    tempList.add(item);
                    pullModel.itemList = tempList;
                    questionList.add(pullModel);
                    Collections.sort(questionList, (lpQuestionPullResItem, t1) -> Integer.parseInt(lpQuestionPullResItem.id) - Integer.parseInt(t1.id));
                    publishSubjectOfQuestionQueue.onNext(questionList);
                }));
    }

    @Override
    public Observable<LPAnswerEndModel> getObservableOfAnswerEnd() {
        return subjectOfAnswerEnd;
    }

    @Override
    public Observable<LPAnswerModel> getObservableOfAnswerStart() {
        return subjectOfAnswerStart;
    }

    @Override
    public Observable<List<LPQuestionPullResItem>> getObservableOfQuestionQueue() {
        return publishSubjectOfQuestionQueue;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizEnd() {
        return subjectOfQuizEnd;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizStart() {
        return subjectOfQuizStart;
    }
}
