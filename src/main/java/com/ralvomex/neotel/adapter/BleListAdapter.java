/*
 * Lists found Bluetooth devices in a RecyclerView and starts a connection when one is tapped. The
 * adapter keeps the caller's list itself rather than a copy of it, so after changing that list the
 * caller must notify the adapter. A tap asks the service held by BLEServiceManager to connect to
 * the device's address, and then tells the host through BleListCallBack.
 */
package com.ralvomex.neotel.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvomex.neotel.R;
import com.ralvomex.neotel.manager.BLEServiceManager;

import java.util.List;

/**
 * @brief: List of found BLE devices; tapping one connects to it
 */
public class BleListAdapter extends RecyclerView.Adapter<BleListAdapter.ViewHolder> {

    public interface BleListCallBack {
        /**
         * @brief: A device was tapped and its connection started
         */
        void onClickBleItem();
    }

    private Context mContext;
    private List<BluetoothDevice> mList;
    private BleListCallBack mCallBack;

    public BleListAdapter(Context context, List<BluetoothDevice> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Set the callback before rows can be tapped, because the click handler calls mCallBack
     * without checking it for null.
     */
    public void setBleListCallBack(BleListCallBack callBack) {
        this.mCallBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ble, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BluetoothDevice device = mList.get(position);
        holder.tv_name.setText(device.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection is requested first and the host is told afterwards. device is
                // final, so each row's listener keeps the device that was bound at that position.
                BLEServiceManager.getInstance().getBLEService().connect(device.getAddress());
                mCallBack.onClickBleItem();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
