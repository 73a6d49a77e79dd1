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
            holder.up = convertView.findViewById(R.id.adapter_jtp_up);
            holder.down = convertView.findViewById(R.id.adapter_jtp_down);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String str = beans.get(position);
        List<Integer> startIndex = new ArrayList<>();

        // Lines without "[" hide up and show the whole string in down.
        if (str.contains("[")) {
            holder.up.setVisibility(View.VISIBLE);
            String upText = "";
            String downText = "";

            // Characters outside brackets go to downText and add one spacer to upText. Characters inside
            // go only to upText and raise wzzwfNum. Each later outside character then uses the half
            // spacer instead, one per bracketed character. Example "a[C]b": downText "ab", startIndex
            // [1], upText is wzzwf, "C", wzzwf_half.
            boolean isInBracket = false;
            int wzzwfNum = 0;
            for (int i = 0; i < str.length(); i++) {
                String charStr = "" + str.charAt(i);
                if (charStr.equalsIgnoreCase("[")) {
                    isInBracket = true;
                } else if (charStr.equalsIgnoreCase("]")) {
                    // Records the index in downText where the bracket closed, i.e. the next outside
                    // character.
                    startIndex.add(downText.length());
                    isInBracket = false;
                }
                if (!charStr.equalsIgnoreCase("[") && !charStr.equalsIgnoreCase("]")) {
                    if (!isInBracket) {
                        if(wzzwfNum > 0){
                            wzzwfNum--;
                            upText = upText + mContext.getResources().getString(R.string.wzzwf_half);
                        }else{
                            upText = upText + mContext.getResources().getString(R.string.wzzwf);
                        }
                        downText = downText + charStr;
                    } else {
                        wzzwfNum++;
                        upText = upText + charStr;
                    }
                }
            }
            holder.up.setText(upText);
            // startIndex positions refer to downText, not to the raw line, since brackets and bracketed
            // text are left out.
            holder.down.setText(SpannableUtil.getClickableSpan(downText, startIndex));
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
