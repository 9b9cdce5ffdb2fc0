package com.rz.business.listener;

/**
 * 描述：http 接口返回数据解析
 */
public interface DataParse {

    /**
     * @param result 接口返回的json字符串
     */
    void onParse(String result)
    throws Exception;
}
