/*
 * Base fragment that inflates getLayoutId, runs initViews then initData once its view exists,
 * creates its ViewModel in onActivityCreated and calls loadData on every start. showPreCallPopup
 * builds a bottom popup over a PreCallViews holder, fills in the number and balance, puts the call
 * button into a waiting state and asks callViewModel.getCreditsPreCall for the rate. A
 * CreditsObserver then writes ratePerMinute and callMinutes into this fragment and re-enables the
 * button, and a country change in the picker repeats that request. The call button runs startCall,
 * which checks SIP state, network, number validity and the RECORD_AUDIO permission before dialing
 * through PjSipManager and opening PhoneCallingActivity.
 */
package app.call.basecall.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.hbb20.CountryCodePicker;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.callprocess.mainactivity.CallerIDActivity;
import freecall.unlimitedcalls.freephonecall.allmodule.callprocess.mainactivity.PhoneCallingActivity;
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.UserRegisterInfo;
import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;
import freecall.unlimitedcalls.freephonecall.commonbase.basecall.viewmodel.CallBaseFragmentViewModel;
import freecall.unlimitedcalls.freephonecall.componentfree.pjsip.PjSipManager;

import app.core.SdkInitializer;

import app.util.common.AppLogger;
import app.util.common.DialogUtil;
import app.util.common.NetworkMonitor;
import app.util.common.UserInfoHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

@SuppressLint("WrongConstant")
public abstract class BaseCallFragment extends Fragment {
    /**
     * Groups one popup's views so startCall, showWaitingState and CreditsObserver all act on the
     * same set; a new holder is made for each popup.
     */
    public class PreCallViews {
        public CountryCodePicker countryPicker;
        public ImageView closeButton;
        public TextView countryNameView;
        public TextView codeView;
        public TextView phoneNumberView;
        public RelativeLayout creditLayout;    // Hide or show
        public TextView creditBalanceView;
        public TextView remainingTimeView;
        public TextView callButton;
    }

    public CallBaseFragmentViewModel callViewModel;
    /**
     * Assigned in onAttach and not cleared in onDetach.
     */
    public Context context;
    public UserInfoHolder userStore;
    /**
     * Set by CreditsObserver as points divided by ratePerMinute with integer division, for example
     * 100 points at 7 credits per minute gives 14; sent to the call screen as the "min" extra.
     */
    public int callMinutes;           // Minutes the current balance allows
    public int ratePerMinute;        // Credits charged per minute
    /** Checks the network and shows a tip when it is unavailable
     * */
    public boolean checkNetworkAvailable() {
        if (NetworkMonitor.isNetworkAvailable(CCcallApplication.appContext)) {
            return true;
        }
        DialogUtil.showMessageDialog(context, null, null, R.string.network_unavailable_tip);
        return false;
    }

    /** Creates the ViewModel once */
    public void initViewModel() {
         // The null check keeps a single instance even if this is called again;
         // ViewModelProvider(this) scopes it to this fragment.
         if(callViewModel == null) {
             callViewModel = new ViewModelProvider(this).get(CallBaseFragmentViewModel.class);
         }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself; the container
        // only supplies layout parameters.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated comes after onViewCreated, so initViews and initData run before
        // callViewModel exists unless they call initViewModel themselves.
        initViewModel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so it is ready before the view and the popup are built.
        userStore = UserInfoHolder.SingletonHolder.INSTANCE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including returns from other screens; on the first start the
        // ViewModel has already been created.
        loadData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Runs each time the view is created, after initViews has bound the views it may fill.
        initData();
    }


    public abstract int getLayoutId();

    public abstract void initViews(View view);

    /** Runs once, right after initViews. */
    public void initData() {
    }

