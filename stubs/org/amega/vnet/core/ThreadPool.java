// Stand-in for the VNet client library (not the original): see README.md and ../shared/VNET.md.
package org.amega.vnet.core;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks, or a public method of an object by name, on pooled daemon threads. */
public class ThreadPool {
	private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "vnet-pool");
		t.setDaemon(true);
		return t;
	});

	public void execute(Runnable task) {
		executor.execute(task);
	}

	/** Calls target's public method of that name taking args.length parameters. */
	public void executeReflect(Object target, String method, Object... args) {
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(method) && m.getParameterCount() == args.length) {
				execute(() -> {
					try {
						m.invoke(target, args);
					} catch (Exception e) {
						e.printStackTrace();
					}
				});
				return;
			}
		}
		throw new IllegalArgumentException("No method " + method + " with " + args.length + " arguments");
	}
}
