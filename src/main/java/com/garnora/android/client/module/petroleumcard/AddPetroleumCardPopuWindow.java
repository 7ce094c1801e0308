/*
 * A bottom-sheet popup for adding or editing a fuel card: the phone, card number and nickname
 * fields, plus a horizontal provider list whose selection sets cardType. Constructors inflate the
 * view once, and passing a card switches the form to edit mode. show() dims the activity and
 * fetches providers. Network callbacks post messages to the handler, which fills the list, syncs
 * the card-number hint and reports add or edit results to the listener. A single TextWatcher
 * guards both inputs and enables Save only when both fields are long enough. Dismissal resets the
 * form to add mode.
 */
package com.garnora.android.client.module.petroleumcard;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.module.petroleumcard.adapter.PetroleumCardProviderAdapter;
import com.garnora.android.client.module.petroleumcard.business.PetroleumCardListBiz;
import com.garnora.android.client.module.petroleumcard.business.PetroleumRuleBiz;
import com.garnora.android.client.module.petroleumcard.listener.AddPetroleumCardPopuWindowListner;
import com.garnora.android.client.module.petroleumcard.model.AddPetroleumCardRequest;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardProviderBean;
import com.garnora.android.client.service.listener.CommClickListener;
import com.garnora.android.client.service.listener.service.CommonObjListener;
import com.garnora.android.client.service.listener.service.SimpleCommonObjListener;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.android.client.widget.recycleview.DividerItemDecoration;
import com.garnora.sdk.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * @function: 添加加油卡popuwindow
 */
@NBSInstrumented
public class AddPetroleumCardPopuWindow extends PopupWindow implements View.OnClickListener, TextWatcher {
    /**
     * The real window that is shown; this class's own PopupWindow base is never displayed. Null
     * after dismiss(), which makes show() build a new view tree.
     */
    private PopupWindow popupWindow;
    private Activity activity;
    private AddPetroleumCardPopuWindowListner popuWindowListner;
    /**
     * Non-null only in edit mode; Save uses it to choose between add and edit.
     */
    private PetroleumCardBean petroleumCardBean;
    private PetroleumCardProviderAdapter adapter;
    private PetroleumCardListBiz biz;
    private PetroleumRuleBiz ruleBiz;
    /**
     * Provider code that drives hints and prefix checks; starts as "SNPN" until providers load or
     * an edited card supplies its own.
     */
    private String cardType = "SNPN";
    /**
     * List row of the card being edited, copied onto the edit result so the listener can update
     * that row.
     */
    private int position = -1;

    RecyclerView recyclerView;
    EditText etPhoneNumber;
    EditText etCardNumber;
    ImageButton btnClearPhoneNumber;
    EditText etNickName;
    Button btnSave;
    TextView textViewTitle;

    public AddPetroleumCardPopuWindow(Activity activity) {
        super();
        this.activity = activity;
        biz = new PetroleumCardListBiz();
        ruleBiz = new PetroleumRuleBiz();
        initPopuWindow(activity);
    }

    /**
     * Edit-mode constructor: builds the view first so initContent has widgets to fill.
     */
    public AddPetroleumCardPopuWindow(Activity activity, PetroleumCardBean petroleumCardBean) {
        this.activity = activity;
        biz = new PetroleumCardListBiz();
        ruleBiz = new PetroleumRuleBiz();
        initPopuWindow(activity);
        initContent(petroleumCardBean);
    }

