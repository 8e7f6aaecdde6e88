/*
 * Empty subclass of BeanReturnBase that gives Gson a concrete target type when PhoneNumberObserver
 * parses responses.
 */
package i.a.a.b.f.bean;

import freecall.unlimitedcalls.freephonecall.commonbase.basecall.bean.BeanReturnBase;

public class PhoneNumberBean extends BeanReturnBase {
}
