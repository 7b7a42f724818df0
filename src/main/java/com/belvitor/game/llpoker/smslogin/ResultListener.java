package com.belvitor.game.llpoker.smslogin;

/**
 * <p>基础的回调代理</p>
 * @param <T> 回调结果对象类型
 */
public abstract class ResultListener<T> {

    /**
     * 结果成功后的回调
     *
     * @param data 结果实体对象
     */
    public abstract void onComplete(T data);

    /**
     * 结果失败后的回调
     *
     * @param err 错误信息
     */
    public abstract void onFailure(DemoException err);
}
