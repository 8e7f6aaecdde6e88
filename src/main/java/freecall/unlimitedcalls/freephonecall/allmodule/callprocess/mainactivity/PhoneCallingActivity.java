/*
 * Runs the screen for one outgoing SIP call placed through PjSipManager. It shows the callee,
 * rate, balance and allowed minutes taken from the launching intent, and it follows the call
 * through CallInfoMsg events posted on EventBus. When the call is confirmed, the chronometer
 * starts and one rate is charged. Each later tick charges again at every full minute, and it hangs
 * up when the allowed time or the credits run low. Hanging up writes the remaining balance back
 * into the shared user record and preferences. On disconnect the call is stored in the history and
 * ResultCallActivity opens with the duration and cost, while the keypad sends DTMF and the mic,
 * speaker and volume keys act on the AudioManager.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.callprocess.mainactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.hbb20.CountryCodePicker;

import app.ads.AppPrefs;
import app.ads.LoginTimeChecker;
import app.call.basecall.ui.BaseCallActivity;
import app.ads.viewmodel.AdsViewModel;
import app.history.CallHistoryViewModel;
import app.history.CallRecord;
import app.util.common.GsonProvider;
import app.util.common.PrefsHelper;
import app.util.common.UserInfoHolder;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.UserRegisterInfo;
import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;
import freecall.unlimitedcalls.freephonecall.componentfree.pjsip.CallInfoMsg;
import freecall.unlimitedcalls.freephonecall.componentfree.pjsip.PjSipManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.pjsip_inv_state;

/**
 * Acts as the click listener for every control and as the EventBus subscriber, so one instance
 * handles all user input and call events.
 */
public class PhoneCallingActivity extends BaseCallActivity implements View.OnClickListener {
    /**
     * Set to call mode in onCreate. The mic, speaker and volume-key handling all go through it.
     */
    public AudioManager audioManager;
    public Chronometer chronometer;
    /**
     * Comes from the launching bundle and is stored unchanged in the call history record.
     */
    public String callTime;
    public TextView creditsView;
    /**
     * Working balance, copied from the user record in initData. It is lowered as minutes are
     * charged and written back by hangUpAndSave.
     */
    public int credits;
    public String countryCode;
    public String countryName;
    public String countryNameCode;
    public CountryCodePicker countryCodePicker;
    /**
     * Allowed minutes for this call, from the launching bundle. The tick handler hangs up against
     * this total.
     */
    public int minutes;
    /**
     * Seconds since the chronometer base, updated on each tick. It is reported to the history and
     * the result screen on disconnect.
     */
    public long callDuration;
    /**
     * Sum of every rate charged during this call, passed to the result screen.
     */
    public int creditsCost;
    public ImageView deleteButton;
    public LinearLayout detailLayout;
    public ImageView hangUpButton;
    public ImageView hideKeyboardButton;
    public TextView internationalPhoneCodeView;
    public LinearLayout keyboard10Layout;
    public LinearLayout keyboard12Layout;
    public LinearLayout keyboardNum0Layout;
    public LinearLayout keyboardNum1Layout;
    public LinearLayout keyboardNum2Layout;
    public LinearLayout keyboardNum3Layout;
    public LinearLayout keyboardNum4Layout;
    public LinearLayout keyboardNum5Layout;
    public LinearLayout keyboardNum6Layout;
    public LinearLayout keyboardNum7Layout;
    public LinearLayout keyboardNum8Layout;
    public LinearLayout keyboardNum9Layout;

    public LinearLayout keyboardLayout;
    public ImageView keyboardButton;
    public TextView minView;
    public ImageView micButton;
    /**
     * Mirrors the device mic mute state and picks the mic icon.
     */
    public boolean micMuted;
    public TextView numberText;
    public TextView phoneNumberView;
    public String phoneNumber;
    public AppPrefs prefs;
    public TextView rateView;
    /**
     * Credits charged per minute, from the launching bundle.
     */
    public int rates;
    public ImageView receiverButton;
    /**
     * Mirrors the speakerphone state and picks the receiver icon.
     */
    public boolean speakerOn;
    public TextView stateView;
    public UserRegisterInfo userInfo;

    public AdsViewModel adsViewModel;
    /**
     * Snapshot read in initObservers. It stays null when there was no current call.
     */
    public CallInfo callInfo;

