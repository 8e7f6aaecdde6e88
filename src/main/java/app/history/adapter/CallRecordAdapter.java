/*
 * Shows call-history records in a RecyclerView, one row per record with a country flag, formatted
 * number, call time and duration. Rows are inflated from one layout and bound by position from the
 * records list, which can be assigned after construction. Each bind attaches a new
 * CallRecordClickListener that holds this adapter, so a tap reaches whatever is stored in
 * clickListener.
 */
package app.history.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hbb20.CountryCodePicker;

import freecall.unlimitedcalls.freephonecall.R;

import app.history.CallRecord;
import app.util.common.DialogUtil;

import java.util.List;

@SuppressLint("ResourceType")
public class CallRecordAdapter extends RecyclerView.Adapter<CallRecordAdapter.CallRecordViewHolder> {

    public List<CallRecord> records;
    public OnRecordClickListener clickListener;
    public LayoutInflater inflater;

    public CallRecordAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null records list counts as empty, so the adapter can be attached before any data
        // arrives.
        if (records == null) return 0;
        else return records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CallRecordViewHolder holder, int position) {
        CallRecord record = records.get(position);
        holder.countryPicker.setCountryForNameCode(record.countryCode);
        holder.numberView.setText(
                DialogUtil.formatFullNumber(record.phoneNum, record.countryCode)
        );
        holder.timeView.setText(record.callTime);
        // callDuration is treated as seconds: 125 gives minute 2 and shows 2m5s, while 45 gives
        // minute 0 and shows 45s.
        long second = Long.valueOf(record.callDuration);
        long minute = second / 60;
        String timeDisplay;
        if (minute > 0) {
            timeDisplay = minute + "m" + (second % 60) + "s";
        } else {
            timeDisplay = second + "s";
        }
        holder.durationView.setText(timeDisplay);
        // A fresh listener on every bind keeps a recycled row from acting on the record it showed
        // before.
        holder.itemView.setOnClickListener(
                new CallRecordClickListener(this, record, holder)
        );
    }

    @NonNull
    @Override
    public CallRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CallRecordViewHolder(inflater.inflate(R.layout.item_call_record_layout, parent, false));
    }

    public class CallRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView numberView;
        public CountryCodePicker countryPicker;
        public TextView durationView;
        public TextView timeView;
        public CallRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.tv_call_record_num);
            countryPicker = itemView.findViewById(R.id.ccp_call_record_country);
            durationView = itemView.findViewById(R.id.tv_call_record_duration);
            timeView = itemView.findViewById(R.id.tv_call_record_time);
        }
    }
    /**
     * This interface has no methods; CallRecordClickListener casts the stored instance to a
     * concrete handler type to reach its fragment.
     */
    public interface OnRecordClickListener{

    }
}
