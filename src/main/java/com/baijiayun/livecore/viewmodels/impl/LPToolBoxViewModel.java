/*
 * Gives the UI the room's classroom tools: answer sheets, quizzes, timer, lottery, roll call,
 * responder, questions and bonus points. It passes through the room server's and the global view
 * model's streams and sends requests to the room server. Methods that check their input or the
 * user's role return an LPError when they refuse, and null once the request has been handed to the
 * room server. No state is kept here; each call reads the current user and the partner config from
 * the SDK context.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.text.TextUtils;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livecore.context.LPSDKContext;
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
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.viewmodels.ToolBoxVM;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The room's tools over the room server's streams and requests.
 */
public class LPToolBoxViewModel extends LPBaseViewModel implements ToolBoxVM {

    public LPToolBoxViewModel(LPSDKContext sdkContext) {
        super(sdkContext);
    }

    @Override
    public Observable<LPAnswerModel> getObservableOfAnswerStart() {
        // The global view model also carries the answerer found at room login.
        return getLPSDKContext().getGlobalVM().getObservableOfAnswerStart();
    }

    @Override
    public Observable<LPAnswerEndModel> getObservableOfAnswerEnd() {
        return getLPSDKContext().getRoomServer().getObservableOfAnswerEnd();
    }

    @Override
    public LPError submitAnswers(String answerId, List<String> answers) {
        // A null id, or a null or empty answer list, is refused before anything is sent; for
        // example, an empty list returns CODE_ERROR_INVALID_PARAMS.
        if (answerId == null || answers == null || answers.isEmpty()) {
            return LPError.getNewError(LPError.CODE_ERROR_INVALID_PARAMS, "no answer");
        }
        LPReRoomAnswerSendModel model = new LPReRoomAnswerSendModel();
        model.id = answerId;
        model.answers = answers;
        // The sender is recorded as the current user, and that user's id goes along with the
        // response.
        model.user = getLPSDKContext().getCurrentUser();
        getLPSDKContext().getRoomServer().sendAnswerResponse(model, getLPSDKContext().getCurrentUser().getUserId(), null);
        return null;
    }

    @Override
    public LPError requestAnswerStart(LPAnswerModel answerModel) {
        // A sheet with no options is refused, so no empty sheet is published.
        if (answerModel == null || answerModel.options == null || answerModel.options.isEmpty()) {
            return LPError.getNewError(LPError.CODE_ERROR_INVALID_PARAMS, "no options");
        }
        getLPSDKContext().getRoomServer().requestAnswerStart(answerModel);
        return null;
    }

    @Override
    public void requestAnswerEnd() {
        getLPSDKContext().getRoomServer().requestAnswerEnd(false, 0);
    }

