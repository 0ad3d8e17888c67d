/*
 * Binds the bjy_show_fragment_recharge layout: a ConstraintLayout root with a RadioButton, a
 * RadioGroup, a MoneyRelativeLayout and four TextViews. inflate produces the view tree and passes
 * it to bind, which finds each child by id, casts it, and returns an instance only when all seven
 * are present. On the first missing child, bind throws a NullPointerException that carries the
 * resource name of that id.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.toolbox.reward.MoneyRelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowFragmentRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton rbWepay;

  @NonNull
  public final RadioGroup rgPayMethod;

  /**
   * bind casts this view to MoneyRelativeLayout from the liveshow reward package. The layout must
   * declare that class under rl_recharge_amount, or binding throws ClassCastException.
   */
  @NonNull
  public final MoneyRelativeLayout rlRechargeAmount;

  @NonNull
  public final TextView tvAllBalance;

  @NonNull
  public final TextView tvPayConfirm;

  @NonNull
  public final TextView tvPayMethod;

  @NonNull
  public final TextView tvRechargeTips;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has already
   * checked for null.
   */
  private BjyShowFragmentRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rbWepay, @NonNull RadioGroup rgPayMethod,
      @NonNull MoneyRelativeLayout rlRechargeAmount, @NonNull TextView tvAllBalance,
      @NonNull TextView tvPayConfirm, @NonNull TextView tvPayMethod,
      @NonNull TextView tvRechargeTips) {
    this.rootView = rootView;
    this.rbWepay = rbWepay;
    this.rgPayMethod = rgPayMethod;
    this.rlRechargeAmount = rlRechargeAmount;
    this.tvAllBalance = tvAllBalance;
    this.tvPayConfirm = tvPayConfirm;
    this.tvPayMethod = tvPayMethod;
    this.tvRechargeTips = tvRechargeTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and false, so the root is neither attached nor given a
    // parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by addView only when requested. With
    // attachToParent true and a null parent, that call throws.
    View root = inflater.inflate(R.layout.bjy_show_fragment_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentRechargeBinding bind(@NonNull View rootView) {
    // Each step stores the id before searching, so a break leaves id pointing at the view that was
    // not found. The exception below reports exactly that resource.
    int id;
    missingId: {
      id = R.id.rb_wepay;
      RadioButton rbWepay = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbWepay == null) {
        break missingId;
      }

      id = R.id.rg_pay_method;
      RadioGroup rgPayMethod = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rgPayMethod == null) {
        break missingId;
      }

      id = R.id.rl_recharge_amount;
      MoneyRelativeLayout rlRechargeAmount =
          (MoneyRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlRechargeAmount == null) {
        break missingId;
      }

      id = R.id.tv_all_balance;
      TextView tvAllBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAllBalance == null) {
        break missingId;
      }

      id = R.id.tv_pay_confirm;
      TextView tvPayConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayConfirm == null) {
        break missingId;
      }

      id = R.id.tv_pay_method;
      TextView tvPayMethod = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayMethod == null) {
        break missingId;
      }

      id = R.id.tv_recharge_tips;
      TextView tvRechargeTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeTips == null) {
        break missingId;
      }

      // All seven children are non-null at this point. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new BjyShowFragmentRechargeBinding((ConstraintLayout) rootView, rbWepay, rgPayMethod,
          rlRechargeAmount, tvAllBalance, tvPayConfirm, tvPayMethod, tvRechargeTips);
    }
    // Only the first missing id in lookup order is reported. For example, if rb_wepay and
    // tv_pay_confirm were both absent, the message names only rb_wepay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
