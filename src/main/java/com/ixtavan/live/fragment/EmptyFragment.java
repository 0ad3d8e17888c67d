/*
 * Fragment whose view is just a fixed inflated layout, with no state or logic.
 */
package com.ixtavan.live.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavan.live.R;

public class EmptyFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // With a null parent, the layout root's own layout parameters are not applied.
    View view = inflater.inflate(R.layout.test_layout, null);
    return view;
  }
}
