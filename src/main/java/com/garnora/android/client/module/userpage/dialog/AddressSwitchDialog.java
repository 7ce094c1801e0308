/*
 * Shows a tappable list of server address keys in a 300dp-wide dialog and reports the chosen key
 * to a listener. inflateMainView sizes the container, inflates the list into it, then fills it
 * from ServerAddressManager; tapping an item reads the string at that position and passes it to
 * IService.currentText. The dialog does not dismiss itself after a pick, so the listener decides
 * what happens next.
 */
package com.garnora.android.client.module.userpage.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.dialog.BaseAlertDialog;
import com.garnora.android.client.common.ServerAddressManager;
import com.garnora.sdk.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AddressSwitchDialog extends BaseAlertDialog implements AdapterView.OnItemClickListener {

    private IService iService;
    private ListView listView;
    private Context mContext;

    public AddressSwitchDialog(Context context) {
        super(context);
        this.mContext = context;
        //点击外部后取消
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected View inflateMainView(ViewGroup contentView, LayoutInflater inflater) {
        // The container width is fixed before inflating into it; for example, on a 480 dpi screen
        // 300dp works out to 300 × 480 / 160 = 900 px.
        initContentView(contentView);
        View rootView = inflater.inflate(R.layout.dialog_server_address, contentView);
        listView = (ListView) rootView.findViewById(R.id.address_listview);
        listView.setOnItemClickListener(this);
        initData();
        return rootView;
    }

    private void initData() {
        String[] address_json = ServerAddressManager.getBaseUrlKey(mContext);
        // Each key string becomes one row, shown in the tv_address text view of
        // item_server_address.
        listView.setAdapter(new ArrayAdapter(mContext, R.layout.item_server_address, R.id.tv_address, address_json));
    }

    private void initContentView(ViewGroup contentView) {
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        //固定宽度300dp,device independent pixels,是一种与屏幕密度无关的像素单位;
        //1dip=(dpi/160)px, dpi代表device pixels per inch，指每英寸多少个像素。
        lp.width = DisplayUtils.dip2px(300f);
        contentView.setLayoutParams(lp);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        String item = (String) parent.getAdapter().getItem(position);
        // setIservice must be called before the user can tap an item, because the listener is used
        // here without a check.
        iService.currentText(item);
        NBSEventTraceEngine.onItemClickExit();
    }

    public void setIservice(IService iservice) {
        iService = iservice;
    }

    public interface IService {
        void currentText(String address);
    }
}
