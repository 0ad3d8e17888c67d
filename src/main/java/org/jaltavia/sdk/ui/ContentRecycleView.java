/*
 * Shows a vertical list of status cards: a device and global statistics card, a card hosting a
 * nested log list, a local user card, and one appended card per remote user. Callers must run
 * createBaseCardItem first, because addLog, setLocalUserId and updateStatistics cast the items at
 * indices 0 to 2. Those methods change card items in itemList and then notify the adapter. The
 * adapter picks a holder type from the position alone and rebinds by copying the item's fields
 * into text views. updateStatistics also keeps the remote cards in step with the reported remote
 * users, adding cards for new IDs and removing cards for IDs no longer reported.
 */
package org.jaltavia.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.baijiayun.bjyrtcengine.LogUtil;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jaltavia.R;
import org.jaltavia.sdk.model.output.BRTCStatistics;

public class ContentRecycleView extends RecyclerView {
    private static final String TAG = "DebugPanelView";
    private LayoutInflater inflater;
    /**
     * Created with the view and attached in init, so it exists before any card is added.
     */
    private RecyclerViewAdapter adapter = new RecyclerViewAdapter();
    /**
     * Order matters: index 0 is config, 1 is the log card, 2 is the local user and 3 onward are
     * remote users, matching getItemViewType.
     */
    private List<CardItem> itemList = new ArrayList<>();
    /**
     * Pixel gap read in setLayout; MarginDecoration applies it above and below every card.
     */
    private int verticalSpacing;
    private MarginDecoration decoration = new MarginDecoration();

    public enum CARD_VIEW_TYPE {
        SDK_CONFIG_INFO,
        API_CALL,
        LOCAL_USER_INFO,
        REMOTE_USER_INFO,
    }

    /**
     * The adapter chooses holders by position, not by viewType, so this field only records which
     * card a subclass is.
     */
    public abstract static class CardItem {
        public CARD_VIEW_TYPE viewType;

        public CardItem(CARD_VIEW_TYPE type) {
            this.viewType = type;
        }
    }

    public class SdkConfigInfoCardItem extends CardItem {
        public int appCpu;
        public int rtt;
        public int upLoss;
        public int downLoss;
        public long sendBytes;
        public long receiveBytes;

        public SdkConfigInfoCardItem() {
            super(CARD_VIEW_TYPE.SDK_CONFIG_INFO);
        }

    }

    public class ApiCallCardItem extends CardItem {
        public SdkLogRecyclerView.SdkLogLevel logLevel;
        public String callText;
        /**
         * Parallel queues filled by addLog and drained by ApiCallViewHolder.bind, so index i of
         * one list pairs with index i of the other.
         */
        public final List<SdkLogRecyclerView.SdkLogLevel> pendingLevels = new ArrayList<>();
        public final List<String> pendingTexts = new ArrayList<>();

        public ApiCallCardItem() {
            super(CARD_VIEW_TYPE.API_CALL);
        }

    }

    public class UserCardItem extends CardItem {
        /**
         * Stays "Unset" until setLocalUserId or addRemoteUserCardItem assigns a real ID.
         */
        public String userId = "Unset";

        public UserCardItem(CARD_VIEW_TYPE type) {
            super(type);
        }
    }

    public class LocalUserInfoCardItem extends UserCardItem {

        /**
         * Null until the first updateStatistics call, which is why isLocalStatisticsArrayListEmpty
         * checks for null.
         */
        public ArrayList<BRTCStatistics.BRTCLocalStatistics> localStatisticsArrayList;

        public LocalUserInfoCardItem() {
            super(CARD_VIEW_TYPE.LOCAL_USER_INFO);
        }

        /**
         * localStatisticsArrayList 是否空
         */
        public boolean isLocalStatisticsArrayListEmpty() {
            return localStatisticsArrayList == null || localStatisticsArrayList.isEmpty();
        }

    }

    public class RemoteUserInfoCardItem extends UserCardItem {
        public BRTCStatistics.BRTCRemoteStatistics remoteStatistics;

        public RemoteUserInfoCardItem() {
            super(CARD_VIEW_TYPE.REMOTE_USER_INFO);
        }

    }


