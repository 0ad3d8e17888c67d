/*
 * Plain holder for sign-up form values with no serialization annotations; the constructor fills
 * the company, contact and region fields, and the remaining email, phone, code and password fields
 * are set directly afterwards.
 */
package com.ixtavan.live.data.model;

/**
 * 注册时所提交的信息
 */

public class SignUpModel {

    public String companyName; //企业名称

    public String companyAddress; //企业地址

    public String contactName; //联系人

    public String email; //邮箱

    public String phoneNumber; //手机号

    public String smsCode; //短信验证码

    public String password; //密码

    public String province; //所属省

    public String city; //所属市


    /**
     * email, phoneNumber, smsCode and password stay null until assigned, because this constructor
     * takes only five of the nine fields.
     */
    public SignUpModel(String companyName, String companyAddress, String contactName, String province, String city) {
        this.companyName = companyName;
        this.companyAddress = companyAddress;
        this.contactName = contactName;
        this.province = province;
        this.city = city;
    }

    /**
     * Prints all nine fields in declaration order; an unset one appears as text, e.g.
     * email='null'.
     */
    @Override
    public String toString() {
        return "SignUpModel{" +
                "companyName='" + companyName + '\'' +
                ", companyAddress='" + companyAddress + '\'' +
                ", contactName='" + contactName + '\'' +
                ", email='" + email + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", smsCode='" + smsCode + '\'' +
                ", password='" + password + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                '}';
    }
}
