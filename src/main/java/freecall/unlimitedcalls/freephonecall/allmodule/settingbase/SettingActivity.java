/*
 * Runs the settings screen, which has daily and wheel switches, an about dialog, one ad slot and
 * an auto-cycling poster slider. initData wires the views, then chooses an ad source from the
 * stored display-ad-type values. It also restores both switches and persists their changes to the
 * "cc_call_data" preferences, announcing each change as an EventBus string event. Poster groups
 * are parsed from JSON in the default preferences, and one group is picked at random and fed to
 * PosterAdapter. EventBus registration is paired across onStart and onStop, and back presses go
 * through a click counter that may show a promo dialog instead of finishing.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.settingbase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.gson.Gson;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;
import freecall.unlimitedcalls.freephonecall.model.RadioModel;
import freecall.unlimitedcalls.freephonecall.model.posters;

import app.phone.setting.AppLinkClickListener;
import app.phone.setting.SettingBannerAdListener;
import app.phone.setting.SettingAdListener;
import app.phone.call.ui.setting.SettingNativeAdListener;
import app.ads.AdManager;
import app.ads.PromoBannerHelper;
import app.ads.PromoImageHelper;
import app.ads.RadioListTypeToken;
import app.ads.AppPrefs;
import app.ads.PromoDialog;
import app.call.basecall.ui.BaseCallActivity;
import app.util.common.DismissDialogListener;
import app.util.common.PrefsHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Random;

/**
 * All Settings of the app
 */
@SuppressLint("ResourceType")
public class SettingActivity extends BaseCallActivity {

    public ImageView qq1Image;
    public NativeAd facebookAd;
    /**
     * Replaced wholesale in initData by the Gson result, so it becomes null when the "posterlist"
     * key is absent.
     */
    public ArrayList<RadioModel> radioList = new ArrayList<>();
    public NativeAdLayout facebookAdLayout;
    public LinearLayout nativeLayout;
    public RelativeLayout nqqLayout, qq1Layout,aboutUsLayout;
    /**
     * maxIndex is the last valid index of radioList and posterIndex is the group chosen at random
     * from 0 to maxIndex.
     */
    public int maxIndex, posterIndex;
    public Switch dailySwitch, wheelSwitch;
    public SliderView imageSlider;
    /**
     * Created in initData and read both there and by onBackPressed for click counts and ad
     * settings.
     */
    public AppPrefs settingManager;

    public PromoImageHelper qq1Helper;
    public PromoBannerHelper promoBannerHelper;

    public PromoDialog exitDialog;
    public com.google.android.gms.ads.nativead.NativeAd gmsNativeAd;
    public ImageView ntvImage;

