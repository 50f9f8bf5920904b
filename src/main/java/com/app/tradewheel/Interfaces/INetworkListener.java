/*
 * Callbacks for a finished request, success or error, each receiving the request's tag and an
 * extra object.
 */
package com.app.tradewheel.Interfaces;

import com.app.tradewheel.Models.BaseModel;

public interface INetworkListener {

    void onResponseReceive(BaseModel response, Object tag, Object extra);

    void onError(BaseModel error, Object tag, Object extra);

}
