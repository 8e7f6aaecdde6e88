/*
 * Shows one of three full-screen promo dialogs, picked at random, each dressed with drawables
 * picked at random from the arrays below. Taps are handled by separate listener classes: some open
 * a link from AppPrefs in Chrome and leave the dialog up, others dismiss it, set the click count
 * and start the activity class passed to showPromo. The dialogs are not cancelable, so only those
 * listeners close them. The listeners read context and prefs from this object, and the index
 * fields keep the most recent picks.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import freecall.unlimitedcalls.freephonecall.R;

import java.util.Random;

public class ClassPromoDialog {

    public int[] qaImages = {
            R.drawable.qa1,
            R.drawable.qa2,
            R.drawable.qa3,
    };

    public int[] qrBackgrounds = {
            R.drawable.qr1,
            R.drawable.qr2,
            R.drawable.qr3,
            R.drawable.qr4,
            R.drawable.qr5,
            R.drawable.qr6,
            R.drawable.qr7,
    };

    public int[] closeImages = {
            R.drawable.close1,
            R.drawable.close2,
            R.drawable.close3,
            R.drawable.close4,
            R.drawable.close5,
            R.drawable.close6,
            R.drawable.close7,
    };
    /**
     * qq3Backgrounds and qq3CloseImages share closeIndex in 0..1, so each needs two entries.
     */
    public int[] qq3Backgrounds = {
            R.drawable.qr8,
            R.drawable.qr9,
    };

    public int[] qq3CloseImages= {
            R.drawable.close8,
            R.drawable.close9,
    };

    public Context context;
    /**
     * Most recent random picks; each is overwritten only when its own variant is chosen.
     */
    public int variant,imageIndex,backgroundIndex,closeIndex;
    public int variantCount, imageCount, backgroundCount, closeCount;
    public AppPrefs prefs;

    public ClassPromoDialog(Context context) {
        this.context=context;
        prefs =new AppPrefs(context);
    }



    public void showPromo(final Class<?> aClass) {
        // Pick one of the three promo layouts at random (0..variantCount inclusive)
        variantCount =2;
        Random random=new Random();
        // nextInt(3) gives 0, 1 or 2, one value for each layout below.
        variant = random.nextInt(variantCount - 0 + 1) + 0;

        if(variant==0){
        imageCount =2;
        Random imageRandom=new Random();
        // imageCount 2 gives nextInt(3), so 0..2, one index for each of the three qaImages
        // entries.
        imageIndex = imageRandom.nextInt(imageCount - 0 + 1) + 0;

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so Back and outside taps do not close it; only the click listeners set
        // below dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_qq);
        final RelativeLayout layout=dialog.findViewById(R.id.relmain);
        final ImageView imgqq = dialog.findViewById(R.id.img_qq);
        imgqq.setImageResource(qaImages[imageIndex]);
        // Tapping the image opens the link and keeps the dialog up; tapping the surrounding layout
        // dismisses it and starts aClass.
        imgqq.setOnClickListener(new OpenChromeClassBlackListener(this));
        layout.setOnClickListener(new DismissStartClassListener(this,dialog,aClass));
        dialog.show();


    }else if(variant==1) {
        backgroundCount =6;
        Random backgroundRandom=new Random();
        // backgroundCount 6 gives nextInt(7), so 0..6; the same index also picks from closeImages,
        // so both arrays need seven entries.
        backgroundIndex = backgroundRandom.nextInt(backgroundCount - 0 + 1) + 0;


        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_qq2);
        RelativeLayout layout=dialog.findViewById(R.id.relmain);
        layout.setBackgroundResource(qrBackgrounds[backgroundIndex]);
        final TextView closeButton = dialog.findViewById(R.id.close_btn);

        final TextView imgclose = dialog.findViewById(R.id.close_img);
        // The close image matches the background because it uses the same backgroundIndex, for
        // example 3 picks qr4 with close4.
        imgclose.setBackgroundResource(closeImages[backgroundIndex]);
        final Animation blinkBtn = AnimationUtils.loadAnimation(context, R.anim.blink);
        imgclose.startAnimation(blinkBtn);

        // A tap on the background opens the link and the dialog stays; only close_btn dismisses it
        // and starts aClass.
        layout.setOnClickListener(new OpenChromeClassQqListener(this));
        closeButton.setOnClickListener(new DialogQq2DismissStartClassListener(this, dialog, aClass));

        dialog.show();


    }else if(variant==2){

        closeCount=1;
        Random closeRandom=new Random();
        // closeCount 1 gives nextInt(2), so 0 or 1.
        closeIndex = closeRandom.nextInt(closeCount - 0 + 1) + 0;


        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_qq3);
        RelativeLayout layout=dialog.findViewById(R.id.relmain);
        layout.setBackgroundResource(qq3Backgrounds[closeIndex]);
        final TextView closeButton = dialog.findViewById(R.id.close_btn);
        final TextView imgclose = dialog.findViewById(R.id.close_img);
        imgclose.setBackgroundResource(qq3CloseImages[closeIndex]);
        final Animation blinkBtn = AnimationUtils.loadAnimation(context, R.anim.blink);
        imgclose.startAnimation(blinkBtn);

        // As in the second layout, a background tap opens the link from getAfsTwo while close_btn
        // dismisses and starts aClass.
        layout.setOnClickListener(new DialogQq3OpenChromeClassListener(this));
        closeButton.setOnClickListener(new DialogQq3DismissStartClassListener(this, dialog, aClass));

        dialog.show();


    }


    }

}
