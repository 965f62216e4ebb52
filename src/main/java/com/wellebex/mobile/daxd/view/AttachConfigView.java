package com.wellebex.mobile.daxd.view;

import com.wellebex.mobile.daxd.bean.response.AttachConfig;
import com.wellebex.mobile.daxd.callback.BaseView;
import com.wellebex.yr.universal.library.data.ResultData;

import java.util.List;

/**
 * Attachment configs come either wrapped in ResultData or as a plain list, and the two paths use
 * separate methods.
 */
public interface AttachConfigView extends BaseView {

    void showAttachConfig(ResultData<AttachConfig> result);

    void showAttachConfigs(List<AttachConfig> attachConfigs);


    void showUploadError(String downloadUrl);

    void showUploadStart();

    void showUploadSuccess();

    void showDownloadUrl(String path);


}
