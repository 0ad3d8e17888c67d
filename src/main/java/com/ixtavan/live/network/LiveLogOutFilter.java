/*
 * Return code 100001 logs the current user out with the server message and reports the response as
 * handled; any other code passes through unhandled.
 */
package com.ixtavan.live.network;

import com.baijiahulian.android.base.user.UserAccount;
import com.baijiahulian.android.base.utils.Filter;

public class LiveLogOutFilter implements Filter<Integer> {

    @Override
    public boolean onFilter(Integer rc, String retmsg) {
        switch (rc) {
            case 100001: {
                UserAccount.getInstance().logout(rc, retmsg);
                return true;
            }
        }
        return false;
    }
}
