package com.belvivia.shanyi.view.emoticon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.a;
import com.liulishuo.filedownloader.o0.g_2;
import com.liulishuo.filedownloader.w;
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

import h.a.x;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 表 情 。
 */
public class EmoticonLanView extends LinearLayout {

    private RecyclerView recyclerView;
    private EmoticonItemAdapter adapter;

    static String emoticonDir = g_2.m(g_2.r(), "emoticon");
    static String zipPath = g_2.m(g_2.r(), "emoticon/emoticon.zip");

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
            String[] names = nameStrs.split(",");
            for (int i = 0; i <names.length ; i++) {
                String imgFilePath = file+"/"+names[i]+".png";
                File imgFile = new File(imgFilePath);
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
        AppServices.getAppService().getEmoticonService().b(new ErrorHandlingObserver<List<Emoticon>>() {
            @Override
            protected void onApiError(CodedException e) {
                super.onApiError(e);
            }

            @Override
            public void onNext(List<Emoticon> emoticons) {
                if(!StringUtils2.isEmpty(emoticons)){
                    Emoticon first = emoticons.get(0);
                    if(first == null || StringUtils2.isEmpty(first.getLink())){
                        return;
                    }
                    com.liulishuo.filedownloader.w it = w.i();
                    a task = it.f(first.getLink());
                    task.u(zipPath).h0(3).o(true).Y().r0(new com.liulishuo.filedownloader.q_2() {
                            @Override
                            protected void b(a task) {
                                x.W0(o -> {
                                    try {
                                        ZipUtils.unzip(new File(task.c()),emoticonDir);
                                        String names = "";
                                        for (String name:first.getNames()){
                                            if(StringUtils2.isEmpty(names)){
                                                names = name;
                                            }else {
                                                names = names +","+name;
                                            }
                                        }
                                        SharedPrefs.putString2("emoticon.name.list",names);
                                        loadLocalEmoticons();
                                    }catch (Exception e){
                                        ToastHelper.showMessage("很抱歉，解压资源出错~");
                                    }
                                }).
                                        k5(h.a.y0.a.c()).C3(h.a.m0.e.a.b()).e5();
                            }

                            @Override
                            protected void d(a task, Throwable error) {
                                ToastHelper.showStringRes(R.string.content_load_failure_message);
                            }
                        }).
                        start();
                }
            }
        });
    }

    public void showEmoticons(ArrayList<Emoticon> emoticons){
        adapter = new EmoticonItemAdapter(emoticons,true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.get());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void setEmoticonListener(OnEmoticonClickListener listener) {
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }
}
