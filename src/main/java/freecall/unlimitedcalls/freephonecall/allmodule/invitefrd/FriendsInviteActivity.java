/*
 * Shows the invite screen: one ad slot chosen by a stored ad-type setting, a random animated promo
 * image, highlighted tip and title texts, and two three-column grids of countries filled from the
 * user info LiveData. Tapping the invite button opens a share chooser and records the time; the
 * next onResume that comes more than 5 seconds later draws a weighted random credit reward and
 * posts it as an "invite_friend" SignInEvent. The observer writes into both adapters, so initData
 * must have created them before user info arrives.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.invitefrd;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.UserRegisterInfo;

import app.ads.AdManager;
import app.ads.AppPrefs;
import app.ads.PromoBannerHelper;
import app.ads.PromoDialog;
import app.common.core.ads.PromoImageClickListener;
import app.ads.PromoImageHelper;
import app.invite.ads.InviteAdListener;
import app.invite.ads.InviteBannerAdListener;
import app.invite.ads.InviteNativeAdListener;
import app.invite.country.CountryCodeAdapter;
import app.call.basecall.ui.BaseCallActivity;
import app.signin.SignInEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Random;

/**
 * Friends invite: two grids of country packages (3000 / 10000 credits) and an invite button.
 */
@SuppressLint("ResourceType")
public class FriendsInviteActivity extends BaseCallActivity {
    public static final int initialCount = 0;
    public TextView tipsOne;
    public TextView tipsTwo;
    public RecyclerView rvInviteOne;
    public RecyclerView rvInviteTwo;
    public TextView titleOne;
    public TextView titleTwo;
    public CountryCodeAdapter inviteAdapterOne;
    public CountryCodeAdapter inviteAdapterTwo;
    /**
     * Time the share chooser was launched, in milliseconds; onResume compares it with the clock to
     * decide whether to pay a reward.
     */
    public long lastInviteTime;
    /**
     * Set by the invite button and cleared when a reward is granted, so each tap yields at most
     * one reward.
     */
    public boolean waitingForShare = false;
    public PromoDialog promoDialog;
    public PromoImageHelper imageHelper;
    public ImageView imgQq;
    public RelativeLayout relQq;
    public AppPrefs settings;

