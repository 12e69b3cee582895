/*
 * Exercises the async, screen-start and toast helpers that a bare BaseActivity subclass inherits,
 * under Robolectric. Each step of a task appends a label to a shared list, tagged with the thread
 * it ran on. Because the middle step runs on a worker thread, tests wait until the expected number
 * of labels has arrived before comparing them. probe() must run first in each test, since it
 * records the main thread that where() compares against. The callback stores its result in a
 * field, so tests can check the value passed on, including null after a failure.
 */
package com.ixlenix.asytask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;

import com.ixlenix.TestSupport;
import com.ixlenix.beanschool.R;
import com.ixlenix.school.About;
import com.ixlenix.school.WebPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AsyncHelpersTest {

	/** The smallest screen on BaseActivity: the helpers are all it has. */
	public static class Probe extends BaseActivity {
	}

	/**
	 * Synchronized because the worker step appends while the test thread polls the list's size in
	 * its waits.
	 */
	final List<String> steps = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Set by probe(). If a test skips probe(), this stays null and where() labels every step
	 * "worker".
	 */
	Thread main;
	/**
	 * Last value handed to the callback. Tests preset it when they need to prove that null was
	 * delivered.
	 */
	Object delivered;

	Probe probe() {
		main = Thread.currentThread();
		return Robolectric.buildActivity(Probe.class).setup().get();
	}

	String where() {
		return Thread.currentThread() == main ? "main" : "worker";
	}

	/**
	 * Builds the pre-step. With fail set, it records its label before throwing, so the failure
	 * test still sees "earliest@main".
	 */
	CallEarliest<String> earliest(boolean fail) {
		return () -> {
			steps.add("earliest@" + where());
			if (fail)
				throw new IllegalStateException("earliest");
		};
	}

	Callback<String> callback() {
		return result -> {
			steps.add("callback@" + where());
			delivered = result;
		};
	}

	@Test
	public void doAsyncRunsEachStepOnItsThread() {
		Probe p = probe();
		p.doAsync(earliest(false), () -> {
			steps.add("call@" + where());
			return "值";
		}, callback());
		// The test expects the earliest step to run synchronously before doAsync returns, so this
		// label is checked without waiting.
		assertEquals("earliest@main", steps.get(0));
		// Waits for all three labels, since the worker call and the main-thread callback finish
		// after doAsync has returned.
		TestSupport.waitFor(() -> steps.size() == 3);
		assertEquals(List.of("earliest@main", "call@worker", "callback@main"), steps);
		assertEquals("值", delivered);
	}

	@Test
	public void failingStepsAreLoggedAndTheCallbackGetsNull() {
		Probe p = probe();
		// Non-null preset, so the final assertNull only passes if the callback overwrote it with
		// null.
		delivered = "unset";
		p.doAsync(earliest(true), () -> {
			steps.add("call@" + where());
			// Thrown on the worker. The test expects the chain to go on to the callback, which
			// then receives null.
			throw new Exception("server gone");
		}, callback());
		TestSupport.waitFor(() -> steps.size() == 3);
		assertEquals(List.of("earliest@main", "call@worker", "callback@main"), steps);
		assertNull(delivered);
	}

	@Test
	public void doAsyncRefWaitsForExecute() {
		probe();
		// doAsyncRef only builds the task. Idling the main looper next shows that nothing runs
		// until execute() is called.
		AsyncTask<Void, Void, String> task = AsyncTaskUtils.doAsyncRef(earliest(false), () -> "稍后", callback());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AsyncTask.Status.PENDING, task.getStatus());
		assertTrue(steps.isEmpty());
		task.execute();
		// Two labels, not three, are expected here: this call returns a constant without recording
		// a step.
		TestSupport.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED && steps.size() == 2);
		assertEquals("稍后", delivered);
	}

	@Test
	public void progressDialogShowsTheWorkAndClosesBeforeTheCallback() {
		Probe p = probe();
		// One-element arrays let the callback lambda, which runs later, hand values back to the
		// test after its wait.
		final ProgressDialog[] atCallback = new ProgressDialog[1];
		// Starts true, so assertFalse passes only if the callback actually saw the dialog already
		// closed.
		final boolean[] showingAtCallback = { true };
		p.doProgressAsync(p, ProgressDialog.STYLE_HORIZONTAL, R.string.app_name, R.string.app_name,
				earliest(false), listener -> {
					// Reports 10, 20 and 30. The dialog is expected to keep the last value, 30.
					for (int i = 1; i <= 3; i++)
						listener.onProgressChanged(i * 10);
					return "完成";
				}, result -> {
					atCallback[0] = (ProgressDialog) ShadowDialog.getLatestDialog();
					showingAtCallback[0] = atCallback[0].isShowing();
					delivered = result;
				});
		ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(pd.isShowing());
		assertEquals(p.getString(R.string.app_name), shadowOf(pd).getTitle());
		assertEquals(p.getString(R.string.app_name), shadowOf(pd).getMessage());
		assertEquals("earliest@main", steps.get(0));
		TestSupport.waitFor(() -> delivered != null);
		// The dialog seen at callback time is the one shown at the start, so no second dialog was
		// opened.
		assertSame(pd, atCallback[0]);
		assertFalse(showingAtCallback[0]);
		assertEquals(30, pd.getProgress());
		assertEquals("完成", delivered);
	}

	@Test
	public void startHelpersAndShowMes() {
		Probe p = probe();
		p.startActNor(About.class);
		Intent plain = shadowOf(p).getNextStartedActivity();
		assertEquals(About.class.getName(), plain.getComponent().getClassName());
		// A plain start is expected to carry no extras at all, not an empty bundle.
		assertNull(plain.getExtras());

		Bundle b = new Bundle();
		b.putString("url", "http://school.example/slide/1.html");
		b.putInt("n", 7);
		// Each bundle entry is expected to arrive as an intent extra of the same type.
		p.startActValue(WebPage.class, b);
		Intent valued = shadowOf(p).getNextStartedActivity();
		assertEquals(WebPage.class.getName(), valued.getComponent().getClassName());
		assertEquals("http://school.example/slide/1.html", valued.getStringExtra("url"));
		assertEquals(7, valued.getIntExtra("n", 0));

		p.ShowMes("已保存");
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());
	}
}