    /**
     * Sets a full-width layout with the given height on every card, so subclasses choose between
     * WRAP_CONTENT and a fixed pixel height.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView, int height) {
            super(itemView);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            // 10 pixels on the left and right, none on top or bottom, since MarginDecoration
            // supplies the vertical gap.
            lp.setMargins(10, 0, 10, 0);
            itemView.setLayoutParams(lp);
        }
    }

    public class SdkConfigInfoViewHolder extends BaseViewHolder {

        TextView deviceModel;
        TextView systemVersion;
        CustomMultiLineTextView globalStatistics;


        public SdkConfigInfoViewHolder(@NonNull View itemView) {
            super(itemView, LayoutParams.WRAP_CONTENT);

            deviceModel = itemView.findViewById(R.id.device_model);
            systemVersion = itemView.findViewById(R.id.sys_version);
            globalStatistics = itemView.findViewById(R.id.global_statistics);

            // Device model and OS release are written once here and never touched in bind, since
            // they do not change while the view lives.
            deviceModel.setText(Build.MODEL);
            systemVersion.setText(Build.VERSION.RELEASE);


        }


        public void bind(CardItem bindCardItem) {
            if (bindCardItem instanceof SdkConfigInfoCardItem) {
                if (globalStatistics != null) {
                    SdkConfigInfoCardItem realBindItem = (SdkConfigInfoCardItem) bindCardItem;

                    int appCpu = realBindItem.appCpu;
                    int rtt = realBindItem.rtt;
                    int upLoss = realBindItem.upLoss;
                    int downLoss = realBindItem.downLoss;
                    long sendBytes = realBindItem.sendBytes;
                    long receiveBytes = realBindItem.receiveBytes;

                    // Only the six counters come from the item; the later labels are followed by
                    // nothing, so they show as bare headings.
                    globalStatistics.setText("应用CPU: " + appCpu + "\n" +
                            "RTT: " + rtt + "\n" +
                            "上行总丢包: " + upLoss + "\n" +
                            "下行总丢包: " + downLoss + "\n" +
                            "总发送字节数: " + sendBytes + "\n" +
                            "总接收字节数: " + receiveBytes + "\n" +
                            "信令服务器: " + "\n" +
                            "自适应开关: " + "\n" +
                            "SVC开关: " + "\n" +
                            "FEC开关: " + "\n" +
                            "按需推流开关: " + "\n" +
                            "KCP开关: " + "\n");
                }
            }
        }
    }

    public class ApiCallViewHolder extends BaseViewHolder {

        SdkLogRecyclerView logRecyclerView;


        public ApiCallViewHolder(@NonNull View itemView) {
            // Fixed 600-pixel height, so the card does not grow as log lines accumulate in the
            // nested list.
            super(itemView, 600);

            logRecyclerView = itemView.findViewById(R.id.sdk_log_recycle_view);
        }


        /**
         * Hands the item's pending levels and texts to the nested log list, once each. A null level,
         * or null or empty text, adds nothing.
         */
        public void bind(CardItem bindCardItem) {
            if (logRecyclerView != null && bindCardItem instanceof ApiCallCardItem) {
                ApiCallCardItem realBindItem = (ApiCallCardItem) bindCardItem;

                // Both queues grow together in addLog, so indexing pendingLevels by the texts'
                // size stays in bounds.
                for (int i = 0; i < realBindItem.pendingTexts.size(); i++) {
                    SdkLogRecyclerView.SdkLogLevel level = realBindItem.pendingLevels.get(i);
                    String text = realBindItem.pendingTexts.get(i);
                    if (level != null && text != null && !text.isEmpty()) {
                        logRecyclerView.addLog(level, text);
                    }
                }
                // Clearing after the hand-off stops the next rebind, which each addLog triggers,
                // from adding the same lines again.
                realBindItem.pendingLevels.clear();
                realBindItem.pendingTexts.clear();

            }
        }
    }

    public class LocalUserInfoViewHolder extends BaseViewHolder {

        TextView userId;
        TextView localStreamStatistics;

        public LocalUserInfoViewHolder(@NonNull View itemView) {
            super(itemView, LayoutParams.WRAP_CONTENT);

            userId = itemView.findViewById(R.id.local_uid);
            localStreamStatistics = itemView.findViewById(R.id.local_stream_statistics);

        }

        public void bind(CardItem bindCardItem) {
            if (bindCardItem instanceof LocalUserInfoCardItem) {
                if (localStreamStatistics != null) {
                    LocalUserInfoCardItem realBindItem = (LocalUserInfoCardItem) bindCardItem;
                    userId.setText(realBindItem.userId);

                    // With no streams yet it returns after writing the user ID and leaves the
                    // statistics text as it was.
                    if (realBindItem.isLocalStatisticsArrayListEmpty()) {
                        return;
                    }

                    StringBuilder sb = new StringBuilder();
                    // For example, two streams give a count line of 2 followed by two braced
                    // blocks, one per stream, in list order.
                    sb.append("本地流数量: " + realBindItem.localStatisticsArrayList.size() + "\n");
                    for (BRTCStatistics.BRTCLocalStatistics brtcLocalStatistics : realBindItem.localStatisticsArrayList) {
                        sb.append("{\n" +
                                "分辨率: " + brtcLocalStatistics.width + "x" + brtcLocalStatistics.height + "\n" +
                                "帧率: " + brtcLocalStatistics.frameRate + "\n" +
                                "视频码率: " + brtcLocalStatistics.videoBitrate + "\n" +
                                "音频采样率: " + brtcLocalStatistics.audioSampleRate + "\n" +
                                "音频码率: " + brtcLocalStatistics.audioBitrate + "\n" +
                                "流类型: " + brtcLocalStatistics.streamType + "\n" +
                                "}\n");
                    }

                    localStreamStatistics.setText(sb.toString());
                }
            }
        }


    }

    public class RemoteUserInfoViewHolder extends BaseViewHolder {

        TextView userId;
        TextView remoteStreamStatistics;

        public RemoteUserInfoViewHolder(@NonNull View itemView) {
            super(itemView, LayoutParams.WRAP_CONTENT);

            userId = itemView.findViewById(R.id.remote_uid);
            remoteStreamStatistics = itemView.findViewById(R.id.remote_stream_statistics);

        }

        public void bind(CardItem bindCardItem) {
            if (bindCardItem instanceof RemoteUserInfoCardItem && remoteStreamStatistics != null) {
                RemoteUserInfoCardItem realBindItem = (RemoteUserInfoCardItem) bindCardItem;
                userId.setText(realBindItem.userId);


                // Until updateStatistics attaches statistics for this user, only the ID is written
                // and the statistics text is left untouched.
                if (realBindItem.remoteStatistics == null) {
                    return;
                }

                /**
                 * 分辨率
                 */
                int width = realBindItem.remoteStatistics.width;

                int height = realBindItem.remoteStatistics.height;

                /**
                 * 帧率
                 */
                int frameRate = realBindItem.remoteStatistics.frameRate;

                /**
                 * 视频码率
                 */
                int videoBitrate = realBindItem.remoteStatistics.videoBitrate;

                /**
                 * 音频采样率
                 */
                int audioSampleRate = realBindItem.remoteStatistics.audioSampleRate;

                /**
                 * 音频码率
                 */
                int audioBitrate = realBindItem.remoteStatistics.audioBitrate;

                /**
                 * 抖动缓冲延迟
                 */
                int jitterBufferDelay = realBindItem.remoteStatistics.jitterBufferDelay;

                /**
                 * 流类型
                 */
                int streamType = realBindItem.remoteStatistics.streamType;

                /**
                 * 最终丢包率
                 */
                int finalLoss = realBindItem.remoteStatistics.finalLoss;


                // Each figure sits on its own line in the order the fields were read, with the
                // resolution as width x height.
                remoteStreamStatistics.setText("分辨率: " + width + "x" + height + "\n" +
                        "帧率: " + frameRate + "\n" +
                        "视频码率: " + videoBitrate + "\n" +
                        "音频采样率: " + audioSampleRate + "\n" +
                        "音频码率: " + audioBitrate + "\n" +
                        "抖动缓冲延迟: " + jitterBufferDelay + "\n" +
                        "流类型: " + streamType + "\n" +
                        "最终丢包率: " + finalLoss + "\n");
            }
        }


    }


    /**
     * Scans every user card, the local one included, comparing IDs ignoring case, and returns the
     * first match or null.
     */
    private CardItem getCardItemByUserId(String userId) {
        for (CardItem item : itemList) {
            if (item instanceof UserCardItem) {
                String targetUserId = ((UserCardItem) item).userId;
                if (targetUserId != null && targetUserId.compareToIgnoreCase(userId) == 0) {
                    return item;
                }
            }
        }
        return null;
    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * One cached holder for each of the three single-position card types, reused by
         * onCreateViewHolder instead of inflating again.
         */
        private SdkConfigInfoViewHolder sdkConfigInfoViewHolder;
        private ApiCallViewHolder apiCallViewHolder;
        private LocalUserInfoViewHolder localUserInfoViewHolder;


        @Override
        public int getItemViewType(int position) {
            // The type comes from the position alone: 0, 1 and 2 map to the fixed cards and any
            // index of 3 or more is a remote user card.
            switch (position) {
                case 0:
                    return CARD_VIEW_TYPE.SDK_CONFIG_INFO.ordinal();
                case 1:
                    return CARD_VIEW_TYPE.API_CALL.ordinal();
                case 2:
                    return CARD_VIEW_TYPE.LOCAL_USER_INFO.ordinal();
                default:
                    return CARD_VIEW_TYPE.REMOTE_USER_INFO.ordinal();
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CardItem bindItem = itemList.get(position);
            // A null item is only logged; every bind checks instanceof, which fails for null, so
            // the holder is left as it was.
            if (bindItem == null) {
                LogUtil.w(TAG, "onBindViewHolder: bindItem is null");
            }
            if (holder instanceof SdkConfigInfoViewHolder) {
                ((SdkConfigInfoViewHolder) holder).bind(bindItem);
            } else if (holder instanceof ApiCallViewHolder) {
                ((ApiCallViewHolder) holder).bind(bindItem);
            } else if (holder instanceof LocalUserInfoViewHolder) {
                ((LocalUserInfoViewHolder) holder).bind(bindItem);
            } else if (holder instanceof RemoteUserInfoViewHolder) {
                ((RemoteUserInfoViewHolder) holder).bind(bindItem);
            }
        }

        /**
         * Inflates the layout for the requested type; the first three types each occupy one
         * position, so a single cached holder serves each.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == CARD_VIEW_TYPE.SDK_CONFIG_INFO.ordinal()) {
                if (sdkConfigInfoViewHolder == null) {
                    sdkConfigInfoViewHolder = new SdkConfigInfoViewHolder(inflater.inflate(R.layout.sdk_config_info, parent, false));
                }
                return sdkConfigInfoViewHolder;
            } else if (viewType == CARD_VIEW_TYPE.API_CALL.ordinal()) {
                if (apiCallViewHolder == null) {
                    apiCallViewHolder = new ApiCallViewHolder(inflater.inflate(R.layout.apicall_and_action, parent, false));
                }
                return apiCallViewHolder;
            } else if (viewType == CARD_VIEW_TYPE.LOCAL_USER_INFO.ordinal()) {
                if (localUserInfoViewHolder == null) {
                    localUserInfoViewHolder = new LocalUserInfoViewHolder(inflater.inflate(R.layout.local_user_info, parent, false));
                }
                return localUserInfoViewHolder;
            } else if (viewType == CARD_VIEW_TYPE.REMOTE_USER_INFO.ordinal()) {
                // Remote cards can be many, so each request inflates a fresh holder.
                return new RemoteUserInfoViewHolder(inflater.inflate(R.layout.remote_user_info, parent, false));
            }
            // Reached only for a type getItemViewType never returns.
            return null;
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }
    }

    public ContentRecycleView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ContentRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContentRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The inflater must be set before the adapter creates holders, since onCreateViewHolder
     * inflates through it.
     */
    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        setAdapter(adapter);
        setLayout(context);
    }

    private void setLayout(Context context) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(linearLayoutManager);
        // Turning off change animations keeps the frequent notifyItemChanged calls from
        // cross-fading the cards on every update.
        if (getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
        }
        addItemDecoration(decoration);
        // The decoration reads this field when offsets are computed, so setting it after
        // addItemDecoration still takes effect.
        verticalSpacing = getOffset(context);
    }

    private int getOffset(Context context) {
        // getDimension returns pixels as a float and the cast truncates, so 7.9 becomes 7.
        return (int) context.getResources().getDimension(R.dimen.debug_panel_card_item_offset);
    }

    public void addLog(SdkLogRecyclerView.SdkLogLevel level, String log) {
        // Requires createBaseCardItem to have run, since get(1) throws on a shorter list. Each
        // call queues its entry and rebinds position 1.
        ApiCallCardItem item = (ApiCallCardItem) itemList.get(CARD_VIEW_TYPE.API_CALL.ordinal());
        if (item != null) {
            item.callText = log;
            item.logLevel = level;
            item.pendingLevels.add(level);
            item.pendingTexts.add(log);
            adapter.notifyItemChanged(CARD_VIEW_TYPE.API_CALL.ordinal());
        }
    }

    /**
     * Ignores an ID that any user card already holds, ignoring case, logging a warning instead.
     */
    public void addRemoteUserCardItem(String userId) {
        CardItem cardItem = getCardItemByUserId(userId);
        if (cardItem != null) {
            LogUtil.w(TAG, "addRemoteUserCardItem: " + userId + " already exist");
            return;
        }
        UserCardItem item = new RemoteUserInfoCardItem();
        item.userId = userId;

        itemList.add(item);
        // The card goes to the end, so its position is the old size; with four cards the new one
        // is at index 4.
        adapter.notifyItemInserted(itemList.size() - 1);
    }

    /**
     * Appends the three fixed cards in the order getItemViewType expects; a second call would
     * append three more after them.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void createBaseCardItem() {
        itemList.add(new SdkConfigInfoCardItem());
        itemList.add(new ApiCallCardItem());
        itemList.add(new LocalUserInfoCardItem());
        adapter.notifyDataSetChanged();
    }

    /**
     * 移除远端用户数据
     *
     * @param userId 远端用户 ID
     */
    public void removeRemoteUserCardItem(String userId) {
        // The scan starts at index 2, where REMOTE_USER_INFO's ordinal 3 minus 1 lands, and stops
        // after removing the first user card whose ID matches ignoring case.
        for (int i = CARD_VIEW_TYPE.REMOTE_USER_INFO.ordinal() - 1; i < itemList.size(); i++) {
            CardItem cardItem = itemList.get(i);
            if (cardItem instanceof UserCardItem) {
                String targetUserId = ((UserCardItem) cardItem).userId;
                if (targetUserId != null && targetUserId.compareToIgnoreCase(userId) == 0) {
                    itemList.remove(i);
                    adapter.notifyItemRemoved(i);
                    return;
                }
            }
        }
    }

    /**
     * Like addLog, this casts the item at index 2 and so needs createBaseCardItem to have run.
     */
    public void setLocalUserId(String userId) {
        UserCardItem item = (LocalUserInfoCardItem) itemList.get(CARD_VIEW_TYPE.LOCAL_USER_INFO.ordinal());
        if (item != null) {
            item.userId = userId;
            adapter.notifyItemChanged(CARD_VIEW_TYPE.LOCAL_USER_INFO.ordinal());
        }
    }

    /**
     * 更新数据统计
     */
    public void updateStatistics(BRTCStatistics statistics) {
        /**
         * 更新检测面板基础信息
         */
        SdkConfigInfoCardItem basicInfoCardItem = (SdkConfigInfoCardItem) itemList.get(CARD_VIEW_TYPE.SDK_CONFIG_INFO.ordinal());
        // Copies the six global counters into the config card, then rebinds position 0 to redraw
        // its text.
        if (basicInfoCardItem != null) {

            /**
             * APP CPU
             */
            basicInfoCardItem.appCpu = statistics.appCpu;

            /**
             * RTT
             */
            basicInfoCardItem.rtt = statistics.rtt;

            /**
             * 上行丢包
             */
            basicInfoCardItem.upLoss = statistics.upLoss;

            /**
             * 下行丢包
             */
            basicInfoCardItem.downLoss = statistics.downLoss;

            /**
             * 总发送字节数
             */
            basicInfoCardItem.sendBytes = statistics.sendBytes;

            /**
             * 总接收字节数
             */
            basicInfoCardItem.receiveBytes = statistics.receiveBytes;

            adapter.notifyItemChanged(CARD_VIEW_TYPE.SDK_CONFIG_INFO.ordinal());
        }


        /**
         * 更新本地流数据统计
         */
        LocalUserInfoCardItem localUserCardItem =
                (LocalUserInfoCardItem) itemList.get(CARD_VIEW_TYPE.LOCAL_USER_INFO.ordinal());

        if (localUserCardItem != null) {

            // The list object is created once and then emptied and refilled in place, so the card
            // always shows exactly the streams of the latest call.
            if (localUserCardItem.localStatisticsArrayList == null) {
                localUserCardItem.localStatisticsArrayList = new ArrayList<>();
            }
            localUserCardItem.localStatisticsArrayList.clear();
            localUserCardItem.localStatisticsArrayList.addAll(statistics.localArray);

            adapter.notifyItemChanged(CARD_VIEW_TYPE.LOCAL_USER_INFO.ordinal());
        }


        /**
         * 更新远端数据统计
         */
        int lastRemoteUserInfoIndex = CARD_VIEW_TYPE.REMOTE_USER_INFO.ordinal() - 1;
        // Attaches each reported remote entry to the card with the same ID, ignoring case, and
        // rebinds that position.
        for (BRTCStatistics.BRTCRemoteStatistics brtcRemoteStatistics : statistics.remoteArray) {
            boolean include = false;
            for (int i = lastRemoteUserInfoIndex; i < itemList.size(); i++) {
                CardItem bindItem = itemList.get(i);
                if (bindItem instanceof RemoteUserInfoCardItem) {
                    RemoteUserInfoCardItem realBindItem = (RemoteUserInfoCardItem) bindItem;
                    if (realBindItem.userId.compareToIgnoreCase(brtcRemoteStatistics.userId) == 0) {
                        realBindItem.remoteStatistics = brtcRemoteStatistics;
                        adapter.notifyItemChanged(i);
                        include = true;
                        break;
                    }
                }
            }

            // A new ID only gets an empty card here; its statistics appear on the next call, when
            // the loop above finds the card.
            if (!include) {
                addRemoteUserCardItem(brtcRemoteStatistics.userId);
            }
        }

        // 移除面板上多余的远端用户
        for (int i = lastRemoteUserInfoIndex; i < itemList.size(); i++) {
            // Drops any remote card whose ID is absent from this call's remote entries.
            CardItem bindItem = itemList.get(i);

            if (bindItem instanceof RemoteUserInfoCardItem) {
                RemoteUserInfoCardItem realBindItem = (RemoteUserInfoCardItem) bindItem;
                boolean include = false;
                for (BRTCStatistics.BRTCRemoteStatistics brtcRemoteStatistics : statistics.remoteArray) {
                    if (realBindItem.userId.compareToIgnoreCase(brtcRemoteStatistics.userId) == 0) {
                        include = true;
                        break;
                    }
                }

                if (!include) {
                    // 面板上面的远端用户不存在于统计数据中，移除面板上面的远端用户
                    removeRemoteUserCardItem(realBindItem.userId);
                    // Removal shifts later cards down one place, so stepping back makes the loop
                    // recheck index i. With cards A at 3 and B at 4 and only B reported, A is
                    // removed, i drops to 2, and the loop goes on to B, now at 3.
                    i--;
                }


            }
        }


    }


    /**
     * Gives every card the same top and bottom gap, so two adjacent cards end up twice
     * verticalSpacing apart.
     */
    public class MarginDecoration extends RecyclerView.ItemDecoration {

        private MarginDecoration() {
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            /**
             * outRect.top 为上部间距
             * outRect.bottom 为底部间距
             */
            outRect.top = verticalSpacing;
            // Bottom copies top, so both edges share the one pixel value from getOffset.
            outRect.bottom = outRect.top;
        }
    }


}
