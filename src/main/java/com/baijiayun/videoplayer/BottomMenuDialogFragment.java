/*
 * Shows a full-width menu dialog pinned to the bottom of the screen, built from a list of
 * BottomMenuItem rows with an optional title row and a cancel button. Callers configure it through
 * setActivity, setTitle, addItem or addItems and setOnMenuItemClickListener, then call showDialog.
 * showDialog closes any fragment under the same class-name tag before adding this one.
 * onCreateView inserts the title as row 0 once, binds the rows through MenuAdapter and sends taps
 * to onItemClick.
 */
package com.baijiayun.videoplayer;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixtavan.live.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import androidx.annotation.Nullable;

public class BottomMenuDialogFragment extends BaseBottomDialogFragment {

    public final String TAG = "BottomMenuFragment";
    /**
     * Set only by setTitle; when true, row 0 of items is the title and taps on it are ignored.
     */
    public boolean hasTitle = false;
    public String title = "";
    public AppCompatActivity activity;
    /**
     * The adapter displays this same list, and the title row is inserted into it, so after the
     * first onCreateView the list holds the title at index 0.
     */
    public List<BottomMenuItem> items = new ArrayList<>();
    public OnMenuItemClickListener listener;
    /**
     * Keeps the title from being inserted again when onCreateView runs a second time on the same
     * instance.
     */
    private boolean titleInserted = false;

    /**
     * The position counts the title row, so with a title the first added item is reported as 1.
     * With no listener, a tap neither reports anything nor dismisses the dialog.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            if (hasTitle && position == 0) {
                return;
            }
            TextView tv = view.findViewById(R.id.menu_item);
            listener.onMenuItemClick(tv, position);
            dismiss();
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(TextView textView, int position);
    }

    /**
     * Looks up the tag made from the dialog's simple class name, the same tag showDialog uses.
     * Needs activity to be set.
     */
    public final void closeExistSameDialog(DialogFragment dialog) {
        // 检查是否已经有相同的弹窗，如果有则关掉
        Fragment existingDialog = activity.getSupportFragmentManager().findFragmentByTag(dialog.getClass().getSimpleName());
        if (existingDialog instanceof DialogFragment) {
            // 发现相同类型的弹窗，删除它
            ((DialogFragment) existingDialog).dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before the view is inflated. The transparent window
        // background lets the layout's own background show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.fragment_bottom_menu, container, false);

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        if (hasTitle && !titleInserted) {
            items.add(0, new BottomMenuItem(title, BottomMenuItem.MenuItemType.COMMON));
            titleInserted = true;
        }
        ListView listView = view.findViewById(R.id.lv_menu);
        MenuAdapter adapter = new MenuAdapter(view.getContext(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent,itemView,position,id)->{
            onItemClick(parent, itemView, position, id);
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 获取屏幕宽高
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素）

        // Width becomes the screen width in pixels; the current height is kept.
        getDialog().getWindow().setLayout(width, getDialog().getWindow().getAttributes().height);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        try {
            // Sets DialogFragment's private dismissed and shown flags by reflection, then adds
            // this fragment with commitAllowingStateLoss. If a field lookup fails, the catch
            // prints the stack trace and nothing is committed, so the dialog does not appear.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only records the title; the row itself is added the next time onCreateView runs.
     */
    public BottomMenuDialogFragment setTitle(String title) {
        this.hasTitle = true;
        this.title = title;
        return this;
    }

    public void showDialog() {
        // A missing, destroyed or finishing activity makes this a silent no-op.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        closeExistSameDialog(this);
        show(activity.getSupportFragmentManager(), getClass().getSimpleName());
        // Runs the add at once, so a later closeExistSameDialog can find this fragment by its tag.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    public BottomMenuDialogFragment addItem(BottomMenuItem item) {
        items.add(item);
        return this;
    }

    public void addItems(List<BottomMenuItem> items) {
        this.items.addAll(items);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the live list, so changes made through it change the rows shown on the next bind.
     */
    public List<BottomMenuItem> getItems() {
        return items;
    }

    public BottomMenuDialogFragment setActivity(AppCompatActivity activity) {
        this.activity = activity;
        return this;
    }

    public BottomMenuDialogFragment setOnMenuItemClickListener(@Nullable OnMenuItemClickListener listener) {
        this.listener = listener;
        return this;
    }

}
