/*
 * Runs the dial-pad tab. Digit and symbol keys append to a shared number buffer that a text view
 * mirrors, and the call button checks that number with the chosen country code before opening the
 * pre-call popup. A bottom sheet around the keypad is expanded by key presses and hidden by taps
 * on the main content. Call history flows from the call_history table through an RxJava flowable
 * into LiveData, which refills the list adapter. initData's observer writes into the adapter built
 * in initViews, so initViews must run first, and onDestroyView disposes the subscription that
 * initData opens.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.callshis.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hbb20.CountryCodePicker;
import com.mopub.mobileads.MoPubInterstitial;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.settingbase.SettingActivity;

import app.history.adapter.CallRecordAdapter;
import app.calls.incall.callbacks.InCallsResultCheck;
import app.calls.incall.viewmodel.CallsViewModel;
import app.ads.AdManager;
import app.ads.AdShowCallback;
import app.ads.AppPrefs;
import app.ads.ClassPromoDialog;
import app.ads.FbAdLoadCallback;
import app.ads.FbInterstitialManager;
import app.ads.InterstitialAdManager;
import app.ads.LoadingDialog;
import app.call.basecall.ui.BaseCallFragment;
import app.history.CallHistoryLoader;
import app.history.CallHistoryObserver;
import app.history.CallHistoryViewModel;
import app.history.CallRecord;
import app.history.HistoryDaoImpl;
import app.util.common.AppLogger;
import app.util.common.DialogUtil;
import app.util.common.NetworkMonitor;
import app.core.SdkInitializer;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@SuppressLint("ResourceType")
public class InCallsFragment extends BaseCallFragment {
    /**
     * Stored preferences that the settings button and the call button read: the click limit, the
     * display ad type and the per-type ids.
     */
    public AppPrefs settings;
    public LoadingDialog loadingDialog;
    /**
     * Used only for ad type "4", where it shows a promo that targets SettingActivity instead of
     * calling openSettings.
     */
    public ClassPromoDialog navigator;


    public static final int DEFAULT_FLAG = 0;

    public CallsViewModel viewModel;
    public CallRecordAdapter callHistoryAdapter;

    public LinearLayout phoneNumShowLayout;
    public LinearLayout key0Layout;
    public LinearLayout key1Layout;
    public LinearLayout key2Layout;
    public LinearLayout key3Layout;
    public LinearLayout key4Layout;
    public LinearLayout key5Layout;
    public LinearLayout key6Layout;
    public LinearLayout key7Layout;
    public LinearLayout key8Layout;
    public LinearLayout key9Layout;
    public LinearLayout keyboardLayout;
    public LinearLayout starKeyLayout;
    public LinearLayout hashKeyLayout;

    public ImageView callButton;
    public ImageView deleteButton;
    public ImageView hideButton;
    public ImageView floatCallButton;
    public ImageView settingButton;

    /**
     * Lists call history rows, newest uid first, fed by the LiveData observer set up in initData.
     */
    public RecyclerView callRecordList;

    /**
     * The picker supplies both the "+" code shown in countryCodeText and the name code passed to
     * number validation and to the pre-call popup.
     */
    public CountryCodePicker countryPicker;
    public TextView countryCodeText;
    public TextView phoneNumberText;

    /**
     * Wraps keyboardLayout, so every expand and hide in onClick moves the keypad sheet itself.
     */
    public BottomSheetBehavior bottomSheet;

    /**
     * Bound to the main looper, so the delayed ad step in showAdThenNavigate runs on the UI
     * thread. onDestroy clears it.
     */
    public final Handler adHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in initData and disposed in onDestroyView, so initData must have run before the view is
     * destroyed.
     */
    public Disposable historySubscription;

    @Override
    public void initViews(View contentView) {

        // The prefs and dialogs are created before the click listener below is attached, because
        // that listener reads settings when it fires.
        settingButton = contentView.findViewById(R.id.setting);

        settings = new AppPrefs(getActivity());
        loadingDialog = new LoadingDialog(getActivity());
        navigator = new ClassPromoDialog(getActivity());

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Once the click limit is reached, an ad may come before settings. Below the
                // limit, the click count is updated and settings open at once with no ad.
                if (settings.isClickLimitReached()) {
                    // Values "0" and "2" share one branch, and each branch needs its own id to be
                    // non-empty before an ad is tried. An empty id, or any value outside "0" to
                    // "4", opens settings directly. showAdThenNavigate repeats this same test
                    // after its delay.
                    if (settings.getDisplayAdType().equalsIgnoreCase("0") || settings.getDisplayAdType().equalsIgnoreCase("2")) {
                        if (!settings.getFbInr().equalsIgnoreCase("")) {
                            showAdThenNavigate();
                        } else {
                            openSettings();
                        }
                    } else if (settings.getDisplayAdType().equalsIgnoreCase("1")) {
                        if (!settings.getInterstitialAdsId().equalsIgnoreCase("")) {
                            showAdThenNavigate();
                        } else {
                            openSettings();
                        }
                    } else if (settings.getDisplayAdType().equalsIgnoreCase("3")) {
                        if (!settings.getPackageInterstitial().equalsIgnoreCase("")) {
                            showAdThenNavigate();
                        } else {
                            openSettings();
                        }
                    } else if (settings.getDisplayAdType().equalsIgnoreCase("4")) {
                        if (!settings.getAfsTwo().equalsIgnoreCase("")) {
                            showAdThenNavigate();
                        } else {
                            openSettings();
                        }
                    } else {
                        openSettings();
                    }
                } else {
                    settings.updateClickCount(false);
                    openSettings();
                }


            }
        });

        countryPicker = contentView.findViewById(R.id.custom_country_picker);

        // Every key and button below uses this::onClick, which switches on the view id, so a new
        // key needs a matching case there.
        callButton = contentView.findViewById(R.id.iv_calls_btn_call);
        callButton.setOnClickListener(this::onClick);
        deleteButton = contentView.findViewById(R.id.iv_calls_btn_del);
        deleteButton.setOnClickListener(this::onClick);
        hideButton = contentView.findViewById(R.id.iv_calls_btn_hide);
        hideButton.setOnClickListener(this::onClick);
        starKeyLayout = contentView.findViewById(R.id.tv_calls_num_keyboard_10);
        starKeyLayout.setOnClickListener(this::onClick);
        hashKeyLayout = contentView.findViewById(R.id.tv_calls_num_keyboard_12);
        hashKeyLayout.setOnClickListener(this::onClick);
        key0Layout = contentView.findViewById(R.id.tv_calls_num_keyboard_num0);
        key0Layout.setOnClickListener(this::onClick);
        key1Layout = contentView.findViewById(R.id.tv_calls_num_keyboard_num1);
        key1Layout.setOnClickListener(this::onClick);
        key2Layout = contentView.findViewById(R.id.tv_calls_num_keyboard_num2);
        key2Layout.setOnClickListener(this::onClick);
        key3Layout = contentView.findViewById(R.id.tv_calls_num_keyboard_num3);
        key3Layout.setOnClickListener(this::onClick);
        key4Layout = contentView.findViewById(R.id.tv_calls_num_keyboard_num4);
        key4Layout.setOnClickListener(this::onClick);
        key5Layout = contentView.findViewById(R.id.tv_calls_num_keyboard_num5);
        key5Layout.setOnClickListener(this::onClick);
        key6Layout = contentView.findViewById(R.id.tv_calls_num_keyboard_num6);
        key6Layout.setOnClickListener(this::onClick);
        key7Layout = contentView.findViewById(R.id.tv_calls_num_keyboard_num7);
        key7Layout.setOnClickListener(this::onClick);
        key8Layout = contentView.findViewById(R.id.tv_calls_num_keyboard_num8);
        key8Layout.setOnClickListener(this::onClick);
        key9Layout = contentView.findViewById(R.id.tv_calls_num_keyboard_num9);
        key9Layout.setOnClickListener(this::onClick);
        keyboardLayout = contentView.findViewById(R.id.ll_calls_keyboard);
        keyboardLayout.setOnClickListener(this::onClick);
        phoneNumShowLayout = contentView.findViewById(R.id.ll_calls_phone_num_show);
        phoneNumShowLayout.setOnClickListener(this::onClick);
        // Taps on the main content area also reach onClick, and that case hides the keypad sheet.
        contentView.findViewById(R.id.rl_calls_main_content).setOnClickListener(this::onClick);
        floatCallButton = contentView.findViewById(R.id.iv_calls_btn_call_fload_btn);
        floatCallButton.setOnClickListener(this::onClick);

        callRecordList = contentView.findViewById(R.id.rv_calls_call_record);

        countryCodeText = contentView.findViewById(R.id.tv_calls_country_international_phone_code);
        phoneNumberText = contentView.findViewById(R.id.tv_calls_phone_number);

        bottomSheet = BottomSheetBehavior.from(keyboardLayout);

        // Uses the selected country's code, or the picker's default code when none is selected.
        // For example, a selected code of "44" shows as "+44".
        String countryCode ;
        if (!TextUtils.isEmpty(countryPicker.getSelectedCountryCode())) {
            countryCode = "+" + countryPicker.getSelectedCountryCode();
        } else {
            countryCode = "+" + countryPicker.getDefaultCountryCode();
        }
        countryCodeText.setText(countryCode);

        // Keeps the shown code in step with later picker changes. The text is always prefixed with
        // "+", matching the start-up value.
        countryPicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public final void onCountrySelected() {
                countryCodeText.setText("+" + countryPicker.getSelectedCountryCode());
            }
        });


        // Vertical list with divider lines. The adapter's rows are replaced as a whole by the
        // observer in initData.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        callRecordList.setLayoutManager(layoutManager);
        callHistoryAdapter = new CallRecordAdapter(context);
        callRecordList.setAdapter(callHistoryAdapter);
        callRecordList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));


        // A row tap opens the pre-call popup with the record's own codes and number
        // (CallRecordClickListener).
        callHistoryAdapter.clickListener = new CallRecordHandler(this);

        deleteButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                // Clears the whole number. Returning true consumes the long press, so the ordinary
                // click that deletes one character does not also fire.
                return clearInput();
            }

        });

        phoneNumberText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The delete button is clickable only while the number text is non-empty. Clearing
                // or deleting the last character turns it off again.
                if (!TextUtils.isEmpty(editable.toString())) {
                    deleteButton.setClickable(true);
                } else {
                    deleteButton.setClickable(false);
                }

            }
        });
    }

    @Override
    public void initViewModel() {
        super.initViewModel();
        // Scoped to this fragment, so the view model lasts as long as the fragment and not the
        // activity.
        viewModel = ViewModelProviders.of(this).get(CallsViewModel.class);
    }

    @Override
    public void initData() {
        // Built directly rather than through a provider, so its LiveData is created here if
        // missing, before the observer below attaches to it.
        CallHistoryViewModel repository = new CallHistoryViewModel();
        if (repository.historyLiveData == null) {
            repository.historyLiveData = new MutableLiveData<>();
        }
        // The cast to HistoryDaoImpl exposes its database handle, which RxRoom needs in order to
        // watch the table.
        HistoryDaoImpl dao = (HistoryDaoImpl) repository.dao;
        // Ordering by uid descending puts the highest uid first. Rows with uids 1, 3 and 2 show as
        // 3, 2, 1. The query takes no bound arguments, hence the 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM call_history order by uid desc", 0);
        // Re-queries whenever the call_history table changes
        Flowable<List<CallRecord>> flowable = RxRoom.createFlowable(dao.__db,
                new String[]{"call_history"}, new CallHistoryLoader(dao, query));
        // The query runs on the io scheduler, and results reach CallHistoryObserver on the main
        // thread. onDestroyView disposes the subscription; the next view subscribes again.
        historySubscription = flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallHistoryObserver(repository));
        // Observes with this fragment as the lifecycle owner, so updates stop once the fragment is
        // destroyed.
        repository.historyLiveData.observe(this, new Observer<List<CallRecord>>() {

            @Override
            public void onChanged(List<CallRecord> callHistories) {
                AppLogger.writeLog("getCallHistory", "size = " + callHistories.size());
                // Replaces the adapter's list outright, and notifyDataSetChanged redraws every
                // row.
                callHistoryAdapter.records = callHistories;
                callHistoryAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Holds the typed number. phoneNumberText is reset from it after each edit, so any change made
     * here has to be followed by a setText to show.
     */
    public StringBuilder enteredNumber = new StringBuilder();

    public boolean clearInput() {
        // Uses a fresh builder instead of clearing the old one, then shows the empty text. That
        // also makes the delete button unclickable through the text watcher.
        enteredNumber = new StringBuilder();
        phoneNumberText.setText(enteredNumber);
        return true;
    }

    /** The history rows' click handler; CallRecordClickListener reads its fragment. */
    public static class CallRecordHandler implements CallRecordAdapter.OnRecordClickListener {
        /**
         * Typed as BaseCallFragment, so code that reads it can reach only base-class members
         * without a cast.
         */
        public final BaseCallFragment fragment;

        public CallRecordHandler(BaseCallFragment fragment) {
            this.fragment = fragment;
        }
    }

    public final void showAdThenNavigate() {


        // The loading dialog stays up for the fixed 2000 ms delay, then the step below dismisses
        // it before any ad is requested.
        loadingDialog.showLoading();
        // adHandler runs on the main thread, where views and ads may be touched. onDestroy drops
        // the pending step, so a tab that is gone starts no activity.
        adHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismissLoading();

                // The ad type and ids are read again when the delayed step runs, so the values in
                // force at that moment decide the path. The branch values mirror those in the
                // settings button listener.
                if (settings.getDisplayAdType().equalsIgnoreCase("0") || settings.getDisplayAdType().equalsIgnoreCase("2")) {
                    if (!settings.getFbInr().equalsIgnoreCase("")) {
                        // For types 0 and 2, settings open only from the onSuccess callback passed
                        // to the Facebook ad manager, not after show() returns.
                        com.facebook.ads.InterstitialAd interstitialAd = FbInterstitialManager.getOrLoadInterstitial(new FbAdLoadCallback() {
                            @Override
                            public boolean onSuccess() {
                                openSettings();
                                return false;
                            }

                            @Override
                            public boolean onAdFailed() {
                                return false;
                            }
                        });
                        // The ad is shown only when the manager returns a non-null instance.
                        // Settings then open from the callback.
                        if (interstitialAd != null) {
                            interstitialAd.show();
                        }
                    } else {
                        openSettings();
                    }
                } else if (settings.getDisplayAdType().equalsIgnoreCase("1")) {
                    if (!settings.getInterstitialAdsId().equalsIgnoreCase("")) {
                        // The fragment is passed to InCallsResultCheck as its callback, and this
                        // branch only shows the ad.
                        InterstitialAd google = InterstitialAdManager.getOrLoadInterstitial(new InCallsResultCheck(InCallsFragment.this));
                        if (google != null) {
                            google.show(getActivity());
                        }
                    } else {
                        openSettings();
                    }
                } else if (settings.getDisplayAdType().equalsIgnoreCase("3")) {
                    if (!settings.getPackageInterstitial().equalsIgnoreCase("")) {
                        // For type 3, as with types 0 and 2, settings open only from the onSuccess
                        // callback.
                        MoPubInterstitial moPub = AdManager.getInterstitial(new AdShowCallback() {
                            @Override
                            public boolean onAdFailed() {
                                return false;
                            }

                            @Override
                            public boolean onSuccess() {
                                openSettings();
                                return false;
                            }
                        }, getActivity());
                        // Shown only when the manager returns a non-null instance, as with the
                        // other ad types.
                        if (moPub != null) {
                            moPub.show();
                        }
                    } else {
                        openSettings();
                    }
                } else if (settings.getDisplayAdType().equalsIgnoreCase("4")) {
                    if (!settings.getAfsTwo().equalsIgnoreCase("")) {
                        // For type "4", navigation goes through the promo dialog with
                        // SettingActivity as the target, not through openSettings.
                        navigator.showPromo(SettingActivity.class);
                    } else {
                        openSettings();
                    }
                } else {
                    openSettings();
                }

            }
        }, 2000);

    }

    public final void openSettings() {

        // Starts SettingActivity from the host activity. Every non-ad path and every ad success
        // callback ends here.
        Intent i = new Intent(getActivity(), SettingActivity.class);
        startActivity(i);


    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_calls_main_content:
                // A tap on the main content hides the keypad sheet. The state check skips the call
                // when it is already hidden.
                if (bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                break;
            case R.id.ll_calls_keyboard:
                if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            case R.id.iv_calls_btn_hide:
                // Hiding the sheet does nothing within a second of the last guarded click; the floating
                // call button below follows the same rule.
                if (!SdkInitializer.isFastClick()) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                break;
            case R.id.iv_calls_btn_call:
                // The click count is updated on every call press, before any check, so presses
                // that fail validation still count.
                settings.updateClickCount(false);
                // The checks run in order: empty number, then network, then validity. Only the
                // first failing check shows its message.
                if (TextUtils.isEmpty(phoneNumberText.getText())) {
                    DialogUtil.showMessageDialog(context, null, null, R.string.empty_phone_num_tip);
                } else if (NetworkMonitor.isNetworkAvailable(context)) {
                    // The shown country code and the typed number are joined for validation. For
                    // example, "+1" and "5550100" become "+15550100", checked against the picker's
                    // country name code.
                    if (DialogUtil.isValidNumber(countryCodeText.getText().toString() + phoneNumberText.getText().toString(),
                            countryPicker.getSelectedCountryNameCode())) {
                        showPreCallPopup(countryPicker.getSelectedCountryNameCode(),
                                countryCodeText.getText().toString(), phoneNumberText.getText().toString());
                    } else {
                        DialogUtil.showMessageDialog(context, null, null, R.string.phone_num_invalid);
                    }
                } else {
                    DialogUtil.showMessageDialog(context, null, null, R.string.network_unavailable_tip);
                }
                break;
            case R.id.iv_calls_btn_call_fload_btn:
                if (!SdkInitializer.isFastClick()) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            case R.id.ll_calls_phone_num_show:
                // Expands the sheet on every tap, without checking the current state.
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.iv_calls_btn_del:
                // Does nothing on an empty buffer. Otherwise it removes the last character, so
                // "123" becomes "12", and then refreshes the text.
                if (enteredNumber.length() > 0) {
                    enteredNumber.deleteCharAt(enteredNumber.length() - 1);
                    phoneNumberText.setText(enteredNumber);
                }
                break;
            case R.id.tv_calls_num_keyboard_10:
                // Each key press first expands the sheet if needed, then appends its symbol and
                // shows the whole buffer. Pressing 1 then 2 shows "12".
                if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                enteredNumber.append("*");
                phoneNumberText.setText(enteredNumber);
                break;
            case R.id.tv_calls_num_keyboard_12:
                if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                enteredNumber.append("#");
                phoneNumberText.setText(enteredNumber);
                break;
            case R.id.tv_calls_num_keyboard_num1:
                if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                enteredNumber.append("1");
                phoneNumberText.setText(enteredNumber);
                break;
            case R.id.tv_calls_num_keyboard_num2:
                if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                enteredNumber.append("2");
                phoneNumberText.setText(enteredNumber);
                break;
            case R.id.tv_calls_num_keyboard_num3:
                if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                enteredNumber.append("3");
                phoneNumberText.setText(enteredNumber);
                break;
            case R.id.tv_calls_num_keyboard_num4:
                if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                enteredNumber.append("4");
                phoneNumberText.setText(enteredNumber);
                break;
            case R.id.tv_calls_num_keyboard_num5:
                if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                enteredNumber.append("5");
                phoneNumberText.setText(enteredNumber);
                break;
            case R.id.tv_calls_num_keyboard_num6:
                if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                enteredNumber.append("6");
                phoneNumberText.setText(enteredNumber);
                break;
            case R.id.tv_calls_num_keyboard_num7:
                if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                enteredNumber.append("7");
                phoneNumberText.setText(enteredNumber);
                break;
            case R.id.tv_calls_num_keyboard_num8:
                if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                enteredNumber.append("8");
                phoneNumberText.setText(enteredNumber);
                break;
            case R.id.tv_calls_num_keyboard_num9:
                if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                enteredNumber.append("9");
                phoneNumberText.setText(enteredNumber);
                break;
            case R.id.tv_calls_num_keyboard_num0:
                if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                enteredNumber.append("0");
                phoneNumberText.setText(enteredNumber);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same fragment_calls layout that getLayoutId reports, without attaching it
        // to the container.
        return inflater.inflate(R.layout.fragment_calls, container, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_calls;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the table watch when the view goes. If initData runs again for a new view, it
        // opens a fresh subscription.
        historySubscription.dispose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message, including the delayed ad step, so a
        // destroyed fragment starts no activity.
        adHandler.removeCallbacksAndMessages(null);
    }

}
