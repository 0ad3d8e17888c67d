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
import com.baijiayun.videoplayer.bg5;
import com.baijiayun.videoplayer.j60;
import com.baijiayun.videoplayer.mg0;
import com.baijiayun.videoplayer.te6;
import com.baijiayun.videoplayer.ub6;
import com.baijiayun.videoplayer.xd1;
import com.baijiayun.videoplayer.yb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns room-server events into answer, quiz and question-queue streams for playback, and keeps
 * the question queue in questionList sorted by numeric id.
 */
public class LPToolBoxViewModel extends LPBaseViewModel implements ToolBoxVM {

    private static final String LP_BJTIMER_START = "start";
    private static final String LP_BJTIMER_STOP = "stop";
    private static final String LP_BJTIMER_PAUSE = "pause";

    private static final String LP_ROOM_ANSWER_START = "answer_start";
    private static final String LP_ROOM_ANSWER_END = "answer_end";
    private static final String LP_ROOM_QUIZ_START = "quiz_start";
    private static final String LP_ROOM_QUIZ_END = "quiz_end";


    private te6<LPAnswerModel> subjectOfAnswerStart;
    private te6<LPAnswerEndModel> subjectOfAnswerEnd;
    private te6<LPJsonModel> subjectOfQuizStart;
    private te6<LPJsonModel> subjectOfQuizEnd;

    private xd1 disposables;

    private mg0<List<LPQuestionPullResItem>> publishSubjectOfQuestionQueue;
    private List<LPQuestionPullResItem> questionList = new ArrayList<>();


    public LPToolBoxViewModel(LPSDKContext lpSdkContext) {
        super(lpSdkContext);
        // The streams exist only after start(), so the getters and destroy() rely on this call.
        start();
    }

    @Override
    public void destroy() {
        subjectOfAnswerStart.onComplete();
        subjectOfAnswerEnd.onComplete();
        subjectOfQuizStart.onComplete();
        subjectOfQuizEnd.onComplete();
        publishSubjectOfQuestionQueue.onComplete();
        RxUtils.dispose(disposables);
    }

    /**
     * Each call returns a new filtered view of the shared timer stream; an action matching none of
     * the three constants reaches no listener.
     */
    @Override
    public bg5<LPBJTimerModel> getObservableOfBJTimerEnd() {
        return getLPSDKContext().getGlobalVM().getPublishSubjectOfTimer().filter(lpbjTimerModel -> LP_BJTIMER_STOP.equals(lpbjTimerModel.action));
    }

    @Override
    public bg5<LPBJTimerModel> getObservableOfBJTimerPause() {
        return getLPSDKContext().getGlobalVM().getPublishSubjectOfTimer().filter(lpbjTimerModel -> LP_BJTIMER_PAUSE.equals(lpbjTimerModel.action));
    }

    @Override
    public bg5<LPBJTimerModel> getObservableOfBJTimerStart() {
        return getLPSDKContext().getGlobalVM().getPublishSubjectOfTimer().filter(lpbjTimerModel -> LP_BJTIMER_START.equals(lpbjTimerModel.action));
    }

