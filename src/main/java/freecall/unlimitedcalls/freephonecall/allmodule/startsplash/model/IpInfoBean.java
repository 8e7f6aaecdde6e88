/*
 * Seven public string fields describing one IP address lookup result, with no behaviour.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model;

public class IpInfoBean {

    public String ip;
    public String city;
    public String region;
    public String country;
    public String loc;
    public String org;
    public String readme;

}
