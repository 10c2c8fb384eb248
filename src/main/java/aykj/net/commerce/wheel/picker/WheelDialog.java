/*
 * Shows a bottom dialog for the wheel pickers. Each show builds a new view tree, has the subclass
 * add its wheels through addWheels, and wires cancel and confirm. Subclasses create wheels with
 * newWheel and load them with fill. Confirm dismisses the dialog and then calls onConfirm, which
 * reads the final wheel values. dismiss and isShowing act on the last dialog built and do nothing
 * before the first show.
 */
package aykj.net.commerce.wheel.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import aykj.net.commerce.R;

/**
 * Bottom dialog shared by the pickers: a bar with cancel and confirm above a row of NumberPicker
 * wheels. Confirm calls onConfirm and closes the dialog; cancel only closes it.
 */
abstract class WheelDialog {

    protected final Activity activity;
    private int gravity = Gravity.BOTTOM;
    /**
     * Null until the first show, then replaced by each show.
     */
    private Dialog dialog;

    WheelDialog(Activity activity) {
        this.activity = activity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Adds the wheels to the row; called each time the dialog is built.
     */
    protected abstract void addWheels(LinearLayout row);

    protected abstract void onConfirm();

    /**
     * Each call builds a new view tree and Dialog, so gravity and subclass settings changed since
     * the last show take effect.
     */
    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        TextView cancel = barButton(R.string.hint_cancel);
        TextView confirm = barButton(R.string.hint_confirm);
        View space = new View(activity);
        bar.addView(cancel);
        // The zero-width spacer with weight 1 pushes cancel to the left edge and confirm to the
        // right.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // The wheels are added before the Dialog exists, so addWheels cannot use the dialog.
        addWheels(row);
        root.addView(row, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // onConfirm runs after dismiss. The wheel views keep their values, so it can still
                // read them.
                onConfirm();
            }
        });
        // Window settings are applied before show, and setLayout stretches the dialog across the
        // full width.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    protected NumberPicker newWheel() {
        NumberPicker wheel = new NumberPicker(activity);
        // Blocking descendant focus keeps the NumberPicker's text field from taking focus and
        // opening the keyboard.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        return wheel;
    }

    /**
     * Shows the labels on the wheel (at least one entry) and selects the given index.
     */
    protected static void fill(NumberPicker wheel, String[] labels, int selected) {
        // An empty level still gets one blank entry, because NumberPicker rejects a max value
        // below 0.
        if (labels.length == 0) {
            labels = new String[]{""};
        }
        // Displayed values are cleared before the range changes, so an older, shorter array is
        // never indexed with the new range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        // The index is clamped to 0..length-1, so a stale or negative index selects an end entry.
        wheel.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
        // Set again after the range change, since changing min and max lets NumberPicker reset
        // wrapping.
        wheel.setWrapSelectorWheel(false);
    }

    private TextView barButton(int text) {
        // 12dp converted to pixels; the horizontal padding is twice this.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(Color.rgb(0x33, 0x99, 0x33));
        button.setPadding(pad * 2, pad, pad * 2, pad);
        return button;
    }
}
