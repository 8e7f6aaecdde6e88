/*
 * Lists app entries from a list of RadioModel items, with each row showing a name and a
 * Glide-loaded logo. It binds rows exactly as MainMoreAppAdapter does but inflates them from
 * custom_moreapp. The list and context are set once in the constructor.
 */
package app.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.model.RadioModel;

import java.util.List;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.MoreAppViewHolder> {
    public List<RadioModel> apps;
    public Context context;
    public LayoutInflater inflater=null;

    public MoreAppAdapter(Context context, List<RadioModel> apps) {
        super();
        this.apps = apps;
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // The apps list must be non-null, because its size is read without a check.
        return this.apps.size();
    }

    @Override
    public void onBindViewHolder(MoreAppViewHolder vh, int i) {
        vh.title.setText(apps.get(i).app_name);
        // Selecting the title lets a TextView that uses marquee ellipsizing scroll long names.
        vh.title.setSelected(true);
        // Glide loads the logo asynchronously and ties the request to the view, so a later load
        // into a recycled row replaces the earlier one.
        Glide.with(context).load(apps.get(i).logo).into(vh.icon);
        System.gc();
    }

    @Override public MoreAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreAppViewHolder(inflater.inflate(R.layout.custom_moreapp, parent, false));
    }

    public class MoreAppViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;

        public MoreAppViewHolder(View itemView) {
            super(itemView);
            icon= (ImageView) itemView.findViewById(R.id.imgmore);
            RelativeLayout relparent= (RelativeLayout) itemView.findViewById(R.id.relmore);
            title=(TextView)itemView.findViewById(R.id.adstitle);
        }
    }
}
