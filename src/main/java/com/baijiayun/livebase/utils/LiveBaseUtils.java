/*
 * Helpers for entering a room and saving pictures. The two parsers read a room link's query
 * parameters into a join-code or signed entry model, and each returns null when a required
 * parameter is missing. savePictureToGallery downloads with Glide and inserts into MediaStore on
 * the io scheduler, then delivers its single true or false on the main thread.
 */
package com.baijiayun.livebase.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LiveBaseUtils {

    /**
     * Downloads the picture and adds it to the gallery; emits whether that worked.
     */
    public static Observable<Boolean> savePictureToGallery(Activity activity, String url) {
        return Observable.fromCallable(() -> {
            // submit() starts the load, and the blocking get() below runs on the io scheduler that
            // subscribeOn chooses.
            FutureTarget<Bitmap> target = Glide.with(activity).asBitmap().load(url).submit();
            try {
                Bitmap bitmap = target.get();
                String title = "IMG_" + System.currentTimeMillis();
                // insertImage returns the new entry's Uri string, or null on failure, and that
                // becomes the emitted true or false. A failed download or insert that throws
                // becomes false through onErrorReturnItem.
                return MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, title) != null;
            } finally {
                // Clearing in finally releases the Glide request and its bitmap whether the insert
                // succeeded or threw.
                Glide.with(activity).clear(target);
            }
        })
                .onErrorReturnItem(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** The join-code entry a room link carries (code, name); null when it has no code. */
    public static LPJoinCodeEnterRoomModel parseJoinCodeEnterRoomModel(Uri uri) {
        String code = uri.getQueryParameter("code");
        if (TextUtils.isEmpty(code)) return null;
        LPJoinCodeEnterRoomModel model = new LPJoinCodeEnterRoomModel();
        model.joinCode = code;
        // This is null when the link has no "name" parameter, and the avatar is never set by this
        // parser.
        model.userName = uri.getQueryParameter("name");
        return model;
    }

    /**
     * The signed entry a room link carries (room_id, sign, user_number, user_name, user_avatar,
     * user_role); null when it lacks the room or the sign.
     */
    public static LPSignEnterRoomModel parseSignEnterRoomModel(Uri uri) {
        String roomId = uri.getQueryParameter("room_id");
        String sign = uri.getQueryParameter("sign");
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(sign)) return null;
        int role;
        try {
            // Integer.parseInt(null) also throws NumberFormatException, so a missing user_role
            // becomes Student (code 0) just like a non-numeric one. A numeric but unknown role
            // such as 9 becomes Student through from().
            role = Integer.parseInt(uri.getQueryParameter("user_role"));
        } catch (NumberFormatException e) {
            role = LPConstants.LPUserType.Student.getType();
        }
        LPUserModel user = new LPUserModel(uri.getQueryParameter("user_name"), uri.getQueryParameter("user_avatar"), LPConstants.LPUserType.from(role));
        // user_number is optional, and when it is absent the number stays null.
        user.number = uri.getQueryParameter("user_number");
        try {
            // room_id was only checked for being non-empty, so a value like "abc", or one outside
            // the long range, is caught here and gives null.
            return new LPSignEnterRoomModel(Long.parseLong(roomId), user, sign);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
