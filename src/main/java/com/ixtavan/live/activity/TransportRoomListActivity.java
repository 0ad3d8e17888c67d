/*
 * Shows live rooms reported by a VideoSinkerClient and lets the user pick one, which is returned
 * as the "room_string" extra with RESULT_OK. On create, the views are bound, the search watcher
 * and item click listener are set, and the client connection and room info request start. Each
 * room info update, observed on the main thread, replaces the full list and rebinds the adapter.
 * Typing in the search box filters that list by id prefix, and tapping an item opens a detail
 * dialog whose positive button confirms the pick. The subscription and the client connection are
 * released in onDestroy.
 */
package com.ixtavan.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtavan.live.R;
import com.ixtavan.live.data.model.TransportRoomInfoListModel;
import com.ixtavan.live.data.model.TransportRoomInfoListModel.TransportRoomInfoItemModel;
import com.baijiahulian.android.base.utils.DeployManager;
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher;
import com.afollestad.materialdialogs.DialogAction;
import io.reactivex.disposables.Disposable;
import com.baijiayun.videoplayer.RoomListAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.baijiayun.videoplayer.VideoSinkerClient;

import java.util.ArrayList;
import java.util.List;

public class TransportRoomListActivity extends LiveBaseNavActivity {

    public EditText roomIdSearchInput;
    public RecyclerView roomListView;

    /**
     * Full list from the latest update; filterRooms reads it but never changes it.
     */
    public List<TransportRoomInfoItemModel> roomInfoList;

    public Disposable roomInfoSubscription;
    public VideoSinkerClient roomInfoClient;

    public RoomListAdapter roomListAdapter;

    /**
     * Set in initListener and handed to the adapter each time setupAdapter runs.
     */
    public RoomListAdapter.OnRoomClickListener roomItemClickListener;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_transport_room_list;
    }

    @Override
    public Fragment getPopFragment() {
        return null;
    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {
        initView();
        initListener();
        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        getToolbar().setTitle("查询room id");
    }

    public final void initView() {
        roomIdSearchInput = findViewById(R.id.et_tp_choose_room_id);
        roomListView = findViewById(R.id.rv_tp_room_list);
        roomListView.setLayoutManager(new LinearLayoutManager(this));
    }

    public final void initListener() {
        roomIdSearchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                filterRooms(editable.toString());
            }
        });

        roomItemClickListener = this::showRoomDetail;
    }

    // Shows only rooms whose id starts with the typed text
    public final void filterRooms(String roomId) {
        // Empty text restores the full list.
        if (TextUtils.isEmpty(roomId)) {
            roomListAdapter.setRoomList(roomInfoList);
            roomListAdapter.notifyDataSetChanged();
        } else {
            List<TransportRoomInfoItemModel> rooms = new ArrayList<>();
            for (int i = 0; i < roomInfoList.size(); i++) {
                // Matching is a case-sensitive prefix check: typing "12" keeps "1234" but not
                // "3120".
                if (roomInfoList.get(i).roomId.startsWith(roomId)) {
                    rooms.add(roomInfoList.get(i));
                }
            }
            roomListAdapter.setRoomList(rooms);
            roomListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one "label: value" line for each room field and shows them in a dialog. Choosing
     * confirms the room and returns it, while cancelling only dismisses the dialog.
     */
    public final void showRoomDetail(TransportRoomInfoItemModel room) {
        StringBuilder content = new StringBuilder();

        content.append("room id: ").append(room.roomId).append("\n");
        content.append("charging count: ").append(room.chargingCount).append("\n");
        content.append("class name: ").append(room.className).append("\n");
        content.append("class start time: ").append(room.classStartTime).append("\n");
        content.append("enrollment: ").append(room.enrollment).append("\n");
        content.append("max user count: ").append(room.maxUserCount).append("\n");
        content.append("ninja: ").append(room.ninja).append("\n");
        content.append("started: ").append(room.started).append("\n");
        content.append("teacher: ").append(room.teacher).append("\n");
        content.append("teacher online history: ").append(room.teacherOnlineHistory).append("\n");
        content.append("user count: ").append(room.userCount).append("\n");

        new MaterialDialog.Builder(this).title("房间详情")
                .content(content.toString())
                .positiveText("选择")
                .negativeText("取消")
                .onPositive((dialog, which) -> onRoomConfirmed(room, dialog, which))
                .onNegative((dialog, which) -> onRoomDetailNegative(dialog, which))
                .build().show();
    }

    /**
     * loadRoomInfo starts before the adapter and the empty list are created; its results are
     * observed on the main thread.
     */
    public final void initData() {
        loadRoomInfo();
        roomListAdapter = new RoomListAdapter(this);
        roomInfoList = new ArrayList<>();
    }

    public final void loadRoomInfo() {
        // The client is built once and reused. The host depends on the deploy mode: Beta and
        // Release each have their own host, and any other mode uses the test host.
        if (roomInfoClient == null) {
            String videoSinker = "test-video-sinker-2.host.example";
            switch (DeployManager.getInstance().getDeployMode()) {
                case Beta:
                    videoSinker = "beta-video-sinker.host.example";
                    break;
                case Release:
                    videoSinker = "video-sinker.host.example";
                    break;
            }
            roomInfoClient = new VideoSinkerClient(videoSinker);
        }
        // The subscription is set up before the client connects and requests room info.
        roomInfoSubscription = roomInfoClient.getRoomInfoObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRoomInfoLoaded);

        roomInfoClient.connect();
        roomInfoClient.requestRoomInfo();
    }

    public final void setupAdapter() {
        roomListAdapter.setRoomList(roomInfoList);
        roomListAdapter.setListener(roomItemClickListener);
        roomListView.setAdapter(roomListAdapter);
    }

    private void onRoomInfoLoaded(TransportRoomInfoListModel info) throws Exception {
        if (info == null) {
            return;
        }
        // Each update replaces the list reference and rebinds the adapter, so an active search
        // filter is not applied again until the text changes.
        roomInfoList = info.roomInfoList;
        setupAdapter();
    }

    private void onRoomConfirmed(TransportRoomInfoItemModel room, MaterialDialog dialog, DialogAction which) {
        Intent i = new Intent();
        // TransportActivity reads this extra into its room id input.
        i.putExtra("room_string", room.roomId);
        setResult(RESULT_OK, i);
        finish();
    }

    public static void onRoomDetailNegative(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The subscription is disposed before the client is disconnected.
        if (roomInfoSubscription != null && !roomInfoSubscription.isDisposed()) {
            roomInfoSubscription.dispose();
        }
        if (roomInfoClient != null) {
            roomInfoClient.disconnect();
        }
    }

}
