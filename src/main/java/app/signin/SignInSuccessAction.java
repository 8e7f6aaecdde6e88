package app.signin;

import app.util.common.DialogUtil;

import m.a.a.c;

public class SignInSuccessAction implements DialogUtil.ActionCallback {

    public final SignInSubscriber subscriber;

    public SignInSuccessAction(SignInSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void onConfirm() {
        c.b().j(new SignInEvent("sign_in", subscriber.account));
    }
}
