/*
 * Drives the formula calculator, FormulaSearchActivity. It sets the three number pickers for N, P
 * and K, picks one radio button, and follows OK into FormulaSearchResultActivity. The checks cover
 * three things: the schemes the server returns, the pickers' cap on the total of the three
 * nutrients, and the server's refusal of a formula that is too rich.
 */
package aykj.net.commerce.search_tools;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import aykj.net.commerce.R;
import aykj.net.commerce.activities.FormulaSearchActivity;
import aykj.net.commerce.activities.FormulaSearchResultActivity;

import static aykj.net.commerce.TestSupport.*;
import static org.junit.Assert.assertEquals;

/** The formula calculator (配方计算器 tile) and its schemes. */
@RunWith(RobolectricTestRunner.class)
public class ToolsFormulaTest extends ToolsTestBase {

    /**
     * setValue does not call the pickers' change listener, so the values go in exactly as given,
     * without the form adjusting the other pickers.
     */
    private FormulaSearchResultActivity calculate(int n, int p, int k, int radio) {
        FormulaSearchActivity form = (FormulaSearchActivity) openTool("配方计算器");
        ((NumberPicker) form.findViewById(R.id.num_one)).setValue(n);
        ((NumberPicker) form.findViewById(R.id.num_two)).setValue(p);
        ((NumberPicker) form.findViewById(R.id.num_three)).setValue(k);
        ((RadioButton) form.findViewById(radio)).setChecked(true);
        form.findViewById(R.id.btn_ok).performClick();
        return follow(form);
    }

    @Test
    public void listsTheSchemesThatFitTheBag() {
        // The values are N, P and K of 15 each, with radio_2, which is the 40 kg bag.
        FormulaSearchResultActivity result = calculate(15, 15, 15, R.id.radio_2);
        RecyclerView list = result.findViewById(R.id.formulaResultList);
        // 碳酸氢铵 + 过磷酸钙 + 氯化钾 would weigh more than the 40 kg bag, so two schemes remain.
        waitRows(list, 2);
        // Scheme one uses 尿素, shows its weights to two decimals, and has a total price of 97.13元.
        View first = row(list, 0);
        assertEquals("方案一：", text(first, R.id.tv_fangan));
        assertEquals("尿素", text(first, R.id.tv_n));
        assertEquals("7.94", text(first, R.id.tv_wn));
        assertEquals("13.04", text(first, R.id.tv_wp));
        assertEquals("10.00", text(first, R.id.tv_wk));
        assertEquals("9.02", text(first, R.id.tv_wo));
        assertEquals("97.13元", text(first, R.id.tv_total_price));
    }

    @Test
    public void potassiumLeavesRoomForBothOtherNutrients() {
        FormulaSearchActivity form = (FormulaSearchActivity) openTool("配方计算器");
        NumberPicker n = form.findViewById(R.id.num_one);
        ((NumberPicker) form.findViewById(R.id.num_two)).setValue(30);
        n.setValue(50);
        // setValue did not notify the form, so onValueChange is called by hand. With N at 50 and P
        // at 30, K can be at most 20, keeping the total at 50 + 30 + 20 = 100.
        form.onValueChange(n, 0, 50);
        assertEquals(20, ((NumberPicker) form.findViewById(R.id.num_three)).getMaxValue());
    }

    @Test
    public void tooRichAFormulaShowsTheServersMessage() {
        // A formula of 40-40-20 cannot be made from the server's raw materials, so the server's
        // message is shown.
        calculate(40, 40, 20, R.id.radio_1);
        waitFor(() -> "养分含量过高，现有原料无法配制".equals(lastToast()));
    }
}
