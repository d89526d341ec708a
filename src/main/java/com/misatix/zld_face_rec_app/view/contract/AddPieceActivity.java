/*
 * Shows a form for one work piece, either blank, prefilled for editing, or locked for viewing, and
 * returns the entered piece to the caller. open starts the screen for a result, passing the piece,
 * its list position and a read-only flag as extras. initView reads them back, fills the non-empty
 * fields, and then either disables every input or wires the toolbar action to save. save checks
 * every field and hands back a new PieceEntity, plus the position when one was given.
 */
package com.misatix.zld_face_rec_app.view.contract;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.model.contract.PieceEntity;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.cytelio.ZldLog.ZldLog;

public class AddPieceActivity extends BaseAnalyticsActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_unit)
    EditText etUnit;
    /**
     * Index of the piece in the caller's list; -1 means none was given, and save then leaves the
     * position out of the result.
     */
    private int position=-1;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_piece;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        boolean isReadOnly = false;
        // The position and read-only flag are read only when a piece extra is present, so without
        // it the form opens empty and editable; open always sets all three extras, even when piece
        // is null.
        if (intent.hasExtra("intent_01")) {
            if (intent.hasExtra("intent_02")) {
                position = intent.getIntExtra("intent_02", -1);
            }
            if (intent.hasExtra("intent_03")) {
                isReadOnly = intent.getBooleanExtra("intent_03", false);
            }

            // A cast failure or other error while reading the piece is logged, and the form stays
            // blank instead of the screen closing.
            try {
                PieceEntity piece = (PieceEntity) intent.getSerializableExtra("intent_01");
                if (piece != null) {
                    if (!TextUtils.isEmpty(piece.getName())) {
                        etName.setText(piece.getName());
                    }
                    if (!TextUtils.isEmpty(piece.getNumber())) {
                        etNum.setText(piece.getNumber());
                    }
                    if (!TextUtils.isEmpty(piece.getUnit())) {
                        etUnit.setText(piece.getUnit());
                    }
                    if (!TextUtils.isEmpty(piece.getPrice())) {
                        etPrice.setText(piece.getPrice());
                    }
                    if (!TextUtils.isEmpty(piece.getAddress())) {
                        etAddress.setText(piece.getAddress());
                    }
                }
            } catch (Exception e) {
                ZldLog.e(TAG, "initView()", e);
            }
        }
        // Read-only mode shows a toolbar with no action text, locks each of the five inputs and
        // never wires save to the toolbar.
        if (isReadOnly){
            ToolbarUtils.initOptionToolbar(this, "工件详情", "", true);
            forbiddenEditInput(etName);
            forbiddenEditInput(etNum);
            forbiddenEditInput(etUnit);
            forbiddenEditInput(etPrice);
            forbiddenEditInput(etAddress);
        }else{
            ToolbarUtils.initOptionToolbar(this, "添加工件", "完成", view -> save());

        }
    }

    private void save() {
        String name = etName.getText().toString();
        String address = etAddress.getText().toString();
        String num = etNum.getText().toString();
        String price = etPrice.getText().toString();
        String unit = etUnit.getText().toString();

        // Checks run in the order name, number, unit, price, address and stop at the first empty
        // one, showing its prompt; values are not trimmed, so a field holding only spaces passes.
        if (TextUtils.isEmpty(name)) {
            showToastMessage("请输入工件名称");
            return;
        }
        if (TextUtils.isEmpty(num)) {
            showToastMessage("请输入工件数量");
            return;
        }
        if (TextUtils.isEmpty(unit)) {
            showToastMessage("请输入计量单位");
            return;
        }
        if (TextUtils.isEmpty(price)) {
            showToastMessage("请输入工件单价");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            showToastMessage("请输入工件位置");
            return;
        }
        PieceEntity piece = new PieceEntity(name, address, num, price, unit);
        Intent intent = new Intent();
        intent.putExtra("intent_01", piece);
        if (position != -1) {
            intent.putExtra("intent_02", position);
        }
        setResult(RESULT_OK, intent);
        finish();

    }
    public static void open(Activity context, boolean isReadOnly, PieceEntity piece,
                            int position, int requestCode) {
        Intent i = new Intent(context, AddPieceActivity.class);
        i.putExtra("intent_01", piece);
        i.putExtra("intent_02", position);
        i.putExtra("intent_03", isReadOnly);
        context.startActivityForResult(i, requestCode);
    }

    /**
     * Disabling is backed by dropping focus and focusability, so neither a touch nor the keyboard
     * can put a cursor in the field.
     */
    private void forbiddenEditInput(EditText editText) {
        editText.setEnabled(false);
        editText.clearFocus();// 失去焦点
        editText.setFocusable(false);// 不接收输入
        editText.setFocusableInTouchMode(false);
    }

}
