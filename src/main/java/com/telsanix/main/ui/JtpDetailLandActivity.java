/*
 * Mirrors JtpDetailActivity step for step, with the same layout, view ids, presenter type and
 * adapters. On creation it binds two adapters, reads the "aid" extra, and asks the presenter for a
 * key-to-name map and then for the detail record. updateYD keeps the map, and updateData uses it
 * to fill the grid with names, splits the HTML content into pieces for the list, sets the header
 * texts and shows the video icon when a video exists. The back icon ends the screen.
 */
package com.telsanix.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.telsanix.main.R;
import com.telsanix.main.adapter.JtpAdapter;
import com.telsanix.main.adapter.YuanDiaoAdapter;
import com.telsanix.main.bean.JtpDtetailBean;
import com.telsanix.main.mvp.persenter.activity.JtpDetailActivityPersenter;
import com.telsanix.main.mvp.views.activity.JtpDetailActivityViews;
import com.telsanix.main.ui.customview.MyGridView;
import com.telsanix.main.ui.customview.MyListView;
import com.telsanix.main.utils.HtmlUtil;
import com.telsanix.main.utils.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Receives the presenter's callbacks and handles clicks on the video and back icons.
 */
public class JtpDetailLandActivity extends BaseActivity<JtpDetailActivityPersenter> implements JtpDetailActivityViews ,View.OnClickListener{

    @BindView(R.id.activity_jtp_detail_username)
    TextView userName;
    @BindView(R.id.activity_jtp_detail_title)
    TextView title;
    @BindView(R.id.activity_jtp_detail_views)
    TextView views;
    @BindView(R.id.activity_jtp_detail_yuandiao)
    TextView yuandiao;
    @BindView(R.id.activity_jtp_detail_capo)
    TextView capo;
    @BindView(R.id.activity_jtp_detail_jiezou)
    TextView jiezou;
    @BindView(R.id.activity_jtp_detail_singer)
    TextView singer;
    @BindView(R.id.activity_jtp_detail_video)
    ImageView video;
    @BindView(R.id.activity_jtp_detail_grid)
    MyGridView gridView;
    @BindView(R.id.activity_jtp_detail_list)
    MyListView listView;
    @BindView(R.id.activity_jtp_detail_video_name)
    TextView videoName;
    @BindView(R.id.activity_jtp_detail_finger)
    TextView finger;
    @BindView(R.id.activity_jtp_detail_end)
    TextView end;
    @BindView(R.id.activity_jtp_detail_back)
    ImageView back;

    /**
     * Always overwritten in initData before the detail request, so this starting value never
     * reaches the presenter.
     */
    private String aid = "158359";
    /**
     * Built in initView apart from the presenter returned by buildPresenter; initData sends both
     * requests through this one.
     */
    private JtpDetailActivityPersenter jtpDetailActivityPersenter;

    private String videoUrl = "";
    /**
     * Set only by updateYD and read by dealWithSvg, so it is null until the map has arrived.
     */
    private HashMap<String,String> svgs;
    private YuanDiaoAdapter yuanDiaoAdapter;
    private JtpAdapter jtpAdapter;
    @Override
    protected JtpDetailActivityPersenter buildPresenter() {
        return new JtpDetailActivityPersenter(this,this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The last argument requests dark status-bar icons against the white bar color.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_white), true);
        // The adapters and presenter created in initView must exist before initData starts the
        // requests that fill them.
        initView();
        initData();
    }

    private void initView() {
        jtpDetailActivityPersenter = new JtpDetailActivityPersenter(this,this);
        yuanDiaoAdapter =new YuanDiaoAdapter(this);
        gridView.setAdapter(yuanDiaoAdapter);
        jtpAdapter = new JtpAdapter(this);
        listView.setAdapter(jtpAdapter);
        video.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void initData() {
        // The value is null when the intent has no "aid" extra, and it is passed to getJtpDetail
        // unchanged.
        aid = getIntent().getStringExtra("aid");
        // The asset map is asked for first, because dealWithSvg depends on it once the detail
        // callback comes.
        jtpDetailActivityPersenter.getAssetContent();
        jtpDetailActivityPersenter.getJtpDetail(aid);
    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void updateData(JtpDtetailBean data) {
        userName.setText(data.getData().getUsername());
        title.setText(data.getData().getTitle());
        views.setText(data.getData().getViewnum());
        // Both steps have preconditions: svg lookup needs svgs already stored, and content_y must
        // be non-null because split is called on it.
        dealWithSvg(data.getData().getSvgs());
        dealWithContent(data.getData().getContent_y());

        dealVideo(data.getData().getVideo());
    }

    //处理视频
    private void dealVideo(JtpDtetailBean.Data.Video videoBean) {
        // Nothing here hides the icon, so without a video it stays as the layout defines it.
        if (videoBean != null){
            video.setVisibility(View.VISIBLE);
        }
    }

    //处理文本
    private void dealWithContent(String data) {

        // Text is cut at each "</p>", and any piece that still contains "</div>" is cut again. For
        // example, "x</p>y</div>z" yields "x", then "y" and "z", in that order, with trailing
        // empty pieces removed by split.
        String[] pieces = data.split("</p>");
        List<String> contents = new ArrayList<>();

        for (int i = 0; i < pieces.length;i++){
            if (pieces[i].contains("</div>")){
                String[] subPieces = pieces[i].split("</div>");
                for (int j = 0; j < subPieces.length;j++){
                    // Only pieces whose HtmlUtil.geContent result is non-empty are added, and the
                    // stored string is that result, not the raw piece.
                    if (!TextUtils.isEmpty(HtmlUtil.geContent(subPieces[j]))){
                        contents.add(HtmlUtil.geContent(subPieces[j]));
                    }
                }
            }else {
                if (!TextUtils.isEmpty(HtmlUtil.geContent(pieces[i]))){
                    contents.add(HtmlUtil.geContent(pieces[i]));
                }
            }
        }
        // Hands the whole new list to the adapter, replacing what it showed before.
        jtpAdapter.setData(contents);
    }

    //处理svg
    private void dealWithSvg(List<String> data) {
        // Looks up each key in svgs and keeps only non-empty names, in the record's order and with
        // repeats. For example, keys [p, q] with svgs {q=B, r=C} yield [B].
        List<String> diao = new ArrayList<>();
        for (int i = 0; i < data.size(); i++){
            String name = svgs.get(data.get(i));

            if (!TextUtils.isEmpty(name)){
                diao.add(name);
            }
        }
        yuanDiaoAdapter.setData(diao);

    }

    @Override
    public void updateYD(HashMap<String, String> data) {
        // Keeps a reference to the caller's map, not a copy.
        svgs = data;


        // Prints each key and value through SystemUtil.print; no state is changed by the loop.
        Iterator iter = data.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String)entry.getKey();
            String val = (String)entry.getValue();
            SystemUtil.print("########################"+"Key = " + key + ", Value = " + val);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two icons registered in initView route clicks here.
        switch (view.getId()){
            case R.id.activity_jtp_detail_video:
                Intent intent = new Intent(this,VideoDeatilActivity.class);
                intent.putExtra("","");
                break;
            case R.id.activity_jtp_detail_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // Same layout id as JtpDetailActivity, which is why both share one set of view ids.
        return R.layout.activity_jtp_detail;
    }

}
