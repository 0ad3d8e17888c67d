/*
 * Exposes each classroom tool event of the replay as its own stream: timer start, pause and end,
 * answer-sheet start and end, quiz start and end, and the question queue delivered as a whole
 * list.
 */
package com.baijiayun.playback.viewmodel;

import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.playback.bean.models.LPAnswerEndModel;
import com.baijiayun.playback.bean.models.LPAnswerModel;
import com.baijiayun.playback.bean.models.LPBJTimerModel;
import com.baijiayun.playback.bean.models.LPQuestionPullResItem;

import java.util.List;

import io.reactivex.Observable;

/** Answer sheets, quizzes, timers and the question queue of a recording. */
public interface ToolBoxVM {
    void destroy();

    void start();

    Observable<LPBJTimerModel> getObservableOfBJTimerStart();

    Observable<LPBJTimerModel> getObservableOfBJTimerPause();

    Observable<LPBJTimerModel> getObservableOfBJTimerEnd();

    Observable<LPAnswerModel> getObservableOfAnswerStart();

    Observable<LPAnswerEndModel> getObservableOfAnswerEnd();

    /**
     * Quiz events arrive as untyped LPJsonModel, so subscribers read the fields themselves.
     */
    Observable<LPJsonModel> getObservableOfQuizStart();

    Observable<LPJsonModel> getObservableOfQuizEnd();

    Observable<List<LPQuestionPullResItem>> getObservableOfQuestionQueue();
}
