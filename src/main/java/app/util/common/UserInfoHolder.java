/*
 * Holds the registered user's info for the whole process, both as a plain field and as LiveData.
 * Setting it posts the value to observers and copies the wheel points into preferences under
 * "pointTotal".
 */
package app.util.common;

import androidx.lifecycle.MutableLiveData;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.UserRegisterInfo;
import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;

public class UserInfoHolder {
    // 用户信息
    public UserRegisterInfo userInfo;
    // 使用volatile确保多线程中的可见性
    public volatile MutableLiveData<UserRegisterInfo> userInfoLiveData;

    /**
     * 判断 LiveData 是否为空，如果为空则创建
     */
    private UserInfoHolder() {
        if (userInfoLiveData == null) {
            userInfoLiveData = new MutableLiveData<>();
        }
    }

    /**
     * 设置用户信息并将积分保存到SharedPreferences
     */
    public void setUserInfo(UserRegisterInfo userInfo) {
        this.userInfo = userInfo;
        // postValue allows this call from any thread. Observers receive the value later, on the
        // main thread.
        userInfoLiveData.postValue(userInfo);
        int totalPoints = userInfo.wheel_points;
        // 保存到本地的SharedPreferences
        PrefsHelper.putInt(CCcallApplication.appContext, "pointTotal", totalPoints);
    }

    /**
     * 单例持有者
     */
    public static class SingletonHolder {
        public static final UserInfoHolder INSTANCE = new UserInfoHolder();
    }

}
