/*
 * Two hooks, one applied when a page enters and one when it exits.
 */
package com.free.uangdatang.transfer;

/**
 * 页面转换动画设置的接口
 */

public interface TransferAnimationInterface {
    public void setEnterSwichLayout();

    public void setExitSwichLayout();
}
