/*
 * Gson model of the decrypted price lookup reply that getCreditsPreCall parses, adding routing and
 * points fields.
 */
package freecall.unlimitedcalls.freephonecall.commonbase.basecall.bean;

public class BeanReturnPreCall extends BeanReturnBase {

    public String iso;
    public String geo;
    public String type;
    public String prefix;
    public String phone;
    public String tz;
    public String carrier;
    public String route_name;
    public int points;

}
