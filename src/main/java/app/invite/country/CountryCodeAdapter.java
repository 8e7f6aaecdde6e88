/*
 * RecyclerView adapter that shows one localized country name for each name code in countries.
 * Nothing here fills that list, so it must be assigned from outside and the adapter then notified;
 * while the list is null the adapter reports zero rows. Each bind picks the CountryCodePicker
 * language that matches the app's current locale and looks up the country's name in the library
 * master list.
 */
package app.invite.country;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hbb20.CCPCountry;
import com.hbb20.CountryCodePicker;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;

import app.util.common.CountryUtil;

import java.util.List;
import java.util.Locale;

public class CountryCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<String> countries;

    public CountryCodeAdapter(Context context) {

        this.context = context;
    }

    @Override
    public int getItemCount() {

        return countries != null ? countries.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TextView tv = ((CountryViewHolder) holder).countryNameView;

        // Because the locale is read from the application context on every bind, a locale change
        // shows on the next rebind.
        Locale locale = CCcallApplication.appContext.getResources().getConfiguration().locale;
        CountryUtil.getLanguage();
        //Picking the picker language that matches the current locale
        CountryCodePicker.Language language = null;
        // The first entry wins when the code matches the locale language ignoring case, and either
        // the country is null or matches the locale's country.
        for (CountryCodePicker.Language perLanguage : CountryCodePicker.Language.values()) {
            if (perLanguage.getCode().equalsIgnoreCase(locale.getLanguage())) {
                // For example, locale pt_BR takes the first pt entry whose country is null or BR;
                // a pt entry for another country goes on to the script test.
                if (perLanguage.getCountry() == null || perLanguage.getCountry().equalsIgnoreCase(locale.getCountry())) {
                    language = perLanguage;
                    break;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On API 21 and up, an entry with a matching code is also accepted when its
                    // script is null or equals the locale's script; if no entry matches, language
                    // stays null.
                    if (perLanguage.getScript() == null || perLanguage.getScript().equalsIgnoreCase(locale.getScript())) {
                        language = perLanguage;
                        break;
                    }
                }
            }
        }
        tv.setText(CCPCountry.getCountryForNameCodeFromLibraryMasterList(context, language, countries.get(position)).getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new CountryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_country_layout, parent, false));
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {

        public TextView countryNameView;

        public CountryViewHolder(View itemView) {

            super(itemView);

            countryNameView = itemView.findViewById(R.id.tv_item_country_name);
        }
    }
}
