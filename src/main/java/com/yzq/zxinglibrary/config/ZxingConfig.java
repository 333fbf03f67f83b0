/*
 * Holds scan screen settings as one Serializable object: feedback, flashlight, album, full screen
 * scan, bar code decoding, scan line, and three colour resource ids. The booleans all start true
 * and have paired getters and setters. The colours have getters only, so they always keep their
 * initial values.
 */
package com.yzq.zxinglibrary.config;

import android.support.annotation.ColorRes;

import com.yzq.zxinglibrary.R;

import java.io.Serializable;

/**
 * Every field is a primitive, so the whole object serializes without extra handling.
 */
public class ZxingConfig implements Serializable {

    private boolean playBeep = true;                //是否播放声音
    private boolean vibrate = true;                 //是否震动
    private boolean showFlashLight = true;          //是否显示闪光灯
    private boolean showAlbum = true;               //是否显示相册
    private boolean fullScreenScan = true;        //是否全屏扫描
    private boolean decodeBarCode = true;           //是否开启条形码识别
    private boolean showLine = true;            //是否显示中间扫描线

    @ColorRes
    private int reactColor = R.color.react;            //矩形颜色
    @ColorRes
    private int maskColor = -1;               //遮罩颜色
    @ColorRes
    private int scanLineColor = R.color.scanLineColor;          //扫描线颜色

    public int getMaskColor() {
        return maskColor;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        this.decodeBarCode = decodeBarCode;
    }

    public int getScanLineColor() {
        return scanLineColor;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public int getReactColor() {
        return reactColor;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setShowFlashLight(boolean showFlashLight) {
        this.showFlashLight = showFlashLight;
    }

    /**
     * showLine has no setter, so it is always true.
     */
    public boolean isShowLine() {
        return showLine;
    }

    public void setShowAlbum(boolean showAlbum) {
        this.showAlbum = showAlbum;
    }

    public boolean isDecodeBarCode() {
        return decodeBarCode;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }

    public boolean isPlayBeep() {
        return playBeep;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isShowFlashLight() {
        return showFlashLight;
    }

    public boolean isShowAlbum() {
        return showAlbum;
    }

    public boolean isFullScreenScan() {
        return fullScreenScan;
    }
}