    public void loadData() {
    }
    /**
     * Checks run in a fixed order and the first failure ends the click; an active call is tested
     * before registration status, so a call in progress is never replaced.
     */
    public void startCall(PreCallViews views, PopupWindow popup, String phoneNumber) {
        // Nothing happens while the call guard is active
        if (!SdkInitializer.isFastClick()) {
            // On call or not
            if (PjSipManager.currentCall != null) {
                // While a call is active, the toast shows the last registration status text rather
                // than a call message.
                Toast.makeText(context, PjSipManager.lastRegStatus, Toast.LENGTH_LONG).show();
                popup.dismiss();
                return;
            }
            // An empty or null status means registration has not reported yet; initialSip starts
            // it, and the user has to press Call again once it finishes.
            if (TextUtils.isEmpty(PjSipManager.lastRegStatus)) {
                Toast.makeText(context, R.string.account_unregister, Toast.LENGTH_LONG).show();
                PjSipManager.initialSip();
                popup.dismiss();
                return;
            }
            // Both prefixes count as failed registration, and the status text itself is shown to
            // the user.
            if (PjSipManager.lastRegStatus.startsWith("Registration failed")) {
                Toast.makeText(context, PjSipManager.lastRegStatus, Toast.LENGTH_LONG).show();
                popup.dismiss();
                return;
            }
            if (PjSipManager.lastRegStatus.startsWith("Registrationfailed")) {
                Toast.makeText(context, PjSipManager.lastRegStatus, Toast.LENGTH_LONG).show();
                popup.dismiss();
                return;
            }
            // Only for network available
            if (!NetworkMonitor.isNetworkAvailable(context)) {
                // Unlike the general tip dialog helper, this check uses the fragment's own
                // context.
                DialogUtil.showMessageDialog(context, null, null, R.string.network_unavailable_tip);
                popup.dismiss();
                return;
            }
            // Validates the formatted number shown in the popup against the picker's region code,
            // while the dial below uses the raw phoneNumber argument; on failure the popup stays
            // open.
            if(!DialogUtil.isValidNumber(views.phoneNumberView.getText().toString(), views.countryPicker
                    .getSelectedCountryNameCode())) {
                DialogUtil.showMessageDialog(context, null, null, R.string.phone_num_invalid);
                return;
            }
            // Runs the EasyPermissions request flow inline with request code 2; every path through
            // this block returns, so no call is placed on this click.
            if (!EasyPermissions.hasPermissions(context, Manifest.permission.RECORD_AUDIO)) {
                String message = getString(R.string.need_permissions);
                String[] perm = new String[]{Manifest.permission.RECORD_AUDIO};

                boolean shouldShowRationale = false;
                PermissionHelper<Fragment> helper = PermissionHelper.newInstance(this);
                // The same code goes to the permission request and is matched against the value of
                // the AfterPermissionGranted annotation below.
                int requestCode = 2;


                // Do the checks.
                String rationale = message ==null ? helper.getContext().getString(R.string.rationale_ask) : message;
                String positiveButton = helper.getContext().getString(android.R.string.ok);
                String negativeButton = helper.getContext().getString(android.R.string.cancel);
                int theme = -1;
                perm = perm.clone();

                // If all permissions are granted, call the method
                if (EasyPermissions.hasPermissions(helper.getContext(), perm.clone())) {
                    Object permissionHost = helper.getHost();
                    String[] reportedPermissions = perm.clone();
                    int[] grantResults = new int[reportedPermissions.length];
                    for (int i = 0; i < reportedPermissions.length; i++) {
                        grantResults[i] = PackageManager.PERMISSION_GRANTED;
                    }
                    // helper.getHost() is the only host that gets results.
                    Object[] hosts = new Object[]{permissionHost};

                    List<String> grantedPermissions = new ArrayList<>();
                    List<String> deniedPermissions = new ArrayList<>();
                    for (int index = 0; index < reportedPermissions.length; index++) {
                        String permission = reportedPermissions[index];
                        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                            grantedPermissions.add(permission);
                        } else {
                            deniedPermissions.add(permission);
                        }
                    }

                    // Check Host object
                    for (Object host : hosts) {
                        // Report the results to a host that receives permission callbacks
                        if (!grantedPermissions.isEmpty() && host instanceof EasyPermissions.PermissionCallbacks) {
                            ((EasyPermissions.PermissionCallbacks) host).onPermissionsGranted(requestCode, grantedPermissions);
                        }
                        if (!deniedPermissions.isEmpty() && host instanceof EasyPermissions.PermissionCallbacks) {
                            ((EasyPermissions.PermissionCallbacks) host).onPermissionsDenied(requestCode, deniedPermissions);
                        }

                        // Annotated methods run only when every permission was granted
                        if (!grantedPermissions.isEmpty() && deniedPermissions.isEmpty()) {
                            // Host class
                            Class<?> clazz = host.getClass();
                            // A generated subclass whose simple name ends in "_" and implements
                            // HasViews keeps the annotated methods on its superclass, so the
                            // search starts there.
                            boolean isViewParent = false;

                            /*
                             * Getting at or super class to have full methods array
                             * if the is a generated class, the parent hosting the annotation is the super class
                             */
                            if (clazz.getSimpleName().endsWith("_")) {
                                try {
                                    // super class of one generated by androidAnnotations
                                    isViewParent = Class.forName("org.androidannotations.api.view.HasViews").isInstance(host);
                                } catch (ClassNotFoundException e) {
                                    /*
                                     * Library androidannotations api not include
                                     * no need to use injection method, just use activity or fragment
                                     */
                                    isViewParent = false;
                                }
                            }

                            if (isViewParent) {
                                clazz = clazz.getSuperclass();
                            }

                            // Walks up to Object and invokes every declared method whose
                            // AfterPermissionGranted value equals 2, private ones included; a
                            // method with parameters throws, and exceptions from invoking are
                            // swallowed.
                            while (clazz != null) {
                                Method[] methods = clazz.getDeclaredMethods();
                                for (Method method : methods) {
                                    AfterPermissionGranted methodAnnotation = method.getAnnotation(AfterPermissionGranted.class);

                                    // Check for annotation value
                                    if (methodAnnotation != null && methodAnnotation.value() == requestCode) {
                                        // Method must have no parameters
                                        if (method.getParameterTypes().length > 0) {
                                            throw new RuntimeException("Cannot execute method " + method.getName() +
                                                    " because it is non-void method and/or has input parameters.");
                                        }

                                        try {
                                            // Method is private, alter access level
                                            if (!method.isAccessible()) {
                                                method.setAccessible(true);
                                            }
                                            // Invoke annotated method here
                                            method.invoke(host);
                                        } catch (IllegalAccessException | InvocationTargetException e) {

                                        }
                                    }
                                }
                                clazz = clazz.getSuperclass();
                            }
                        }
                    }

                    // The call itself is not placed; only annotated methods have run.
                    return;
                }



                // If any permission was denied before, as shouldShowRequestPermissionRationale
                // reports, a rationale dialog is shown first; otherwise the system request goes
                // out directly.
                String[] requestedPermissions = perm.clone();
                for (String aPerm : requestedPermissions) {
                    if (helper.shouldShowRequestPermissionRationale(aPerm)) {
                        shouldShowRationale = true;
                        break;
                    }
                }
                // No permissions granted yet
                if (shouldShowRationale) {
                    // If the user has denied the permissions previously, we show a dialog else a direct rquest
                    helper.showRequestPermissionRationale(rationale, positiveButton, negativeButton, theme, requestCode, requestedPermissions);
                } else {
                    helper.directRequestPermissions(requestCode, requestedPermissions);
                }

                return;
            }
            // Starting an activity needs an attached fragment; when detached, nothing is dialed
            // and the popup stays.
            if (isAdded()) {
                // substring(1) drops the first character of the code text, so "+44" becomes "44";
                // the code text must therefore be at least one character long.
                PjSipManager.makeCall(views.codeView.getText().toString().substring(1), phoneNumber);
                Intent intent = new Intent(context, PhoneCallingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("countryCode", views.codeView.getText().toString());
                bundle.putString("phoneNumber", phoneNumber );
                bundle.putString("countryName", views.countryPicker.getSelectedCountryName());
                bundle.putString("countryNameCode", views.countryPicker.getSelectedCountryNameCode());
                // Minutes and rate come from the latest CreditsObserver response; until one
                // arrives, the fields keep their earlier values, starting from zero.
                bundle.putInt("min",callMinutes);
                bundle.putInt("rates",ratePerMinute);
                bundle.putString("callTime",SdkInitializer.getCallTime());
                intent.putExtra("callingBundle", bundle);
                startActivity(intent);
                popup.dismiss();
            }
        }
    }

