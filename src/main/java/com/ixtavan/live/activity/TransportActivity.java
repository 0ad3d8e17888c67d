/*
 * Lets a user enter a live room by typing a room id, user number and name and picking a role, or
 * by taking the room id from TransportRoomListActivity through an activity result. Pressing the
 * enter button validates the form into fields and then requests enter info from PlayerApiClient.
 * On success, the returned avatar, sign and custom domain are stored and combined with the form
 * values to build a signed enter-room model for LiveSDKWithUI. Only one enter-info request is held
 * at a time, and it is disposed when the activity is destroyed.
 */
package com.ixtavan.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtavan.live.R;
import com.ixtavan.live.data.model.TransportEnterInfoModel;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.LiveSDK;
import io.reactivex.disposables.Disposable;
import com.baijiayun.videoplayer.PlayerApiClient;

public class TransportActivity extends LiveBaseNavActivity {

    /**
     * Request code for the room list screen; onActivityResult matches it to copy the chosen room
     * id into the input.
     */
    public static final int REQUEST_CODE_ROOM_INFO = 1001;

    public ImageView roomListIcon;

    public EditText roomIdInput;
    public EditText userNumberInput;
    public EditText userNameInput;
    public TextView userRoleText;
    public Button enterRoomButton;

    /**
     * roomId, userNumber and userName are filled by validateInput and read later by
     * requestEnterInfo and enterLiveRoom.
     */
    public long roomId;
    public String userNumber;
    public String userName;
    /**
     * sign, userAvatar and customDomain are taken from the enter-info response in
     * onEnterInfoLoaded.
     */
    public String sign;
    public String userAvatar;

    public String customDomain;
    /**
     * Null until a role is picked in the dialog; validateInput rejects the form while it is null.
     */
    public LPConstants.LPUserType userType;

    /**
     * Holds the pending enter-info request, so a new request or onDestroy can dispose it.
     */
    public Disposable enterRoomDisposable;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_transport;
    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {
        bindViews();
        initListener();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        getToolbar().setTitle("喵~ 你已进入传送门");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxUtils.dispose(enterRoomDisposable);
    }

    public final void bindViews() {
        roomListIcon = findViewById(R.id.iv_tp_go_to_room_list);
        roomIdInput = findViewById(R.id.et_tp_room_id);
        userNumberInput = findViewById(R.id.et_tp_user_number);
        userNameInput = findViewById(R.id.et_tp_user_name);
        userRoleText = findViewById(R.id.tv_tp_user_role);
        enterRoomButton = findViewById(R.id.btn_tp_enter_room);
    }

    public final void initListener() {
        roomListIcon.setOnClickListener(v -> openRoomList());

        userRoleText.setOnClickListener(this::onRoleClick);

        enterRoomButton.setOnClickListener(v -> {
            if (validateInput()) {
                requestEnterInfo();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, showing its message: the room id must be
     * present, numeric and non-negative, then the user number, the user name and the role must be
     * set. For example, "abc" fails parsing, "-5" parses but fails the sign check, and "42" passes
     * on to the text fields. Values are written into the fields as each check runs, even when a
     * later check fails.
     */
    public final boolean validateInput() {
        String roomIdStr = roomIdInput.getText().toString().trim();
        if (TextUtils.isEmpty(roomIdStr)) {
            showFailed("不合法房间号");
            return false;
        } else {
            try {
                roomId = Long.valueOf(roomIdInput.getText().toString().trim());
            } catch (NumberFormatException e) {
                showFailed("不合法房间号");
                return false;
            }
        }

        userNumber = userNumberInput.getText().toString().trim();

        userName = userNameInput.getText().toString().trim();

        if (roomId < 0) {
            showFailed("不合法房间号");
            return false;
        }

        if (TextUtils.isEmpty(userNumber)) {
            showFailed("请输入用户number");
            return false;
        }

        if (TextUtils.isEmpty(userName)) {
            showFailed("请输入用户名称");
            return false;
        }

        if (userType == null) {
            showFailed("请选择用户角色");
            return false;
        }

        return true;
    }

    public final void openRoomList() {
        Intent i = new Intent(this, TransportRoomListActivity.class);
        startActivityForResult(i, REQUEST_CODE_ROOM_INFO);
    }

    private void onRoleClick(View v) {
        showRoleDialog();
    }

    public final void showRoleDialog() {
        String[] roles = new String[]{"学生", "老师", "助教", "游客"};

        new MaterialDialog.Builder(this).items(roles).itemsCallback((dialog, view, position, text) ->
                onRoleSelected(roles, dialog, view, position, text)).build().show();
    }

    // The list position doubles as the user type value
    private void onRoleSelected(String[] roles, MaterialDialog dialog, View view, int position, CharSequence text) {
        userType = LPConstants.LPUserType.from(position);
        // The label shows the role text at the chosen position; for example, position 1 shows the
        // second entry of the array.
        userRoleText.setText("当前角色： " + roles[position] + "  (点击可切换)");
    }

    private void onEnterInfoError(Throwable throwable) throws Exception {
        showFailed(throwable.getMessage());
    }

    private void onEnterInfoLoaded(TransportEnterInfoModel enterInfoModel) throws Exception {
        // A null response is ignored, so nothing happens and no message is shown.
        if (enterInfoModel == null) {
            return;
        }

        userAvatar = enterInfoModel.userAvatar;
        sign = enterInfoModel.sign;
        customDomain = enterInfoModel.customDomain;

        enterLiveRoom();
    }

    public final void enterLiveRoom() {
        // customEnvironmentPrefix is a static SDK field, so this value is shared by all later
        // LiveSDK use in the process.
        LiveSDK.customEnvironmentPrefix = customDomain;
        LPUserModel userModel = new LPUserModel(userName, userAvatar, userType);
        userModel.number = userNumber;
        // Combines the validated room id, the user model and the sign returned by the enter-info
        // request.
        LPSignEnterRoomModel model = new LPSignEnterRoomModel(roomId, userModel, sign);
        LiveSDKWithUI.enterRoom(this, model);
    }

    public final void requestEnterInfo() {
        // Any earlier request is disposed first, so after repeated taps only the latest response
        // is acted on.
        RxUtils.dispose(enterRoomDisposable);
        // userType is non-null here because this method runs only after validateInput has
        // succeeded.
        enterRoomDisposable = PlayerApiClient.getInstance().transportEnterInfo(roomId, userNumber, userType.getType(), userName)
                .subscribe(this::onEnterInfoLoaded, this::onEnterInfoError);
    }

    @Override
    public Fragment getPopFragment() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful room-list result fills the room id input; the user still has to press
        // enter.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ROOM_INFO) {
            String roomString = data.getStringExtra("room_string");
            roomIdInput.setText(roomString);
        }
    }

}
