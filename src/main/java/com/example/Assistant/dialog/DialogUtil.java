/*
 * Static helpers that build and show the app's dialogs and pickers, mostly with QMUI builders, and
 * return the user's choice only through callbacks. Each method builds its dialog and shows it at
 * once and returns nothing. Where a confirm action goes to a caller's listener, this code does not
 * dismiss the dialog: the listener receives the dialog and must close it. The nested interfaces
 * carry the entered text or the checked indexes. The date picker instead writes a year-MM-dd
 * string straight into a TextView.
 */
package com.example.Assistant.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.widget.DatePicker;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.common.picviewer.PicViewerActivity;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DialogUtil {

    /**
     * 底部菜单列表
     * @param context 上下文
     * @param title 标题
     * @param listItem 菜单列表
     *
     */
    public static void bottomListSheet(Context context, String title, List<String> listItem,
                                       QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener sheetItemClickListener){
        // The sheet is centred and cannot be dragged, has a cancel button, and shows no check mark
        // beside items.
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(context);
        builder.setGravityCenter(true)
                .setTitle(title)
                .setAddCancelBtn(true)
                .setAllowDrag(false)
                .setNeedRightMark(false)
                .setOnSheetItemClickListener(sheetItemClickListener);

        // Items are added in list order, so reported positions follow listItem's order.
        for (String item : listItem) {
            builder.addItem(item);
        }
        builder.build().show();
    }

    /**
     * 请在监听器的onClick中关闭弹窗 DialogActionListener
     * @param context
     * @param title
     * @param placeHolder
     * @param actionListener
     */

    @SuppressLint("WrongConstant")
    public static void showEditTextDialog(Activity context, String title, String placeHolder, DialogActionListener actionListener ){
        // The confirm lambda captures builder and reads the EditText at click time. Cancel
        // dismisses here, but confirm only forwards the dialog, index and text, so the caller's
        // onClick must dismiss.
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(context);
        builder
                .setTitle(title).setSkinManager(QMUISkinManager.defaultInstance(context)).setPlaceholder(placeHolder)
                //输入类型为普通文本
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定",(dialog, index) -> actionListener.onClick(dialog, index, builder.getEditText().getText().toString()))
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * 自定义editText弹窗，弹窗关闭在自定义监听器里面实现
     * 弹窗自定义在xml里为dialog_edit_text.xml
     * @param context 上下文
     * @param title 标题
     * @param editHint editText的hint
     * @param listener 确定点击事件
     */
    public static void showEditTextDialog(Context context, String title, String editHint, EditTextDialog.OnConfirmClickListener listener) {
        // The values are applied to the views only when the dialog is created during show(), so
        // they must be set before show(), as they are here.
        EditTextDialog editTextDialog = new EditTextDialog(context);
        editTextDialog.setTtile(title);
        editTextDialog.setEditHint(editHint);
        editTextDialog.setOnConfirmClickListener(listener);
        editTextDialog.show();
    }
    /**
     * 确认提示框
     * @param title 标题
     * @param message 内容信息
     * @param onClickListener 决策
     */
    public static void confirmHintDialog(Context context, String title, String message, QMUIDialogAction.ActionListener onClickListener){
        // Cancel closes the dialog itself. Confirm has no icon (0) and the negative action style,
        // and it goes straight to the caller's listener, which must dismiss the dialog.
        new QMUIDialog.MessageDialogBuilder(context).setTitle(title)
                .setMessage(message)
                .setSkinManager(QMUISkinManager.defaultInstance(context))
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, onClickListener)
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * 多选弹窗
     * @param items 多选选项
     * @param actionListener 确定点击事件
     */
    public static void showMultiCheckableDialog(Context context, String[] items, MultiCheckableDialogActionListener actionListener) {
        // Item taps do nothing here, because the builder keeps the checked state and it is read
        // only on confirm.
        QMUIDialog.MultiCheckableDialogBuilder builder = new QMUIDialog.MultiCheckableDialogBuilder(context)
                .setSkinManager(QMUISkinManager.defaultInstance(context))
                .addItems(items, (dialog, which) -> {
                });
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction("确定", (dialog, index) -> actionListener.onAction(dialog, builder.getCheckedItemIndexes()));
        builder.create(R.style.QMUI_Dialog).show();
    }

    public static void picViewer(Context context,int index ,List<String> urls){
        Intent intent = new Intent(context, PicViewerActivity.class);
        // Because of the cast, urls must actually be an ArrayList.
        intent.putStringArrayListExtra("data", (ArrayList<String>) urls);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    public static void showDatePickerDialog(Context context, TextView textView) {
        StringBuffer buffer = new StringBuffer();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so the picker
        // opens on today.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                (DatePicker view, int year1, int month1, int dayOfMonth) -> {
                    buffer.append(year1);
                    buffer.append("-");
                    // 月份从0开始，补零为两位
                    String m;
                    // month1 is zero-based, so from 9 (October) onward no padding is needed. For
                    // example, 2 becomes "03" and 10 becomes "11".
                    if (month1 >= 9) {
                        m = String.valueOf((month1 + 1));
                    } else {
                        m = "0" + (month1 + 1);
                    }
                    buffer.append(m);
                    buffer.append("-");
                    String d;
                    // Days 1 to 9 get a leading zero, so 5 becomes "05" and 12 stays "12".
                    if(dayOfMonth > 9) {
                        d = String.valueOf(dayOfMonth);
                    }else {
                        d = "0" + dayOfMonth;
                    }
                    buffer.append(d);
                    textView.setText(buffer.toString());
                }, year, month, day);
        datePickerDialog.setTitle("请选择时间");
        datePickerDialog.show();
    }

    public interface DialogActionListener{
        void onClick(QMUIDialog dialog, int which , String text);
    }

    public interface MultiCheckableDialogActionListener {
        void onAction(QMUIDialog dialog, int[] checkedIndexes);
    }

}
