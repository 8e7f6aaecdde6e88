package app.history;

import java.util.List;

import j.b.c0.f_2;

public class CallHistoryObserver implements f_2 {
    public final CallHistoryViewModel viewModel;

    public CallHistoryObserver(CallHistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void a(Object object) {
        try {
            viewModel.historyLiveData.setValue((List)object);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
