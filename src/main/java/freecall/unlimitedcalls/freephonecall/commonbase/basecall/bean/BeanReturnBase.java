/*
 * Common errcode and errmsg fields inherited by the reply models.
 */
package freecall.unlimitedcalls.freephonecall.commonbase.basecall.bean;

public class BeanReturnBase {

    public int errcode;
    public String errmsg;

}
