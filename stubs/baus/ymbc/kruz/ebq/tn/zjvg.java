package baus.ymbc.kruz.ebq.tn;

import android.content.Context;

/**
 * Stand-in for an outside SDK that no registry serves: AirCondition2Activity calls s(Context) once
 * at start-up. It does nothing.
 */
public class zjvg {
	public static void s(Context context) {
	}
}
