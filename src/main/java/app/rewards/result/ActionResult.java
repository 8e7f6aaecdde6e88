/*
 * Takes a name string and a success flag; declares no fields or methods.
 */
package app.rewards.result;

public class ActionResult {
    public ActionResult(String what, boolean success) {

    }
}
