package com.wellebex.mobile.daxd.view;

import com.wellebex.mobile.daxd.bean.response.AttachConfig;
import com.wellebex.mobile.daxd.callback.BaseView;
import com.wellebex.yr.universal.library.adapter.ItemAdapter;

import java.util.List;

/**
 * Attachment configs come either as a list adapter or as a plain list, and the two paths use
 * separate methods.
 */
public interface AttachConfigView extends BaseView {

    void showAttachConfig(ItemAdapter<AttachConfig> result);

    void showAttachConfigs(List<AttachConfig> attachConfigs);


    void showUploadError(String downloadUrl);

    void showUploadStart();

    void showUploadSuccess();

    void showDownloadUrl(String path);


}
