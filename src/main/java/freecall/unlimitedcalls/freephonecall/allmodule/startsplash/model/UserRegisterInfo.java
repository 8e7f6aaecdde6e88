/*
 * Gson model of the decrypted sign-up reply that CallBaseActivityViewModel parses and hands to
 * PjSipManager.registerSip and UserInfoHolder. It adds point counters, limits, SIP credentials and
 * a server list to the inherited errcode and errmsg.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model;

import com.google.gson.annotations.SerializedName;

import freecall.unlimitedcalls.freephonecall.commonbase.basecall.bean.BeanReturnBase;

import java.util.List;

public class UserRegisterInfo extends BeanReturnBase {

    public int points;
    public int offer_points;
    public int reward_points;
    public int invite_points;
    public int max_video;
    public int video_interval;
    public int max_wheel;
    public int wheel_points;
    public int new_user;
    public int interval;
    public String sip;
    public String phone;
    public String passwd;
    public String mode;
    public double max_rate;
    public String invite;
    public InviteCountryPointsBean invite_country_points;
    public List<ServersBean> servers;

    public static class InviteCountryPointsBean {

        @SerializedName("10000")
        public List<String> _$10000;
        @SerializedName("3000")
        public List<String> _$3000;

    }

    public static class ServersBean {

        public String host;
        public String port;
        public String enport;
        public String prefix;

    }
}
