package freecall.unlimitedcalls.freephonecall.allmodule.settingbase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.Fragment;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.gson.Gson;
import com.smarteist.autoimageslider.SliderView;

import f.b.c.g_2;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.model.RadioModel;
import freecall.unlimitedcalls.freephonecall.model.posters;

import h.b.a.h_2;
import h.b.a.r.j_2;
import h.h.a.a.d.d.e_2;
import h.h.a.d_2;
import h.h.a.f_2;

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

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

/**
 * All Settings of the app
 */
@SuppressLint("ResourceType")
public class SettingActivity extends BaseCallActivity {

    public ImageView qq1Image;
    public NativeAd facebookAd;
    public ArrayList<RadioModel> radioList = new ArrayList<>();
    public NativeAdLayout facebookAdLayout;
    public LinearLayout nativeLayout;
    public RelativeLayout nqqLayout, qq1Layout,aboutUsLayout;
    public int maxIndex, posterIndex;
    public Switch dailySwitch, wheelSwitch;
    public SliderView imageSlider;
    public AppPrefs settingManager;

    public PromoImageHelper qq1Helper;
    public PromoBannerHelper nativeAdHelper;

    public PromoDialog exitDialog;
    public com.google.android.gms.ads.nativead.NativeAd gmsNativeAd;
    public ImageView ntvImage;

