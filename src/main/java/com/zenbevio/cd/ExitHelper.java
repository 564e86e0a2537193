/*
 * Queues process termination on the app's main thread through the context's main looper.
 */
package com.zenbevio.cd;

import android.content.Context;
import android.os.Handler;

public class ExitHelper {

	public static void exit(Context context) {
		new Handler(context.getMainLooper()).post(new ExitRunnable());
	}
}
