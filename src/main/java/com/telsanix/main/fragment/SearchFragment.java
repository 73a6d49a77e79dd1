/*
 * Shows a search screen with two tab labels, of which exactly one is marked selected with a blue
 * underline drawable, and a text box with a search icon. The guitar tab starts selected. Tapping
 * the other tab moves both the selected state and the underline, while tapping the tab that is
 * already selected changes nothing. No presenter is built for this fragment.
 */
package com.telsanix.main.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telsanix.main.R;
import com.telsanix.main.mvp.persenter.BasePresenter;

public class SearchFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.fragment_search_jiao_cheng)
    TextView jiaoCheng;
    @BindView(R.id.fragment_search_guitar)
    TextView guitar;
    @BindView(R.id.fragment_search_edit)
    EditText edit;
    @BindView(R.id.fragment_search_search)
    Button search;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initedView();
    }

    /**
     * The selected flag and the underline drawable are set separately, so every state change in
     * this class updates both, starting with the guitar tab here.
     */
    private void initedView() {
        guitar.setSelected(true);
        seleted(guitar);
        seletedEdit(edit);
        jiaoCheng.setOnClickListener(this);
        guitar.setOnClickListener(this);
        search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_search_jiao_cheng:
                // An empty branch: a tap on the tab that is already selected leaves both tabs as
                // they are.
                if (jiaoCheng.isSelected()) {

                } else {
                    guitar.setSelected(false);
                    noSeleted(guitar);
                    jiaoCheng.setSelected(true);
                    seletedJiaoCheng(jiaoCheng);
                }
                break;
            case R.id.fragment_search_guitar:
                if (guitar.isSelected()) {

                } else {
                    jiaoCheng.setSelected(false);
                    noSeleted(jiaoCheng);
                    guitar.setSelected(true);
                    seleted(guitar);
                }
                break;

        }
    }

    @Override
    public BasePresenter buildPresenter() {
        return null;
    }

    /**
     * Underline at full minimum width and half height: a drawable of 40x10 draws at 40x5 below the
     * text.
     */
    public void seletedJiaoCheng(TextView textview) {
        Drawable drawable = getResources().getDrawable(R.drawable.blue);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight() / 2);
        textview.setCompoundDrawables(null, null, null, drawable);
    }

    /**
     * Same underline but 1.5 times as wide: with a 40x10 minimum size the bounds become 60x5,
     * since (40*3)/2 = 60 and 10/2 = 5; integer division drops any remainder.
     */
    public void seleted(TextView textview) {
        Drawable drawable = getResources().getDrawable(R.drawable.blue);
        drawable.setBounds(0, 0, (drawable.getMinimumWidth() * 3) / 2, drawable.getMinimumHeight() / 2);
        textview.setCompoundDrawables(null, null, null, drawable);
    }

    /**
     * Draws the search icon at three times its minimum size on the left of the box, so 16x16
     * becomes 48x48.
     */
    public void seletedEdit(EditText text) {
        Drawable drawable = getResources().getDrawable(R.mipmap.search_little);
        drawable.setBounds(0, 0, drawable.getMinimumWidth()*3, drawable.getMinimumHeight()*3);
        text.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Clears all four compound drawables, which removes the underline.
     */
    public void noSeleted(TextView textview) {
        textview.setCompoundDrawables(null, null, null, null);
    }
}
