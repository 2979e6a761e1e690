/*
 * Hosts an article web page with a comment bar below it. The presenter loads the page and calls
 * showCommentCount, and tapping the bar asks the presenter to open the comments. Every link the
 * page tries to load passes through overrideUrlLoading. It sends the "lzj3000" scheme to the
 * router and launches installed apps for intent links. Because openLinksInApp is true, it hands
 * all other links to the presenter's openLink2.
 */
package com.belvivia.shanyi.feature.app.browser.comment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.util.PackageUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.webview.BaseWebFragment;
import com.tencent.smtt.sdk.WebView;

public class CommentWebFragment extends BaseWebFragment<CommentWebContract.Presenter> implements
        CommentWebContract.CommentView, View.OnClickListener {
    private TextView countView;
    private View commentView;

    /**
     * Web links in the article open as app pages, so the article keeps its comment bar.
     */
    private boolean openLinksInApp = true;


    public CommentWebFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_party_detail);
        getDefaultState().setIconRes(R.mipmap.app_img_404_empty);
        getDefaultState().setTitleRes(R.string.information_detail_empty_title);
        getDefaultState().setMessageRes(R.string.information_detail_empty_message);
    }


    @Override
    protected boolean overrideUrlLoading(WebView pv, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Links in the "lzj3000" scheme are routed in-app, and returning true marks them as
        // handled here.
        if ("lzj3000".equalsIgnoreCase(scheme)) {
            getPresenter().routeUrl(url);
            return true;
        } else if (url.startsWith("intent://")) {
            // For an intent link, the "package" query parameter picks the app to launch. If that
            // app is not installed, the "download" query parameter replaces the URL and the base
            // handling takes over.
            String packageName = uri.getQueryParameter("package");
            if (PackageUtils.isInstalled(packageName)) {
                PackageUtils.launch(getContext(), packageName);
                return true;
            } else {
                url = uri.getQueryParameter("download");
                return super.overrideUrlLoading(pv, url);
            }
        }
        else if (!openLinksInApp){
            return super.overrideUrlLoading(pv, url);
        }else{
            getPresenter().openLink2(url);
            return true;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The bridge is added after the base setup. The listener goes on commentView, which
        // initView looks up.
        addJsBridge(new CommentJsBridge());
        ViewUtils.setOnClickListener(commentView,this);
    }

    @Override
    public void initView() {
        super.initView();
        countView=findView(R.id.count);
        commentView=findView(R.id.info_comment);
    }

    @Override
    public void showCommentCount(int statistics) {
        // A count of zero or less shows the comment prompt. A count such as 12 shows "查看全部 "
        // followed by comment_count_btn formatted with 12.
        if(statistics<=0){
            ViewUtils.setText(countView, ResourceHelper.getStringOrEmpty(R.string.i_wanna_comment));
        }else{
            ViewUtils.setText(countView,"查看全部 "+ ResourceHelper.getFormattedString(R.string.comment_count_btn,statistics));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.info_comment) {
            getPresenter().openComment();
        }
    }
}
