/*
 * Shows a three-column grid of other apps, built from a JSON array cached in shared preferences
 * under "myresult", and opens a tapped app's link with an ACTION_VIEW intent. onCreate starts
 * loading only when NetworkChecker reports a network. LoadAppsTask parses the cached string off
 * the main thread into radioModels. Then, back on the main thread, it either reveals the
 * empty-text view or calls populateList to attach the adapter. The back button asks for
 * confirmation: yes ends the whole task stack, and no returns to SplashActivity.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppPrefs;
import app.ads.NetworkChecker;
import app.ads.RecyclerItemClickListener;
import app.more.adapter.MoreAppAdapter;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.model.RadioModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class More_Activity extends AppCompatActivity {
    public Context context;
    public RecyclerView recyclerView;
    /**
     * Filled only by LoadAppsTask.doInBackground. The adapter and the click listener both read it,
     * and a tapped position can index it directly because the adapter is built over this same
     * list.
     */
    public ArrayList<RadioModel> radioModels = new ArrayList<>();
    public TextView emptyView;
    public NetworkChecker connectionHelper;
    public AppPrefs prefs;

    @Override
    public void onBackPressed() {
        // With setCancelable(false), neither the back key nor an outside tap closes the dialog, so
        // the user must pick one of the two buttons.
        final Dialog dialog = new Dialog(More_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);

        TextView Title1 = (TextView) dialog.findViewById(R.id.txtdialog);
        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        Button btnNo = (Button) dialog.findViewById(R.id.btn_no);

        dialog.show();
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Finishes this activity and every activity below it in the same task.
                finishAffinity();

            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Choosing no does not just close the dialog. It restarts the flow at
                // SplashActivity and finishes this screen.
                Intent intent = new Intent(More_Activity.this, SplashActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        context = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        recyclerView = findViewById(R.id.moreapprec);
        emptyView = findViewById(R.id.txtnodata);
        prefs = new AppPrefs(context);

        connectionHelper = new NetworkChecker(context);

        // Without a network nothing is parsed, and the empty-text view keeps whatever visibility
        // the layout gives it.
        if (connectionHelper.isNetworkAvailable()) {

            // An empty list starts the background parse; a list that is already filled is bound
            // straight away.
            if (radioModels.size() == 0) {
                new LoadAppsTask().execute();
            } else {
                populateList();
            }
        }
        // Taps are caught by a touch listener on the RecyclerView, not by the adapter. The
        // position selects the item's app_link, and an ActivityNotFoundException (no app can open
        // the link) is caught so the tap does nothing.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.ItemClickListener() {
            @Override
            public void onItemClick(View child, int position) {
                try {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(radioModels.get(position).app_link));
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                }
            }
        }));
    }

    /**
     * Parses on a background thread and writes into the outer radioModels. onPostExecute runs only
     * after doInBackground returns, so populateList always sees the finished list.
     */
    public class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        public String result = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {

            // A missing key yields the empty default, which skips parsing and ends in the empty
            // view.
            result = prefs.prefs.getString("myresult", "");

            if (result != null && !result.equalsIgnoreCase("")) {
                try {
                    // Each element must be an object with app_name, app_link, package_name and
                    // app_logo. A missing key or malformed JSON throws and is only logged, and
                    // items added before the failure stay in the list. For example, a bad third
                    // element leaves two apps shown.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject appObject = jsonArray.getJSONObject(i);
                        RadioModel radioModel = new RadioModel();
                        radioModel.app_name = appObject.getString("app_name");
                        radioModel.app_link = appObject.getString("app_link");
                        radioModel.package_name = appObject.getString("package_name");
                        radioModel.logo = appObject.getString("app_logo");
                        radioModels.add(radioModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (radioModels.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                populateList();
            }
        }
    }

    public final void populateList() {
        int numberOfColumns = 3;
        // Builds a new vertical staggered grid and a new adapter on each call, replacing any
        // earlier ones.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(numberOfColumns, LinearLayoutManager.VERTICAL));
        MoreAppAdapter moreAppAdapter = new MoreAppAdapter(context, radioModels);
        recyclerView.setAdapter(moreAppAdapter);
    }
}