    public PromoBannerHelper promoBannerHelper;
    public TemplateView adTemplate;
    public LinearLayout adBannerContainer,mobAdContainer;
    public RelativeLayout relSm;
    public ImageView imgNtv;
    @Override
    public void onBackPressed() {
        // Past the back-click limit a promo shows if a second queue image is set, otherwise the
        // screen closes; below the limit the counter advances and the screen closes.
        settings.updateClickCount(true);
        if (settings.isBackClickLimitReached()) {
            if (!settings.getQueueImage2().equalsIgnoreCase("")) {
                promoDialog.showPromo(FriendsInviteActivity.this);
            } else {
                finish();
            }
        } else {
            settings.updateBackClickCount();
            finish();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_invite_back:
                onBackPressed();
                return;
            case R.id.tv_invite_btn:

                // Set before the chooser opens, so the flag is already on when this activity
                // pauses and later resumes.
                waitingForShare = true;

                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // The share text carries a store link built from this app's package name.
                    intent.putExtra(Intent.EXTRA_TEXT, "\nI use Free Number free to call anyone! you should try it too!\n\n" + "https://play.google.com/store/apps/details?id=" + this.getPackageName() + "\n\n");
                    this.startActivity(Intent.createChooser(intent, "choose one"));
                    // Recorded only after startActivity returns; if it throws, the time keeps its
                    // previous value.
                    lastInviteTime = System.currentTimeMillis();
                } catch(Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_invite;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A reward needs both the pending flag and more than 5000 ms since the chooser opened; for
        // example, returning 3 seconds after launch grants nothing and keeps the flag set, so a
        // later resume past the 5 seconds still pays.
        if (waitingForShare && lastInviteTime + 5000 < System.currentTimeMillis()) {
            waitingForShare = false;
            // Weighted random reward for sharing the app
            int roll = new Random().nextInt(1000);
            int creditsEarned = 5;
            if (roll >= 372) {
                if (roll < 672) {
                    creditsEarned = 10;
                } else if (roll < 822) {
                    creditsEarned = 20;
                } else if (roll < 922) {
                    creditsEarned = 50;
                } else if (roll < 972) {
                    creditsEarned = 100;
                } else if (roll < 997) {
                    creditsEarned = 200;
                } else if (roll < 1000) {
                    creditsEarned = 500;
                }
            }
            // The amount travels as a string inside the event to the subscribers of SignInEvent.
            EventBus.getDefault().post(new SignInEvent("invite_friend", String.valueOf(creditsEarned)));

            Toast.makeText(FriendsInviteActivity.this, "you get " + creditsEarned + " credits", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void initObservers() {
        // Runs for each new user info value; a null value leaves both grids unchanged. The first
        // grid takes the countries for the 3000 package and the second those for the 10000
        // package.
        userStore.userInfoLiveData.observe(this, (UserRegisterInfo userRegisterInfo) -> {
            if (userRegisterInfo != null) {
                inviteAdapterOne.countries = userRegisterInfo.invite_country_points._$3000;
                inviteAdapterOne.notifyDataSetChanged();
                inviteAdapterTwo.countries = userRegisterInfo.invite_country_points._$10000;
                inviteAdapterTwo.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void initData() {
        settings = new AppPrefs(FriendsInviteActivity.this);
        promoDialog = new PromoDialog(FriendsInviteActivity.this);
        imageHelper = new PromoImageHelper(FriendsInviteActivity.this);
        promoBannerHelper = new PromoBannerHelper(FriendsInviteActivity.this);
        adTemplate=findViewById(R.id.my_template);

        adBannerContainer=findViewById(R.id.ntvbnnerad1);
        mobAdContainer=findViewById(R.id.moblin);
        relSm=findViewById(R.id.relsm1);
        imgNtv=findViewById(R.id.img_ntv1);

        // The ad-type setting picks one branch: "0" loads a native banner ad, "1" and "2" load a
        // native ad into the template view, "3" loads a banner through AdManager, and "4" shows
        // the blinking promo banner; any other value changes no ad views here. Branches "0", "1",
        // "2" and "4" also skip loading when their id setting is empty.
        if (settings.getDisplayAdType().equalsIgnoreCase("0")) {
            adTemplate.setVisibility(View.GONE);
            adBannerContainer.setVisibility(View.VISIBLE);
            if(!settings.getAfsOne().equalsIgnoreCase("")) {
                NativeBannerAd nativeBannerAd = new NativeBannerAd(FriendsInviteActivity.this, settings.getAfsOne());
                InviteBannerAdListener inviteBannerAdListener = new InviteBannerAdListener(FriendsInviteActivity.this, nativeBannerAd);
                nativeBannerAd.loadAd(
                        nativeBannerAd.buildLoadAdConfig()
                                .withAdListener(inviteBannerAdListener)
                                .build());
            }
        }
        else if (settings.getDisplayAdType().equalsIgnoreCase("1") || settings.getDisplayAdType().equalsIgnoreCase("2")) {

            adTemplate.setVisibility(View.VISIBLE);
            if(!settings.getNativeAd().equalsIgnoreCase("")) {
                AdLoader.Builder builder = new AdLoader.Builder(this, settings.getNativeAd());
                builder.withAdListener(new InviteAdListener(this));
                builder.forNativeAd(new InviteNativeAdListener(this));
                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        } else if (settings.getDisplayAdType().equalsIgnoreCase("3")) {
            adTemplate.setVisibility(View.GONE);
            mobAdContainer.setVisibility(View.VISIBLE);
            AdManager.loadBanner(this,mobAdContainer);
        }
        else if (settings.getDisplayAdType().equalsIgnoreCase("4")) {
            adTemplate.setVisibility(View.GONE);
            mobAdContainer.setVisibility(View.GONE);
            // Type "4" hides the template and the banner container; the promo banner and its
            // animation start only when the fourth id setting is non-empty.
            if (!settings.getAfsFour().equalsIgnoreCase("")) {
                relSm.setVisibility(View.VISIBLE);
                Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.blink);
                imgNtv.startAnimation(myAnim);
                promoBannerHelper.showSecondaryBanner(relSm);
            }
        }
        imgQq = findViewById(R.id.img_qq1);
        relQq = findViewById(R.id.relqq1);

        // Show a random animated promo image from the resource list
        // The index runs from 0 to 19 inclusive, so the allimage array needs at least 20 entries.
        imageHelper.randomRange = 19;
        imageHelper.currentIndex = new Random().nextInt(imageHelper.randomRange + 1);
        imageHelper.imageUrls = imageHelper.context.getResources().getStringArray(R.array.allimage);
        // Glide decodes the chosen entry as an animated GIF into the promo image view.
        RequestManager requestManager = Glide.with(imageHelper.context);
        RequestBuilder<GifDrawable> requestBuilder = requestManager.asGif();
        requestBuilder.load(imageHelper.imageUrls[imageHelper.currentIndex]);
        requestBuilder.into(imgQq);
        // With no queue URL the promo block is hidden instead of being made clickable.
        if (!imageHelper.prefs.getQueueUrl().equalsIgnoreCase("")) {
            relQq.setOnClickListener(new PromoImageClickListener(imageHelper));
        } else {
            relQq.setVisibility(View.GONE);
        }

        rvInviteOne = findViewById(R.id.rv_invite_one);
        rvInviteTwo = findViewById(R.id.rv_invite_two);
        tipsOne = findViewById(R.id.tv_invite_tips_one);
        tipsTwo = findViewById(R.id.tv_invite_tips_two);
        titleOne = findViewById(R.id.tv_invite_title_one);
        titleTwo = findViewById(R.id.tv_invite_title_two);

        // Each highlight finds the first occurrence of the number in the formatted text and
        // colours exactly its digits; for "1000" that is 4 characters from indexOf. The format
        // string must contain the number as written, since indexOf returns -1 otherwise.
        String tip_one = String.format(getString(R.string.invite_tip_1), 1000);
        SpannableString spannableString = new SpannableString(tip_one);
        int indexOf = tip_one.indexOf(String.valueOf(1000));
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ffeb3f)), indexOf, String.valueOf(1000).length() + indexOf, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tipsOne.setText(spannableString);

        String tip_two = String.format(getString(R.string.invite_tip_2), 3000, 10000);
        SpannableString spannableStringTwo = new SpannableString(tip_two);
        // Searching for "3000" cannot match inside "10000", so each span lands on its own number.
        int indexOfTipTwoOne = tip_two.indexOf(String.valueOf(3000));
        int indexOfTipTwoTwo = tip_two.indexOf(String.valueOf(10000));
        spannableStringTwo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ffeb3f)), indexOfTipTwoOne, String.valueOf(3000).length() + indexOfTipTwoOne, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringTwo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ffeb3f)), indexOfTipTwoTwo, String.valueOf(10000).length() + indexOfTipTwoTwo, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tipsTwo.setText(spannableStringTwo);

        String title_one = String.format(getString(R.string.invite_title_1), 3000);
        SpannableString titleSpannableStringOne = new SpannableString(title_one);
        int indexOfTitleOne = title_one.indexOf(String.valueOf(3000));
        titleSpannableStringOne.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), indexOfTitleOne, String.valueOf(3000).length() + indexOfTitleOne, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleOne.setText(titleSpannableStringOne);

        // Both titles use the same invite_title_1 format and differ only in the number and its
        // highlight.
        String title_two = String.format(getString(R.string.invite_title_1), 10000);
        SpannableString titleSpannableStringTwo = new SpannableString(title_two);
        int indexOfTitleTwo = title_two.indexOf(String.valueOf(10000));
        titleSpannableStringTwo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), indexOfTitleTwo, String.valueOf(10000).length() + indexOfTitleTwo, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleTwo.setText(titleSpannableStringTwo);


        // Each grid gets its own layout manager because a RecyclerView layout manager cannot be
        // attached to two lists.
        GridLayoutManager layoutManagerOne = new GridLayoutManager(this,3);
        GridLayoutManager layoutManagerTwo = new GridLayoutManager(this,3);
        rvInviteOne.setLayoutManager(layoutManagerOne);
        rvInviteTwo.setLayoutManager(layoutManagerTwo);
        // The adapters get their country lists from the observer in initObservers when user info
        // arrives.
        inviteAdapterOne = new CountryCodeAdapter(this);
        inviteAdapterTwo = new CountryCodeAdapter(this);
        rvInviteOne.setAdapter(inviteAdapterOne);
        rvInviteTwo.setAdapter(inviteAdapterTwo);
    }
}