    /**
     * A reply names nobody, so the room server hands it to the teachers and assistants as a
     * command carrying the sheet's id and the answers.
     */
    @Override
    public Observable<LPReRoomAnswerSendModel> getObservableOfAnswerReply() {
        // Every command received is checked, and only those whose data holds both id and answers
        // are parsed; other commands on the same stream are dropped.
        return getLPSDKContext().getRoomServer().getObservableOfCommandReceive()
                .filter(model -> model.data != null && model.data.has("id") && model.data.has("answers"))
                .map(model -> LPJsonUtils.parseJsonObject(model.data, LPReRoomAnswerSendModel.class));
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizStart() {
        return getLPSDKContext().getRoomServer().getObservableOfQuizStart();
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizEnd() {
        return getLPSDKContext().getRoomServer().getObservableOfQuizEnd();
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizRes() {
        return getLPSDKContext().getRoomServer().getObservableOfQuizRes();
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizSolution() {
        return getLPSDKContext().getRoomServer().getObservableOfQuizSolution();
    }

    @Override
    public void requestQuizSubmit(String quizId, Map<String, Object> answer) {
        // The quiz answer carries the current user's number, name and role type alongside the quiz
        // id.
        getLPSDKContext().getRoomServer().submitQuiz(quizId, getLPSDKContext().getCurrentUser().getNumber(),
                getLPSDKContext().getCurrentUser().getName(), getLPSDKContext().getCurrentUser().getType().getType(), answer);
    }

    @Override
    public Observable<LPBJTimerModel> getObservableOfTimer() {
        // Timer updates come from the global view model, and its KEY_TIMER is the key the two
        // timer requests below broadcast under.
        return getLPSDKContext().getGlobalVM().getObservableOfTimer();
    }

    /** The timer is a cached broadcast that the sender gets too; it starts now (seconds since the epoch). */
    @Override
    public void requestTimerStart(LPBJTimerModel timerModel) {
        // The caller's model is changed in place before it is sent, so the object holds these
        // values afterwards.
        timerModel.action = "start";
        // The countdown restarts from the full length: a model with total 300 goes out with
        // current 300, whatever current held before.
        timerModel.current = timerModel.total;
        timerModel.startTimer = System.currentTimeMillis() / 1000;
        getLPSDKContext().getRoomServer().requestBroadcastSend(LPGlobalViewModel.KEY_TIMER, LPJsonUtils.toJsonObject(timerModel), true, true);
    }

    @Override
    public void requestTimerEnd() {
        // Stopping sends a fresh model with only its action set, under the same key and with the
        // same two flags as the start.
        LPBJTimerModel timerModel = new LPBJTimerModel();
        timerModel.action = "stop";
        getLPSDKContext().getRoomServer().requestBroadcastSend(LPGlobalViewModel.KEY_TIMER, LPJsonUtils.toJsonObject(timerModel), true, true);
    }

    @Override
    public Observable<LPLotteryResultModel> getObservableOfLottery() {
        // Results of both lottery kinds arrive on one stream, in the order the two sources emit
        // them.
        return getLPSDKContext().getRoomServer().getObservableOfStandardLottery()
                .mergeWith(getLPSDKContext().getRoomServer().getObservableOfCommandLottery());
    }

    @Override
    public Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStart() {
        return getLPSDKContext().getRoomServer().getObservableOfCommandLotteryStart();
    }

    @Override
    public void requestCommandLottery(String userNumber) {
        getLPSDKContext().getRoomServer().requestCommandLottery(userNumber);
    }

    @Override
    public Observable<LPRoomRollCallResultModel> getObservableOfRollCallResult() {
        return getLPSDKContext().getRoomServer().getObservableOfRollCallResult();
    }

    @Override
    public LPError requestRollCall(long during) {
        // Roll call is allowed to teachers and assistants of the room or of a group. Anyone else
        // gets CODE_ERROR_INVALID_USER_ROLE, and nothing is sent.
        if (!getLPSDKContext().isTeacherOrAssistant() && !getLPSDKContext().isGroupTeacherOrAssistant()) {
            return LPError.getNewError(LPError.CODE_ERROR_INVALID_USER_ROLE, "only a teacher or assistant may call the roll");
        }
        // during is passed on unchanged, together with the caller's role type.
        getLPSDKContext().getRoomServer().startRollCall(during, getLPSDKContext().getCurrentUser().getType().getType());
        return null;
    }

    @Override
    public Observable<LPResponderModel> getObservableOfResponderStart() {
        return getLPSDKContext().getRoomServer().getObservableOfResponderStart();
    }

    @Override
    public Observable<LPResponderModel> getObservableOfResponderEnd() {
        return getLPSDKContext().getRoomServer().getObservableOfResponderEnd();
    }

    @Override
    public LPError requestResponderStart(int prepareTime) {
        // The same role rule as for roll call guards the responder.
        if (!getLPSDKContext().isTeacherOrAssistant() && !getLPSDKContext().isGroupTeacherOrAssistant()) {
            return LPError.getNewError(LPError.CODE_ERROR_INVALID_USER_ROLE, "only a teacher or assistant may start the responder");
        }
        getLPSDKContext().getRoomServer().requestResponderStart(prepareTime);
        return null;
    }

    @Override
    public void requestResponderEnd() {
        getLPSDKContext().getRoomServer().requestResponderEnd();
    }

    @Override
    public void requestResponderAnswer() {
        getLPSDKContext().getRoomServer().requestResponderAnswer();
    }

    @Override
    public Observable<LPQuestionPubModel> getObservableOfQuestionPub() {
        return getLPSDKContext().getRoomServer().getObservableOfQuestionPub();
    }

    @Override
    public Observable<LPQuestionSendModel> getObservableOfQuestionSendRes() {
        return getLPSDKContext().getRoomServer().getObservableOfQuestionSendRes();
    }

    @Override
    public LPError sendQuestion(String content) {
        // TextUtils.isEmpty treats null and the empty string alike, so both are refused.
        if (TextUtils.isEmpty(content)) {
            return LPError.getNewError(LPError.CODE_ERROR_INVALID_PARAMS, "empty question");
        }
        getLPSDKContext().getRoomServer().requestQuestionSend(content);
        return null;
    }

    /**
     * Of all broadcasts received, only bonus_points_add passes, and only when its value is a JSON
     * object whose to field equals the current user's number. Its points field is then read as a
     * double, so points given to another user are not emitted here.
     */
    @Override
    public Observable<Double> getObservableOfBonusPointsAdd() {
        // Points travel as a broadcast to the user they are given to.
        return getLPSDKContext().getGlobalVM().getPublishSubjectForBroadcastRev()
                .filter(kv -> "bonus_points_add".equals(kv.key) && kv.value != null && kv.value.isJsonObject()
                        && kv.value.getAsJsonObject().has("to")
                        && TextUtils.equals(kv.value.getAsJsonObject().get("to").getAsString(), getLPSDKContext().getCurrentUser().getNumber()))
                .map(kv -> kv.value.getAsJsonObject().get("points").getAsDouble());
    }

    @Override
    public boolean enableUseBonusPoints() {
        return getLPSDKContext().getPartnerConfig().enableUseBonusPoints;
    }

    @Override
    public boolean enableAssistantRollCall() {
        return getLPSDKContext().getPartnerConfig().enableAssistantRollCall;
    }

    @Override
    public LPAwardConfig[] getAwardConfigs() {
        // A partner config without award settings gives an empty array rather than null, so
        // callers can loop over the result without a null check.
        LPAwardConfig[] configs = getLPSDKContext().getPartnerConfig().awardConfig;
        return configs == null ? new LPAwardConfig[0] : configs;
    }
}
