/*
 * Gson target whose succ key holds a LoginModel, alongside plain msg and url strings.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 注册成功是返回的登录信息。
 */
public class RegisterDetailModel {

    @SerializedName("succ")
    public LoginModel loginModel;

    public String msg;

    public String url;

}
