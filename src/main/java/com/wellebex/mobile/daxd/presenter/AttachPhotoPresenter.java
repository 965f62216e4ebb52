/*
 * Presenter for the attachment-photo screen. init builds a BindingAdapter whose items are drawn by
 * bindAttachItem, hands it to the AttachConfigView, and opens the encrypted "mc_config" store.
 * openPicker shows a ListPopup; choosing entry 0 inserts a new MediaStore image, starts capture
 * and saves that uri in the store, and onActivityResult later reads it back to resolve the file
 * path. Network results arrive through onResponse and onRequestEnded, which dispatch on the event
 * name to view callbacks. init must run before the picker or onActivityResult are used, since
 * configStore and the adapter stay null until then.
 */
package com.wellebex.mobile.daxd.presenter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.response.AttachConfig;
import com.wellebex.mobile.daxd.dialog.ListPopup;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.mobile.daxd.view.AttachConfigView;
import com.wellebex.mobile.daxd.view.LoanView;
import com.wellebex.yr.universal.library.adapter.BindingAdapter;
import com.wellebex.yr.universal.library.adapter.ItemLayout;
import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;
import com.wellebex.yr.universal.library.util.DisplayUtils;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.g.PhotoPickUtil;
import com.wellebex.yr.universal.library.widget.HSSquareRelativeLayout;

import java.util.ArrayList;

public class AttachPhotoPresenter extends BasePresenter
        implements LoanView, ItemLayout.ItemBinder<AttachConfig>,
        ListPopup.OnPopupItemSelectListener {

    private Context context;
    private AttachConfigView view;

    private ListPopup picker = null;
    /**
     * Entries shown by the popup; a tap reports its position to onItemSelected, where 0 starts
     * camera capture.
     */
    private String[] pickerItems = new String[]{"拍照"};
    private EncryptedPrefs configStore = null;
    private BindingAdapter<AttachConfig> attachAdapter = null;

    public AttachPhotoPresenter(Context context, AttachConfigView view) {
        super(context, view);
        this.context = context;
        this.view = view;
    }

    public void init() {
        ItemLayout<AttachConfig> item = new ItemLayout<>(R.layout.item_upload_image, this);
        this.attachAdapter = new BindingAdapter<>(context, item.build());
        this.view.showAttachConfig(attachAdapter);
        this.configStore = new EncryptedPrefs(context, "mc_config");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 201: photo taken with the camera, its uri was stored before capturing
        if (resultCode == Activity.RESULT_OK && requestCode == 201) {
            // Reads the uri that onItemSelected stored under HEAD_CAMERA_URI when it launched the
            // camera, so the result intent is not needed here.
            String uri = configStore.getString("HEAD_CAMERA_URI");
            Uri res = Uri.parse(uri);
            String path = PhotoPickUtil.getInstance().getPathFromUri((Activity) context, res);
            this.view.showUploadError(path);
        }
    }

    @Override
    public void bindAttachItem(View v, int index, AttachConfig config) {
        ImageView iv = v.findViewById(R.id.iv_upload_image);
        TextView tv = v.findViewById(R.id.tv_upload_image_title);
        // Mandatory items (mustStatus "1") get a leading "*"; the spans cover only range 0..1, so
        // "*ID photo" shows a red 16dp asterisk before a plain title.
        String symbol = TextUtils.equals(config.getMustStatus(), "1") ? "*" : "";
        SpannableString spanableInfo = new SpannableString(symbol + config.getAnnexName());
        if (TextUtils.equals(config.getMustStatus(), "1")) {
            spanableInfo.setSpan(new ForegroundColorSpan(Color.RED), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(new AbsoluteSizeSpan(
                            DisplayUtils.dpToPx(context, 16.0F)), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spanableInfo);

        LinearLayout ll =  v.findViewById(R.id.ll_upload_image);
        HSSquareRelativeLayout srl =  v.findViewById(R.id.srl_image_preview);
        ViewGroup.LayoutParams lp1 = srl.getLayoutParams();
        // Sets the preview height to a third of the screen width on the existing params object,
        // e.g. a 1080 px wide screen gives 360 px.
        lp1.height = DisplayUtils.getScreenWidth(context) / 3;

        if (TextUtils.isEmpty(config.getOssUrl())) {
            ll.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.GONE);
            Glide.with(context).load("file://" + config.getOssUrl()).into(iv);
        }
    }

    @Override
    public void onItemSelected(Object object, int index) {
        switch (index) {
            case 0:
                PhotoPickUtil.setAlbumName("mt");
                ContentValues values = new ContentValues();
                // Inserts an empty image row so the camera writes into a MediaStore uri; that uri
                // is saved after captureImage so onActivityResult can find it.
                Uri path = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                PhotoPickUtil.getInstance().captureImage((Activity) context, path);
                configStore.putString2("HEAD_CAMERA_URI", path.toString());
                break;
            case 1:
                PhotoPickUtil.getInstance().pickImage((Activity) context);
                break;
            default:
                break;
        }
        // Every selection, including unknown indexes, dismisses the popup.
        picker.dismiss();
    }

    public void openPicker() {
        // The popup is created once and reused on later calls.
        if (picker == null) {
            picker = new ListPopup(context, pickerItems, this);
        }
        picker.show();
        picker.setTouchDismissible(true);
    }

    @Override
    public <T> void onRequestEnded(String event, EventMode mode, T data) {
        if (TextUtils.equals(event, "XXUPLOAD")) {
            view.showUploadSuccess();
        } else {
            view.showFailure(event, data.toString());
        }
    }

    @Override
    public <T> void onResponse(String event, EventMode mode, T data) {
        Gson gson = new Gson();
        // pager is read for every event, though only the event_data branch uses it.
        String pager = JsonUtils.getStringField(data, "pager");
        if (TextUtils.equals(event, "event_data")) {
            String items = JsonUtils.getStringFromJson(pager, "items");
            ArrayList<AttachConfig> records = gson.fromJson(items,
                    new AttachConfigType(this).getType());
            view.showAttachConfigs(records);
        } else if (TextUtils.equals(event, "XXUPLOAD")) {
            String url = JsonUtils.getStringField(data, "url");
            view.showDownloadUrl(url);
        } else if (TextUtils.equals(event, "SUBMIT")){
            view.showUploadStart();
        } else {
            // Events not handled here go to the view unchanged.
            view.deliverResult(event, mode, data);
        }
    }
}
