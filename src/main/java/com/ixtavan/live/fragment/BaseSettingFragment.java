/*
 * The constructor calls the subclass's setTitle to fill mTitle, before the subclass's field
 * initializers have run.
 */
package com.ixtavan.live.fragment;

import androidx.fragment.app.Fragment;

public abstract class BaseSettingFragment extends Fragment {
    protected String mTitle;

    public BaseSettingFragment() {
        setTitle();
    }

    abstract void setTitle();

    public String getTitle() {
        return mTitle;
    }
}
