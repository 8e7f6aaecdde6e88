/*
 * A stateless singleton LiveData Observer whose onChanged casts each value to UserRegisterInfo and
 * reads BaseCallActivity.DEFAULT_CODE.
 */
package freecall.unlimitedcalls.freephonecall.commonbase.basecall.viewmodel;

import androidx.lifecycle.Observer;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.UserRegisterInfo;

import app.call.basecall.ui.BaseCallActivity;

public final
        class UserRegisterInfoObserver implements Observer {

    public static final
        UserRegisterInfoObserver INSTANCE
                = new UserRegisterInfoObserver();

    /**
     * Private, so INSTANCE is the only object.
     */
    private
    UserRegisterInfoObserver()
    {
    }

    @Override
    public final
    void onChanged( Object obj )
    {
        // A null value passes the cast; a value of any other type throws ClassCastException.
        UserRegisterInfo userRegisterInfo
                = ( UserRegisterInfo )obj
        ;

        int defaultCode = BaseCallActivity.DEFAULT_CODE;

    }
}
