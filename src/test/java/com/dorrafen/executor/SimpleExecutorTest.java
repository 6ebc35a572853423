/*
 * Runs one task through an executor made by SimpleExecutor.create and checks the worker thread's
 * name. The name must be "upload-", then digits, then "-thread-1", so the given prefix is kept and
 * the first worker is numbered 1. The latch waits at most 5 seconds, so a task that never runs
 * fails the test instead of hanging it.
 */
package com.dorrafen.executor;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleExecutorTest {

	@Test
	public void runsTheTaskOnANamedThread() throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		final String[] thread = new String[1];
		SimpleExecutor.create("upload-", 1, 2).execute(new Runnable() {
			@Override
			public void run() {
				thread[0] = Thread.currentThread().getName();
				done.countDown();
			}
		});

		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertTrue(thread[0], thread[0].matches("upload-\\d+-thread-1"));
	}
}
