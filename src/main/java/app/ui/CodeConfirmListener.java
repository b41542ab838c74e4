/*
 * Positive-button handler shared by two dialogs that read one text field, and which constructor
 * ran fixes the mode. Mode 0 comes from the ModuleListFragment constructor: it checks a
 * four-letter code and, if the code passes, marks the "all" product as bought, saves purchases and
 * refreshes the module list and its summary. Mode 1 comes from the StatisticsFragment constructor:
 * it splits the text on spaces, adds each number to SharedState.reverseMotor and refreshes the
 * statistics. Either mode shows a toast when its input is rejected.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.BaseAdapter;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.zalvalor.pro.R;

import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;

import app.core.AppConfig;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CodeConfirmListener implements DialogInterface.OnClickListener {
    /**
     * 0 or 1 picks the branch in onClick, and owner is cast there to the fragment type that
     * matches it.
     */
    public final int mode;
    public final EditText codeField;
    public final Fragment owner;

    public CodeConfirmListener(EditText codeView, StatisticsFragment statisticsFragment) {
        this.mode = 1;
        this.codeField = codeView;
        this.owner = statisticsFragment;
    }

    public CodeConfirmListener(ModuleListFragment moduleListFragment, EditText codeView) {
        this.mode = 0;
        this.owner = moduleListFragment;
        this.codeField = codeView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0: {
                final ModuleListFragment moduleListFragment = (ModuleListFragment) this.owner;
                Intrinsics.checkNotNullParameter(moduleListFragment, "this$0");
                // The text is trimmed and upper-cased with Locale.ROOT, so surrounding spaces and
                // lowercase letters are accepted and no locale-specific case rules apply.
                String code = StringsKt.trim((CharSequence) this.codeField.getText().toString()).toString();
                final Locale root = Locale.ROOT;
                code = code.toUpperCase(root);
                Intrinsics.checkNotNullExpressionValue((Object) code, "toUpperCase(...)");
                String error;
                if (code.length() == 0) {
                    error = "Empty code";
                } else if (code.length() != 4) {
                    error = "Invalid code";
                } else {
                    // four letters: prefix, month, year and a checksum of the first three
                    final char prefix = code.charAt(0);
                    // Each letter is read by its character code: 'A' (65) gives month 1 and year
                    // 2020, 'L' (76) gives month 12, and 'R' (82) gives year 2037, the top year
                    // accepted below.
                    final int month = code.charAt(1) - 64;
                    final int year = code.charAt(2) + 1955;
                    final int checksum = code.charAt(3) - 65;
                    final char expectedPrefix = 'H';
                    if (prefix == expectedPrefix && 1 <= month && month <= 12) {
                        final int firstYear = 2020;
                        if (firstYear <= year && year <= 2037) {
                            error = "";
                        } else {
                            error = "Invalid code";
                        }
                    } else {
                        error = "Invalid code";
                    }
                    // error doubles as a pass flag: while it is the empty string every check so
                    // far has passed, and each later check runs only in that case.
                    if (error.length() == 0) {
                        final Calendar calendar = Calendar.getInstance();
                        final int currentYear = calendar.get(1);
                        final int currentMonth = calendar.get(2);
                        // Both dates are turned into month totals so the offset counts across year
                        // boundaries; a code for year 2024 month 1 against a calendar reading of
                        // year 2023 month 11 gives 24289 - 24287 = 2, which is still allowed.
                        final int codeMonths = year * 12 + month;
                        final int offset = codeMonths - (currentYear * 12 + currentMonth);
                        if (((-2 > offset) || (offset > 2))) {
                            error = "Invalid code";
                        }
                    }
                    if (error.length() == 0) {
                        // The fourth letter minus 'A' must equal the sum of the first three
                        // character codes modulo 23; a sum of 230 gives 0, so the fourth letter
                        // would have to be 'A'.
                        final int sum = (code.charAt(0) + code.charAt(1)) + code.charAt(2);
                        if (sum % 23 != checksum) {
                            error = "Invalid code";
                        }
                    }
                    if (error.length() == 0) {
                        // getClass() is called only for its effect: it throws if store is null.
                        moduleListFragment.store.getClass();
                        AppConfig.setProductPurchased("all", "");
                        AppConfig.savePurchases(moduleListFragment.getContext());
                        BaseAdapter adapter;
                        // A null adapter ends in an uninitialized-property exception for mAdapter,
                        // and the list is not refreshed.
                        if ((adapter = moduleListFragment.adapter) == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                            throw null;
                        }
                        adapter.notifyDataSetChanged();
                        moduleListFragment.updateSummary(moduleListFragment.getView());
                    }
                }
                // Only a rejected code produces feedback; an accepted one updates the list without
                // a message.
                if (error.length() > 0) {
                    AppUtils.showToast(moduleListFragment.getView(), error);
                    break;
                }
                break;
            }
            default: {
                final StatisticsFragment statisticsFragment = (StatisticsFragment) this.owner;
                Intrinsics.checkNotNullParameter(statisticsFragment, "this$0");
                final String input = StringsKt.trim((CharSequence) this.codeField.getText().toString()).toString();
                // Splitting on a single space leaves empty strings wherever spaces repeat; the
                // loop skips them, so "1  2" still adds two values.
                final Collection parts = StringsKt.split(input, new String[]{" "}, false, 0);
                final String[] values = (String[]) parts.toArray(new String[0]);
                // Blank input shows the invalid-value toast and adds nothing.
                if (input.length() != 0 && values.length != 0) {
                    final int length = values.length;
                    for (int j = 0; j < length; ++j) {
                        final String str = values[j];
                        if (str.length() == 0) {
                            continue;
                        }
                        SharedState.reverseMotor.addValue(AppUtils.parseDoubleSafe(str));
                    }
                    // Shared state is flagged as holding user data before the statistics are
                    // recomputed.
                    SharedState.initialized = true;
                    statisticsFragment.refreshStatistics();
                } else {
                    AppUtils.showToastFromResource(statisticsFragment.getView(), R.string.invalid_value);
                    break;
                }
                break;
            }
        }
    }
}
