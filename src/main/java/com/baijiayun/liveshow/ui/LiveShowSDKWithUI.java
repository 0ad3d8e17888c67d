/*
 * Entry points that start LiveShowActivity for a room. Each enterRoom variant checks its model,
 * and if any check fails it logs the problem and returns without starting anything. Otherwise it
 * puts the model into the intent under the key "code" or "sign", depending on the variant.
 * setShopFragment passes a fragment to the activity through a static call.
 */
package com.baijiayun.liveshow.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import androidx.annotation.NonNull;

public class LiveShowSDKWithUI {

	public static void enterRoom(@NonNull Context context, LPJoinCodeEnterRoomModel lpJoinCodeEnterRoomModel) {
		if (lpJoinCodeEnterRoomModel == null) {
			LPLogger.e("lpJoinCodeEnterRoomModel is null");
			return;
		}
		// Checks run in order (null model, empty user name, empty join code), and only the first
		// failure is logged.
		if (TextUtils.isEmpty(lpJoinCodeEnterRoomModel.userName)) {
			LPLogger.e("name is empty");
			return;
		}
		if (TextUtils.isEmpty(lpJoinCodeEnterRoomModel.joinCode)) {
			LPLogger.e("code is empty");
			return;
		}
		Intent intent = new Intent(context, LiveShowActivity.class);
		// Passing the model itself as an extra needs it to be Serializable or Parcelable.
		intent.putExtra("code", lpJoinCodeEnterRoomModel);
		context.startActivity(intent);
	}

	public static void enterRoom(@NonNull Context context, LPSignEnterRoomModel lpSignEnterRoomModel) {
		if (lpSignEnterRoomModel == null) {
			LPLogger.e("lpSignEnterRoomModel is null");
			return;
		}
		// Zero and negative ids are rejected; for example, roomId 0 logs "roomId is wrong" and
		// returns.
		if (lpSignEnterRoomModel.roomId <= 0) {
			LPLogger.e("roomId is wrong");
			return;
		}
		if (TextUtils.isEmpty(lpSignEnterRoomModel.sign)) {
			LPLogger.e("sign is empty");
			return;
		}
		Intent intent = new Intent(context, LiveShowActivity.class);
		intent.putExtra("sign", lpSignEnterRoomModel);
		context.startActivity(intent);
	}

	public static void setShopFragment(Fragment shopFragment) {
		// A static call, so no activity instance is needed when it runs.
		LiveShowActivity.setLiveShowShopFragment(shopFragment);
	}

}
