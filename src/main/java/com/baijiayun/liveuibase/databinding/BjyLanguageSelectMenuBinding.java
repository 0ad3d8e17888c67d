/*
 * Binds the bjy_language_select_menu layout, a LinearLayout root with a selection icon and a
 * language text view, to typed fields. inflate inflates detached, adds the root to the parent when
 * asked, and calls bind. bind finds both children by id and throws at the first missing one.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Renders an item in the language select menu.
 */
public final class BjyLanguageSelectMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icLanguageIsSelected;

  @NonNull
  public final TextView tvLanguage;

  private BjyLanguageSelectMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icLanguageIsSelected, @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.icLanguageIsSelected = icLanguageIsSelected;
    this.tvLanguage = tvLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyLanguageSelectMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyLanguageSelectMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this item's root rather than the parent, which
    // is the view bind needs.
    View root = inflater.inflate(R.layout.bjy_language_select_menu, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws from this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyLanguageSelectMenuBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If tv_language is absent, the icon lookup succeeds, the
    // block breaks and the error names tv_language.
    missingId: {
      id = R.id.ic_language_is_selected;
      ImageView icLanguageIsSelected = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icLanguageIsSelected == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      return new BjyLanguageSelectMenuBinding((LinearLayout) rootView, icLanguageIsSelected,
          tvLanguage);
    }
    // The resource name of the stored id goes into the message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