    @Override
    public void onBackPressed() {
        // A fresh dialog is built on every back press.
        exitDialog= new PromoDialog(this);
        // The click count is updated before the limit check, so the current press already counts
        // toward the limit.
        settingManager.updateClickCount(true);
        if (settingManager.isBackClickLimitReached()) {
            // Once the limit is reached, the promo is shown only when a queued image is
            // configured. Otherwise the screen simply closes.
            if (!settingManager.getQueueImage2().equalsIgnoreCase("")) {
                exitDialog.showPromo(this);
            } else {
                finish();
            }
        } else {
            // The back-click count only advances while still under the limit.
            settingManager.updateBackClickCount();
            finish();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    public void onClick(View v) {
        int id = v.getId();
        // Only the back arrow and the about row react. Any other id is ignored.
        if (id == R.id.iv_back) {
            onBackPressed();
            return;
        } else if (id != R.id.rl_settting_about_us) {
            return;
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_about, null);
        ((TextView) inflate.findViewById(R.id.tv_about_us_app_name)).setText(getString(R.string.app_name));
        ((TextView) inflate.findViewById(R.id.tv_about_us_version)).setText("1.0");
        g_2.a builder = new g_2.a(this);
        builder.c(R.string.ok, DismissDialogListener.INSTANCE);
        AlertController.b params = builder.a;
        params.o = inflate;
        params.k = false;
        builder.a().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m.a.a.c.b().l(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        m.a.a.c.b().o(this);
    }

    @Override
    public void initData() {
        aboutUsLayout = findViewById(R.id.rl_settting_about_us);
        aboutUsLayout.setOnClickListener(this::onClick);
        dailySwitch = findViewById(R.id.switch_setting_daily);
        wheelSwitch = findViewById(R.id.switch_setting_wheel);
        settingManager = new AppPrefs(this);
        qq1Helper = new PromoImageHelper(this);
        nativeAdHelper = new PromoBannerHelper(this);
        nativeLayout = findViewById(R.id.lin_native);
        nqqLayout = findViewById(R.id.rel_nqq);
        ntvImage = findViewById(R.id.img_ntv);

        // Ads load only when "is_native" is "0". A missing key reads as "" and skips every ad
        // branch.
        if (settingManager.sharedPreferences.getString("is_native","").equalsIgnoreCase("0")) {
            // The display ad type selects a single ad source: "0" or "2", "1", "3" or "4". Any
            // other value loads nothing. Each branch also skips loading when its unit id or
            // setting is empty.
            if (settingManager.getDisplayAdType().equalsIgnoreCase("0") || settingManager.getDisplayAdType().equalsIgnoreCase("2")) {
                if (!settingManager.getFbNtv().equalsIgnoreCase("")) {
                    facebookAd = new NativeAd(this, settingManager.getFbNtv());
                    SettingBannerAdListener settingBannerAdListener = new SettingBannerAdListener(this);
                    facebookAd.loadAd(facebookAd.buildLoadAdConfig().withAdListener(settingBannerAdListener).build());
                }
            } else if (settingManager.getDisplayAdType().equalsIgnoreCase("1")) {
                if (!settingManager.getNativeAd().equalsIgnoreCase("")) {
                    if (!settingManager.getNativeAd().equalsIgnoreCase("")) {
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
                    AdManager.showNativeAd(this, nativeLayout);
            } else if (settingManager.getDisplayAdType().equalsIgnoreCase("4")) {
                if (!settingManager.getAfsThree().equalsIgnoreCase("")) {
                    // The container is made visible before loading, so the helper fills a shown
                    // layout.
                    nqqLayout.setVisibility(View.VISIBLE);
                    nativeAdHelper.load(nqqLayout, ntvImage);
                }
            }
        }
        qq1Image = findViewById(R.id.img_qq1);
        qq1Layout = findViewById(R.id.relqq1);
        qq1Helper.load(qq1Image, qq1Layout);
        // Initial states are set before the listeners are attached, so restoring them does not
        // write preferences or post an event.
        dailySwitch.setChecked(PrefsHelper.isDailyChecked());
        wheelSwitch.setChecked(PrefsHelper.isWheelChecked());
        dailySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // The shared static key is assigned and then read back on the next lines. Both
                    // switches write through it, so the assignment must come first.
                    PrefsHelper.key = "daily_check";
                    Context context = f.r.b.a.x0.a.b;
                    String key = PrefsHelper.key;
                    // Both switches store into the private "cc_call_data" file. apply() updates
                    // the in-memory value at once and writes to disk in the background.
                    SharedPreferences.Editor editor = context.getSharedPreferences("cc_call_data", Context.MODE_PRIVATE).edit();
                    editor.putBoolean(key, isChecked);
                    editor.apply();
                    // The event is posted after apply(), so anything reading the preference on
                    // receipt sees the new value.
                    m.a.a.c.b().g("update_sign_in");
                }
        );
        wheelSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    PrefsHelper.key = "wheel_check";
                    Context context = f.r.b.a.x0.a.b;
                    String key = PrefsHelper.key;
                    SharedPreferences.Editor editor = context.getSharedPreferences("cc_call_data", Context.MODE_PRIVATE).edit();
                    editor.putBoolean(key, isChecked);
                    editor.apply();
                    // Same as the daily switch, but under "wheel_check" with its own event name.
                    m.a.a.c.b().g("update_wheel");
                }
        );

        AppPrefs prefs = settingManager;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(prefs.context);
        // With no stored "posterlist", the null JSON string makes Gson return null rather than an
        // empty list, so both cases are checked below.
        radioList = new Gson().fromJson(defaultSharedPreferences.getString("posterlist", null), new RadioListTypeToken(prefs).getType());

        imageSlider = findViewById(R.id.imageSlider);

        // No saved posters (null or empty) hides the slider.
        if (radioList == null || radioList.size() == 0) {
            imageSlider.setVisibility(View.GONE);
        } else {

            maxIndex = radioList.size() - 1;
            int minIndex = 0;

            Random r = new Random();
            // Picks a random entry in [minIndex, maxIndex], which is [0, size - 1]. For example, 3
            // entries give nextInt(3), so 0, 1 or 2. Random.nextInt throws on a bound of 0, so
            // this relies on the size check above.
            int i1 = r.nextInt(maxIndex - minIndex + 1) + minIndex;
            posterIndex = i1;

            ArrayList<posters> postersArrayList = radioList.get(posterIndex).posters;
            if (postersArrayList != null) {
                try {
                    if (postersArrayList.size() > 0) {
                        imageSlider.setSliderAdapter(new PosterAdapter(this, postersArrayList, posterIndex));

                        imageSlider.setIndicatorAnimation(e_2.WORM);
                        imageSlider.setSliderTransformAnimation(d_2.SIMPLETRANSFORMATION);
                        imageSlider.setAutoCycleDirection(2);
                        imageSlider.setIndicatorSelectedColor(Color.WHITE);
                        imageSlider.setIndicatorUnselectedColor(Color.BLACK);
                        // Slides advance every 4 seconds.
                        imageSlider.setScrollTimeInSec(4); //set scroll delay in seconds :
                        // restart the auto cycle
                        imageSlider.e.removeCallbacks(imageSlider);
                        imageSlider.e.postDelayed(imageSlider, imageSlider.i);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
    }

    /**
     * Adapter for one randomly chosen entry's posters. position records which entry was chosen.
     */
    public class PosterAdapter extends f_2 {

        public ArrayList<posters> posters = new ArrayList<>();
        public int position;

        public PosterAdapter(Context context, ArrayList<posters> postersArrayList, int posterIndex) {
            // The given list is kept as is; its size drives the slide count.
            this.posters = postersArrayList;
            this.position = posterIndex;
        }

        @Override
        public int c() {
            return posters.size();
        }

        public class PosterViewHolder extends a {

            public ImageView posterImage;
            public View rootView;

            public PosterViewHolder(View itemView) {
                super(itemView);
                this.posterImage = itemView.findViewById(R.id.iv_auto_image_slider);
                rootView = itemView;
            }
        }

        @Override
        public void o(a viewHolder, int viewType) {
            PosterViewHolder viewHolderPoster = (PosterViewHolder) viewHolder;
            // The second parameter is used as the item index into posters, not as a view type.
            posters posters = this.posters.get(viewType);

            // Resolve the image request manager for the item view (fragment, activity or application scope)
            View view = viewHolderPoster.rootView;
            Context context = view.getContext();
            // The item view must already be attached to a Context before an image load can start.
            Objects.requireNonNull(context,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            h.b.a.m.l_2 retriever = h.b.a.b.b(context).j;
            Objects.requireNonNull(retriever);
            h_2 requestManager;
            if (j_2.g()) {
                requestManager = retriever.f(view.getContext().getApplicationContext());
            } else {
                Objects.requireNonNull(view.getContext(),
                        "Unable to obtain a request manager for a view without a Context");
                Activity activity = h.b.a.m.l_2.a(view.getContext());
                if (activity != null) {
                    if (activity instanceof f.n.b.c) {
                        f.n.b.c fragmentActivity = (f.n.b.c) activity;
                        // The lookup map is emptied before it is filled and again after the walk,
                        // so no fragment or view entries stay in it between binds.
                        retriever.j.clear();
                        h.b.a.m.l_2.c(fragmentActivity.m().M(), retriever.j);
                        View contentView = fragmentActivity.findViewById(android.R.id.content);
                        Fragment fragment = null;
                        // Walks up from the item view towards the content view and stops at the
                        // first ancestor registered as a fragment root. It also stops when the
                        // parent is not a View, so a detached view cannot climb past the hierarchy
                        // root.
                        for (; !view.equals(contentView); view = (View) view.getParent()) {
                            fragment = retriever.j.getOrDefault(view, null);
                            if (fragment != null || !(view.getParent() instanceof View)) {
                                break;
                            }
                        }
                        retriever.j.clear();
                        if (fragment != null) {
                            Objects.requireNonNull(fragment.getContext(),
                                    "You cannot start a load on a fragment before it is attached or after it is destroyed");
                            if (j_2.g()) {
                                requestManager = retriever.f(fragment.getContext().getApplicationContext());
                            } else {
                                f.n.b.p_2 childFragmentManager = fragment.getChildFragmentManager();
                                requestManager = retriever.k(fragment.getContext(), childFragmentManager, fragment, fragment.isVisible());
                            }
                        } else {
                            requestManager = retriever.g(fragmentActivity);
                        }
                    } else {
                        // Same ancestor walk as above, for an activity that only has platform
                        // fragments.
                        retriever.k.clear();
                        retriever.b(activity.getFragmentManager(), retriever.k);
                        View contentView = activity.findViewById(android.R.id.content);
                        android.app.Fragment fragment = null;
                        for (; !view.equals(contentView); view = (View) view.getParent()) {
                            fragment = retriever.k.getOrDefault(view, null);
                            if (fragment != null || !(view.getParent() instanceof View)) {
                                break;
                            }
                        }
                        retriever.k.clear();
                        if (fragment == null) {
                            requestManager = retriever.e(activity);
                        } else {
                            // A platform fragment found without an activity cannot provide a
                            // lifecycle, so binding fails here instead of loading.
                            if (fragment.getActivity() == null) {
                                throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                            }
                            if (!j_2.g()) {
                                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                                requestManager = retriever.d(fragment.getActivity(), childFragmentManager, fragment, fragment.isVisible());
                            } else {
                                requestManager = retriever.f(fragment.getActivity().getApplicationContext());
                            }
                        }
                    }
                } else {
                    requestManager = retriever.f(view.getContext().getApplicationContext());
                }
            }
            // Loads the poster's link into the slide image through the request manager resolved
            // above.
            requestManager.k(posters.poster_link).s(viewHolderPoster.posterImage);

            viewHolderPoster.rootView.setOnClickListener(new AppLinkClickListener(this));


        }

    }
}
