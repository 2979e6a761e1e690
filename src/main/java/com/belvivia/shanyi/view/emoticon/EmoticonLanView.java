/*
 * Shows the downloaded emoticons as a 90dp horizontal strip, filled when the view is constructed.
 * loadLocalEmoticons rebuilds the list from the comma-separated names stored under
 * "emoticon.name.list". If the directory is missing, or any name is blank or lacks its PNG, it
 * calls downloadEmoticons. That method takes the first server entry, downloads its zip to zipPath,
 * unzips it into emoticonDir on an io thread and stores the names, and on completion calls
 * loadLocalEmoticons again on the main thread. The directory, zip path and preference key are the
 * same ones EmoticonView uses.
 */
package com.belvivia.shanyi.view.emoticon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.AppContext;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.util.ZipUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 表 情 。
 */
public class EmoticonLanView extends LinearLayout {

    private RecyclerView recyclerView;
    private EmoticonItemAdapter adapter;

    /**
     * Both paths sit under the downloader's default save root, and the zip is stored inside the
     * emoticon directory it is unpacked into.
     */
    static String emoticonDir = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), "emoticon");
    static String zipPath = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), "emoticon/emoticon.zip");

    public EmoticonLanView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public EmoticonLanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        recyclerView = new RecyclerView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(90));
        recyclerView.setLayoutParams(params);
        addView(recyclerView);
        loadLocalEmoticons();
    }

    private void loadLocalEmoticons(){
        File file = new File(emoticonDir);
        if(file.exists()){
            ArrayList<Emoticon> emoticons = new ArrayList<>();
            String nameStrs = SharedPrefs.getString2("emoticon.name.list");
            // An empty stored string splits into one empty name, which fails the check below and
            // starts a download.
            String[] names = nameStrs.split(",");
            for (int i = 0; i <names.length ; i++) {
                // For a stored value "smile,cry" this yields emoticonDir/smile.png and then
                // emoticonDir/cry.png.
                String imgFilePath = file+"/"+names[i]+".png";
                File imgFile = new File(imgFilePath);
                // A single bad entry discards the whole list: nothing is shown and the set is
                // fetched again.
                if(StringUtils2.isEmpty(names[i])|| !imgFile.exists()){
                    file.delete();
                    downloadEmoticons();
                    return;
                }
                Emoticon emoticon = new Emoticon();
                emoticon.setName(names[i]);
                emoticon.setPath(imgFilePath);
                emoticons.add(emoticon);
            }
            showEmoticons(emoticons);
        }else {
            downloadEmoticons();
        }
    }

    private void downloadEmoticons(){
        AppServices.getAppService().loadEmoticons().subscribe(new ErrorHandlingObserver<List<Emoticon>>() {
            @Override
            protected void onApiError(CodedException e) {
                super.onApiError(e);
            }

            @Override
            public void onNext(List<Emoticon> emoticons) {
                if(!StringUtils2.isEmpty(emoticons)){
                    // Only the first entry is used: its link is the zip, and its names become the
                    // stored list.
                    Emoticon first = emoticons.get(0);
                    if(first == null || StringUtils2.isEmpty(first.getLink())){
                        return;
                    }
                    FileDownloader it = FileDownloader.getImpl();
                    BaseDownloadTask task = it.create(first.getLink());
                    // Force re-download fetches the zip even if one exists at zipPath. Ignoring
                    // progress callbacks leaves only completed and error to handle, after up to 3
                    // automatic retries.
                    task.setPath(zipPath).setAutoRetryTimes(3).setForceReDownload(true).setCallbackProgressIgnored().setListener(new FileDownloadSampleListener() {
                            @Override
                            protected void completed(BaseDownloadTask task) {
                                Observable.create(o -> {
                                    try {
                                        ZipUtils.unzip(new File(task.getPath()),emoticonDir);
                                        String names = "";
                                        // Joins the names with commas, so [a, b, c] becomes
                                        // "a,b,c"; a null names array throws here and ends in the
                                        // same toast.
                                        for (String name:first.getNames()){
                                            if(StringUtils2.isEmpty(names)){
                                                names = name;
                                            }else {
                                                names = names +","+name;
                                            }
                                        }
                                        SharedPrefs.putString2("emoticon.name.list",names);
                                        // Completion is signalled only on success, and only
                                        // completion triggers the reload, so a failed unzip does
                                        // not reload.
                                        o.onComplete();
                                    }catch (Exception e){
                                        ToastHelper.showMessage("很抱歉，解压资源出错~");
                                    }
                                }).
                                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(v -> {}, e -> {}, () -> loadLocalEmoticons());
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable error) {
                                ToastHelper.showStringRes(R.string.content_load_failure_message);
                            }
                        }).
                        start();
                }
            }
        });
    }

    public void showEmoticons(ArrayList<Emoticon> emoticons){
        // Each call creates a new adapter, so a listener given to an earlier adapter is not
        // carried over.
        adapter = new EmoticonItemAdapter(emoticons,true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.get());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void setEmoticonListener(OnEmoticonClickListener listener) {
        // Has effect only once showEmoticons has created the adapter; a listener set before that,
        // or before a reload that follows a download, is not kept.
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }
}