    @Override
    public void start() {
        // Each call builds new streams, so subscribers holding streams from an earlier call get no
        // further events.
        disposables = new xd1();
        subjectOfAnswerStart = te6.i();
        subjectOfAnswerEnd = te6.i();
        subjectOfQuizStart = te6.i();
        subjectOfQuizEnd = te6.i();
        publishSubjectOfQuestionQueue = mg0.i();

        // The room server must be an LPMockWSServer, otherwise these casts throw.
        bg5<LPAnswerModel> answerStart = LPObservable.create(new LPWSResponseEmitter<>((LPMockWSServer) getLPSDKContext().getRoomServer(), LPAnswerModel.class, LP_ROOM_ANSWER_START));
        bg5<LPAnswerEndModel> answerEnd = LPObservable.create(new LPWSResponseEmitter<>((LPMockWSServer) getLPSDKContext().getRoomServer(), LPAnswerEndModel.class, LP_ROOM_ANSWER_END));
        bg5<LPJsonModel> quizStart = LPObservable.create(new LPWSResponseEmitter<>((LPMockWSServer) getLPSDKContext().getRoomServer(), LPJsonModel.class, LP_ROOM_QUIZ_START));
        bg5<LPJsonModel> quizEnd = LPObservable.create(new LPWSResponseEmitter<>((LPMockWSServer) getLPSDKContext().getRoomServer(), LPJsonModel.class, LP_ROOM_QUIZ_END));

        // The enable check runs for every event, so a change in the room listener applies without
        // resubscribing.
        disposables.a(answerStart.observeOn(yb.c())
                .filter(o -> getLPSDKContext().getRoomListener().enablePlaybackQuizAndAnswer())
                .subscribe(subjectOfAnswerStart::onNext));
        disposables.a(answerEnd.observeOn(yb.c())
                .filter(o -> getLPSDKContext().getRoomListener().enablePlaybackQuizAndAnswer())
                .subscribe(subjectOfAnswerEnd::onNext));

        ub6<LPJsonModel> enableQuizAndAnswer = lpQuestionPubModel -> getLPSDKContext().getRoomListener().enablePlaybackQuizAndAnswer();
        disposables.a(quizStart.observeOn(yb.c())
                .filter(enableQuizAndAnswer)
                .subscribe(subjectOfQuizStart::onNext));
        disposables.a(quizEnd.observeOn(yb.c())
                .filter(enableQuizAndAnswer)
                .subscribe(subjectOfQuizEnd::onNext));

        // Clearing does not emit; subscribers keep the last list they received until the next
        // question event.
        disposables.a(getLPSDKContext().getGlobalVM().getPublishSubjectMockClearCache().toFlowable(j60.LATEST).n4(yb.c())
                .subscribe(lpMockClearCacheModel -> questionList.clear()));

        disposables.a(getLPSDKContext().getRoomServer().getObservableOfQuestionPullRes().observeOn(yb.c())
                .filter(o -> getLPSDKContext().getRoomListener().enablePlaybackQuestionAnswer())
                .subscribe(pullResModel -> {
                    // Only items whose status has bit 0 set are queued: status 3 is kept, status 2
                    // is dropped.
                    if (pullResModel.list != null && !pullResModel.list.isEmpty()) {
                        for (LPQuestionPullResItem lpQuestionPullResItem : pullResModel.list) {
                            if ((lpQuestionPullResItem.status & 1) > 0) {
                                questionList.add(lpQuestionPullResItem);
                            }
                        }
                        // Ids must parse as integers or the sort throws; the order is numeric, so
                        // ids "10", "9", "2" end up as 2, 9, 10.
                        Collections.sort(questionList, (o1, o2) -> Integer.parseInt(o1.id) - Integer.parseInt(o2.id));
                        // The same list object is emitted each time, so later changes show up in
                        // lists already handed out.
                        publishSubjectOfQuestionQueue.onNext(questionList);
                    }
                }));

        disposables.a(getLPSDKContext().getRoomServer().getObservableOfQuestionPub().observeOn(yb.c())
                .subscribe(lpQuestionPubModel -> {
                    //用于判断在消息更新列表中是否已经存在这个问题
                    LPQuestionPullResItem updateQuestion = null;
                    // Breaking right after remove ends the loop before the iterator can detect the
                    // change.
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

                    // Empty content keeps the earlier entries of an existing question, or starts
                    // an empty list for a new one.
                    if (lpQuestionPubModel.content != null && !lpQuestionPubModel.content.isEmpty()) {
                        pullResItem.itemList = lpQuestionPubModel.content;
                    } else {
                        pullResItem.itemList = updateQuestion != null ? updateQuestion.itemList : new ArrayList<>();
                    }

                    // A status without bit 0 leaves the question out, so an update can drop a
                    // question that was already queued.
                    if ((pullResItem.status & 1) > 0) {
                        questionList.add(pullResItem);
                        Collections.sort(questionList, (lpQuestionPullResItem, t1) -> Integer.parseInt(lpQuestionPullResItem.id) - Integer.parseInt(t1.id));
                        publishSubjectOfQuestionQueue.onNext(questionList);
                    }
                }));

        // Only sent questions with status bit 0 reach the queue; each starts with a single entry
        // built from the response.
        disposables.a(getLPSDKContext().getRoomServer().getObservableOfQuestionSendRes().observeOn(yb.c())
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
    public bg5<LPAnswerEndModel> getObservableOfAnswerEnd() {
        return subjectOfAnswerEnd;
    }

    @Override
    public bg5<LPAnswerModel> getObservableOfAnswerStart() {
        return subjectOfAnswerStart;
    }

    @Override
    public bg5<List<LPQuestionPullResItem>> getObservableOfQuestionQueue() {
        return publishSubjectOfQuestionQueue;
    }

    @Override
    public bg5<LPJsonModel> getObservableOfQuizEnd() {
        return subjectOfQuizEnd;
    }

    @Override
    public bg5<LPJsonModel> getObservableOfQuizStart() {
        return subjectOfQuizStart;
    }
}
