// Stand-in for the chihane JDAddressSelector library's chihane.jdaddressselector.BottomDialog
// (library not served): a dialog at the bottom of the screen that lists provinces, then the cities
// of the one tapped, then its counties, and reports the picked province/city/county (no street
// level here, so street is null). The address tree is read from the app's assets/city.json
// ([{areaName, cities:[{areaName, counties:[{areaName}]}]}]).
package chihane.jdaddressselector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;

public class BottomDialog extends Dialog {

    private OnAddressSelectedListener listener;
    private final TextView titleView;
    private final ArrayAdapter<String> listAdapter;
    private JSONArray provinces;
    private JSONArray level;
    private int depth;
    private Province province;
    private City city;

    public BottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (12 * density);
        titleView.setPadding(pad, pad, pad, pad);
        root.addView(titleView);
        ListView listView = new ListView(context);
        listAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (300 * density)));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (provinces != null) {
            return;
        }
        try {
            InputStream in = getContext().getAssets().open("city.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            provinces = new JSONArray(out.toString("UTF-8"));
        } catch (Exception e) {
            provinces = new JSONArray();
        }
        showLevel(0, provinces);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    private void showLevel(int newDepth, JSONArray items) {
        depth = newDepth;
        level = items == null ? new JSONArray() : items;
        titleView.setText(depth == 0 ? "请选择省份" : depth == 1 ? "请选择城市" : "请选择区县");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < level.length(); i++) {
            JSONObject o = level.optJSONObject(i);
            names.add(o == null ? "" : o.optString("areaName"));
        }
        listAdapter.clear();
        listAdapter.addAll(names);
        listAdapter.notifyDataSetChanged();
    }

    private void pick(int position) {
        JSONObject item = level.optJSONObject(position);
        if (item == null) {
            return;
        }
        String name = item.optString("areaName");
        if (depth == 0) {
            province = new Province();
            province.name = name;
            city = null;
            JSONArray cities = item.optJSONArray("cities");
            if (cities != null && cities.length() > 0) {
                showLevel(1, cities);
                return;
            }
            report(null);
        } else if (depth == 1) {
            city = new City();
            city.name = name;
            JSONArray counties = item.optJSONArray("counties");
            if (counties != null && counties.length() > 0) {
                showLevel(2, counties);
                return;
            }
            report(null);
        } else {
            County county = new County();
            county.name = name;
            report(county);
        }
    }

    private void report(County county) {
        Province p = province;
        City c = city;
        showLevel(0, provinces);
        if (listener != null) {
            listener.onAddressSelected(p, c, county, null);
        }
    }
}
