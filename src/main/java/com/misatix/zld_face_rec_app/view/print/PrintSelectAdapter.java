package com.misatix.zld_face_rec_app.view.print;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * Bluetooth printers to choose from, by name. Each row has a spinner, hidden until the screen
 * shows it while that printer connects.
 */
public class PrintSelectAdapter extends BaseRecyclerAdapter<PrintSelectAdapter.ViewHolder, BluetoothDevice> {

    public PrintSelectAdapter(Context context, List<BluetoothDevice> listData) {
        super(context, listData);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_print_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BluetoothDevice device = listData.get(position);
        // A device that does not report a name is shown by its address.
        String name = device.getName();
        holder.tvName.setText(TextUtils.isEmpty(name) ? device.getAddress() : name);
        holder.progressBar.setVisibility(View.GONE);
    }

    static class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        TextView tvName;
        ProgressBar progressBar;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }
}
