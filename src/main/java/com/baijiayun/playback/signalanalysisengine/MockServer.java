/*
 * Replays a recorded class as if a live server were sending it. Callers put Message objects on a
 * blocking queue, and the single InnerThread takes them in order and passes the matching signals
 * from the SignalFile and the MsgSignalFile to the listener, often tagged with a list key. On
 * start the thread opens the file, sends the document list and sends the state at time 0. A seek
 * resends the span between the old and new positions, or clears the cache and replays from the
 * beginning when moving backward. For millisecond files, a position update hands the shapes to a
 * Timer that sends the window in ten slices; the shape fields are shared by both threads under the
 * MockServer monitor.
 */
package com.baijiayun.playback.signalanalysisengine;

import android.text.TextUtils;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineBean;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineListBean;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineTextBean;
import com.baijiayun.playback.dataloader.PlayerDataLoader;
import com.baijiayun.playback.signalanalysisengine.file.MsgSignalFile;
import com.baijiayun.playback.signalanalysisengine.file.SignalFile;
import com.baijiayun.playback.signalanalysisengine.signal.DocSignal;
import com.baijiayun.playback.signalanalysisengine.signal.Signal;
import com.baijiayun.playback.util.PBJsonUtils;
import com.baijiayun.playback.util.RoomOutlineUtil;
import com.baijiayun.playback.viewmodel.impl.LPDocListViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingDeque;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MockServer {

    private final static String TAG = "MockServer";
    /**
     * Playback rate, clamped to 1..2 by requestSpeedUp and written only on InnerThread; it widens
     * the window of each later position update.
     */
    private float                         speedUp             = 1;
    /**
     * Unbounded, so offer never blocks the caller, while InnerThread's take waits until a request
     * arrives; requests are handled strictly in arrival order.
     */
    private LinkedBlockingDeque<Message>  mMessageQueue       = new LinkedBlockingDeque<>();
    private SignalFile                    mFile;
    private MsgSignalFile                 mMsgSignalFile;
    private InnerThread                   mThread;
    /**
     * Current playback second, set by seek and position updates; message mode and group changes
     * replay chat up to it.
     */
    private int                           offset;
    private Timer shapeTimer;
    /**
     * Millisecond start of the next shape slice. It starts at -1000 and a seek sets it to 0, and
     * the catch-up in position updates needs a positive value, so that catch-up only happens after
     * a timer has run.
     */
    private int shapeOffset = -1000;
    /**
     * Exclusive millisecond end of the current timer's shape window.
     */
    private int shapeEndOffset = -1000;
    /**
     * Length of one timer slice in milliseconds, one tenth of the window.
     */
    private int shapeStepDuration;
    private Disposable disposable;
    /**
     * Static, so it is one monitor for all instances.
     */
    private static final Object mLock = new Object();
    private PlayerDataLoader playerDataLoader;
    private static final String LP_ROOM_SERVER_MOCK_SHAPE_LIST = "shape_list";
    private static final String LP_ROOM_SERVER_MOCK_USER_LIST   = "user_list";
    private static final String LP_ROOM_SERVER_MOCK_DOC_LIST    = "doc_list";
    // chat信息
    private static final String LP_ROOM_SERVER_MOCK_MESSAGE_LIST    = "message_list";
    /**
     * Initial chat filters; the setters queue a change only when the value actually differs.
     */
    private int group = -1;
    private boolean taOnly;

    public MockServer(SignalFile file, MsgSignalFile msgSignalFile, SAEngine.OnSignalListener signalListener) {
        // The listener is set before the thread starts, which sends the documents at once.
        mSignalListener = signalListener;
        mFile = file;
        mMsgSignalFile = msgSignalFile;
        mThread = new InnerThread();
        mThread.start();
        playerDataLoader = PlayerDataLoader.getInstance(null);
        if (!msgSignalFile.getSegments().isEmpty()){
            // Each segment is downloaded on the io scheduler and marked initialized, and buffer
            // gathers them into one list sized to the segment count. On the main thread this then
            // queues requestAllMessages, so chat is replayed once the segments are ready; a
            // failure is only logged.
            disposable = Observable.fromIterable(msgSignalFile.getSegments())
                    .flatMap(segment -> playerDataLoader.getDownloadFileSegmentObservable(segment))
                    .subscribeOn(Schedulers.io())
                    .doOnNext(fileSegment -> {
                        fileSegment.initOffset();
                        fileSegment.setIsInit(true);
                    })
                    .buffer(msgSignalFile.getSegments().size())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(fileSegments -> {
                        LPLogger.e("SAEngine", "download chat segment " + fileSegments.size());
                        requestAllMessages();
                    }, throwable -> LPLogger.e("SAEngine", "download chat segment failed: " + throwable.getMessage()));
        }
    }

    /**
     * Sends one synthetic mock_clear_message_only signal without a list key. It is stamped with
     * the field offset; endOffset only appears in the log.
     */
    private void mockClear(int endOffset){
        SAELogger.log("mock_clear_message_only" + endOffset);
        Signal mockClear = new Signal(PBJsonUtils.toJsonObject("{\"message_type\":\"mock_clear_message_only\"}"),offset,"mock_clear_message_only");
        List<Signal> signals = new ArrayList<>(1);
        signals.add(mockClear);
        onResponseSignals(signals);
    }

    /**
     * Offsets here are milliseconds when called from the timer. With no docSignal given, the doc
     * current at startOffset is used, and if there is none, nothing is sent.
     */
    private void onBatchResponseShapeSignalsWithMillisecond(DocSignal docSignal, int startOffset, int endOffset) {
        if(docSignal == null) {
            docSignal = (DocSignal)mFile.getCurrentDoc(startOffset);
        }
        if(docSignal == null) {
            return;
        }
        onResponseSignals(mFile.getAllShapes(docSignal.getDocId(), docSignal.getPage(), startOffset, endOffset), LP_ROOM_SERVER_MOCK_SHAPE_LIST);
    }

    /**
     * 每个文件内截取指定部分的内容
     *
     * @param startOffset 开始时间(秒)
     * @param endOffset   中止时间(秒)
     * @param isAddMsg    是否跳过msg
     */
    private void onBatchResponseSignals(int startOffset, int endOffset, boolean isAddMsg, boolean waitForMessageSegmentForInvoke) {

        // Sends the current doc, its page's shapes, and then users, single signals and chat for
        // one window. The seek path looks the doc up at the window's last second and drops useless
        // shapes; the position path uses the doc at the window start and sends all shapes. Example
        // with ms support: start 5, end 10 gives shapes 5000..10000 and a doc lookup at 9000;
        // without ms support the lookup is at 9.
        int docOffset = endOffset - 1;
        int startShapeOffset;
        int endShapeOffset;
        //支持毫秒时此处将秒单位转换成毫秒单位
        if (mFile.isSupportMs()) {
            startShapeOffset = startOffset * 1000;
            endShapeOffset = endOffset * 1000;
            docOffset = endShapeOffset - 1000;
        } else {
            startShapeOffset = startOffset;
            endShapeOffset = endOffset;
        }

        DocSignal docSignal;
        if (waitForMessageSegmentForInvoke) {
            docSignal = (DocSignal) mFile.getCurrentDoc(docOffset);
        } else {
            docSignal = (DocSignal) mFile.getCurrentDoc(startShapeOffset);
        }
        // With no current doc, the batch stops here, so no users, single signals or chat are sent
        // either.
        if (docSignal == null) return;
        List<Signal> singleSignal = new ArrayList<>(1);
        singleSignal.add(docSignal);
        onResponseSignals(singleSignal, LP_ROOM_SERVER_MOCK_DOC_LIST);

        int page = docSignal.getPage();
        if (waitForMessageSegmentForInvoke){
            onResponseSignals(mFile.getAllShapesExcludeUselessShape(docSignal.getDocId(), page, startShapeOffset, endShapeOffset), LP_ROOM_SERVER_MOCK_SHAPE_LIST);
        }else{
            onResponseSignals(mFile.getAllShapes(docSignal.getDocId(), page, startShapeOffset, endShapeOffset), LP_ROOM_SERVER_MOCK_SHAPE_LIST);
        }
        onResponseSignalsExcludeShape(startOffset, endOffset, isAddMsg, waitForMessageSegmentForInvoke);
    }

    /**
     * Users and single signals get the seek flag passed through; for chat, the flag picks
     * getMessages on the seek path and getAllMessages on the position path. All offsets stay in
     * seconds.
     */
    private void onResponseSignalsExcludeShape(int startOffset, int endOffset, boolean isAddMsg, boolean waitForMessageSegmentForInvoke){
        onResponseSignals(mFile.getAllUsers(startOffset, endOffset, waitForMessageSegmentForInvoke), LP_ROOM_SERVER_MOCK_USER_LIST);
        onResponseSignals(mFile.getAllSingleSignals(startOffset, endOffset, waitForMessageSegmentForInvoke));

        if (!isAddMsg) {
            if (waitForMessageSegmentForInvoke){
                onResponseSignals(mMsgSignalFile.getMessages(startOffset, endOffset), LP_ROOM_SERVER_MOCK_MESSAGE_LIST);
            }else{
                onResponseSignals(mMsgSignalFile.getAllMessages(startOffset, endOffset), LP_ROOM_SERVER_MOCK_MESSAGE_LIST);
            }
        }
    }

    /**
     * Listener exceptions are caught and printed, so a failing listener does not end InnerThread's
     * loop or the timer task; null listener drops the batch.
     */
    private void onResponseSignals(List<? extends Signal> signals) {
        try {
            if (null != mSignalListener) mSignalListener.onSignalRecv(null, signals);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as above, but the key names which list the batch fills: doc, shape, user or message.
     */
    private void onResponseSignals(List<? extends Signal> signals, String keyName) {
        try {
            if (null != mSignalListener) mSignalListener.onSignalRecv(null, signals, keyName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from InnerThread and the timer thread; while null, every batch is dropped.
     */
    private SAEngine.OnSignalListener mSignalListener;

    public void setOnSignalListener(SAEngine.OnSignalListener signalListener) {
        mSignalListener = signalListener;
    }

    /**
     * The first page change (last null) never matches; otherwise both doc id and page must be
     * equal.
     */
    private boolean isSamePageChange(DocSignal current, DocSignal last) {
        if (last == null) return false;
        return TextUtils.equals(current.getDocId(), last.getDocId()) && current.getPage() == last.getPage();
    }

    /**
     * Runs on the caller's thread and reads mFile directly, without going through the queue.
     */
    public List<RoomOutlineBean> getRoomOutlineList(List<RoomOutlineListBean.RoomOutlineData> data, List<LPDocListViewModel.DocModel> allDoc) {
        //信令 roomoutline 对外接口
        List<RoomOutlineBean> lpRoomOutlineList = new ArrayList<>();

        //pagechange
        List<DocSignal> pageChangeSignals = mFile.getAllPageChange();
        // The outline data is ordered against the page-change signals before entries are built.
        RoomOutlineUtil.sortRoomOutlineList(data, pageChangeSignals);

        // Each data entry adds a type-0 doc entry, followed by a type-1 entry for each step-0 page
        // change of that doc.
        for (RoomOutlineListBean.RoomOutlineData roomOutlineData : data) {
            String docId = roomOutlineData.getDocId();

            RoomOutlineBean roomOutlineBeanHasDoc = new RoomOutlineBean(docId, 0);
            RoomOutlineUtil.initRoomOutline(roomOutlineBeanHasDoc, allDoc);
            //先加入文件 docId对应的文件
            lpRoomOutlineList.add(roomOutlineBeanHasDoc);

            // Reset per doc, but updated after every signal of any doc or step. Example: A p1 step
            // 0, A p1 step 1, A p1 step 0 adds only the first, because the third matches the
            // signal just before it.
            DocSignal lastPageChange = null;
            for (DocSignal docSignal : pageChangeSignals) {
                // 等于docId并且第一个动画/或者没有动画
                if (TextUtils.equals(docSignal.getDocId(), docId) && docSignal.getStep() == 0) {
                    if (!isSamePageChange(docSignal, lastPageChange)) {
                        RoomOutlineTextBean roomOutlineTextFileldLocal = RoomOutlineUtil.findFromList(data, docId, docSignal.getPage());
                        RoomOutlineBean roomOutlineBeanHasPage = new RoomOutlineBean(docId, 1, roomOutlineTextFileldLocal, docSignal);
                        lpRoomOutlineList.add(RoomOutlineUtil.initRoomOutline(roomOutlineBeanHasPage, allDoc));
                    }
                }
                lastPageChange = docSignal;
            }
        }

        //去掉后面没有pageChange的docoutline
        for (int i = 0; i < lpRoomOutlineList.size(); ) {
            // Example: types 0,1,0,0,1,0 become 0,1,0,1: the third entry goes because a type 0
            // follows it, and the last goes because nothing follows it.
            if (lpRoomOutlineList.get(i).getType() == 0) {
                if (i + 1 == lpRoomOutlineList.size() || (lpRoomOutlineList.get(i + 1).getType() == 0)) {
                    lpRoomOutlineList.remove(i);
                    // i stays put because the next entry has shifted into position i.
                    continue;
                }
            }
            i++;
        }
        return lpRoomOutlineList;
    }

    /**
     * Interrupting InnerThread ends its blocking take with InterruptedException, which breaks the
     * loop; its finally block then closes both files.
     */
    public void release() {
        if (shapeTimer != null) {
            shapeTimer.cancel();
        }
        mThread.interrupt();
        RxUtils.dispose(disposable);
        LPLogger.e(TAG, "release");
    }

    public List<String> getAllCloudVideoFids() {
        return mFile.getAllCloudVideoFids();
    }

    public String getAllDocs() {
        return mFile.getFids();
    }


    /**
     * 请求用户列表
     */
    public void requestAllUsers() {
        // Answered with the users at the last window end InnerThread has seen.
        Message message = new Message();
        message.what = InnerThread.WHAT_ALL_USERS;
        mMessageQueue.offer(message);
    }

    /**
     * 拖动进度条
     *
     * @param beforeSeekPosition 拖动前的位置
     * @param seekPosition       拖动后的位置
     */
    public void requestSeekTo(int beforeSeekPosition, int seekPosition) {
        // Negative targets become 0, so seeking from 0 to -5 is dropped as a same-position seek;
        // arg2 carries the old position.
        seekPosition = Math.max(0, seekPosition);
        if (seekPosition == beforeSeekPosition) {
            return;
        }

        Message message = new Message();
        message.what = InnerThread.WHAT_SEEK_TO;
        message.arg1 = seekPosition;
        message.arg2 = beforeSeekPosition;
        mMessageQueue.offer(message);
    }

    /**
     * 请求文档shapess
     *
     * @param docId 文档id
     * @param page  页码
     */
    public void requestDocShapes(String docId, int page) {
        // Doc id goes in arg5 and the page in arg1.
        Message message = new Message();
        message.what = InnerThread.WHAT_DOC_SHAPES;
        message.arg5 = docId;
        message.arg1 = page;
        mMessageQueue.offer(message);
    }

    /**
     * 更新位置
     *
     * @param position 播放位置，小于0时按0处理
     */
    public void requestUpdatePosition(int position) {
        // Negative positions are sent as 0.
        position = Math.max(0, position);
        Message message = new Message();
        message.what = InnerThread.WHAT_UPDATE_POSITION;
        message.arg1 = position;
        mMessageQueue.offer(message);
        //唤醒在mLock上等待的线程
        synchronized (mLock){
            mLock.notifyAll();
        }
    }

    public void setMessageRetrieveModeTAOnly(boolean taOnly) {
        // The flag is stored right away on the caller's thread, so a repeated call is ignored even
        // while the first message is still queued; arg1 encodes it as 1 or 0.
        if (taOnly == this.taOnly) {
            return;
        }
        this.taOnly = taOnly;
        Message message = new Message();
        message.what = InnerThread.WHAT_MESSAGE_MODE_CHANGE;
        message.arg1 = taOnly?1:0;
        mMessageQueue.offer(message);
    }

    public void setMessageGroup(int group) {
        // As with the TA-only flag, the new group is recorded before InnerThread handles it.
        if (group == this.group) {
            return;
        }
        this.group = group;
        Message message = new Message();
        message.what = InnerThread.WHAT_MESSAGE_GROUP_CHANGE;
        message.arg1 = group;
        mMessageQueue.offer(message);
    }

    /**
     * 请求chat msg列表
     */
    public void requestAllMessages() {
        Message message = new Message();
        message.what = InnerThread.WHAT_ALL_MESSAGES;
        mMessageQueue.offer(message);
    }

    /**
     * 请求直播公告
     */
    public void requestAnnouncement() {
        Message message = new Message();
        message.what = InnerThread.WHAT_ANNOUNCEMENT;
        mMessageQueue.offer(message);
    }
    /**
     * 请求设置速度
     *
     * @param speedUp 播放速度 范围从1到2
     */
    public void requestSpeedUp(float speedUp) {
        Message message = new Message();
        message.what = InnerThread.WHAT_SPEED_UP;
        // Example: 3.0 becomes 2, 0.5 becomes 1, and 1.5 is kept.
        message.arg3 = Math.max(1, Math.min(speedUp, 2));
        mMessageQueue.offer(message);
    }

    /**
     * The only consumer of mMessageQueue; on every request it answers from the signal files and
     * calls the listener.
     */
    public class InnerThread extends Thread {
        /**
         * Request codes read by run's switch; a code it does not list is taken and ignored.
         */
        private static final int WHAT_SPEED_UP            = 1;
        private static final int WHAT_SEEK_TO             = 2;
        private static final int WHAT_DOC_SHAPES          = 3;
        private static final int WHAT_ALL_USERS           = 4;
        private static final int WHAT_UPDATE_POSITION     = 5;
        // chat message 标识
        private static final int WHAT_ALL_MESSAGES        = 6;
        private static final int WHAT_ANNOUNCEMENT        = 7;
        private static final int WHAT_MESSAGE_MODE_CHANGE = 8;
        private static final int WHAT_MESSAGE_GROUP_CHANGE = 9;

        private InnerThread() {
        }

        @Override
        public void run() {
            // The file is opened here, so nothing is sent until this thread runs. The doc list
            // goes first, then the batch -1..0 with chat skipped; in ms mode that batch covers
            // -1000..0 and finds the doc at -1000.
            try {
                mFile.open();
                SAELogger.log("SignalFile has been open");
                onResponseSignals(mFile.getAllDocs(), LP_ROOM_SERVER_MOCK_DOC_LIST);
                onBatchResponseSignals(-1, 0, true, true);
                Message msg;
                //offset
                offset = 0;
                // Exclusive end of the last window, kept local to this thread; user, announcement,
                // all-message and doc-shape requests read it.
                int endOffset = offset;
                // Thread.interrupted clears the flag when checked; an interrupt during take
                // arrives instead as InterruptedException, handled below.
                while (!Thread.interrupted()) {
                    try {
                        msg = mMessageQueue.take();
                        if (msg == null) {
                            continue;
                        }
                        switch (msg.what) {
                            case WHAT_SPEED_UP:
                                //倍速效果
                                SAELogger.log("speedUp " + msg.arg3);
                                // Only takes effect at the next position update.
                                speedUp = msg.arg3;
                                break;
                            case WHAT_ALL_USERS:
                                //获取用户列表
                                SAELogger.log("get all users " + endOffset);
                                onResponseSignals(mFile.getAllUsers(endOffset), LP_ROOM_SERVER_MOCK_USER_LIST);

                                break;
                            case WHAT_ANNOUNCEMENT:
                                SAELogger.log("get announcement " + endOffset);
                                onResponseSignals(mFile.getLastAnnouncement());
                                break;
                            case WHAT_ALL_MESSAGES:
                                //获取chat信息列表
                                SAELogger.log("get all messages " + endOffset);
                                onResponseSignals(mMsgSignalFile.getMessages(-1, endOffset, 200, true), LP_ROOM_SERVER_MOCK_MESSAGE_LIST);

                                break;
                            case WHAT_SEEK_TO:
                                //拖动进度条列表
                                SAELogger.log("SAEngine2 seek from=" + msg.arg2 + ", to=" + msg.arg1);
                                // Zeroing this skips the shape catch-up in the next position
                                // update, which needs a positive value.
                                shapeOffset = 0;
                                //触发起始时间
                                offset = msg.arg1;
                                //缓存起始时间
                                int startShapeOffset = msg.arg2 > 0 ? msg.arg2 + 1 : 0;
                                // Example: seeking 30 to 60 gives start 31 and end 61, resent
                                // forward. Seeking 60 to 30 gives start 61 and end 31, so the
                                // backward branch clears and replays -1..31. Seeking from 0 starts
                                // at 0.
                                endOffset = offset + 1;
                                if (shapeTimer != null) {
                                    //如果Shape缓存线程存在  删除Shape缓存线程
                                    shapeTimer.cancel();
                                    shapeTimer = null;
                                }
                                /**
                                 * 数据缓存
                                 */
                                if (endOffset > startShapeOffset) {
                                    //重新获取endOffset之前的数据列表信息
                                    onBatchResponseSignals(startShapeOffset, endOffset, false, true);
                                } else {
                                    // Backward seek: the clear signal carries endOffset and no
                                    // list key, and is sent before the replay from -1.
                                    Signal mockClear = new Signal(PBJsonUtils.toJsonObject("{\"message_type\":\"mock_clear_cache\"}"),endOffset,"mock_clear_cache");
                                    List<Signal> signals = new ArrayList<>();
                                    signals.add(mockClear);
                                    onResponseSignals(signals);

                                    //向前拖动时清空缓存后从头获取数据列表
                                    onBatchResponseSignals(-1, endOffset, false, true);
                                }
                                break;
                            case WHAT_UPDATE_POSITION:
                                offset = msg.arg1;
                                // Truncation: offset 12 at speed 1.5 gives 13.5, so the end is 13;
                                // at speed 2 it is 14. The window is therefore always at least one
                                // second.
                                endOffset = (int) (offset + 1.0f * speedUp);
                                SAELogger.log("update position " + msg.arg1 + " ~ " + endOffset);
                                //非毫秒解析
                                if (!mFile.isSupportMs()) {
                                    // Non-millisecond files get the whole window in one batch on
                                    // this thread, with no timer.
                                    onBatchResponseSignals(offset, endOffset, false, false);
                                    break;
                                }
                                // Holds the same monitor as the timer task, so cancelling the old
                                // timer and the catch-up cannot overlap a slice. If the old timer
                                // stopped short, shapes from shapeOffset to the new position are
                                // sent; example: slices reached 12600 and the new offset is 13, so
                                // 12600..13000 is sent.
                                synchronized (MockServer.this) {
                                //Shape缓存线程存在的情况下  释放缓存线程
                                if (shapeTimer != null) {
                                    shapeTimer.cancel();
                                    shapeTimer = null;
                                }

                                //补发上一段未下发完的Shape
                                if (shapeOffset > 0 && shapeOffset < offset * 1000) {
                                    SAELogger.log("shapeOffset " + shapeOffset + ", shapeStepDuration=" + shapeStepDuration + ",page");
                                    SAELogger.log("手动补一次 " + shapeOffset + " ~ " + offset * 1000);
                                    onBatchResponseShapeSignalsWithMillisecond(null, shapeOffset, offset * 1000);
                                }
                                }
                                //下发除Shape以外的信令
                                onResponseSignalsExcludeShape(offset, endOffset, false, false);

                                /**
                                 * 进入Shape缓存线程  分段下发Shape
                                 */
                                shapeStepDuration = (endOffset - offset) * 1000 / 10;
                                // Example: window 12..14 gives 200 ms steps from 12000 to 14000. A
                                // window of w seconds always makes ten slices of w*100 ms each.
                                shapeOffset = offset * 1000;
                                shapeEndOffset = endOffset * 1000;
                                // The local timer is captured so the task can see that a later
                                // update replaced it.
                                final Timer timer = new Timer();
                                shapeTimer = timer;
                                // Starts at once and repeats every 100 ms, so the ten slices take
                                // about one second of real time whatever the window width.
                                shapeTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // This runs on the Timer's own thread, not InnerThread. It
                                        // stops when this timer is no longer the current one, when
                                        // the slice start reaches the window end, when InnerThread
                                        // is interrupted, or when the file has been closed.
                                        synchronized (MockServer.this) {
                                            if (shapeTimer != timer || shapeOffset >= shapeEndOffset || isInterrupted() || !mFile.isOpen()) {
                                                cancel();
                                                return;

                                            }

                                            // The doc is looked up at each slice start, so a page
                                            // change inside the window is sent before its shapes.
                                            DocSignal docSignal = (DocSignal) mFile.getCurrentDoc(shapeOffset);
                                            if (docSignal != null) {
                                                List<Signal> singleSignal = new ArrayList<>(1);
                                                singleSignal.add(docSignal);
                                                onResponseSignals(singleSignal, LP_ROOM_SERVER_MOCK_DOC_LIST);
                                            }
                                            // The slice end is exclusive of the next slice's start
                                            // only as far as the shape query treats its bounds.
                                            onBatchResponseShapeSignalsWithMillisecond(docSignal, shapeOffset, shapeOffset + shapeStepDuration);
                                            shapeOffset += shapeStepDuration;
                                        }
                                    }
                                }, 0, 100);
                                break;
                            case WHAT_DOC_SHAPES:
                                SAELogger.log("SAEngine2 get doc shapes docId:" + msg.arg5 + ", page:" + msg.arg1 + ", endOffset:" + endOffset);

                                // Shapes run from before time 0 to the current window end.
                                // Example: with ms support and end 14, the range is -1000..14000;
                                // without it, -1..14.
                                int endShapeOffset = endOffset;
                                int shapesStepOffset = -1;
                                //支持毫秒时此处将秒单位转换成毫秒单位
                                if (mFile.isSupportMs()) {
                                    endShapeOffset = endOffset * 1000;
                                    shapesStepOffset = shapesStepOffset * 1000;
                                }
                                onResponseSignals(mFile.getAllShapesExcludeUselessShape(msg.arg5, msg.arg1, shapesStepOffset, endShapeOffset), LP_ROOM_SERVER_MOCK_SHAPE_LIST);
                                break;
                            case WHAT_MESSAGE_MODE_CHANGE:
                                // Marks chat for clearing, applies the new filter and restarts the
                                // segment index, then resends chat from -1 up to offset, not
                                // endOffset.
                                mockClear(endOffset);
                                mMsgSignalFile.setMessageRetrieveModeTAOnly(msg.arg1 == 1);
                                mMsgSignalFile.resetCurrentSegmentIndex();
                                onResponseSignals(mMsgSignalFile.getMessages(-1, offset), LP_ROOM_SERVER_MOCK_MESSAGE_LIST);
                                break;
                            case WHAT_MESSAGE_GROUP_CHANGE:
                                // Same sequence as the mode change, applied to the group.
                                mockClear(endOffset);
                                mMsgSignalFile.setMessageGroup(msg.arg1);
                                mMsgSignalFile.resetCurrentSegmentIndex();
                                onResponseSignals(mMsgSignalFile.getMessages(-1, offset), LP_ROOM_SERVER_MOCK_MESSAGE_LIST);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Other exceptions are printed and the loop goes on; only
                        // InterruptedException ends it.
                        if (e instanceof InterruptedException) {
                            break;
                        }
                    }
                }
            } catch (IOException e) {
                // If the file cannot be opened, the thread ends at once and no queued request is
                // ever answered.
                e.printStackTrace();
                SAELogger.log("SignalFile open Failed.");
                AliYunLogHelper.getInstance().addErrorLog("SignalFile open Failed.");
            } catch (IllegalStateException e) {
                // An IllegalStateException, from the file or from handling before the loop, is
                // logged as a JSON error and also ends the thread.
                e.printStackTrace();
                SAELogger.log("SignalFile json error.");
                AliYunLogHelper.getInstance().addErrorLog("SignalFile json error.");
            } finally {
                // Also runs after a normal loop exit; closing the file also makes any remaining
                // timer task stop through its isOpen check.
                if (shapeTimer != null) {
                    shapeTimer.cancel();
                    shapeTimer = null;
                }
                mFile.close();
                mMsgSignalFile.close();
            }
            SAELogger.log("MockServer has been destroy.");
        }
    }

    /**
     * Request passed through the queue: what picks the handler, arg1 holds a position, page, flag
     * or group, arg2 the old seek position, arg3 the speed, and arg5 a doc id.
     */
    public static final class Message {
        int what;
        int arg1;
        int arg2;
        float arg3;
        float arg4;
        String arg5;

        /**
         * Only MockServer creates these, through its request methods.
         */
        private Message() {
        }
    }
}
