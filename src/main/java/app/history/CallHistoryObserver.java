/*
 * Receives each list emitted by a call-history stream and stores it in the view model's LiveData
 * with setValue, which must run on the main thread.
 */
package app.history;

import java.util.List;

import io.reactivex.functions.Consumer;

public class CallHistoryObserver implements Consumer {
    public final CallHistoryViewModel viewModel;

    public CallHistoryObserver(CallHistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object object) {
        try {
            viewModel.historyLiveData.setValue((List)object);
            return;
        }
        catch (Exception exception) {
            // A failed cast, a null LiveData or a setValue off the main thread is printed and
            // swallowed here, so it never reaches the stream's error path.
            exception.printStackTrace();
        }
    }
}
