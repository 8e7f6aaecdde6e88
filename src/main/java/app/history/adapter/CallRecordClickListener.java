/*
 * Routes a row tap through the adapter's stored click handler to that handler's fragment, and
 * checks network availability before any call popup is shown.
 */
package app.history.adapter;

import android.view.View;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.callshis.fragment.InCallsFragment.CallRecordHandler;

import app.call.basecall.ui.BaseCallFragment;
import app.history.CallRecord;
import app.util.common.DialogUtil;
import app.util.common.NetworkMonitor;

/**
 * Tapping a call-history row opens the pre-call popup for that record's number again.
 */
public class CallRecordClickListener implements View.OnClickListener{

    public final CallRecordAdapter adapter;
    public final CallRecord record;
    public final CallRecordAdapter.CallRecordViewHolder recordHolder;

    public CallRecordClickListener(CallRecordAdapter adapter, CallRecord record, CallRecordAdapter.CallRecordViewHolder recordHolder) {
        this.adapter = adapter;
        this.record = record;
        this.recordHolder = recordHolder;
    }

    /**
     * Requires adapter.clickListener to be a CallRecordHandler; any other type fails at the cast,
     * and null fails at the field read.
     */
    @Override
    public void onClick(View v) {
        // The fragment that owns the click handler places the call
        BaseCallFragment fragment = ((CallRecordHandler) adapter.clickListener).fragment;
        if (NetworkMonitor.isNetworkAvailable(fragment.context)) {
            // Passes the record's country code, intel code and number exactly as stored.
            fragment.showPreCallPopup(record.countryCode, record.intelCode, record.phoneNum);
        } else {
            // With no network, no popup opens; a message dialog shows the network-unavailable text
            // instead.
            DialogUtil.showMessageDialog(fragment.context, null, null, R.string.network_unavailable_tip);
        }
    }
}
