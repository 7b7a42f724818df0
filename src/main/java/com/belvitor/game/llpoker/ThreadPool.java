/*
 * Runs submitted Runnables one at a time on a single worker thread that can be paused and resumed.
 * All four methods lock on the instance. executor is null only between pause and resume, and
 * during that time addTask stores tasks in taskBuffer, which resume replays in order.
 */
package com.belvitor.game.llpoker;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public final class ThreadPool {

	/**
	 * 线程池对象
	 */
	private ExecutorService executor = null;

	/**
	 * 任务缓存对象， 当线程池处于暂停状态时，如果有任务添加进来，该任务将被缓存起来，直到下次线程池启动时，该任务才被添加到线程池中
	 */
	private List<Runnable> taskBuffer = null;

	/**
	 * 创建一个线程池对象
	 */
	public ThreadPool() {
		executor = Executors.newSingleThreadExecutor();
		taskBuffer = new LinkedList<Runnable>();
	}

	/**
	 * 线程池暂停运行
	 */
	public void pause() {
		synchronized (this) {
			if (executor != null) {
				// shutdownNow interrupts the running task and returns only the unstarted ones, so
				// the interrupted task is not run again.
				Iterator<Runnable> it = executor.shutdownNow().iterator();

				while (it.hasNext()) {
					taskBuffer.add(it.next());
					it.remove();
				}
				executor = null;
			}
		}

	}

	/**
	 * 启动线程池
	 */
	public void resume() {
		synchronized (this) {
			if (executor == null) {
				executor = Executors.newSingleThreadExecutor();
				Iterator<Runnable> it = taskBuffer.iterator();
				while (it.hasNext()) {
					executor.execute(it.next());
					it.remove();
				}
			}
		}
	}

	/**
	 * 强行停止线程池
	 */
	public void shutDown() {
		synchronized (this) {
			if (executor != null) {
				// executor stays non-null here, so a later resume does not create a new one.
				executor.shutdownNow();
			}
		}
	}

	/**
	 * 将线程任务对象添加到线程池里进行处理
	 * 
	 * @param runnable
	 *            线程任务
	 */
	public void addTask(Runnable runnable) {
		synchronized (this) {
			if (executor == null) {
				taskBuffer.add(runnable);
			} else {
				executor.execute(runnable);
			}
		}
	}
}
