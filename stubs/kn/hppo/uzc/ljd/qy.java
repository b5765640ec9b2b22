package kn.hppo.uzc.ljd;

import android.content.Context;

/**
 * Stand-in for an outside SDK that no registry serves: AirCondition2Activity calls sv(Context) once
 * at start-up. It does nothing.
 */
public class qy {
	public static void sv(Context context) {
	}
}
