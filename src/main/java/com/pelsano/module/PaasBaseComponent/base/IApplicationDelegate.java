/*
 * Lifecycle callbacks split out of an Application, including memory-trim notifications with their
 * level.
 */
package com.pelsano.module.PaasBaseComponent.base;

/**
 * 将剥离出来的生命周期方法加入到接口里
 */
public interface IApplicationDelegate {

    void onCreate();

    void onTerminate();

    void onLowMemory();
    //运行程序可用内存不足时运用TrimMemory()方法来强制内存回收的回调
    void onTrimMemory(int level);
}
