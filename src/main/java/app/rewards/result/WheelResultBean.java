/*
 * Distinct result type adding nothing to what BeanReturnBase declares.
 */
package app.rewards.result;

import freecall.unlimitedcalls.freephonecall.commonbase.basecall.bean.BeanReturnBase;

public class WheelResultBean extends BeanReturnBase {
}
