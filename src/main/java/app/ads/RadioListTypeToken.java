/*
 * Captures the generic type ArrayList<RadioModel> so Gson can deserialize such lists.
 */
package app.ads;

import com.google.gson.reflect.TypeToken;

import freecall.unlimitedcalls.freephonecall.model.RadioModel;

import java.util.ArrayList;

public class RadioListTypeToken extends TypeToken<ArrayList<RadioModel>> {
    public RadioListTypeToken(AppPrefs prefs) {
        super();
    }
}
