/*
 * Supplies list rows for a catalog of other apps, each row built from one Application entry. The
 * layout depends on the static connection mode in ServerInteraction: in mobile mode a row shows a
 * square icon, a name and a description sized from the screen width, and otherwise it shows a
 * full-width feature graphic. Images load through one ImageLoader shared by all adapter instances.
 * setOnclick opens the store page for the entry at a given position.
 */
package com.lorbemex.download;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbemex.moreapp.Application;
import com.lorbemex.utility.RequestParser;
import com.lorbemex.utility.ServerInteraction;
import com.test.activity.R;

import java.util.ArrayList;

public class LazyAdapter extends BaseAdapter {

    private Activity activity;
    String path = "http://appcatalog.example/moreapp/";
    ArrayList<Application> application;
    int screenwidth;
    int iconWidth;
    int viewWidth;
    int layoutHeight;
    int viewHeight;
    private LayoutInflater inflater = null;
    /**
     * Static and created only while still null, so later adapters reuse the first loader, which is
     * built from the application context.
     */
    public static ImageLoader imageLoader;


    public LazyAdapter(Activity activity, ArrayList<Application> applicationArrayList) {
        this.activity = activity;
        // Sizes are derived once here; for example, a 1080-pixel width gives an icon of
        // (int)(1080/5.5)=196 and a row height of (int)(196*1.2)=235. Outside mobile mode both
        // stay 0.
        screenwidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        if (ServerInteraction.connectionmode == ServerInteraction.CONNECTION_MOBILE) {
            iconWidth = (int) (screenwidth / 5.5);
            layoutHeight = (int) (iconWidth * 1.2);
        }
        application = applicationArrayList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (imageLoader == null) {
            imageLoader = new ImageLoader(activity.getApplicationContext());
        }
    }

    @Override
    public int getCount() {
        return application.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the Application, so callers must index the list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row is reused as is, so the fields set below are rewritten on each call to
        // replace values from the row's earlier position.
        if (convertView == null)
            vi = inflater.inflate(R.layout.moreapp_item_layout, null);

        if (ServerInteraction.connectionmode == ServerInteraction.CONNECTION_MOBILE) {
            Log.d("mobAd", "icon width " + iconWidth);
            ImageView image = (ImageView) vi.findViewById(R.id.moreapp_icon); // thumb image
            image.setVisibility(View.VISIBLE);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageLoader.DisplayImage(application.get(position).getIconUrl(), image);
            // The icon gets fresh RelativeLayout params so that a vertical-centre rule can be
            // added to them next.
            image.setLayoutParams(new RelativeLayout.LayoutParams(iconWidth, iconWidth));
            RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            image.setLayoutParams(iconParams);
            TextView appName = (TextView) vi.findViewById(R.id.moreapp_appname);
            appName.setText(application.get(position).getAppname());
            appName.setVisibility(View.VISIBLE);
            TextView description = (TextView) vi.findViewById(R.id.moreapp_decription);
            description.setText(activity.getString(R.string.moreapp_description));
            description.setVisibility(View.VISIBLE);
            vi.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight));
        } else {
            ImageView image = (ImageView) vi.findViewById(R.id.image);
            image.setVisibility(View.VISIBLE);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageLoader.DisplayImage(application.get(position).getFeaturegraphicUrl(), image);
            // The graphic size is computed only for the first row and kept in fields, so every
            // later row reuses that width and height.
            if (position == 0) {
                viewWidth = screenwidth;
                // A ratio below 0.1 is treated as unusable, so the height comes from the
                // drawable's own proportions; otherwise, for example, a ratio of 2.0 on a
                // 1080-pixel screen gives a height of 540.
                if (RequestParser.aspectratio < .1) {
                    viewHeight = (screenwidth * image.getDrawable().getIntrinsicHeight()) / image.getDrawable().getIntrinsicWidth();
                } else {
                    viewHeight = (int) (screenwidth / RequestParser.aspectratio);
                }
                Log.d("check", "viewWidth " + viewWidth + " viewHeight " + viewHeight);
            }
            image.setLayoutParams(new RelativeLayout.LayoutParams(viewWidth, viewHeight));
        }
        return vi;
    }

    public void setOnclick(final int position) {
        try {
            // The store details URI carries the package name plus a percent-encoded referrer that
            // holds the connection mode and the package name as campaign fields.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + application.get(position).getPkgname() + "&referrer=utm_source%3Dmoreapp%26utm_medium%3D" + ServerInteraction.connectionmode + "%26utm_term%3D" + application.get(position).getPkgname() + "%26utm_content%3Dbuttonclick%26utm_campaign%3Dwinner")));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
