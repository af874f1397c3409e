/*
 * Helper shared by the test classes. start launches StubServer by reflection, once, on the port
 * from http.proxyPort and with the data file from stub.data. await advances the paused main looper
 * until a condition holds. pending counts the requests in MainApplication.queue that are still
 * unanswered.
 */
package cn.lorvaria.warmworldassist;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;

import java.time.Duration;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.util.ReflectionHelpers;

/** Starts the server stand-in of stubs/ once, and waits on the main looper for what it answers. */
public final class Stub {
	private static boolean started;

	public static synchronized void start() throws Exception {
		if (!started) {
			// StubServer lives in the default package, which a named package cannot import, so it
			// is reached by name. If http.proxyPort is unset, getInteger gives null, and invoking
			// with null for the int parameter throws.
			Class.forName("StubServer").getMethod("start", int.class, String.class)
					.invoke(null, Integer.getInteger("http.proxyPort"), System.getProperty("stub.data"));
			started = true;
		}
	}

	/** Runs the main looper on, 20 ms at a time, until the condition holds; fails after ten seconds. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			// idleFor runs the tasks due within the next 20 ms of the looper's clock. The real
			// sleep that follows gives network threads time to answer. 500 rounds of 20 ms sleep
			// is the ten-second limit.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting");
	}

	/** How many requests of the app's queue that are not yet answered have a URL holding part. */
	public static long pending(String part) {
		// Reads RequestQueue's private field mCurrentRequests by name, so this breaks if that
		// field is renamed.
		Set<Request<?>> requests = ReflectionHelpers.getField(MainApplication.queue, "mCurrentRequests");
		return requests.stream().filter(request -> request.getUrl().contains(part)).count();
	}
}