    @Override
    public void onBackPressed() {
        // A new PromoDialog is built on every back press. The click count is updated before the
        // limit check, so the current press already counts toward the limit.
        exitDialog= new PromoDialog(this);
        settingManager.updateClickCount(true);
        if (settingManager.isBackClickLimitReached()) {
            // Once the limit is reached, the screen stays open and shows the promo only when a
            // queue image is stored; with an empty value it just finishes.
            if (!settingManager.getQueueImage2().equalsIgnoreCase("")) {
                exitDialog.showPromo(this);
            } else {
                finish();
            }
        } else {
            // Below the limit, the back-click counter is advanced and the screen always finishes.
            settingManager.updateBackClickCount();
            finish();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Only the back icon and the about row are handled; every other view id returns without
     * effect.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
            return;
        } else if (id != R.id.rl_settting_about_us) {
            return;
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_about, null);
        ((TextView) inflate.findViewById(R.id.tv_about_us_app_name)).setText(getString(R.string.app_name));
        ((TextView) inflate.findViewById(R.id.tv_about_us_version)).setText("1.0");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(R.string.ok, DismissDialogListener.INSTANCE);
        builder.setView(inflate);
        // Non-cancelable, so back or an outside touch cannot close it and only the OK button
        // dismisses it.
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop keep EventBus subscriptions balanced,
        // since EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        aboutUsLayout = findViewById(R.id.rl_settting_about_us);
        aboutUsLayout.setOnClickListener(this::onClick);
        dailySwitch = findViewById(R.id.switch_setting_daily);
        wheelSwitch = findViewById(R.id.switch_setting_wheel);
        settingManager = new AppPrefs(this);
        qq1Helper = new PromoImageHelper(this);
        promoBannerHelper = new PromoBannerHelper(this);
        nativeLayout = findViewById(R.id.lin_native);
        nqqLayout = findViewById(R.id.rel_nqq);
        ntvImage = findViewById(R.id.img_ntv);

        // Ads load only when "is_native" is "0", and a missing key reads as "" so no ad loads. Ad
        // type "0" or "2" uses a Facebook native ad, "1" uses a Google AdLoader, "3" uses
        // AdManager and "4" uses the promo banner; any other value shows nothing.
        if (settingManager.prefs.getString("is_native","").equalsIgnoreCase("0")) {
            if (settingManager.getDisplayAdType().equalsIgnoreCase("0") || settingManager.getDisplayAdType().equalsIgnoreCase("2")) {
                if (!settingManager.getFbNtv().equalsIgnoreCase("")) {
                    facebookAd = new NativeAd(this, settingManager.getFbNtv());
                    SettingBannerAdListener settingBannerAdListener = new SettingBannerAdListener(this);
                    facebookAd.loadAd(facebookAd.buildLoadAdConfig().withAdListener(settingBannerAdListener).build());
                }
            } else if (settingManager.getDisplayAdType().equalsIgnoreCase("1")) {
                if (!settingManager.getNativeAd().equalsIgnoreCase("")) {
                    if (!settingManager.getNativeAd().equalsIgnoreCase("")) {
                        // Video in the native ad starts unmuted, and both listeners receive this
                        // activity so they can fill its layout.
                        final AdLoader adLoader = new AdLoader.Builder(this,
                                settingManager.getNativeAd())
                                .forNativeAd(new SettingNativeAdListener(this))
                                .withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(false).build()).build())
                                .withAdListener(new SettingAdListener(this))
                                .build();
                        adLoader.loadAd(new AdRequest.Builder().build());
                    }
                }
            } else if (settingManager.getDisplayAdType().equalsIgnoreCase("3")) {
                if (!settingManager.getPackageMnative().equalsIgnoreCase(""))
                    AdManager.loadNative(this, nativeLayout);
            } else if (settingManager.getDisplayAdType().equalsIgnoreCase("4")) {
                if (!settingManager.getAfsThree().equalsIgnoreCase("")) {
                    // The container is made visible before the banner helper fills it with the
                    // image.
                    nqqLayout.setVisibility(View.VISIBLE);
                    promoBannerHelper.showBanner(nqqLayout, ntvImage);
                }
            }
        }
        qq1Image = findViewById(R.id.img_qq1);
        qq1Layout = findViewById(R.id.relqq1);
        // The promo image banner is requested regardless of the ad settings above.
        qq1Helper.showImageBanner(qq1Image, qq1Layout);
        // The stored states are applied before the listeners are attached, so these setChecked
        // calls do not rewrite preferences or post events.
        dailySwitch.setChecked(PrefsHelper.getDailyCheck());
        wheelSwitch.setChecked(PrefsHelper.getWheelCheck());
        dailySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // The shared static currentKey is set and read back as the preference key.
                    // apply writes asynchronously, and the "update_sign_in" event lets subscribers
                    // react to the new value.
                    PrefsHelper.currentKey = "daily_check";
                    Context context = CCcallApplication.appContext;
                    String key = PrefsHelper.currentKey;
                    SharedPreferences.Editor editor = context.getSharedPreferences("cc_call_data", Context.MODE_PRIVATE).edit();
                    editor.putBoolean(key, isChecked);
                    editor.apply();
                    EventBus.getDefault().post("update_sign_in");
                }
        );
        wheelSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Same flow as the daily switch, but the value is stored under "wheel_check"
                    // and "update_wheel" is posted.
                    PrefsHelper.currentKey = "wheel_check";
                    Context context = CCcallApplication.appContext;
                    String key = PrefsHelper.currentKey;
                    SharedPreferences.Editor editor = context.getSharedPreferences("cc_call_data", Context.MODE_PRIVATE).edit();
                    editor.putBoolean(key, isChecked);
                    editor.apply();
                    EventBus.getDefault().post("update_wheel");
                }
        );

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(settingManager.context);
        // Gson returns null for a null string, so a missing "posterlist" leaves radioList null,
        // which the check below handles.
        radioList = new Gson().fromJson(defaultSharedPreferences.getString("posterlist", null), new RadioListTypeToken(settingManager).getType());

        imageSlider = findViewById(R.id.imageSlider);

        // With no poster groups at all the slider is hidden entirely.
        if (radioList == null || radioList.size() == 0) {
            imageSlider.setVisibility(View.GONE);
        } else {

            maxIndex = radioList.size() - 1;
            int minIndex = 0;

            Random r = new Random();
            // nextInt(maxIndex + 1) yields 0 to maxIndex; for example, three groups give maxIndex
            // 2 and an index of 0, 1 or 2.
            posterIndex = r.nextInt(maxIndex - minIndex + 1) + minIndex;

            // Only the chosen group's posters are shown. A null or empty list skips setup, leaving
            // the slider visible but without an adapter.
            ArrayList<posters> postersArrayList = radioList.get(posterIndex).posters;
            if (postersArrayList != null) {
                try {
                    if (postersArrayList.size() > 0) {
                        imageSlider.setSliderAdapter(new PosterAdapter(this, postersArrayList, posterIndex));

                        imageSlider.setIndicatorAnimation(IndicatorAnimationType.WORM);
                        imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                        imageSlider.setAutoCycleDirection(2);
                        imageSlider.setIndicatorSelectedColor(Color.WHITE);
                        imageSlider.setIndicatorUnselectedColor(Color.BLACK);
                        imageSlider.setScrollTimeInSec(4); //set scroll delay in seconds :
                        // restart the auto cycle
                        imageSlider.startAutoCycle();
                    }
                } catch (Exception ex) {
                    // A failure while configuring the slider is only printed, so the rest of the
                    // screen keeps working.
                    ex.printStackTrace();
                }
            }

        }
    }

    /**
     * Serves the posters of one group to the slider, with one slide per list entry.
     */
    public class PosterAdapter extends SliderViewAdapter {

        /**
         * Holds the enclosing activity instance, captured when the adapter is created.
         */
        public SettingActivity activity = SettingActivity.this;
        public ArrayList<posters> posters = new ArrayList<>();
        public int position;

        public PosterAdapter(Context context, ArrayList<posters> postersArrayList, int posterIndex) {
            this.posters = postersArrayList;
            this.position = posterIndex;
        }

        @Override
        public int getCount() {
            return posters.size();
        }

        @Override
        public PosterViewHolder onCreateViewHolder(ViewGroup parent) {
            // Inflated without attaching to the parent, because the slider adds the view itself.
            return new PosterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, parent, false));
        }

        /**
         * Keeps the slide's image view and root view so onBindViewHolder does not have to look
         * them up again.
         */
        public class PosterViewHolder extends SliderViewAdapter.ViewHolder {

            public ImageView posterImage;
            public View rootView;

            public PosterViewHolder(View itemView) {
                super(itemView);
                this.posterImage = itemView.findViewById(R.id.iv_auto_image_slider);
                rootView = itemView;
            }
        }

        @Override
        public void onBindViewHolder(SliderViewAdapter.ViewHolder viewHolder, int index) {
            // The cast holds because onCreateViewHolder only ever returns PosterViewHolder
            // instances.
            PosterViewHolder posterHolder = (PosterViewHolder) viewHolder;
            posters poster = this.posters.get(index);

            // Loads the poster's link into the slide image through the request manager of the item
            // view (fragment, activity or application scope).
            Glide.with(posterHolder.rootView).load(poster.poster_link).into(posterHolder.posterImage);

            // A new click listener is set on each bind and receives this adapter, so the listener
            // can reach the adapter's posters and activity.
            posterHolder.rootView.setOnClickListener(new AppLinkClickListener(this));


        }

    }
}
