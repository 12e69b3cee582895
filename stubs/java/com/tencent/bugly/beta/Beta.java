// Stand-in for Bugly's com.tencent.bugly.beta.Beta (upgrade service not rebuilt): a check finds no upgrade.
package com.tencent.bugly.beta;

public class Beta {

	public static void checkUpgrade() {
	}

	public static void checkUpgrade(boolean isManual, boolean isSilence) {
	}
}
