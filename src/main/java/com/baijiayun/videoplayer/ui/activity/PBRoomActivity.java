/*
 * Builds a playback room from the intent, hosts the shared player in a video view with controller
 * and outline components, and enters the room asynchronously. Only after entry succeeds does
 * onRoomEntered create the document view, bind the player to the room and subscribe to the room's
 * streams, each observed on the main thread and held in one CompositeDisposable. The streams are
 * chat, announcement, page, outline and count-down. The count-down state (timer, timerEnded,
 * timerWindow) is shared by the three count-down streams and the player's playing-time listener,
 * which all go through showTimer or removeTimer. onDestroy disposes the streams before the room is
 * quit.
 */
package com.baijiayun.videoplayer.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.bean.models.LPBJTimerModel;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;
import com.baijiayun.playback.mocklive.PBRoomImpl;
import com.baijiayun.playback.ppt.animppt.LPAnimChangeModel;
import com.baijiayun.playback.ppt.PPTView;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.component.SimpleControllerComponent;
import com.baijiayun.videoplayer.ui.component.roomoutline.RoomOutlineComponent;
import com.baijiayun.videoplayer.ui.databinding.BjyPbActivityPlaybackBinding;
import com.baijiayun.videoplayer.ui.playback.toolbox.timer.TimerShowyWindow;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * A recorded class: its video (small, draggable) over its documents (big), the replayed chat below
 * them, and the announcement. The switch swaps video and documents. A count-down the teacher ran
 * shows under the documents while it runs in the replay, counted by the seconds played.
 */
public class PBRoomActivity extends BaseActivity {
    /**
     * Keys of the intent extras read in onCreate.
     */
    public static final String EXTRA_ROOM_ID = "pb_room_id";
    public static final String EXTRA_SESSION_ID = "pb_room_session_id";
    public static final String EXTRA_TOKEN = "pb_room_token";
    public static final String EXTRA_VIDEO_MODEL = "pb_room_video_model";
    public static final String EXTRA_SIGNAL_MODEL = "pb_room_signal_model";

    /**
     * Holds every stream subscription made in onRoomEntered. It is disposed in onDestroy, and
     * after that any subscription added to it is disposed at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private BjyPbActivityPlaybackBinding binding;
    private PBRoom room;
    private PPTView pptView;
    /**
     * False while the documents are in the big area, which is the layout onRoomEntered sets up;
     * flipped on every switch.
     */
    private boolean videoInBig;
    private final ChatAdapter chatAdapter = new ChatAdapter();
    private TimerShowyWindow timerWindow;
    /** The running count-down (null while paused or none runs). */
    private LPBJTimerModel timer;
    /**
     * Set once the count-down reaches 0, so showTimerEnd runs a single time per run; cleared on a
     * new start or when the time left goes back above zero.
     */
    private boolean timerEnded;
    /** The page shown last, told to the outline once it comes. */
    private LPAnimChangeModel lastPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BjyPbActivityPlaybackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        DownloadModel videoModel = (DownloadModel) getIntent().getSerializableExtra(EXTRA_VIDEO_MODEL);
        DownloadModel signalModel = (DownloadModel) getIntent().getSerializableExtra(EXTRA_SIGNAL_MODEL);
        // Uses the video and signal DownloadModel extras when both are present. Otherwise it uses
        // the room id and session id extras, each 0 when absent, and the token extra.
        room = videoModel != null && signalModel != null ? new PBRoomImpl(this, videoModel, signalModel)
                : new PBRoomImpl(this, getIntent().getLongExtra(EXTRA_ROOM_ID, 0),
                getIntent().getLongExtra(EXTRA_SESSION_ID, 0), getIntent().getStringExtra(EXTRA_TOKEN));

        binding.pbBjyVideoview.initPlayer(bjyVideoPlayer);
        binding.pbBjyVideoview.addComponent(new SimpleControllerComponent(this));
        binding.pbBjyVideoview.addComponent(new RoomOutlineComponent(this));
        // The screen's VideoPlayerConfig goes to the video view as custom event -80049, after both
        // components are added.
        Bundle config = BundlePool.obtain();
        config.putSerializable(EXTRA_VIDEO_CONFIG, videoPlayerConfig);
        binding.pbBjyVideoview.sendCustomEvent(-80049, config);
        // Component event -80007 finishes the screen; other codes are ignored here.
        binding.pbBjyVideoview.setComponentEventListener((eventCode, bundle) -> {
            if (eventCode == -80007) {
                finish();
            }
        });

