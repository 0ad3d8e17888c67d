/*
 * Launches LiveEERoomActivity. Each enterRoom overload puts the given enter-room model into an
 * Intent under its own extra key, "code" or "sign", and starts the activity from the caller's
 * context.
 */
package com.baijiayun.liveuiee;

import android.content.Context;
import android.content.Intent;

import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import androidx.annotation.NonNull;

public class LiveEESDKWithUI {

    // 传入参加码
    public static void enterRoom(@NonNull Context context, LPJoinCodeEnterRoomModel model) {
        Intent intent = new Intent(context, LiveEERoomActivity.class);
        // Stored under "code". The sign overload uses "sign", so each Intent carries one kind of
        // model.
        intent.putExtra("code", model);
        context.startActivity(intent);
    }


    // 传入 sign
    public static void enterRoom(@NonNull Context context, LPSignEnterRoomModel model) {
        Intent intent = new Intent(context, LiveEERoomActivity.class);
        intent.putExtra("sign", model);
        context.startActivity(intent);
    }
}
