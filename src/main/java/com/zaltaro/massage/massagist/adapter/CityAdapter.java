/*
 * Backs a city picker list. Each row shows a CityInfoBean's area name, with an uppercase letter
 * header above the first city of each letter group, and a tap hands that city to
 * SelectCityActivity.setResult. The search and section lookups walk the same list in order and
 * return the first matching index or -1. Headers and section jumps line up only when the list is
 * ordered by letter.
 */
package com.zaltaro.massage.massagist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.CityInfoBean;
import com.zaltaro.massage.massagist.activity.SelectCityActivity;

import app.util.AppUtils;

import java.util.List;

public class CityAdapter extends BaseAdapter {
    public SelectCityActivity activity;
    public List<CityInfoBean> cities;

    public CityAdapter(SelectCityActivity activity, List<CityInfoBean> cities) {
        this.activity = activity;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so both lookups below return -1 without touching it.
        return cities != null ? cities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cities != null ? cities.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Matches if the city's letter or pinyin starts with the trimmed query (ignoring case), or if
     * its area name contains the raw query. For example, query "sh" against pinyin
     * "beijing","shanghai" returns 1; the earliest hit wins.
     */
    public int getPositionForSearch(String cityName) {
        int position = -1;
        for (int i = 0; i < getCount(); i++) {
            if (AppUtils.trimOrEmpty(cities.get(i).getLetter()).toLowerCase().startsWith(AppUtils.trimOrEmpty(cityName).toLowerCase())
                    || cities.get(i).getAreaName().contains(cityName)
                    || AppUtils.trimOrEmpty(cities.get(i).getPinyin()).toLowerCase().startsWith(AppUtils.trimOrEmpty(cityName).toLowerCase())) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Cities whose letter is empty are skipped; -1 means no city starts with that section letter.
     */
    public int getPositionForSection(String section) {
        int position = -1;
        String letter;
        for (int i = 0; i < getCount(); i++) {
            letter = cities.get(i).getLetter();
            if (letter.length() >= 1 && letter.substring(0, 1).equalsIgnoreCase(section)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Returns a char code rather than an index, e.g. letter "B" gives 66. Unlike
     * getPositionForSection this is case-sensitive, so "b" gives 98.
     */
    public int getSectionForPosition(int position) {
        return cities.get(position).getLetter().charAt(0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        CityInfoBean cityInfoBean = cities.get(position);
        // The holder is built once per inflated row and reused, so every branch below sets
        // visibility explicitly.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_select_city, null);
            holder.letterView = convertView.findViewById(R.id.tv_letter);
            holder.nameView = convertView.findViewById(R.id.tv_name);
            holder.lineView = convertView.findViewById(R.id.vw_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Headers appear at the top and wherever the first letter differs from the previous
        // city's. For letters "A","A","B", headers show at 0 and 2 only.
        if (position == 0 && cityInfoBean.getLetter().length() >= 1) {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(cityInfoBean.getLetter().substring(0, 1).toUpperCase());
        } else {
            if (cities.get(position).getLetter().length() >= 1 && cities.get(position - 1).getLetter().length() >= 1
                    && !cities.get(position).getLetter().substring(0, 1).equalsIgnoreCase(cities.get(position - 1).getLetter().substring(0, 1))) {
                holder.letterView.setVisibility(View.VISIBLE);
                holder.letterView.setText(cityInfoBean.getLetter().substring(0, 1).toUpperCase());
            } else {
                holder.letterView.setVisibility(View.GONE);
            }
        }
        // The divider is hidden under the last city of a group (index 1 for "A","A","B"); the
        // final row keeps it.
        if (position < cities.size() - 1 && cities.get(position).getLetter().length() >= 1 && cities.get(position + 1).getLetter().length() >= 1
                && !cities.get(position).getLetter().substring(0, 1).equalsIgnoreCase(cities.get(position + 1).getLetter().substring(0, 1))) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(AppUtils.trimOrEmpty(cityInfoBean.getAreaName()));
        // Re-tagging on every bind makes a recycled row report the city it currently shows.
        holder.nameView.setTag(cityInfoBean);
        holder.nameView.setOnClickListener(view -> {
            if (view.getTag() != null && view.getTag() instanceof CityInfoBean) {
                CityInfoBean cityBean = (CityInfoBean) view.getTag();
                activity.setResult(cityBean);
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        public TextView letterView;
        public View lineView;
        public TextView nameView;
    }
}
