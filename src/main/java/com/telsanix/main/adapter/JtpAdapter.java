package com.telsanix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsanix.main.R;
import com.telsanix.main.utils.SpannableUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter for lines of text. Bracketed parts of a line go to the upper text over the spot
 * where they occur.
 */
public class JtpAdapter extends BaseAdapter {

    private List<String> beans = new ArrayList<>();

    private Context mContext;


    public JtpAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<String> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses convertView and its cached holder so views are looked up only once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_jtp, parent, false);
            holder.up = (TextView) convertView.findViewById(R.id.adapter_jtp_up);
            holder.down = (TextView) convertView.findViewById(R.id.adapter_jtp_down);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String str = beans.get(position);
        List<Integer> startIndex = new ArrayList<>();

        // Lines without "[" hide up and show the whole string in down.
        if (str.contains("[")) {
            holder.up.setVisibility(View.VISIBLE);
            String start = "";
            String end = "";

            // Characters outside brackets go to end and add one spacer to start. Characters inside
            // go only to start and raise wzzwfNum. Each later outside character then uses the half
            // spacer instead, one per bracketed character. Example "a[C]b": end "ab", startIndex
            // [1], start is wzzwf, "C", wzzwf_half.
            boolean isInBracket = false;
            int wzzwfNum = 0;
            for (int i = 0; i < str.length(); i++) {
                String str2 = "" + str.charAt(i);
                if (str2.equalsIgnoreCase("[")) {
                    isInBracket = true;
                } else if (str2.equalsIgnoreCase("]")) {
                    // Records the index in end where the bracket closed, i.e. the next outside
                    // character.
                    startIndex.add(end.length());
                    isInBracket = false;
                }
                if (!str2.equalsIgnoreCase("[") && !str2.equalsIgnoreCase("]")) {
                    if (!isInBracket) {
                        if(wzzwfNum > 0){
                            wzzwfNum--;
                            start = start + mContext.getResources().getString(R.string.wzzwf_half);
                        }else{
                            start = start + mContext.getResources().getString(R.string.wzzwf);
                        }
                        end = end + str2;
                    } else {
                        wzzwfNum++;
                        start = start + str2;
                    }
                }
            }
            holder.up.setText(start);
            // startIndex positions refer to end, not to the raw line, since brackets and bracketed
            // text are left out.
            holder.down.setText(SpannableUtil.getClickableSpan(end, startIndex));
        } else {
            holder.up.setVisibility(View.GONE);
            holder.down.setText(str);
        }

        return convertView;
    }


    /**
     * Cached in the row view's tag to skip findViewById on reuse.
     */
    class ViewHolder {
        TextView up;
        TextView down;
    }
}
