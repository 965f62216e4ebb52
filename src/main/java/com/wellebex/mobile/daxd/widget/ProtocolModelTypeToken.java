/*
 * TypeToken subclass that lets ProtocolView.setDatas(String) ask Gson to parse JSON into one
 * ProtocolModel.
 */
package com.wellebex.mobile.daxd.widget;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;

class ProtocolModelTypeToken extends TypeToken<ProtocolModel> {
    final ProtocolView protocolView;
    ProtocolModelTypeToken(ProtocolView protocolView){
        this.protocolView=protocolView;
    }
}
