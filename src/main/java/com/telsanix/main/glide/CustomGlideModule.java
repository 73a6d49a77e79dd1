/*
 * Configures Glide's caches before first use. applyOptions gives the in-memory LRU cache a 20 MiB
 * budget and picks a disk cache under the directory name HYManagerImages. That disk cache prefers
 * external storage when SDCardUtils reports it mounted, and otherwise uses the app's internal
 * cache directory. registerComponents adds nothing, so Glide's default loaders stay in place.
 */
package com.telsanix.main.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;
import com.telsanix.main.utils.SDCardUtils;

/**
 * ClassName: CustomGlideModule - 自定义GlideModule
 * Function: 为Glide提供缓存路径
 */
public final class CustomGlideModule implements GlideModule{

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //设置使用内存的大小 ：20M内存用作缓存
        int memoryCache = 20 * 1024 * 1024;
        // 20 * 1024 * 1024 = 20,971,520 bytes; LruResourceCache evicts the least recently used
        // resources once their total size passes this.
        builder.setMemoryCache(new LruResourceCache(memoryCache));

        if(SDCardUtils.isMounted()){
            //存储到外部设备
            int diskCacheSize = 20* 1024 * 1024;//定义可以使用SD卡的大小
            builder.setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context, "HYManagerImages", diskCacheSize));//设置存储到SD卡
        }else{
            //存储到app默认的缓存路径
            int diskCacheSize = 20 * 1024 * 1024;//定义可以使用的内部缓存大小
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "HYManagerImages", diskCacheSize));
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }
}
