/*
 * Shows a bottom dialog with four wheels (a day within 100 days either side of today, an hour, a
 * minute and a duration in half hours) and reports the picked start time and duration to a
 * listener each time an item is selected on any wheel. onCreateDialog builds the window, binds the
 * wheel fields through ButterKnife and then runs init, which fills each wheel from a list of
 * labels. All wheels share one listener that calls onItemSelectChange, which turns the selected
 * positions back into a Calendar, replaces a past start with the current minute, and parses the
 * duration label into hours.
 */
package com.ixtavan.live.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtavan.live.R;
import com.ixtavan.live.utils.CalendarUtil;
import com.ixtavan.live.utils.PseudoWheelView;
import com.baijiayun.bjyutils.screen.DisplayUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePickerFragment extends AppCompatDialogFragment {

  private DatePickerInterface datePickerInterface;

  private Calendar now;

  /**
   * Index of the duration wheel's first selection; 0 is the half-hour entry, and each step adds
   * half an hour.
   */
  private int defaultLastPosition = 0;

  /**
   * Kept so that onItemSelectChange can read back the duration label at the selected index.
   */
  private PseudoAdapter paLast;

  PseudoWheelView pwvDate;

  PseudoWheelView pwvHour;

  PseudoWheelView pwvMinute;

  PseudoWheelView pwvLast;

  /**
   * Scratch list that is replaced, not cleared, for each wheel, because each adapter keeps a
   * reference to the list it was given.
   */
  private List<String> timeList;

  public DatePickerFragment() {
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog =  new Dialog(getContext(), R.style.BottomDialog);

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.fragment_date_picker);
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.gravity = Gravity.BOTTOM;
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(layoutParams);
    window.getAttributes().windowAnimations = R.style.BottomDialogAnim;
    // Fills pwvDate and the other wheel fields from the dialog's content; this must follow
    // setContentView and come before init, which uses them.
    ButterKnife.bind(this, dialog);
    init();
    return dialog;
  }

  private void init() {
    now = Calendar.getInstance();


    //初始化日期选择
    final Calendar c = Calendar.getInstance();//用来更新日期选择的

    //前后各100天的日期选择
    timeList = new ArrayList<>();
    // Starts one day before the first entry because the loop adds a day before each entry: 201
    // entries from today-100 to today+100, so index 100 is today.
    c.add(Calendar.DATE, -101);
    for (int i = -100; i <= 100; i++) {
      c.add(Calendar.DATE, 1);
      timeList.add(CalendarUtil.getFormattedDate(c));
    }

    final PseudoWheelView.OnItemSelectedListener listener = new PseudoWheelView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(int position) {
        onItemSelectChange();
      }
    };
    //日期选择
    pwvDate.setItemNum(5);
    pwvDate.setStandardItemHeight(DisplayUtils.dip2px(getContext(), 36));
    pwvDate.setAdapter(new PseudoAdapter(timeList));
    pwvDate.setDefaultPosition(100);
    pwvDate.setOnItemSelectedListener(listener);

    //初始化小时
    timeList = new ArrayList<>();
    for (int i = 0; i <= 23; i++){
      // Zero-pads to two digits, so 7 becomes "07"; the index equals the hour, so positions map
      // straight back in onItemSelectChange.
      timeList.add(String.valueOf(i).length() == 2 ? String.valueOf(i) : "0" + String.valueOf(i));
    }
    pwvHour.setItemNum(5);
    pwvHour.setStandardItemHeight(DisplayUtils.dip2px(getContext(), 36));
    pwvHour.setAdapter(new PseudoAdapter(timeList));
    pwvHour.setDefaultPosition(now.get(Calendar.HOUR_OF_DAY));
    pwvHour.setOnItemSelectedListener(listener);

    //初始化分钟
    timeList = new ArrayList<>();
    for (int i = 0; i <= 59; i++){
      timeList.add(String.valueOf(i).length() == 2 ? String.valueOf(i) : "0" + String.valueOf(i));
    }
    pwvMinute.setItemNum(5);
    pwvMinute.setStandardItemHeight(DisplayUtils.dip2px(getContext(), 36));
    pwvMinute.setAdapter(new PseudoAdapter(timeList));
    pwvMinute.setDefaultPosition(now.get(Calendar.MINUTE) + 1);
    pwvMinute.setOnItemSelectedListener(listener);

    // 时长
    timeList = new ArrayList<>();
    // Half-hour steps from 0.5 to 24 give 48 labels, such as "1.5小时"; 0.5 is exact as a float, so
    // the sum reaches 24.0 exactly.
    for(float i = 0.5f; i <= 24; i+=0.5f){
      timeList.add(String.valueOf(i) + "小时");
    }
    paLast = new PseudoAdapter(timeList);
    pwvLast.setItemNum(5);
    pwvLast.setStandardItemHeight(DisplayUtils.dip2px(getContext(), 36));
    pwvLast.setAdapter(paLast);
    pwvLast.setDefaultPosition(defaultLastPosition);
    pwvLast.setOnItemSelectedListener(listener);
    // After one second, sends the initial selection to the listener, but only if the dialog is
    // still showing.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (getDialog() != null && getDialog().isShowing()) {
          listener.onItemSelected(0);
        }
      }
    }, 1000);

  }

  /**
   * Only init reads this value, so it must be set before the dialog is created.
   */
  public void setLastDefaultPosition(int defaultLastPosition) {
    this.defaultLastPosition = defaultLastPosition;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * Rebuilds the start from the wheel indices: date index 100 is today, so index 103 is three days
   * ahead; the hour and minute indices are used as they are.
   */
  public void onItemSelectChange() {
    Calendar c = Calendar.getInstance();
    now = Calendar.getInstance();
    now.set(Calendar.SECOND, 0);
    now.set(Calendar.MILLISECOND, 0);
    if (c.get(Calendar.DAY_OF_YEAR) == (now.get(Calendar.DAY_OF_YEAR)+1)){
      c.add(Calendar.DATE, -1);
    }
    c.add(Calendar.DATE, pwvDate.getSelectedPosition() - 100);
    c.set(Calendar.HOUR_OF_DAY, pwvHour.getSelectedPosition());
    c.set(Calendar.MINUTE, pwvMinute.getSelectedPosition());
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MILLISECOND, 0);


    //当比现在早时
    if (c.before(now)) {
      c = now;
      pwvMinute.smoothSelectPosition(c.get(Calendar.MINUTE) + 4);
      pwvHour.smoothSelectPosition(c.get(Calendar.HOUR_OF_DAY) + 4);
      pwvDate.smoothSelectPosition(104);
    }

    if(datePickerInterface != null) {
      String lastContent = paLast.getStringAtPosition(pwvLast.getSelectedPosition());
      // Drops the two-character unit suffix before parsing, so "1.5小时" becomes 1.5f hours.
      float last = Float.parseFloat(lastContent.substring(0,lastContent.length()-2));
      datePickerInterface.onConfirm(c, last);
    }
  }

  public void setDatePickerInterface(DatePickerInterface datePickerInterface) {
    this.datePickerInterface = datePickerInterface;
  }

  /**
   * Adapter for one wheel over a fixed list of labels; every row is forced to the same 36dp height
   * that the wheels are set up with.
   */
  private class PseudoAdapter extends PseudoWheelView.WheelAdapter<TimeViewHolder> {
    private List<String> list;

    public PseudoAdapter(List<String> list){
      this.list = list;
    }

    @Override
    public int getDataCount() {
      return list.size();
    }

    @Override
    public void bindItem(TimeViewHolder holder, int position) {
      holder.textView.setText(list.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_picker, parent, false);
      view.getLayoutParams().height = DisplayUtils.dip2px(DatePickerFragment.this.getContext(), 36);
      return new TimeViewHolder(view);
    }

    public String getStringAtPosition(int position){
      return list.get(position);
    }
  }

  private class TimeViewHolder extends RecyclerView.ViewHolder {

    private TextView textView;
    public TimeViewHolder(View itemView) {
      super(itemView);
      textView = (TextView) itemView.findViewById(R.id.item_date_picker);
    }
  }

  /**
   * Receives the picked start and its duration in hours; onConfirm is called from
   * onItemSelectChange on every wheel change.
   */
  public interface DatePickerInterface {

    void onCancel();

    void onConfirm(Calendar calendar, float last);
  }
}
