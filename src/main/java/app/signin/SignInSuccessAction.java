/*
 * When the success dialog is confirmed, posts a sticky SignInEvent carrying the account, so
 * EventBus subscribers registered later still receive the latest one.
 */
package app.signin;

import app.util.common.DialogUtil;

import org.greenrobot.eventbus.EventBus;

public class SignInSuccessAction implements DialogUtil.ActionCallback {

    public final SignInSubscriber subscriber;

    public SignInSuccessAction(SignInSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void onConfirm() {
        EventBus.getDefault().postSticky(new SignInEvent("sign_in", subscriber.account));
    }
}
