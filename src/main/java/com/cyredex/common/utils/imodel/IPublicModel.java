/*
 * Declares the six lifecycle calls a module implements; initModel is the only one that receives a
 * Context.
 */
package com.cyredex.common.utils.imodel;

import android.content.Context;

/**
 * 模块的生命周期：初始化、开始、暂停、恢复、停止、释放
 */
public interface IPublicModel {

    void initModel(Context context);

    void startModel();

    void pauseModel();

    void resumeModel();

    void stopModel();

    void releaseModel();
}
