/*
 * Declares the callbacks a network request helper supplies: request parameters, server URL,
 * method, headers, parser and result type for building and decoding a request, handlers for
 * success and failure, and an optional switch to simulated data.
 */
package com.android.wc.net;

import java.lang.reflect.Type;
import java.util.HashMap;

public interface IConnectNetHelper {


    public HashMap<String, String> initParameter(); // 初始化请求参数，请求参数+签名

    public String initServerUrl(); // 初始化服务器地址

    public int getMethode(); // 获取请求方式 没有方式就返回0

    public Object initParser(); // 初始化json解析器

    public HashMap<String, String> getHeaders(); // 获取头部信息，如果不需要改变的话，请返回null

    public void requestSuccess(String data); // 请求数据返回后的处理逻辑

    public void defaultRequestNetDataFail(ErrorInfo error); // 请求失败后处理逻辑默认处理


    public boolean useSimulationData(); // 是否使用模拟数据

    public String simulationData(); // 模拟数据

    public Type getType();

}
