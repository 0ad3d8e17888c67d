package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPBJTimerModel;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPQuestionPubModel;
import com.baijiayun.livecore.models.LPQuestionSendModel;
import com.baijiayun.livecore.models.LPResponderModel;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.launch.LPAwardConfig;
import com.baijiayun.livecore.models.roomresponse.LPReRoomAnswerSendModel;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The room's tools: answerer, quiz, timer, lotteries, roll call, responder, questions and bonus
 * points.
 */
public interface ToolBoxVM {

    Observable<LPAnswerModel> getObservableOfAnswerStart();

    Observable<LPAnswerEndModel> getObservableOfAnswerEnd();

    /**
     * Student: sends the options chosen for the answerer answerId.
     */
    LPError submitAnswers(String answerId, List<String> answers);

    /**
     * Teacher: publishes the answer sheet (question, options, duration, vote); the room gives it
     * its id and start time and sends it to everyone as answer_start.
     */
    LPError requestAnswerStart(LPAnswerModel answerModel);

    /**
     * Teacher: ends the running answer sheet.
     */
    void requestAnswerEnd();

    /**
     * Teacher: the students' answers to the answer sheets (what submitAnswers sends).
     */
    Observable<LPReRoomAnswerSendModel> getObservableOfAnswerReply();

    Observable<LPJsonModel> getObservableOfQuizStart();

    Observable<LPJsonModel> getObservableOfQuizEnd();

    Observable<LPJsonModel> getObservableOfQuizRes();

    Observable<LPJsonModel> getObservableOfQuizSolution();

    void requestQuizSubmit(String quizId, Map<String, Object> answer);

    Observable<LPBJTimerModel> getObservableOfTimer();

    /**
     * Teacher: starts the room's timer (its total seconds, counting down or up); everybody in the
     * room gets it, the sender too, and so does whoever enters while it runs.
     */
    void requestTimerStart(LPBJTimerModel timerModel);

    /**
     * Teacher: stops the room's timer for everybody.
     */
    void requestTimerEnd();

    Observable<LPLotteryResultModel> getObservableOfLottery();

    Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStart();

    /**
     * Student: takes part in the running command lottery.
     */
    void requestCommandLottery(String userNumber);

    Observable<LPRoomRollCallResultModel> getObservableOfRollCallResult();

    /**
     * Teacher: starts a roll call of during seconds.
     */
    LPError requestRollCall(long during);

    Observable<LPResponderModel> getObservableOfResponderStart();

    /**
     * The round's end: the student who answered first, or no user when the teacher ended it.
     */
    Observable<LPResponderModel> getObservableOfResponderEnd();

    /**
     * Teacher: starts a responder round; students may answer after prepareTime seconds.
     */
    LPError requestResponderStart(int prepareTime);

    /**
     * Teacher: ends the running round with nobody.
     */
    void requestResponderEnd();

    /**
     * Student: answers the running round (the first answer wins it).
     */
    void requestResponderAnswer();

    Observable<LPQuestionPubModel> getObservableOfQuestionPub();

    Observable<LPQuestionSendModel> getObservableOfQuestionSendRes();

    LPError sendQuestion(String content);

    /**
     * Points given to the current user.
     */
    Observable<Double> getObservableOfBonusPointsAdd();

    boolean enableUseBonusPoints();

    boolean enableAssistantRollCall();

    LPAwardConfig[] getAwardConfigs();

    void destroy();
}
