// Library code that the first commit merged into CalcOutputs: it calls internals that the public
// libraries don't expose, so it can't compile; kept here as it stood and left out of the build
// (build-excluded.txt). Line numbers are those of the first commit's file.
package app.calc.output;

// CalcOutputs, line 9:
import android.os.Build;
// CalcOutputs, line 23:
import app.input.BatchEditConnection;
// CalcOutputs, line 27:
import app.time.Clock;
// CalcOutputs, line 28:
import app.compat.ViewHelper;

// CalcOutputs, line 51:
public class CalcOutputs implements Clock {

    // CalcOutputs, from line 616:
    /**
     * Build.VERSION_CODES.R is API level 30; devices at or above it get ViewHelper, older ones
     * AppConfig.
     */
    public CalcOutputs(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            new ViewHelper(view);
        } else {
            new AppConfig(view);
        }
    }
}
