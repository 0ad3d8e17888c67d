package com.ixtavan.live.data.model;

import z6.c_2;

/**
 * 注册成功是返回的登录信息。
 */
public class RegisterDetailModel {

    /**
     * Reference field: null until assigned, so check it before reading login details.
     */
    @c_2("succ")
    public LoginModel loginModel;

    public String msg;

    public String url;

}