        // The chat list is built in code and added to the chat container; the scroll step in
        // onRoomEntered reads it back as child 0.
        RecyclerView chatList = new RecyclerView(this);
        chatList.setLayoutManager(new LinearLayoutManager(this));
        chatList.setAdapter(chatAdapter);
        binding.flPbChatContentContainer.addView(chatList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binding.switchIv.setOnClickListener(v -> switchVideoAndDocuments());
        binding.fragmentLeftMenuAnnouncement.setOnClickListener(v -> room.requestAnnouncement());

        // Entry is asynchronous; nothing that needs the room's data is set up until
        // onEnterRoomSuccess.
        room.enterRoom(new PBRoom.OnEnterRoomListener() {
            @Override
            public void onEnterRoomSuccess(PBRoom pbRoom) {
                onRoomEntered();
            }

            @Override
            public void onEnterRoomFailed(Throwable error) {
                // Falls back to the generic failure text when the error's message is null or
                // empty, then closes the screen.
                Toast.makeText(PBRoomActivity.this, TextUtils.isEmpty(error.getMessage()) ? getString(R.string.bjy_pb_enter_room_failed)
                        : error.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Runs on successful entry; the document view exists only from here, which is why
     * switchVideoAndDocuments checks pptView.
     */
    private void onRoomEntered() {
        pptView = new PPTView(this);
        pptView.attachPBRoom(room);
        binding.flPbContainerBig.setContent(pptView);
        room.bindPlayer(bjyVideoPlayer);
        // Each emission is the whole message list, and the adapter replaces its rows with it.
        disposables.add(room.getChatVM().getObservableOfNotifyDataChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> {
                    chatAdapter.setMessages(messages);
                    // The scroll is posted so it runs after the list has taken the new rows; it is
                    // skipped when there are no rows, as there is no last position.
                    binding.flPbChatContentContainer.post(() -> {
                        RecyclerView list = (RecyclerView) binding.flPbChatContentContainer.getChildAt(0);
                        if (chatAdapter.getItemCount() > 0) {
                            list.scrollToPosition(chatAdapter.getItemCount() - 1);
                        }
                    });
                }));
        // Each announcement opens a new dialog; a null or empty content shows the no-announcement
        // text instead.
        disposables.add(room.getObservableOfAnnouncement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notice -> new AlertDialog.Builder(this)
                        .setTitle(R.string.bjy_pb_announcement)
                        .setMessage(TextUtils.isEmpty(notice.content) ? getString(R.string.bjy_pb_no_announcement) : notice.content)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()));
        // The latest page is kept so it can be sent again once the outline arrives; it goes to the
        // view as event -80031 with the doc id and time offset.
        disposables.add(room.getDocListVM().getObservableOfDocPageIndex()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    lastPage = page;
                    Bundle bundle = BundlePool.obtain();
                    bundle.putString("doc_id", page.docId);
                    bundle.putInt("offset_timestamp_ms", page.offsetTimeStampMs);
                    binding.pbBjyVideoview.sendCustomEvent(-80031, bundle);
                }));
        // Copied into an ArrayList because putSerializable needs a Serializable value. The kept
        // page is re-sent right after, so a page that came before the outline still reaches the
        // view.
        disposables.add(room.getDocListVM().getObservableOfRoomOutline()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(outline -> {
                    Bundle bundle = BundlePool.obtain();
                    bundle.putSerializable("room_outline_data", new ArrayList<>(outline));
                    binding.pbBjyVideoview.sendCustomEvent(-80029, bundle);
                    if (lastPage != null) {
                        Bundle page = BundlePool.obtain();
                        page.putString("doc_id", lastPage.docId);
                        page.putInt("offset_timestamp_ms", lastPage.offsetTimeStampMs);
                        binding.pbBjyVideoview.sendCustomEvent(-80031, page);
                    }
                }));
        // A new run replaces any running one and is drawn at once for the current position,
        // without waiting for the next playing-time tick.
        disposables.add(room.getToolBoxVM().getObservableOfBJTimerStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    timer = model;
                    timerEnded = false;
                    showTimer(bjyVideoPlayer.getCurrentPosition());
                }));
        // Pausing clears timer so that playing-time ticks stop changing the window, which keeps
        // showing the paused value model.current.
        disposables.add(room.getToolBoxVM().getObservableOfBJTimerPause()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    timer = null;
                    timerWindow().setTimer(model.current);
                }));
        disposables.add(room.getToolBoxVM().getObservableOfBJTimerEnd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> removeTimer()));
        // Every playing-time tick works out the time left again, so seeking forward or back moves
        // the count-down with the replay.
        bjyVideoPlayer.addOnPlayingTimeChangeListener((currentTime, duration) -> showTimer(currentTime));
    }

    /** The time left of the running count-down at the second played; red from 10 seconds left, and a sound at 0. */
    private void showTimer(int second) {
        // Returns when no run is active or the run is paused.
        if (timer == null) {
            return;
        }
        if (second < timer.startTimer) {
            // Played back to before it started.
            removeTimer();
            return;
        }
        // Example: with startTimer 100 and current 60, second 130 gives 30 left. Second 152 gives
        // 8 and turns the warning on, second 160 gives 0 and runs showTimerEnd once, and second 95
        // removes the window.
        long left = timer.current - (second - timer.startTimer);
        TimerShowyWindow window = timerWindow();
        window.setTimer(left);
        // At or below zero the end is shown once per run. Going back above zero clears timerEnded,
        // so reaching zero again shows the end again.
        if (left <= 0) {
            if (!timerEnded) {
                timerEnded = true;
                window.showTimerEnd();
            }
        } else {
            timerEnded = false;
            window.showViewWarning(left <= 10);
        }
    }

    /**
     * Creates the window on first use and shows its container; removeTimer undoes both, so the
     * next run gets a new window.
     */
    private TimerShowyWindow timerWindow() {
        if (timerWindow == null) {
            timerWindow = new TimerShowyWindow(this);
            binding.activityDialogTimer.addView(timerWindow);
            binding.activityDialogTimer.setVisibility(View.VISIBLE);
        }
        return timerWindow;
    }

    /**
     * With no window only timer is cleared.
     */
    private void removeTimer() {
        timer = null;
        if (timerWindow != null) {
            timerWindow.release();
            binding.activityDialogTimer.removeView(timerWindow);
            binding.activityDialogTimer.setVisibility(View.GONE);
            timerWindow = null;
        }
    }

    /** Puts the video in the big area and the documents in the small box, or back. */
    private void switchVideoAndDocuments() {
        // There is no document view until the room has been entered.
        if (pptView == null) {
            return;
        }
        videoInBig = !videoInBig;
        // Both views are taken out of their parents first, because a view that already has a
        // parent cannot be added to another.
        View video = binding.pbBjyVideoview;
        ((ViewGroup) video.getParent()).removeView(video);
        ((ViewGroup) pptView.getParent()).removeView(pptView);
        ViewGroup.LayoutParams match = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The small box gets whichever view is not in the big area, sized to fill it.
        if (videoInBig) {
            binding.flPbContainerBig.setContent(video);
            binding.videoDragLayout.addView(pptView, match);
        } else {
            binding.flPbContainerBig.setContent(pptView);
            binding.videoDragLayout.addView(video, match);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The streams are disposed first so no emission reaches views being torn down; the timer
        // window, document view, video view and room follow.
        disposables.dispose();
        removeTimer();
        if (pptView != null) {
            pptView.destroy();
        }
        binding.pbBjyVideoview.onDestroy();
        room.quitRoom();
    }

    /** The replayed chat: sender and text (an image or emoji message shows its url). */
    private static class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<IMessageModel> messages = new ArrayList<>();

        /**
         * Copies the given list's elements into the adapter's own list and redraws every row.
         */
        void setMessages(List<IMessageModel> list) {
            messages.clear();
            messages.addAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are plain TextViews made in code; the padding values are in pixels.
            TextView textView = new TextView(parent.getContext());
            textView.setPadding(16, 8, 16, 8);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            IMessageModel message = messages.get(position);
            // A message with no sender shows as ": text", and a non-null url is shown in place of
            // the content.
            String name = message.getFrom() == null ? "" : message.getFrom().getName();
            String text = message.getUrl() != null ? message.getUrl() : message.getContent();
            ((TextView) holder.itemView).setText(name + ": " + text);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