    /** Set views to waiting state when the phone number or country is changed */
    public final void showWaitingState(PreCallViews views, String dialCode, String countryName) {
        // Disables the call button until CreditsObserver enables it for the new country's rate.
        views.codeView.setText(dialCode);
        views.countryNameView.setText(countryName);
        views.callButton.setText(getString(R.string.please_wait));
        views.callButton.setClickable(false);
    }

    /** Show pre-call popup window.
     * */
    @SuppressLint("WrongConstant")
    public void showPreCallPopup(String countryNameCode, String dialCode, String phoneNumber) {
        // Without a registered user, no popup is built, since the balance below reads
        // userInfo.points.
        if (userStore.userInfo == null) {
            Toast.makeText(context, R.string.account_unregister, Toast.LENGTH_SHORT).show();
            return;
        }
        String fullNumber = DialogUtil.formatFullNumber(phoneNumber, countryNameCode);

        View popView = LayoutInflater.from(context).inflate(R.layout.bottom_popup_pre_call, null);
        PopupWindow popup;
        String[] array;
        // A split limited to 2 cuts only at the first space, so "a b c" gives ["a", "b c"]; with
        // no space, the one element is the whole text, and the last element is taken either way.
        array =fullNumber.split(" ", 2);
        AppLogger.info("array_length",""+array.length);
        String phonenumberValue = (fullNumber.split(" ", 2))[array.length -1];

        PreCallViews views = new PreCallViews();
        views.countryPicker = popView.findViewById(R.id.custom_country_picker_pre_call);
        views.closeButton = popView.findViewById(R.id.iv_pre_call_close);
        views.codeView = popView.findViewById(R.id.tv_pre_call_country_international_phone_code);
        views.phoneNumberView = popView.findViewById(R.id.tv_pre_call_phone_number);
        views.countryNameView = popView.findViewById(R.id.tv_pre_call_country_name);
        views.creditLayout = popView.findViewById(R.id.rl_pre_call_credit_and_time_layout);
        views.creditBalanceView = popView.findViewById(R.id.tv_pre_call_credit_balance);
        views.remainingTimeView = popView.findViewById(R.id.tv_pre_call_time_remaining);
        views.callButton = popView.findViewById(R.id.tv_pre_call_call);

        // Set country
        views.countryPicker.setCountryForNameCode(countryNameCode);
        // This formatted text is what startCall validates, not the raw phoneNumber.
        views.phoneNumberView.setText(fullNumber);                   // Set phone number
        views.creditBalanceView.setText(String.valueOf(userStore.userInfo.points)); // Set balance credits
        showWaitingState(views, dialCode, views.countryPicker.getSelectedCountryName());
        // Full width and content height, shown at the bottom below.
        popup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Get credits info
        String dialNum = dialCode + phoneNumber;
        // Get credits information on dial
        callViewModel.getCreditsPreCall(countryNameCode, dialNum).observe(this,
                                                                        new CreditsObserver(this, popup, views));
        // Response to the change of country in the view
        views.countryPicker.setOnCountryChangeListener(() -> {
            // A "+" is prepended so the code text keeps the form that startCall strips one
            // character from.
            String dial = "+" + views.countryPicker.getSelectedCountryCode();
            // Update phone number
            views.phoneNumberView.setText(DialogUtil.formatFullNumber(phoneNumber,
                    views.countryPicker.getSelectedCountryNameCode()));
            // Start waiting
            showWaitingState(views, dial, views.countryPicker.getSelectedCountryName());
            // Get credits information
            String newCountryNameCode = views.countryPicker.getSelectedCountryNameCode();
            String unionPhoneNum = dial + phoneNumber;
            // The previous country's observer goes, so a late reply to it changes nothing
            callViewModel.preCallBean.removeObservers(this);
            // Get credits information on dial
            callViewModel.getCreditsPreCall(newCountryNameCode, unionPhoneNum).observe(this,
                    new CreditsObserver(this, popup, views));
        });
        // A dismissed popup's observer goes with it
        popup.setOnDismissListener(() -> callViewModel.preCallBean.removeObservers(this));
        // The isShowing check avoids dismissing twice; dismissing also removes the credits
        // observer through the dismiss listener.
        views.closeButton.setOnClickListener(v -> {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        });

        views.callButton.setOnClickListener(v -> {
            // phoneNumber is the argument captured at popup creation, so a country change alters
            // only the dial code, not the number dialed.
            startCall(views, popup, phoneNumber);
        });

        popup.setFocusable(true);
        popup.setOutsideTouchable(false);
        popup.setTouchable(true);

        // Anchored to this fragment's root view and pinned to the bottom edge.
        popup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        UserRegisterInfo userInfo = userStore.userInfo;
        // A user with no phone number gets CallerIDActivity opened over the popup right after it
        // appears.
        if(userInfo != null && TextUtils.isEmpty(userInfo.phone)){
            startActivity(new Intent(context, CallerIDActivity.class));
        }
    }

}
