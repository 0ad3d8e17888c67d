package com.baijiahulian.android.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * The fragment that BaseNavigatorActivity's screens add to their container; its subclasses make
 * their own views.
 */
public class BaseFragment extends Fragment {
}
