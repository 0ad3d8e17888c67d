/*
 * Collects the views of the lottery edit layout under a ConstraintLayout root: three EditText
 * fields for address, phone and user name, a ScrollView, a tip text, phone and user-name warning
 * texts, and a win-list text. inflate produces the tree and calls bind. bind resolves all eight
 * children by id one after another and only then builds the holder through the private
 * constructor. A single missing child aborts binding with an exception, so callers never see a
 * partly filled binding.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyLayoutLotteryContentEditBinding implements ViewBinding {

    @NonNull
    public final EditText etAddress;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final EditText etUserName;

    @NonNull
    public final ScrollView scrollContainer;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvLotteryTip;

    @NonNull
    public final TextView tvPhoneWarn;

    @NonNull
    public final TextView tvUserNameWarn;

    @NonNull
    public final TextView tvWinList;

    /**
     * Parameter order follows the lookup order in bind, with the root first; the three EditTexts
     * map to etAddress, etPhone and etUserName in that order.
     */
    private BjyLayoutLotteryContentEditBinding(@NonNull ConstraintLayout constraintLayout, @NonNull EditText editText, @NonNull EditText editText2, @NonNull EditText editText3, @NonNull ScrollView scrollView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = constraintLayout;
        this.etAddress = editText;
        this.etPhone = editText2;
        this.etUserName = editText3;
        this.scrollContainer = scrollView;
        this.tvLotteryTip = textView;
        this.tvPhoneWarn = textView2;
        this.tvUserNameWarn = textView3;
        this.tvWinList = textView4;
    }

    @NonNull
    public static BjyLayoutLotteryContentEditBinding bind(@NonNull View view) {
        // Eight nested checks run in a fixed order, and id is reassigned before every lookup so
        // that after a miss it still names that child. For instance, if the first four are found
        // but tvLotteryTip is not, id is R.id.tvLotteryTip and the warning and win-list texts are
        // never looked up.
        int id = R.id.etAddress;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, id);
        if (editText != null) {
            id = R.id.etPhone;
            EditText editText2 = (EditText) ViewBindings.findChildViewById(view, id);
            if (editText2 != null) {
                id = R.id.etUserName;
                EditText editText3 = (EditText) ViewBindings.findChildViewById(view, id);
                if (editText3 != null) {
                    id = R.id.scrollContainer;
                    ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
                    if (scrollView != null) {
                        id = R.id.tvLotteryTip;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            id = R.id.tvPhoneWarn;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                id = R.id.tvUserNameWarn;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView3 != null) {
                                    id = R.id.tvWinList;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textView4 != null) {
                                        // The root cast is deferred until every child is found, so
                                        // a missing child is reported before a wrong root type
                                        // would be.
                                        return new BjyLayoutLotteryContentEditBinding((ConstraintLayout) view, editText, editText2, editText3, scrollView, textView, textView2, textView3, textView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BjyLayoutLotteryContentEditBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BjyLayoutLotteryContentEditBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater, so the returned view is always the
        // layout root, which bind requires.
        View viewInflate = layoutInflater.inflate(R.layout.bjy_layout_lottery_content_edit, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
