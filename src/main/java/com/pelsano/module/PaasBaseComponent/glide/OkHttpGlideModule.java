/*
 * Configures Glide globally: bitmaps decode preferring ARGB_8888, and the memory cache and bitmap
 * pool become LRU instances sized at 1.2 times the defaults that MemorySizeCalculator works out
 * for this device's memory. registerComponents adds nothing, so Glide's default loaders stay in
 * place.
 */
package com.pelsano.module.PaasBaseComponent.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

/**
 * 功能：Glide的配置类
 * 描述：自定义glide加载图片
 */
public class OkHttpGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //设定内存，颜色配置
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        //这里使用的是lru图片缓存算法
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        // The cast truncates toward zero, so a default of 10,000,001 bytes becomes 12,000,001 and
        // any fractional byte is dropped.
        int customMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);
        int customBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);
        //全局设置图片缓存大小，为默认值的1.2倍
        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
