/*
 * Gson type token for ProtocolModel that also keeps a reference to a ContractDetailActivity.
 */
package com.wellebex.mobile.daxd.ui;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;

class ProtocolTypeToken extends TypeToken<ProtocolModel> {

  final ContractDetailActivity activity;

  ProtocolTypeToken(ContractDetailActivity activity) {

    this.activity = activity;
  }
}