    public PhoneCallingActivity() {
        this.creditsCost = 0;
        this.callDuration = 0;
    }

    /**
     * Appends the digit to the on-screen text first, then sends it as a DTMF tone on the current
     * call if one exists. Any error from the SIP layer is dropped, so the digit stays shown even
     * when no tone went out.
     */
    public final void sendDtmf(String value) {
        String strInput = this.numberText.getText().toString();
        this.numberText.setText(strInput + value);
        Call currentCall = PjSipManager.currentCall;
        if (currentCall != null) {
            try {
                currentCall.dialDtmf(value);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Ends the call and persists the balance. Credits become userInfo.points, and the record is
     * pushed to LoginTimeChecker's live data, saved as JSON under "user_register_info" and passed
     * to updateUserInfo. LiveData.setValue needs the main thread, and the callers here run there:
     * clicks, keys and chronometer ticks. This method does not finish the activity; in this code
     * only the disconnected branch of updateCallState does.
     */
    public final void hangUpAndSave() {
        PjSipManager.hangupCall();
        this.userInfo.points = this.credits;
        LoginTimeChecker.userRegisterLiveData.setValue(this.userInfo);
        String userText = GsonProvider.getGson().toJson(this.userInfo);
        PrefsHelper.currentKey = "user_register_info";
        PrefsHelper.putString("user_register_info", userText, CCcallApplication.appContext);
        updateUserInfo(this.userInfo);
    }

    /**
     * Starting resets the base to now, so callDuration and the minute charges count from that
     * moment. The chronometer and the state label take turns on screen.
     */
    public final void setTimerRunning(boolean isRunning) {
        if (isRunning) {
            this.chronometer.setVisibility(View.VISIBLE);
            this.chronometer.setBase(SystemClock.elapsedRealtime());
            this.chronometer.start();
            this.stateView.setVisibility(View.GONE);
            return;
        }
        this.chronometer.setVisibility(View.GONE);
        this.chronometer.stop();
        this.stateView.setVisibility(View.VISIBLE);
    }

    /**
     * Maps each pjsip invite state to the label text. It acts on two of them: confirmed starts the
     * timer and charges the first minute up front, and disconnected saves the history and moves to
     * the result screen.
     */
    public final void updateCallState(CallInfo callInfo) {
        // No call info (no current call, or getInfo failed) leaves the screen as it is.
        if (callInfo == null) {
            return;
        }
        String stateText = null;
        if (callInfo.getState() == pjsip_inv_state.PJSIP_INV_STATE_CALLING) {
            setTimerRunning(false);
            stateText = callInfo.getStateText();
        } else if (callInfo.getState() == pjsip_inv_state.PJSIP_INV_STATE_EARLY) {
            stateText = callInfo.getStateText();
        } else if (callInfo.getState() == pjsip_inv_state.PJSIP_INV_STATE_CONNECTING) {
            stateText = callInfo.getStateText();
        } else if (callInfo.getState() == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            stateText = callInfo.getStateText();
            setTimerRunning(true);
            // Works together with the per-minute charge in the tick handler. At rate 10, a
            // 125-second call is charged at connect, at 60 s and at 120 s, so creditsCost ends at
            // 30.
            this.credits -= this.rates;
            this.creditsCost += this.rates;
        } else if (callInfo.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            stateText = callInfo.getStateText();
            setTimerRunning(false);
            // Built from the bundle values and the last callDuration set by the ticks. That value
            // stays 0 when the call never connected.
            CallRecord callPhoneRecord = new CallRecord();
            callPhoneRecord.phoneNum = this.phoneNumber;
            callPhoneRecord.callTime = this.callTime;
            callPhoneRecord.callDuration = String.valueOf(this.callDuration);
            callPhoneRecord.intelCode = this.countryCode;
            callPhoneRecord.countryCode = this.countryNameCode;
            // Store the finished call in the history in the background
            CallHistoryViewModel repository = new CallHistoryViewModel();
            // The save runs as a background task, so the screen moves on without waiting for the
            // write.
            new CallHistoryViewModel.SaveCallTask(repository.dao).execute(new CallRecord[]{callPhoneRecord});
            Intent intent = new Intent(this, ResultCallActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("call_duration", this.callDuration);
            bundle.putInt("credits_cost", this.creditsCost);
            bundle.putString("countryCode", this.countryCode);
            bundle.putString("phoneNumber", this.phoneNumber);
            bundle.putString("countryName", this.countryName);
            intent.putExtra("call_result", bundle);
            startActivity(intent);

            // Removes this screen once the result screen has been started.
            finish();
        } else if (callInfo.getState() == pjsip_inv_state.PJSIP_INV_STATE_INCOMING) {
            stateText = callInfo.getStateText();
        } else if (callInfo.getState() == pjsip_inv_state.PJSIP_INV_STATE_NULL) {
            stateText = callInfo.getStateText();
        }
        // A state outside the listed ones leaves stateText null, which clears the label.
        this.stateView.setText(stateText);
    }

    /**
     * The back key itself is taken earlier by onKeyDown, which hangs up.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.prefs.updateClickCount(true);
    }

    @Override
    public void onClick(View view) {
        // The outer switch handles the call controls. Any other id falls through to the inner
        // switch for the digit keys.
        switch (view.getId()) {
            case R.id.iv_calling_hang_up:
                hangUpAndSave();
                return;
            case R.id.iv_calling_hide_keyboard:
                this.detailLayout.setVisibility(View.VISIBLE);
                this.keyboardLayout.setVisibility(View.GONE);
                return;
            case R.id.iv_calling_keyboard:
                this.detailLayout.setVisibility(View.GONE);
                this.keyboardLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.iv_calling_mic:
                if (this.audioManager != null) {
                    // Applies the inverted flag to the device before flipping the flag, so flag
                    // and device stay in step. The white icon marks muted.
                    this.audioManager.setMicrophoneMute(!this.micMuted);
                    this.micMuted = !this.micMuted;
                    if (this.micMuted) {
                        this.micButton.setImageResource(R.drawable.icon_calling_mute_white);
                        return;
                    } else {
                        this.micButton.setImageResource(R.drawable.icon_calling_mute_grey);
                        return;
                    }
                }
                return;
            case R.id.iv_calling_receiver:
                // A grey icon marks the speaker as on, the reverse of the mic colours.
                this.speakerOn = !this.speakerOn;
                this.audioManager.setSpeakerphoneOn(this.speakerOn);
                if (this.speakerOn) {
                    this.receiverButton.setImageResource(R.drawable.icon_calling_hands_free_grey);
                    return;
                } else {
                    this.receiverButton.setImageResource(R.drawable.icon_calling_hands_free_white);
                    return;
                }
            case R.id.iv_calls_btn_del:
                // Only edits the shown text; tones already sent to the call are not taken back.
                // Empty text is left alone.
                StringBuilder strInput = new StringBuilder(this.numberText.getText().toString());
                if (strInput.length() > 0) {
                    strInput.deleteCharAt(strInput.length() - 1);
                    this.numberText.setText(strInput);
                    return;
                }
                return;
            default:
                // The keys with ids ending in 10 and 12 also land here and reach the default,
                // doing nothing.
                switch (view.getId()) {
                    case R.id.tv_calls_num_keyboard_num0:
                        sendDtmf("0");
                        return;
                    case R.id.tv_calls_num_keyboard_num1:
                        sendDtmf("1");
                        return;
                    case R.id.tv_calls_num_keyboard_num2:
                        sendDtmf("2");
                        return;
                    case R.id.tv_calls_num_keyboard_num3:
                        sendDtmf("3");
                        return;
                    case R.id.tv_calls_num_keyboard_num4:
                        sendDtmf("4");
                        return;
                    case R.id.tv_calls_num_keyboard_num5:
                        sendDtmf("5");
                        return;
                    case R.id.tv_calls_num_keyboard_num6:
                        sendDtmf("6");
                        return;
                    case R.id.tv_calls_num_keyboard_num7:
                        sendDtmf("7");
                        return;
                    case R.id.tv_calls_num_keyboard_num8:
                        sendDtmf("8");
                        return;
                    case R.id.tv_calls_num_keyboard_num9:
                        sendDtmf("9");
                        return;
                    default:
                        return;
                }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Call-state events arrive on the main thread from here until onDestroy, when the
        // subscription ends.
        EventBus.getDefault().register(this);
        this.prefs = new AppPrefs(this);
        this.adsViewModel = new ViewModelProvider(this).get(AdsViewModel.class);

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // MODE_IN_CALL treats the audio as a voice call for the speaker and mic settings that
        // follow.
        audioManager.setMode(AudioManager.MODE_IN_CALL);

        this.audioManager = audioManager;
        this.speakerOn = false;
        this.micMuted = false;

        this.audioManager.setSpeakerphoneOn(false);

        // Syncs the device and both button icons with the starting flags. Both flags are false
        // here, so audio goes to the earpiece and the mic stays live. This step needs
        // receiverButton and micButton already bound by initData.
        if (this.speakerOn) {
            this.audioManager.setSpeakerphoneOn(true);
            this.receiverButton.setImageResource(R.drawable.icon_calling_hands_free_grey);
        } else {
            this.audioManager.setSpeakerphoneOn(false);
            this.receiverButton.setImageResource(R.drawable.icon_calling_hands_free_white);
        }
        if (this.micMuted) {
            this.audioManager.setMicrophoneMute(true);
            this.micButton.setImageResource(R.drawable.icon_calling_mute_white);
        } else {
            this.audioManager.setMicrophoneMute(false);
            this.micButton.setImageResource(R.drawable.icon_calling_mute_grey);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key. Back hangs up and saves the balance, and volume down
        // and up lower and raise the voice-call stream volume, with the system volume UI shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hangUpAndSave();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            this.audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            this.audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final CallInfoMsg callInfoMsg) {
        // Each event from the SIP side re-renders the screen from the CallInfo it carries.
        updateCallState(callInfoMsg.message);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_calling;
    }

    @Override
    public void initViews() {
        // A missing intent or bundle leaves the strings null and minutes and rates at 0. initData
        // reads these fields, so it relies on this method having run first.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("callingBundle");
            if (bundle != null) {
                this.countryCode = bundle.getString("countryCode");
                this.phoneNumber = bundle.getString("phoneNumber");
                this.countryName = bundle.getString("countryName");
                this.countryNameCode = bundle.getString("countryNameCode");
                this.minutes = bundle.getInt("min");
                this.rates = bundle.getInt("rates");
                this.callTime = bundle.getString("callTime");
            }
        }
    }

    @Override
    public void initObservers() {
        // Renders the current state at once instead of waiting for the next event. Without a
        // current call, callInfo is still null and updateCallState returns with no change. A
        // failing getInfo is logged and skipped.
        Call currentCall = PjSipManager.currentCall;
        if (currentCall != null) {
            try {
                this.callInfo = currentCall.getInfo();
                updateCallState(this.callInfo);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            updateCallState(this.callInfo);
        }
    }

    @Override
    public void initData() {
        this.chronometer = findViewById(R.id.chronometer_calling);
        this.keyboardLayout = findViewById(R.id.cl_keyboard_layout);
        this.countryCodePicker = findViewById(R.id.custom_country_picker_calling);

        this.hangUpButton = findViewById(R.id.iv_calling_hang_up);
        this.hideKeyboardButton = findViewById(R.id.iv_calling_hide_keyboard);
        this.micButton = findViewById(R.id.iv_calling_mic);
        this.receiverButton = findViewById(R.id.iv_calling_receiver);
        this.keyboardButton = findViewById(R.id.iv_calling_keyboard);

        this.detailLayout = findViewById(R.id.ll_detail_layout);

        this.internationalPhoneCodeView = findViewById(R.id.tv_calls_country_international_phone_code);
        this.creditsView = findViewById(R.id.tv_calling_credits);
        this.minView = findViewById(R.id.tv_calling_min);
        this.phoneNumberView = findViewById(R.id.tv_calls_phone_number);
        this.rateView = findViewById(R.id.tv_calling_rate);
        this.stateView = findViewById(R.id.tv_calling_state);

        this.numberText = findViewById(R.id.tv_calling);

        this.hangUpButton.setOnClickListener(this);
        this.hideKeyboardButton.setOnClickListener(this);
        this.keyboardButton.setOnClickListener(this);
        this.micButton.setOnClickListener(this);
        this.receiverButton.setOnClickListener(this);

        deleteButton = findViewById(R.id.iv_calls_btn_del);
        deleteButton.setOnClickListener(this);
        keyboard10Layout = findViewById(R.id.tv_calls_num_keyboard_10);
        keyboard10Layout.setOnClickListener(this::onClick);
        keyboard12Layout = findViewById(R.id.tv_calls_num_keyboard_12);
        keyboard12Layout.setOnClickListener(this::onClick);
        keyboardNum0Layout = findViewById(R.id.tv_calls_num_keyboard_num0);
        keyboardNum0Layout.setOnClickListener(this::onClick);
        keyboardNum1Layout = findViewById(R.id.tv_calls_num_keyboard_num1);
        keyboardNum1Layout.setOnClickListener(this::onClick);
        keyboardNum2Layout = findViewById(R.id.tv_calls_num_keyboard_num2);
        keyboardNum2Layout.setOnClickListener(this::onClick);
        keyboardNum3Layout = findViewById(R.id.tv_calls_num_keyboard_num3);
        keyboardNum3Layout.setOnClickListener(this::onClick);
        keyboardNum4Layout = findViewById(R.id.tv_calls_num_keyboard_num4);
        keyboardNum4Layout.setOnClickListener(this::onClick);
        keyboardNum5Layout = findViewById(R.id.tv_calls_num_keyboard_num5);
        keyboardNum5Layout.setOnClickListener(this::onClick);
        keyboardNum6Layout = findViewById(R.id.tv_calls_num_keyboard_num6);
        keyboardNum6Layout.setOnClickListener(this::onClick);
        keyboardNum7Layout = findViewById(R.id.tv_calls_num_keyboard_num7);
        keyboardNum7Layout.setOnClickListener(this::onClick);
        keyboardNum8Layout = findViewById(R.id.tv_calls_num_keyboard_num8);
        keyboardNum8Layout.setOnClickListener(this::onClick);
        keyboardNum9Layout = findViewById(R.id.tv_calls_num_keyboard_num9);
        keyboardNum9Layout.setOnClickListener(this::onClick);

        // The working balance starts from the points in the shared user record.
        this.userStore = UserInfoHolder.SingletonHolder.INSTANCE;
        this.userInfo = this.userStore.userInfo;
        this.credits = this.userInfo.points;

        this.countryCodePicker.setCountryForNameCode(this.countryNameCode);

        this.rateView.setText(String.valueOf(this.rates));
        this.creditsView.setText(String.valueOf(this.credits));
        this.minView.setText(String.valueOf(this.minutes));
        this.internationalPhoneCodeView.setText(this.countryCode);
        this.phoneNumberView.setText(this.phoneNumber);

        // The base set here only affects the idle display. setTimerRunning resets it when the call
        // connects, and ticks arrive only once the chronometer has started.
        this.chronometer.setBase(SystemClock.elapsedRealtime());
        this.chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public final void onChronometerTick(Chronometer chronometer) {
                PhoneCallingActivity activity = PhoneCallingActivity.this;
                // t is elapsed milliseconds, and callDuration keeps whole seconds: 125900 ms gives
                // 125.
                long t = SystemClock.elapsedRealtime() - chronometer.getBase();
                activity.callDuration = t / 1000;
                // Hang up once less than a minute of the allowed time is left
                if ((activity.minutes * 60) * 1000 - t <= 60000) {
                    // With minutes at 5 the limit is 300000 ms, so this runs once t reaches 240000
                    // ms, four minutes into the call.
                    activity.hangUpAndSave();
                    return;
                }

                // m is the number of whole minutes and s the leftover seconds. With callDuration =
                // 125, m is 2 and s is 5; each minute is charged at the tick where s is 0.
                long m = activity.callDuration / 60;
                long s = activity.callDuration % 60;

                // Charge the rate at each full minute
                if (m <= 0 || s != 0) {
                    return;
                }
                // A charge needs strictly more credits than the rate. With credits equal to or
                // below it, the call ends instead: credits 10 at rate 10 hangs up at the minute
                // mark.
                if (activity.credits > activity.rates) {
                    activity.credits -= activity.rates;
                    activity.creditsCost += activity.rates;
                    // The minutes left are shown from the remaining credits, dropping the
                    // fraction. Credits 25 at rate 10 gives 2. minutes stays the total allowed.
                    activity.minView.setText(String.valueOf(activity.credits / activity.rates));
                    return;
                }
                activity.hangUpAndSave();
            }
        });
    }
}
