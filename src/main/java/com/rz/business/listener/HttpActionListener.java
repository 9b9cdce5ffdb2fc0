package com.rz.business.listener;

/**
 * Callbacks for one named request; HttpRequestProvider calls start, then error or its parser, then
 * finish, and never calls the success methods itself.
 */
public interface HttpActionListener {
	
	/**
	 * 处理接口请求开始 
	 * @param actionName 接口名称
	 * @param param 其他参数
	 */
    public void handleActionStart(String actionName,Object param);
    
    /**
     * 处理接口请求成功
     * @param actionName 接口名称
     * @param data 返回json数据
     */
    public void handleActionSuccess(String actionName,Object data);
    
    /**
     * 处理接口请求成功
     * @param actionName 接口名称
     * @param data 返回json数据
     */
    public void handleActionSuccess(String actionName,Object data,Object param);
    
    /**
     * 处理接口请求错误
     * @param actionName 接口名称
     * @param error 错误描述
     */
    public void handleActionError(String actionName,Object error);
    
    /**
     * 处理接口请求结束
     * @param actionName 接口名称
     * @param param 其他参数
     */
    public void handleActionFinish(String actionName,Object param);
    
}
