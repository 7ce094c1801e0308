/*
 * Compresses photos to small bitmaps on the Tiny library's batch API through a lazily created
 * single instance. createSource turns gallery PhotoInfo items into the path array that compress
 * expects, and results arrive later through ICompress.
 */
package com.garnora.android.client.common;

import android.graphics.Bitmap;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapBatchCallback;

import java.util.List;

/**
 * 内存压缩
 */
public class TinyManager {

    public interface ICompress{
        void callBack(boolean is,Bitmap[] bitmaps);
    }

    private TinyManager() {

    }

    private static TinyManager tiny;


    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static TinyManager getTiny(){
        if(tiny==null){
            tiny=new TinyManager();
        }
        return tiny;
    }

    public Tiny.BitmapCompressOptions getCompressOptions(){
        Tiny.BitmapCompressOptions options=new Tiny.BitmapCompressOptions();
        // ARGB_4444 stores 2 bytes per pixel, so a full 600×600 bitmap takes 720,000 bytes.
        options.config= Bitmap.Config.ARGB_4444;
        options.width=600;
        options.height=600;
        return options;
    }

    /**
     * 压缩图片
     */
    public void compress(String[] source,final ICompress compress){
        // The compression runs asynchronously and returns at once. The success flag and bitmaps
        // are passed on only if a listener was given.
        Tiny.getInstance().source(source).batchAsBitmap().withOptions(getCompressOptions()).batchCompress(new BitmapBatchCallback() {
            @Override
            public void callback(boolean isSuccess, Bitmap[] outfile) {
                if(compress!=null)
                compress.callBack(isSuccess,outfile);
            }
        });
    }

    public String[] createSource(List<PhotoInfo> path){
        String[] source;
        // A null or empty list yields a zero-length array; otherwise the paths keep the list's
        // order.
        if(path!=null&&path.size()!=0){
            source=new String[path.size()];
            for (int i = 0; i < path.size(); i++) {
                source[i]=path.get(i).getPhotoPath();
            }
        }else{
            source=new String[0];
        }
        return source;
    }



}
