/*
 * Wraps a layout whose root view is itself a single TextView, so the same view is exposed both as
 * the root and as textView. Callers either inflate the layout, which hands the new view to bind,
 * or pass an existing view straight to bind. Both paths end in the private constructor.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

// 通过 bjy_menu_chat_opt.xml 文件自动生成的视图绑定类
public final class BjyMenuChatOptBinding implements ViewBinding {
  // 根视图，即 TextView
  @NonNull
  private final TextView rootView;

  // 绑定类中的属性，对应布局文件中的 TextView
  @NonNull
  public final TextView textView;

  // 私有构造函数，用于创建绑定类实例
  private BjyMenuChatOptBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  // 根视图的获取方法，覆盖自接口 ViewBinding 的方法
  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  // 绑定方法，用于将绑定类的实例与一个已经存在的视图关联起来
  @NonNull
  public static BjyMenuChatOptBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException that names the argument, before the cast
    // below runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // 将传递进来的视图转换为根视图的类型
    TextView rootViewAsTextView = (TextView) rootView;
    // 创建绑定类实例
    BjyMenuChatOptBinding bindingInstance = new BjyMenuChatOptBinding(rootViewAsTextView, rootViewAsTextView);

    // Both fields hold the same object, because the root of this layout is the text view. The cast
    // above throws ClassCastException for any other view type.
    return bindingInstance;
  }

  // 加载方法，用于加载布局文件并返回一个绑定类实例
  @NonNull
  public static BjyMenuChatOptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  // 加载方法重载，可以指定父容器以及是否将布局添加到父容器中
  @NonNull
  public static BjyMenuChatOptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
    // 使用 LayoutInflater 将布局文件转换为视图对象
    View rootView = inflater.inflate(R.layout.bjy_menu_chat_opt, parent, false);
    // The inflater is always called with attach set to false, and the view is then added by hand.
    // A given parent only supplies layout params, and attachToParent true needs a non-null parent.
    if (attachToParent) {
      // 将转换后的视图添加到父容器中
      parent.addView(rootView);
    }
    // 使用之前定义的 bind 方法将根视图绑定到绑定类实例
    return bind(rootView);
  }
}
