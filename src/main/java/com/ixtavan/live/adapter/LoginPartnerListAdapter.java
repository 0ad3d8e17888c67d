/*
 * Shows the partner companies in a PartnerModel list as rows of LoginLessonDetailViewHolder and
 * turns a tap on a row into a login. A tap first tells the optional item listener the row
 * position, then asks the presenter to log in with that row's superPartnerId. The row count
 * follows the list and is zero when the list is null.
 */
package com.ixtavan.live.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.PartnerModel;
import com.baijiayun.videoplayer.LoginContract;
import com.ixtavan.live.viewholder.LoginLessonDetailViewHolder;

import java.util.List;

/**
 * Lists the partner companies found for one phone number at login. Tapping a row logs in to
 * that partner's superPartnerId with the credentials the list was found with.
 */
public class LoginPartnerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LoginContract.Presenter presenter;
    private List<PartnerModel> mList;
    private int verifyType;
    private String verifyCode;
    private String password;
    private String phoneNumber;

    public LoginPartnerListAdapter(LoginContract.Presenter presenter, String phone, int type, String verifyCode, String password, List<PartnerModel> mList) {
        this.mList = mList;
        this.verifyType = type;
        this.presenter = presenter;
        this.phoneNumber = phone;
        this.verifyCode = verifyCode;
        this.password = password;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.login_class_item, parent, false);
        return new LoginLessonDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A null or empty list binds nothing, and getItemCount already reports zero rows in both
        // cases.
        if (mList != null && mList.size() != 0) {
            final LoginLessonDetailViewHolder partnerHolder = (LoginLessonDetailViewHolder) holder;
            // The model and the position are captured in the click lambda, so a tap acts on the
            // row as it was at bind time.
            final PartnerModel model = mList.get(position);
            try {
                partnerHolder.textView.setText(model.company);
                partnerHolder.textView.setOnClickListener(view -> {
                    // The listener is optional. When it is set, it runs before the login call, so
                    // the host sees the tap first.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                    // The presenter logs in with the credentials it was given for the list.
                    presenter.loginWithPartner(partnerHolder.textView.getContext(), model.superPartnerId);
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView never asks to bind one.
        return mList == null ? 0 : mList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * This is null until setOnItemClickListener is called, and then taps only log in.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
