/*
 * Shows study reports in a RecyclerView: onCreateViewHolder inflates a row and caches its three
 * text views, onBindViewHolder fills them from the report at that position and sets its click
 * handler, and getItemCount gives the list's size. The adapter only reads the list it was given.
 */
package com.baijiayun.videoplayer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.studyreport.LPWhiteStudyReportItemModel;

import java.util.List;

/**
 * The study reports' grid: each report shows its lesson, category and date; a tap hands the report
 * and its position to the listener. The list is the view model's own, read as it stands.
 */
public class StudyReportAdapter extends RecyclerView.Adapter<StudyReportAdapter.ReportViewHolder> {

    public interface OnItemClickListener {
        void onClick(LPWhiteStudyReportItemModel model, int position);
    }

    private final Activity activity;
    /**
     * Held by reference: the count and binding read it directly, so whoever changes it must notify
     * the adapter, or the rows shown fall out of step with it.
     */
    private final List<LPWhiteStudyReportItemModel> reports;
    private final OnItemClickListener listener;

    public StudyReportAdapter(Activity activity, List<LPWhiteStudyReportItemModel> reports, OnItemClickListener listener) {
        this.activity = activity;
        this.reports = reports;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached, as RecyclerView adds the
        // row itself.
        return new ReportViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_white_study_report, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReportViewHolder holder, int position) {
        LPWhiteStudyReportItemModel model = reports.get(position);
        holder.title.setText(model.roomTitle);
        holder.category.setText(model.categoryName);
        holder.date.setText(model.date);
        // The position is read at tap time, not the one bound, since rows may have moved since; it
        // is RecyclerView.NO_POSITION while the row is being removed. The model passed stays the
        // one bound.
        holder.itemView.setOnClickListener(v -> listener.onClick(model, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    static class ReportViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView category;
        final TextView date;

        ReportViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.study_report_item_title_tv);
            category = itemView.findViewById(R.id.study_report_item_category_tv);
            date = itemView.findViewById(R.id.study_report_item_date_tv);
        }
    }
}
