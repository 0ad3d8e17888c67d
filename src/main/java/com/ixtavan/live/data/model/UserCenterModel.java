/*
 * Server-driven configuration where sections is a list of groups, and each group is a list of
 * items with title, detail, actionURL and type.
 */
package com.ixtavan.live.data.model;

import java.util.List;

/**
 * 后台配置
 */
public class UserCenterModel {

    public List<List<UserCenterItemModel>> sections;

    public static class UserCenterItemModel {

        public String title;

        public String detail;

        public String actionURL;

        public int type;
    }
}
