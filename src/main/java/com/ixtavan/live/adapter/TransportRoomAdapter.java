/*
 * Shows transport rooms as single-text rows with the class name and room id, and passes the model
 * of a tapped row to an optional listener. setDataList stores the list without notifying the
 * RecyclerView, so rows change only after the caller calls a notify method; until a list is set,
 * the adapter shows no rows.
 */
package com.ixtavan.live.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.TransportRoomInfoListModel;

import java.util.List;

public class TransportRoomAdapter extends RecyclerView.Adapter<TransportRoomAdapter.RoomViewHolder> {
    private Context context;
    private List<TransportRoomInfoListModel.TransportRoomInfoItemModel> dataList;
    /**
     * Optional; while it is null, taps do nothing.
     */
    private OnTransportSelectListener onTransportSelectListener;

    public TransportRoomAdapter(Context context) {
        this.context = context;
    }

    public OnTransportSelectListener getOnTransportSelectListener() {
        return onTransportSelectListener;
    }

    public void setOnTransportSelectListener(OnTransportSelectListener onTransportSelectListener) {
        this.onTransportSelectListener = onTransportSelectListener;
    }

    @NonNull
    @Override
    public RoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tp_room_list, parent, false);
        return new RoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoomViewHolder holder, final int position) {
        // The text is built from the row model's className and roomId on two lines, each with a
        // fixed English label.
        holder.tvInfo.setText("room name: " + dataList.get(position).className + "\n" +
                "room id: " + dataList.get(position).roomId);
        // The listener sits on the text view rather than the whole row. It uses the position
        // captured at bind time but reads the list at tap time, so it reports whatever model is at
        // that index when tapped.
        holder.tvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTransportSelectListener != null) {
                    onTransportSelectListener.onTransportRoomSelected(dataList.get(position));
                }
            }
        });
    }

    /**
     * Callback that receives the model of the tapped room row.
     */
    public interface OnTransportSelectListener {
        void onTransportRoomSelected(TransportRoomInfoListModel.TransportRoomInfoItemModel model);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows.
        return dataList != null && dataList.size() > 0 ? dataList.size() : 0;
    }

    static class RoomViewHolder extends RecyclerView.ViewHolder {
        TextView tvInfo;

        public RoomViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain this id as a TextView.
            this.tvInfo = (TextView) itemView.findViewById(R.id.tv_tp_item_room_id);
        }
    }

    public List<TransportRoomInfoListModel.TransportRoomInfoItemModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<TransportRoomInfoListModel.TransportRoomInfoItemModel> dataList) {
        // Stores the reference only; the caller must notify the adapter for the rows to update.
        this.dataList = dataList;
    }
}
