package com.android.wc.net;

import com.android.volley.Request;
import com.android.wc.activty.InterfaceProgress;
import com.android.wc.util.AbsInitApplication;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * The base of every net helper: a POST with no parameters and no headers unless the helper gives
 * them; the reply is parsed by Gson into T (the helper's type argument) and handed to
 * requestData, and a failure to requestNetDataFail.
 */
public abstract class ImConnectNetHelper<T> implements IConnectNetHelper {

	protected InterfaceProgress interfaceProgress;

	public ImConnectNetHelper(InterfaceProgress interfaceProgress) {
		this.interfaceProgress = interfaceProgress;
	}

	@Override
	public HashMap<String, String> initParameter() {
		return null;
	}

	@Override
	public int getMethode() {
		return Request.Method.POST;
	}

	@Override
	public Object initParser() {
		return new Gson();
	}

	@Override
	public HashMap<String, String> getHeaders() {
		return null;
	}

	@Override
	public boolean useSimulationData() {
		return AbsInitApplication.SAMULATION;
	}

	@Override
	public String simulationData() {
		return null;
	}

	/**
	 * The type argument that the helper's class hierarchy gives T.
	 */
	@Override
	public Type getType() {
		for (Class<?> c = getClass(); c != ImConnectNetHelper.class; c = c.getSuperclass()) {
			if (c.getGenericSuperclass() instanceof ParameterizedType) {
				Type type = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
				if (!(type instanceof java.lang.reflect.TypeVariable)) {
					return type;
				}
			}
		}
		return Object.class;
	}

	@Override
	public void requestSuccess(String data) {
		if (interfaceProgress != null) {
			interfaceProgress.removeNetWorkCoverView();
		}
		T result;
		try {
			result = ((Gson) initParser()).fromJson(data, getType());
		} catch (RuntimeException e) {
			defaultRequestNetDataFail(new ErrorInfo(ErrorInfo.ERROR_CODE_JSON, e.getMessage()));
			return;
		}
		requestData(result);
	}

	/**
	 * Takes the parsed reply, whatever its status, which the helper reads; returns true when there
	 * was none (ERROR_CODE_JSON), a failure this has passed on to defaultRequestNetDataFail.
	 */
	public boolean requestData(T result) {
		if (result == null) {
			defaultRequestNetDataFail(new ErrorInfo(ErrorInfo.ERROR_CODE_JSON));
			return true;
		}
		return false;
	}

	/**
	 * A failed request goes to requestNetDataFail; unless that handles it, a failure other than
	 * the server's refusal (ERROR_CODE_COMMAND) covers the owner's page, where a tap retries.
	 */
	@Override
	public void defaultRequestNetDataFail(ErrorInfo error) {
		if (interfaceProgress != null) {
			interfaceProgress.removeNetWorkCoverView();
		}
		if (!requestNetDataFail(error) && interfaceProgress != null
				&& error.errorCode != ErrorInfo.ERROR_CODE_COMMAND) {
			interfaceProgress.addNetWorkCoverView(error.errorMsg, error.errorCode);
		}
	}

	/**
	 * The helper's own handling of a failure; returns true when it has handled it.
	 */
	public boolean requestNetDataFail(ErrorInfo errorInfo) {
		return false;
	}
}
