package freecall.unlimitedcalls.freephonecall.commonbase.basecall.viewmodel;

import androidx.lifecycle.Observer;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.UserRegisterInfo;

import app.call.basecall.ui.BaseCallActivity;

/**
 * Stateless observer shared through INSTANCE. It casts every value to UserRegisterInfo, so a value
 * of another type throws ClassCastException.
 */
public final /* synthetic */
        class $$Lambda$BaseActivity$6VsFYeDt98qQjMRHu6Fq9NZPD_c implements Observer {

    public static final /* synthetic */
        $$Lambda$BaseActivity$6VsFYeDt98qQjMRHu6Fq9NZPD_c INSTANCE
                = new $$Lambda$BaseActivity$6VsFYeDt98qQjMRHu6Fq9NZPD_c();

    private
    $$Lambda$BaseActivity$6VsFYeDt98qQjMRHu6Fq9NZPD_c()
    {
    }

    @Override
    public final
    void onChanged( Object obj )
    {
        UserRegisterInfo userRegisterInfo
                = ( UserRegisterInfo )obj
        ;

        int defaultCode = BaseCallActivity.DEFAULT_CODE;

    }
}