    private void initPopuWindow(Context context) {
        // Runs only when no window exists, so repeated calls do not re-inflate.
        if (null == popupWindow) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(R.layout.layout_add_petroleum_card, null);
            textViewTitle = (TextView) contentView.findViewById(R.id.textViewTitle);
            recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);// 设置 recyclerview 布局方式为横向布局
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new DividerItemDecoration(context, 0));
            btnClearPhoneNumber = (ImageButton) contentView.findViewById(R.id.btnClearPhoneNumber);
            etPhoneNumber = (EditText) contentView.findViewById(R.id.etPhoneNumber);
            // Prefills the phone with the value saved under "last_user" and puts the cursor after
            // it.
            String lastPhone = (String) SPUtils.Instance.get("last_user", "");
            etPhoneNumber.setText(lastPhone);
            etPhoneNumber.setSelection(lastPhone.length());
            etCardNumber = (EditText) contentView.findViewById(R.id.etCardNumber);
            etNickName = (EditText) contentView.findViewById(R.id.etNickName);
            btnSave = (Button) contentView.findViewById(R.id.btnSave);
            btnSave.setOnClickListener(this);
            btnClearPhoneNumber.setOnClickListener(this);
            // Watchers are attached before any edit-mode setText, so prefilled text also goes
            // through the validation and Save-state checks.
            setEditTextListener();
            // Created non-focusable here; initPopu then makes it focusable so the soft keyboard
            // can reach the fields.
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            initPopu();
        }
    }

    public void initContent(PetroleumCardBean petroleumCardBean) {
        if (null != petroleumCardBean) {
            this.petroleumCardBean = petroleumCardBean;
            position = petroleumCardBean.getPosition();
            // Adopts the edited card's provider; initHint later marks that provider in the list.
            cardType = petroleumCardBean.getOilCardType();
            textViewTitle.setText("修改加油卡");
            String phone = petroleumCardBean.getPhone();
            String nickName = petroleumCardBean.getDescription();
            String cardNumber = petroleumCardBean.getCardNumber();
            if (!TextUtils.isEmpty(phone)) {
                etPhoneNumber.setText(phone);
            }
            if (!TextUtils.isEmpty(cardNumber)) {
                etCardNumber.setText(cardNumber);
            }
            if (!TextUtils.isEmpty(nickName)) {
                etNickName.setText(nickName);
            }
            // Forces Save on after prefilling, even if afterTextChanged disabled it for short
            // values.
            if (null != btnSave && !btnSave.isEnabled()) {
                btnSave.setEnabled(true);
            }
        }
    }

    /**
     * Restores add-mode defaults but keeps cardType and position, so the last chosen provider
     * carries over.
     */
    public void clearContent() {
        if (null != etPhoneNumber) {
            String lastPhone = (String) SPUtils.Instance.get("last_user", "");
            etPhoneNumber.setText(lastPhone);
            etPhoneNumber.setSelection(lastPhone.length());
        }
        if (null != etCardNumber) {
            etCardNumber.setText("");
        }
        if (null != etNickName) {
            etNickName.setText("");
        }
        if (null != textViewTitle) {
            textViewTitle.setText("添加加油卡");
        }
    }

    /**
     * After a dismiss the window is null, so it is rebuilt here; the provider list is fetched
     * again on every show.
     */
    public void show(View view) {
        if (null == popupWindow && null != activity) {
            initPopuWindow(activity);
            initContent(petroleumCardBean);
        }
        getProvider();
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Dims the whole activity window to half opacity; onDismiss restores it to 1.
        setBackgroudAlpha(0.5f);
    }

    /**
     * 设置背景颜色透明度
     *
     * @param bgAlpha
     */
    private void setBackgroudAlpha(float bgAlpha) {
        if (null != activity) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            activity.getWindow().setAttributes(lp);
        }
    }

    private void initPopu() {
        popupWindow.setFocusable(true); //true 连接键盘
        popupWindow.setOutsideTouchable(true);//设置外部可触摸，点击外部退出
        // A background drawable is set along with outside-touchable so taps outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popupWindow_pay_anim_style);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroudAlpha(1f); //在dismiss中恢复透明度
                // Clearing the card here makes the next Save an add unless initContent runs again.
                petroleumCardBean = null;
                clearContent();
            }
        });
    }

    private void setEditTextListener() {
        etPhoneNumber.addTextChangedListener(this);
        etCardNumber.addTextChangedListener(this);
    }

    /**
     * 取消弹框，释放内存
     */
    @Override
    public void dismiss() {
        // Drops edit state so a later show starts in add mode.
        if (null != petroleumCardBean) {
            petroleumCardBean = null;
        }
        // Only a showing window is dismissed and released; a hidden one is kept for reuse.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * return 除去空格的手机号码
     */
    public String getPhoneNumber() {
        return null != etPhoneNumber ? etPhoneNumber.getText().toString().trim() : "";
    }

    /**
     * return 除去空格的卡号
     */
    public String getCardNumber() {
        return null != etCardNumber ? etCardNumber.getText().toString().trim() : "";
    }

    /**
     * return 除去空格的昵称
     */
    public String getNikeName() {
        return null != etNickName ? etNickName.getText().toString().trim() : "";
    }

    /**
     * 清除手机号码
     */
    private void clearPhoneNumber() {
        if (null != etPhoneNumber) {
            etPhoneNumber.setText("");
        }
    }

    /**
     * 卡号前缀与当前卡类型不符时清空卡号
     */
    public void clearCardNumber() {
        // Keeps the entered number only if it fits the current type: "SNPN" needs a "1000" prefix,
        // and any other code needs "9". Example: switching from "SNPN" to "CNPC" with "1000..."
        // entered clears it.
        if (null != etCardNumber) {
            if (cardType.equals("SNPN")) { //中石化
                if (!etCardNumber.getText().toString().trim().startsWith("1000")) {
                    etCardNumber.setText("");
                }
            } else { //其他卡类型
                if (!etCardNumber.getText().toString().trim().startsWith("9")) {
                    etCardNumber.setText("");
                }

            }
        }
    }

    /**
     * 初始化卡类型
     */
    private void initHint() {
        // Syncs cardType with the provider the adapter marks as clicked, so it must run before
        // changeHint. In edit mode the card's own provider is marked first.
        if (null != adapter) {
            for (int i = 0; null != petroleumCardBean && i < adapter.getListData().size(); i++) {
                if (cardType.equals(adapter.getListData().get(i).getCode())) {
                    adapter.setClickPosion(i);
                }
            }
            int clickPosion = adapter.getClickPosion();
            // Requires the provider list to have an entry at the adapter's click position.
            PetroleumCardProviderBean provider = adapter.getListData().get(clickPosion);
            if (provider != null) {
                cardType = provider.getCode();
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btnSave:
                // Save picks add or edit by whether a card was passed in, then closes at once; the
                // request finishes in the background and reports through the handler.
                if (null == petroleumCardBean) {
                    addPetroleumCard();
                } else {
                    edit();
                }
                dismiss();
                break;
            case R.id.btnClearPhoneNumber:
                clearPhoneNumber();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void addPetroleumCard() {
        // Disabled until the handler gets the add result, so repeated taps cannot send duplicate
        // requests.
        btnSave.setEnabled(false);
        AddPetroleumCardRequest addPetroleumCardRequest = new AddPetroleumCardRequest();
        String description = etNickName.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            addPetroleumCardRequest.setDescription("");
        } else {
            addPetroleumCardRequest.setDescription(description);
        }
        addPetroleumCardRequest.setCardNumber(etCardNumber.getText().toString().trim());
        addPetroleumCardRequest.setPhone(etPhoneNumber.getText().toString().trim());
        addPetroleumCardRequest.setOilCardType(cardType);
        // On failure or network error nothing re-enables Save; only a success message does.
        biz.addPetroleumCard(addPetroleumCardRequest, new CommonObjListener<PetroleumCardBean>() {
            @Override
            public void onSuccess(PetroleumCardBean data) {
                Message message = handler.obtainMessage();
                message.what = 1282;
                message.obj = data;
                handler.sendMessage(message);
                // A newly added card with a non-empty id is also made the default card, with no
                // result callback.
                if (null != data) {
                    String id = data.getId();
                    if (!TextUtils.isEmpty(id)) {
                        biz.setDefaultCard(id, null);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    private void edit() {
        // Same request shape as an add, plus the existing card id so the server updates that
        // record.
        btnSave.setEnabled(false);
        AddPetroleumCardRequest addPetroleumCardRequest = new AddPetroleumCardRequest();
        String description = etNickName.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            addPetroleumCardRequest.setDescription("");
        } else {
            addPetroleumCardRequest.setDescription(description);
        }
        addPetroleumCardRequest.setCardNumber(etCardNumber.getText().toString().trim());
        addPetroleumCardRequest.setPhone(etPhoneNumber.getText().toString().trim());
        addPetroleumCardRequest.setOilCardType(cardType);
        addPetroleumCardRequest.setId(petroleumCardBean.getId());
        biz.editPetroleumCard(addPetroleumCardRequest, new CommonObjListener<PetroleumCardBean>() {
            @Override
            public void onSuccess(PetroleumCardBean data) {
                if (null != data) {
                    data.setPosition(position);
                }
                Message message = handler.obtainMessage();
                message.what = 1286;
                message.obj = data;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    /**
     * Results arrive through the handler so the list and hints are updated on the handler's
     * thread.
     */
    private void getProvider() {
        ruleBiz.getPetroleumCardProvider(new SimpleCommonObjListener<List<PetroleumCardProviderBean>>() {
            @Override
            public void onSuccess(List<PetroleumCardProviderBean> data) {
                Message msg = handler.obtainMessage();
                msg.what = 1296;
                msg.obj = data;
                msg.sendToTarget();
            }
        });
    }

    /**
     * Built with the no-argument Handler, so messages run on the looper of the thread that created
     * the popup. Each what code matches one sender: provider list, edit result or add result.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1296:
                    List<PetroleumCardProviderBean> list = (List<PetroleumCardProviderBean>) msg.obj;
                    // The adapter is created once; later shows swap its data and attach it to the
                    // list, which show() rebuilds after a save.
                    if (null == adapter) {
                        adapter = new PetroleumCardProviderAdapter(list);
                        setAdapterListener();
                    } else {
                        adapter.setListData(list);
                    }
                    recyclerView.setAdapter(adapter);
                    // initHint must come before changeHint so the hint and prefix check use the
                    // synced provider.
                    initHint();
                    changeHint();
                    break;
                case 1286:
                    PetroleumCardBean editedCard = (PetroleumCardBean) msg.obj;
                    // The listener hears only non-null results, but Save is re-enabled either way.
                    if (null != editedCard) {
                        if (null != popuWindowListner) {
                            popuWindowListner.onEditPetroluemCardSuccess(editedCard);
                        }
                    }
                    if (null != btnSave) {
                        btnSave.setEnabled(true);
                    }
                    break;
                case 1282:
                    PetroleumCardBean cardBean = (PetroleumCardBean) msg.obj;
                    if (null != cardBean) {
                        if (null != popuWindowListner) {
                            popuWindowListner.onAddPetroluemCardSuccess(cardBean);
                        }
                    }
                    if (null != btnSave) {
                        btnSave.setEnabled(true);
                    }
                    break;
                case 1283:
                    if (null != btnSave) {
                        btnSave.setEnabled(true);
                    }
                    break;
            }
        }
    };

    /**
     * Must run after the adapter exists; tapping a provider with a new, non-null code switches
     * cardType and refreshes the hint.
     */
    public void setAdapterListener() {
        adapter.setClickListener(new CommClickListener() {
            @Override
            public void myClick() {
            }

            @Override
            public void myClick(int position) {
                PetroleumCardProviderBean provider = adapter.getListData().get(position);
                String oilCardType = provider.getCode();
                // Tapping the provider that is already selected changes nothing, so a typed card
                // number is kept.
                if (null != oilCardType && !cardType.equals(oilCardType)) {
                    cardType = oilCardType;
                    changeHint();
                }
            }
        });
    }


    /**
     * 改变卡号中的提示语句
     */
    public void changeHint() {
        // Unknown codes get an empty hint; clearCardNumber then applies the "9" rule to them.
        if (cardType.equals("CNPC")) { //中石油
            etCardNumber.setHint("请输入以9开头的卡号");
        } else if (cardType.equals("SNPN")) { //中石化
            etCardNumber.setHint("请输入以1000开头的卡号");
        } else {
            etCardNumber.setHint("");
        }
        // A number that no longer fits the new type's prefix is cleared.
        clearCardNumber();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * One watcher serves both fields, and focus tells which one changed. setText here fires the
     * watcher again, but each replacement value passes its own check, so the recursion stops after
     * one pass.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String strText = s.toString();
        if (etPhoneNumber.isFocused()) {
            // Phone must start with "1"; any other first character clears the field.
            if (!TextUtils.isEmpty(strText) && !strText.startsWith("1")) {
                CustomToast.Instance.showDefaultToast("请输入正确的手机号码");
                etPhoneNumber.setText("");
            }
        } else if (etCardNumber.isFocused()) {
            if (!TextUtils.isEmpty(strText)) {
                // "CNPC": typing "5" as the first digit replaces the text with "9" and puts the
                // cursor after it.
                if (cardType.equals("CNPC")) {
                    if (!strText.startsWith("9")) {
                        CustomToast.Instance.showDefaultToast("请输入以9开头的卡号");
                        etCardNumber.setText("9");
                        etCardNumber.setSelection(1);
                    }
                } else if (cardType.equals("SNPN")) {
                    // "SNPN" is checked only from four characters on, so partial prefixes like
                    // "10" are allowed. Example: "1234" becomes "1000" with the cursor at 4.
                    if (strText.length() >= 4 && !strText.startsWith("1000")) {
                        CustomToast.Instance.showDefaultToast("请输入以1000开头的卡号");
                        etCardNumber.setText("1000");
                        etCardNumber.setSelection(4);
                    }
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Lengths are taken after trimming leading and trailing spaces.
        String phoneNumber = getPhoneNumber();
        String cardNumber = getCardNumber();
        // Example: an 11-digit phone and a 19-digit card enable Save; an 18-digit card disables
        // it.
        if (phoneNumber.length() >= 6 && cardNumber.length() >= 19) {
            if (!btnSave.isEnabled()) {
                btnSave.setEnabled(true);
            }
        } else {
            if (btnSave.isEnabled()) {
                btnSave.setEnabled(false);
            }
        }
    }

    /**
     * 每隔3位或4位插入一个空格
     */
    private void addSpace(CharSequence s, int start, int count) {
        // Formats into groups of 3, 4 and 4: spaces are dropped except at indexes 3 and 8, and a
        // space is inserted before the 4th and 9th kept characters. Example: "13812345678" becomes
        // "138 1234 5678".
        if (s == null || s.length() == 0) {
            return;
        }
        StringBuilder newText = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                continue;
            } else {
                newText.append(s.charAt(i));
                if (newText.length() == 4 || newText.length() == 9) {
                    if (newText.charAt(newText.length() - 1) != ' ') {
                        newText.insert(newText.length() - 1, ' ');
                    }
                }
            }
        }
        // Writing back only when the text changed stops the watcher from looping on its own
        // setText.
        if (!newText.toString().equals(s.toString())) {
            // The cursor goes one past start, then shifts by one when start lands on an inserted
            // space (forward if count is 0, back otherwise) or when count is 1.
            int index = start + 1;
            if (newText.charAt(start) == ' ') {
                if (count == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (count == 1) {
                    index--;
                }
            }
            if (etPhoneNumber.isFocused()) {
                etPhoneNumber.setText(newText.toString());
                etPhoneNumber.setSelection(index);
            } else {
                etCardNumber.setText(newText.toString());
                etCardNumber.setSelection(index);
            }
        }
    }

    public void setPopuWindowListner(AddPetroleumCardPopuWindowListner popuWindowListner) {
        this.popuWindowListner = popuWindowListner;
    }

    /**
     * Releases the window, activity and both business objects; the popup cannot be shown again
     * after this.
     */
    public void onDestory() {
        if (null != recyclerView) {
            recyclerView = null;
        }
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (null != activity) {
            activity = null;
        }
        if (null != biz) {
            biz.onDetory();
            biz = null;
        }
        if (null != ruleBiz) {
            ruleBiz.onDestory();
            ruleBiz = null;
        }
    }

}
