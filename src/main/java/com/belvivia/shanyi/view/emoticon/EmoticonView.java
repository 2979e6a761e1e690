/*
 * Shows the downloaded emoticons as a 155dp grid of five columns. It also offers static helpers
 * that need no view instance: a drawable for a named emoticon, a text height in pixels, and
 * checkEmoticons, which checks the extracted set and downloads it when needed. The instance path
 * matches EmoticonLanView: loadLocalEmoticons reads the comma list stored under
 * "emoticon.name.list" and falls back to downloadEmoticons, which unzips the first server entry's
 * archive and schedules a reload on the main thread. The static downloadEmoticonsIfNeeded shares
 * the same directory, zip path and preference key but reloads no view, and it also keeps a version
 * time under "emoticon.version.time".
 */
package com.belvivia.shanyi.view.emoticon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.AppContext;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ImageUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.AppConstants;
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
public class EmoticonView extends LinearLayout {

    private RecyclerView recyclerView;
    private EmoticonItemAdapter adapter;

    /**
     * These are the same values as in EmoticonLanView, so both views and the static helpers read
     * and replace one shared set of files.
     */
    static String emoticonDir = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), "emoticon");
    static String zipPath = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), "emoticon/emoticon.zip");

    public static Drawable createDrawable(String path,int size){
        Drawable drawable = null;
        // The bitmap is decoded square at twice the requested size and drawn within size-by-size
        // bounds; when decoding yields null, null is returned.
        Bitmap bitmap = ImageUtils.decodeFileSquare(path, size * 2);
        if(bitmap!=null){
            drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(0, 0, size,size);
        }
        return drawable;
    }

    public static Drawable getEmoticonDrawable(String name){
        // The path follows the same name.png layout that loadLocalEmoticons checks, and
        // AppConstants.retryDelaySeconds is passed as the size in pixels.
        return  createDrawable(emoticonDir+File.separator+name +".png",AppConstants.retryDelaySeconds);
    }

    /**
     * 获得文字高度
     */
    public static int getTextHeight(int textSize) {
        Paint p = new Paint();
        // 根据 px 来设置文字大小
        p.setTextSize(DimenUtils.spToPx(textSize));
        // Top is negative and bottom positive, so their difference is the full line extent. Each
        // part is truncated separately before 3 is added: top -20.5, bottom 5.3 and leading 0 give
        // 25 + 0 + 3 = 28.
        Paint.FontMetrics fm = p.getFontMetrics();
        // 计算文字高度
        return (int) Math.abs(fm.bottom - fm.top) + (int) fm.leading + 3;
    }

    private static void downloadEmoticonsIfNeeded() {
        AppServices.getAppService().loadEmoticons().subscribe(new ErrorHandlingObserver<List<Emoticon>>() {
            @Override
            protected void onApiError(CodedException e) {
                super.onApiError(e);
            }

            @Override
            public void onNext(List<Emoticon> emoticons) {
                if(!StringUtils2.isEmpty(emoticons)){
                    Emoticon first = emoticons.get(0);
                    if(first == null ||StringUtils2.isEmpty(first.getLink())){
                        return;
                    }
                    // A stored 0 skips the version branch and goes straight to download.
                    long cur_time = SharedPrefs.getLong2("emoticon.version.time");
                    // Example: a stored 100 and a server time of 200 delete the directory, store
                    // 200 and fetch the list again; on that pass 200 < 200 is false, so the code
                    // falls through to the download. Either way, a usable first entry ends in a
                    // download; the check only decides whether the directory is cleared and the
                    // time updated first.
                    if(cur_time!=0&&cur_time<first.getTime()){
                        File file = new File(emoticonDir);
                        if(file.exists()){
                            file.delete();
                        }
                        SharedPrefs.putLong2("emoticon.version.time",first.getTime());
                        downloadEmoticonsIfNeeded();
                        return;
                    }
                    FileDownloader it = FileDownloader.getImpl();
                    BaseDownloadTask task = it.create(first.getLink());
                    task.setPath(zipPath).setAutoRetryTimes(3).setForceReDownload(true).setCallbackProgressIgnored().setListener(new FileDownloadSampleListener() {
                        @Override
                        protected void completed(BaseDownloadTask task) {
                            Observable.create(o -> {
                                try {
                                    ZipUtils.unzip(new File(task.getPath()),emoticonDir);
                                    String names = "";
                                    for (String name:first.getNames()){
                                        if(StringUtils2.isEmpty(names)){
                                            names = name;
                                        }else {
                                            names = names +","+name;
                                        }
                                    }
                                    // Only the files and the stored names change here; no view is
                                    // reloaded, so an open view keeps its current list.
                                    SharedPrefs.putString2("emoticon.name.list",names);
                                }catch (Exception e){
                                    ToastHelper.showMessage("很抱歉，解压资源出错~");
                                }
                            }).subscribeOn(Schedulers.io()).
                                    observeOn(AndroidSchedulers.mainThread()).
                                    subscribe();
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable error) {
                            ToastHelper.showStringRes(R.string.content_load_failure_message);
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * 检测表情包状态
     */
    public static void checkEmoticons(){
        File file = new File(emoticonDir);
        if(file.exists()){
            ArrayList<Emoticon> emoticons = new ArrayList<>();
            String nameStrs = SharedPrefs.getString2("emoticon.name.list");
            // An empty string splits into one empty name, which fails the check below. A string of
            // commas only splits into no names at all, which the empty-list check after the loop
            // catches.
            String[] names = nameStrs.split(",");
            for (int i = 0; i <names.length ; i++) {
                String imgFilePath = file+"/"+names[i]+".png";
                File imgFile = new File(imgFilePath);
                // Any blank name or missing PNG clears the directory and starts a download at
                // once.
                if(StringUtils2.isEmpty(names[i])|| !imgFile.exists()){
                    file.delete();
                    downloadEmoticonsIfNeeded();
                    return;
                }
                Emoticon emoticon = new Emoticon();
                emoticon.setName(names[i]);
                emoticon.setPath(imgFilePath);
                emoticons.add(emoticon);
            }
            // The built list is not kept; this pass only decides whether to download.
            if(StringUtils2.isEmpty(emoticons)){
                downloadEmoticonsIfNeeded();
            }
        }else {
            downloadEmoticonsIfNeeded();
        }
    }


    public EmoticonView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public EmoticonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        recyclerView = new RecyclerView(context);
        // Construction starts loading at once, so the grid may fill only later, after a download
        // finishes.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(155));
        recyclerView.setLayoutParams(params);
        addView(recyclerView);
        loadLocalEmoticons();
    }

    private void loadLocalEmoticons(){
        File file = new File(emoticonDir);
        if(file.exists()){
            ArrayList<Emoticon> emoticons = new ArrayList<>();
            String nameStrs = SharedPrefs.getString2("emoticon.name.list");
            String[] names = nameStrs.split(",");
            for (int i = 0; i <names.length ; i++) {
                String imgFilePath = file+"/"+names[i]+".png";
                File imgFile = new File(imgFilePath);
                // This is the same rule as in checkEmoticons, but a failure here calls the
                // instance download, which reloads this view afterwards.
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
                    Emoticon first = emoticons.get(0);
                    if(first == null ||StringUtils2.isEmpty(first.getLink())){
                        return;
                    }
                    FileDownloader it = FileDownloader.getImpl();
                    // Unlike downloadEmoticonsIfNeeded, this path does not read the stored version
                    // time before requesting the zip.
                    BaseDownloadTask task = it.create(first.getLink());
                    task.setPath(zipPath).setAutoRetryTimes(3).setForceReDownload(true).setCallbackProgressIgnored().setListener(new FileDownloadSampleListener() {
                            @Override
                            protected void completed(BaseDownloadTask task) {
                                Observable.create(o -> {
                                    try {
                                        ZipUtils.unzip(new File(task.getPath()),emoticonDir);
                                        String names = "";
                                        for (String name:first.getNames()){
                                            if(StringUtils2.isEmpty(names)){
                                                names = name;
                                            }else {
                                                names = names +","+name;
                                            }
                                        }
                                        SharedPrefs.putString2("emoticon.name.list",names);
                                        // The reload is posted to the main thread because this
                                        // block runs on an io thread and loadLocalEmoticons sets
                                        // up the RecyclerView. It is posted only after the names
                                        // are stored, so the reload sees the new list.
                                        AndroidSchedulers.mainThread().scheduleDirect(() -> loadLocalEmoticons());
                                    }catch (Exception e){
                                        // A failed unzip or a null names array skips both the
                                        // stored list and the reload.
                                        ToastHelper.showMessage("很抱歉，解压资源出错~");
                                    }
                                }).
                                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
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
        // False lets each item fill its column of the five-column grid.
        adapter = new EmoticonItemAdapter(emoticons,false);
        GridLayoutManager layoutManager = new GridLayoutManager(AppContext.get(),5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void setEmoticonListener(OnEmoticonClickListener listener) {
        // As in EmoticonLanView, no adapter exists until showEmoticons runs. A listener set
        // earlier is dropped, and a reload after download builds a new adapter without it.
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }
}
