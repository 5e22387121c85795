package com.valmevio.esell.modules.sell.model;

import com.valmevio.esell.base.BaseInfo;

import java.util.Map;

/**
 * Defines how the three-level vehicle catalogue is loaded (manufacturers, series, models). The tag
 * picks the request and comes back on each listener callback, so one listener can tell the replies
 * apart.
 */
public interface CarTypeInteractor {
	public void loadVechileInfo(Map<String,String> params,String tag,CarTypeInteractorListener listener);

	public interface CarTypeInteractorListener {
		void succeed(BaseInfo data,Object tag);

		void failed(String rep,Object tag);

		void connectFailed(String rep,Object tag);
	}

	public void cancelRequest(Object tag);

	public void cancelAllRequest();
}
